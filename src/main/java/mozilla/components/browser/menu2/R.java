package mozilla.components.browser.menu2;

/** The package's resource ids, one nested class a resource type. */
public final class R {
    public abstract static class id {
        public static int mozac_browser_menu_cardView = 0x7f0a0420;
        public static int mozac_browser_menu_recyclerView = 0x7f0a0421;
    }

    public abstract static class layout {
        public static int mozac_browser_menu2_view = 0x7f0d0200;
    }
}
