/*
 * Exposes view identifiers as public static int fields of an abstract holder class, so code refers
 * to views by name while lookups such as findViewById compare the integer. The fields are not
 * final, so they are not constant expressions: they cannot serve as switch case labels, and every
 * use reads the current field value at run time.
 */
package eu.pelnotra.flutter_mozilla_components;

public abstract class R$id {
    /**
     * The three addon fields below are separate identifiers; each names one view, and a lookup
     * with the wrong one returns a different view or none.
     */
    public static int addonProgressOverlay = 0x7f0a005e;
    public static int addonSettingsContainer = 0x7f0a005f;
    public static int addonSettingsEngineView = 0x7f0a0060;
    public static int always_use = 0x7f0a0071;
    public static int apps_list = 0x7f0a007b;
    public static int browserContent = 0x7f0a0097;
    public static int cancel_button = 0x7f0a00a2;
    /**
     * closeButton and close_button differ only in spelling style yet hold different values, so
     * swapping one for the other silently targets another view.
     */
    public static int closeButton = 0x7f0a0113;
    public static int close_button = 0x7f0a0114;
    public static int container = 0x7f0a011e;
    public static int customTabAppBar = 0x7f0a0134;
    public static int install_hint = 0x7f0a03ad;
    /**
     * launch_status and its eight suffixed siblings are nine distinct values; the shared prefix is
     * naming only, and code must pick each field explicitly.
     */
    public static int launch_status = 0x7f0a03b9;
    public static int launch_status_icon = 0x7f0a03ba;
    public static int launch_status_message = 0x7f0a03bb;
    public static int launch_status_primary = 0x7f0a03bc;
    public static int launch_status_progress = 0x7f0a03bd;
    public static int launch_status_secondary = 0x7f0a03be;
    public static int launch_status_step = 0x7f0a03bf;
    public static int launch_status_tertiary = 0x7f0a03c0;
    public static int launch_status_title = 0x7f0a03c1;
    public static int lock_close = 0x7f0a03ce;
    public static int lock_message = 0x7f0a03d0;
    public static int lock_panel = 0x7f0a03d1;
    public static int lock_password = 0x7f0a03d2;
    public static int lock_password_layout = 0x7f0a03d3;
    public static int lock_profile_name = 0x7f0a03d4;
    public static int lock_title = 0x7f0a03d5;
    public static int lock_unlock = 0x7f0a03d6;
    public static int menuBack = 0x7f0a03f7;
    public static int menuButton = 0x7f0a03f8;
    public static int menuDesktopIcon = 0x7f0a03f9;
    public static int menuDesktopSite = 0x7f0a03fa;
    public static int menuDesktopSwitch = 0x7f0a03fb;
    public static int menuForward = 0x7f0a03fc;
    public static int menuOpenInBrowser = 0x7f0a03fd;
    public static int menuOpenInBrowserIcon = 0x7f0a03fe;
    public static int menuRefresh = 0x7f0a03ff;
    public static int menuRefreshIcon = 0x7f0a0400;
    public static int menuShare = 0x7f0a0401;
    public static int menuShareIcon = 0x7f0a0402;
    public static int openInBrowserButton = 0x7f0a0480;
    public static int privateMaskIcon = 0x7f0a04b8;
    public static int readerViewBar = 0x7f0a04c2;
    public static int securityIcon = 0x7f0a04f1;
    public static int shareButton = 0x7f0a04fa;
    public static int swipeToRefresh = 0x7f0a052a;
    public static int title = 0x7f0a0553;
    public static int titleText = 0x7f0a0555;
    public static int toolbarCard = 0x7f0a0559;
    public static int urlText = 0x7f0a056f;
}
