package mozilla.components.ui.widgets;

/** The package's resource ids, one nested class a resource type. */
public final class R {
    public abstract static class dimen {
        public static int mozac_widget_favicon_size = 0x7f070300;
    }
}
