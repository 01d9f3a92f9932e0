/*
 * Maps drawable resource names to integer identifiers that code passes to Android calls expecting
 * a drawable resource ID.
 */
package eu.pelnotra.flutter_mozilla_components;

/**
 * Declared abstract so it is never instantiated; only its static fields are used.
 */
public abstract class R$drawable {
    public static int addon_textview_selector = 0x7f080083;
    public static int custom_tab_menu_bg = 0x7f080091;
    public static int ic_launcher_foreground = 0x7f0800cf;
    public static int mdi_icon_domino_mask = 0x7f080130;
    public static int mozac_ic_extensions_black = 0x7f0801ad;
    public static int mozac_ic_permissions = 0x7f0801f9;
    public static int pelnotra_ic_launch_problem = 0x7f0802b1;
    public static int pelnotra_ic_lock = 0x7f0802b2;
}
