package mozilla.components.feature.prompts;

/** The package's resource ids, one nested class a resource type. */
public final class R {
    public abstract static class drawable {
        public static int color_picker_checkmark = 0x7f080088;
        public static int color_picker_row_bg = 0x7f080089;
    }
}
