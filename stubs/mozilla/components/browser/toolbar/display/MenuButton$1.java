// Stand-in for a name of the shrunk build (mozilla android-components' browser-toolbar, not on Maven
// Central): the toolbar menu button's click listener; $r8$classId picks what this$0 is (0: the toolbar's
// MenuButton, else the menu button).
package mozilla.components.browser.toolbar.display;

public final class MenuButton$1 {
  public final int $r8$classId;
  public final Object this$0;

  public MenuButton$1(Object this$0, int classId) {
    this.this$0 = this$0;
    this.$r8$classId = classId;
  }
}
