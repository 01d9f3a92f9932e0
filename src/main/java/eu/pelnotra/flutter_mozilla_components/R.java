package eu.pelnotra.flutter_mozilla_components;

/** The package's resource ids, one nested class a resource type. */
public final class R {

    /*
     * Holds integer identifiers for two color resources, read as static fields.
     */
    public abstract static class color {
        public static int icons = 0x7f060091;
        public static int private_tab_mask_accent = 0x7f060531;
    }

    /*
     * Maps drawable resource names to integer identifiers that code passes to Android calls expecting
     * a drawable resource ID.
     */
    /**
     * Declared abstract so it is never instantiated; only its static fields are used.
     */
    public abstract static class drawable {
        public static int addon_textview_selector = 0x7f080083;
        public static int custom_tab_menu_bg = 0x7f080091;
        public static int ic_launcher_foreground = 0x7f0800cf;
        public static int mdi_icon_domino_mask = 0x7f080130;
        public static int mozac_ic_extensions_black = 0x7f0801ad;
        public static int mozac_ic_permissions = 0x7f0801f9;
        public static int pelnotra_ic_launch_problem = 0x7f0802b1;
        public static int pelnotra_ic_lock = 0x7f0802b2;
    }

    /*
     * Exposes view identifiers as public static int fields of an abstract holder class, so code refers
     * to views by name while lookups such as findViewById compare the integer. The fields are not
     * final, so they are not constant expressions: they cannot serve as switch case labels, and every
     * use reads the current field value at run time.
     */
    public abstract static class id {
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
        public static int widget_search_bar = 0x7f0a0570;
    }

    /*
     * Lists layout resource identifiers, each an int that inflation calls such as setContentView or
     * LayoutInflater.inflate take to build a view tree. The fields are non-final statics, read at each
     * use.
     */
    public abstract static class layout {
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
        public static int widget_search_bar = 0x7f0d057d;
    }

    /*
     * Two plural resource identifiers, for quantity-dependent lookup through getQuantityString.
     */
    public abstract static class plurals {
        public static int pelnotra_lock_retry_minutes = 0x7f100002;
        public static int pelnotra_lock_retry_seconds = 0x7f100003;
    }

    /*
     * Maps string resource names to int identifiers; code passes them to calls such as getString or a
     * view's setText to obtain localized text, never showing the number itself. Because the fields are
     * static but not final, they are not compile-time constants, so branching on these values needs
     * if-else chains instead of switch case labels. Distinct names always carry distinct values here,
     * including near-duplicates such as private_tabs_notification_text and its android_14 variant.
     */
    public abstract static class string {
        public static int custom_tab_desktop_site = 0x7f12003d;
        public static int custom_tab_navigate_back = 0x7f12003e;
        public static int custom_tab_navigate_forward = 0x7f12003f;
        public static int custom_tab_open_in_browser = 0x7f120040;
        public static int custom_tab_refresh = 0x7f120041;
        public static int custom_tab_share = 0x7f120042;
        /**
         * The failed and successfully groups are separate entries per outcome, so each result of an
         * operation must choose its own field rather than deriving one from another.
         */
        public static int mozac_feature_addons_failed_to_disable = 0x7f120199;
        public static int mozac_feature_addons_failed_to_enable = 0x7f12019a;
        public static int mozac_feature_addons_failed_to_query_extensions = 0x7f12019e;
        public static int mozac_feature_addons_failed_to_uninstall = 0x7f1201a1;
        public static int mozac_feature_addons_successfully_disabled = 0x7f120232;
        public static int mozac_feature_addons_successfully_enabled = 0x7f120233;
        public static int mozac_feature_addons_successfully_uninstalled = 0x7f120236;
        public static int mozac_feature_customtabs_exit_button = 0x7f120278;
        public static int mozac_feature_customtabs_menu_button = 0x7f120279;
        public static int mozac_feature_customtabs_security_indicator = 0x7f12027b;
        /**
         * Each pref_key field is the identifier of a string, not the key text; a preference store
         * needs the resolved string from getString, since storing the int would tie saved data to this
         * numbering.
         */
        public static int pref_key_about_page = 0x7f12039c;
        public static int pref_key_autofill = 0x7f12039d;
        public static int pref_key_compose_ui = 0x7f12039e;
        public static int pref_key_enterprise_roots_enabled = 0x7f12039f;
        public static int pref_key_fingerprinting_protection = 0x7f1203a0;
        public static int pref_key_firefox_account = 0x7f1203a1;
        public static int pref_key_global_privacy_control = 0x7f1203a2;
        public static int pref_key_launch_external_app = 0x7f1203a3;
        public static int pref_key_make_default_browser = 0x7f1203a4;
        public static int pref_key_open_links_in_apps = 0x7f1203a5;
        /**
         * The always, ask and never variants are three separate identifiers; comparing a stored
         * preference against them means resolving each to its string first.
         */
        public static int pref_key_open_links_in_apps_always = 0x7f1203a6;
        public static int pref_key_open_links_in_apps_ask = 0x7f1203a7;
        public static int pref_key_open_links_in_apps_never = 0x7f1203a8;
        public static int pref_key_override_amo_collection = 0x7f1203a9;
        public static int pref_key_override_amo_user = 0x7f1203aa;
        public static int pref_key_pair_sign_in = 0x7f1203ab;
        public static int pref_key_privacy = 0x7f1203ac;
        public static int pref_key_remote_debugging = 0x7f1203ad;
        public static int pref_key_sign_in = 0x7f1203ae;
        public static int pref_key_sign_out = 0x7f1203af;
        public static int pref_key_sync_history = 0x7f1203b0;
        public static int pref_key_sync_manage_account = 0x7f1203b1;
        public static int pref_key_sync_now = 0x7f1203b2;
        public static int pref_key_sync_passwords = 0x7f1203b3;
        public static int pref_key_sync_tabs = 0x7f1203b4;
        public static int pref_key_telemetry = 0x7f1203b5;
        public static int pref_key_testing_mode = 0x7f1203b6;
        public static int pref_key_tracking_protection_normal = 0x7f1203b7;
        public static int pref_key_tracking_protection_private = 0x7f1203b8;
        /**
         * The plain text entry and the android_14 entries are different resources, so callers choose
         * between them explicitly.
         */
        public static int private_tabs_notification_text = 0x7f1203ba;
        public static int private_tabs_notification_text_android_14 = 0x7f1203bb;
        public static int private_tabs_notification_title_android_14 = 0x7f1203bc;
        public static int pelnotra_app_link_prompt_cancel = 0x7f1203e0;
        public static int pelnotra_app_link_prompt_message = 0x7f1203e1;
        public static int pelnotra_app_link_prompt_open = 0x7f1203e2;
        public static int pelnotra_app_link_prompt_title_generic = 0x7f1203e3;
        public static int pelnotra_app_link_prompt_title_named = 0x7f1203e4;
        public static int pelnotra_download_app_chooser_always_use = 0x7f1203e5;
        public static int pelnotra_launch_action_cancel = 0x7f1203e6;
        public static int pelnotra_launch_action_close = 0x7f1203e7;
        public static int pelnotra_launch_action_open_in_browser = 0x7f1203e8;
        public static int pelnotra_launch_action_try_again = 0x7f1203e9;
        public static int pelnotra_launch_blocked_message = 0x7f1203ea;
        public static int pelnotra_launch_blocked_title = 0x7f1203eb;
        public static int pelnotra_launch_failed_message = 0x7f1203ec;
        public static int pelnotra_launch_failed_title = 0x7f1203ed;
        public static int pelnotra_launch_progress_description = 0x7f1203ee;
        public static int pelnotra_launch_slow_message = 0x7f1203ef;
        public static int pelnotra_launch_slow_title = 0x7f1203f0;
        public static int pelnotra_launch_step_browser = 0x7f1203f1;
        public static int pelnotra_launch_step_preparing = 0x7f1203f2;
        public static int pelnotra_launch_step_routing = 0x7f1203f3;
        public static int pelnotra_launch_step_starting = 0x7f1203f4;
        /**
         * waiting_message and waiting_message_generic are distinct; choosing the generic one is the
         * caller's decision, and nothing here links them.
         */
        public static int pelnotra_launch_waiting_message = 0x7f1203f5;
        public static int pelnotra_launch_waiting_message_generic = 0x7f1203f6;
        public static int pelnotra_launch_waiting_title = 0x7f1203f7;
        public static int pelnotra_lock_check_failed = 0x7f1203f8;
        public static int pelnotra_lock_close = 0x7f1203f9;
        public static int pelnotra_lock_interrupted = 0x7f1203fa;
        public static int pelnotra_lock_password_label = 0x7f1203fb;
        public static int pelnotra_lock_prompt_reason = 0x7f1203fc;
        public static int pelnotra_lock_prompt_title = 0x7f1203fd;
        public static int pelnotra_lock_title = 0x7f1203fe;
        public static int pelnotra_lock_too_many_attempts = 0x7f1203ff;
        public static int pelnotra_lock_unlock = 0x7f120400;
        public static int pelnotra_lock_unlocking = 0x7f120401;
        /**
         * wrong_password and wrong_password_retry are two separate resources; neither refers to the
         * other, so each must be requested by its own field.
         */
        public static int pelnotra_lock_wrong_password = 0x7f120402;
        public static int pelnotra_lock_wrong_password_retry = 0x7f120403;
        public static int pelnotra_widget_search_hint = 0x7f120404;
    }
}
