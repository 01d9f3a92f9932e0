// Stand-in for mozilla android-components' concept-menu (not on Maven Central): a menu item that
// shows a text and runs an action when clicked.
package mozilla.components.concept.menu.candidate

data class TextMenuCandidate(val text: String, val onClick: () -> Unit = {})
