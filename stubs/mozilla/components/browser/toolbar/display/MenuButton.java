// Stand-in for mozilla android-components' browser-toolbar (not on Maven Central): the toolbar's menu
// button, which keeps the browser-menu button that it shows.
package mozilla.components.browser.toolbar.display;

public final class MenuButton {
  public final mozilla.components.browser.menu.view.MenuButton impl;

  public MenuButton(mozilla.components.browser.menu.view.MenuButton impl) {
    this.impl = impl;
  }
}
