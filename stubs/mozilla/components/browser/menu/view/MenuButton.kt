// Stand-in for mozilla android-components' browser-menu (not on Maven Central): the button that opens
// a menu, built by its menu builder; onShow runs when the menu shows.
package mozilla.components.browser.menu.view

class MenuButton {
    val menuBuilder: Any? = null
    val onShow: () -> Unit = {}
}
