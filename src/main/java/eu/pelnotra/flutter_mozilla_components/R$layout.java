/*
 * Lists layout resource identifiers, each an int that inflation calls such as setContentView or
 * LayoutInflater.inflate take to build a view tree. The fields are non-final statics, read at each
 * use.
 */
package eu.pelnotra.flutter_mozilla_components;

public abstract class R$layout {
    public static int activity_add_on_settings = 0x7f0d001c;
    public static int activity_external_app_browser = 0x7f0d001d;
    public static int custom_tab_menu = 0x7f0d0143;
    public static int custom_tab_toolbar = 0x7f0d0144;
    public static int dialog_download_app_chooser = 0x7f0d0154;
    public static int fragment_add_on_settings = 0x7f0d0157;
    public static int fragment_browser = 0x7f0d0158;
    public static int overlay_add_on_progress = 0x7f0d032c;
    public static int view_external_launch_status = 0x7f0d057b;
    public static int view_external_lock = 0x7f0d057c;
}
