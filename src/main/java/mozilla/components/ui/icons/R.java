package mozilla.components.ui.icons;

/** The package's resource ids, one nested class a resource type. */
public final class R {

    /*
     * Maps each named entry to a fixed int resource identifier, so callers pass a field such as
     * mozac_ic_back_24 wherever an Android drawable resource ID is expected. The class has no
     * behaviour. It declares a block of public static int fields, and a static initializer gives every
     * one of them a distinct value when the class is first initialized. All values share the high bits
     * 0x7f08 and rise in the same order as the field names sort as character strings. The sequence has
     * gaps, so no ID may be worked out arithmetically from another.
     */
    /**
     * Being abstract, the class cannot be created with new. Its content is reached only through static
     * field reads, which need no instance.
     */
    public abstract static class drawable {
      /**
       * Every field is static and not final, so none is a compile-time constant. Each read loads the
       * value at run time, and the fields cannot be used as switch case labels or annotation values. A
       * field holds 0 only until the static initializer runs, and Java runs that initializer before
       * any outside code first reads a field.
       */
      public static int mozac_ic_accessibility_24;
      public static int mozac_ic_ad_blocker_checkmark_20;
      public static int mozac_ic_ad_blocker_cross_20;
      public static int mozac_ic_add_to_homescreen_24;
      /**
       * Names do not follow one fixed pattern: this one and mozac_ic_dropdown_arrow have no trailing
       * number, so nothing may assume that every name ends in one.
       */
      public static int mozac_ic_airplane;
      public static int mozac_ic_app_menu_24;
      public static int mozac_ic_app_menu_space_24;
      public static int mozac_ic_append_down_left_24;
      public static int mozac_ic_append_up_left_24;
      public static int mozac_ic_append_up_right_24;
      public static int mozac_ic_arrow_clockwise_20;
      public static int mozac_ic_arrow_clockwise_24;
      public static int mozac_ic_arrow_counter_clockwise_24;
      public static int mozac_ic_arrow_trending_24;
      public static int mozac_ic_arrow_trending_down_24;
      public static int mozac_ic_audio_24;
      public static int mozac_ic_audio_muted_24;
      public static int mozac_ic_audio_wave_24;
      public static int mozac_ic_autoplay_24;
      public static int mozac_ic_autoplay_slash_24;
      public static int mozac_ic_avatar_circle_24;
      public static int mozac_ic_avatar_circle_fill_24;
      public static int mozac_ic_avatar_info_circle_fill_24;
      public static int mozac_ic_avatar_warning_circle_fill_24;
      public static int mozac_ic_avatar_warning_circle_fill_multicolor_24;
      /**
       * Each field holds a value that no other field in the class has, so an int taken from any of
       * them matches exactly one field. Comparing with == against these fields is enough to tell
       * entries apart.
       */
      public static int mozac_ic_back_24;
      public static int mozac_ic_baseball_24;
      public static int mozac_ic_basketball_24;
      public static int mozac_ic_bookmark_20;
      public static int mozac_ic_bookmark_24;
      public static int mozac_ic_bookmark_badge_fill_20;
      public static int mozac_ic_bookmark_fill_20;
      public static int mozac_ic_bookmark_fill_24;
      public static int mozac_ic_bookmark_half_fill_20;
      public static int mozac_ic_bookmark_slash_24;
      public static int mozac_ic_bookmark_tray_24;
      public static int mozac_ic_bookmark_tray_fill_24;
      public static int mozac_ic_camera_24;
      public static int mozac_ic_camera_slash_24;
      public static int mozac_ic_checkmark_16;
      public static int mozac_ic_checkmark_24;
      public static int mozac_ic_chevron_down_16;
      public static int mozac_ic_chevron_down_20;
      public static int mozac_ic_chevron_down_24;
      /**
       * Declaration order follows plain character comparison of the names, not the numeric value of
       * the suffix. chevron_down_8 comes after chevron_down_24 because '8' sorts after '2', and the
       * static initializer gives it the next value: 0x7f080178, after 0x7f080177.
       */
      public static int mozac_ic_chevron_down_8;
      public static int mozac_ic_chevron_left_24;
      public static int mozac_ic_chevron_right_16;
      public static int mozac_ic_chevron_right_20;
      public static int mozac_ic_chevron_right_24;
      public static int mozac_ic_chevron_up_16;
      public static int mozac_ic_chevron_up_20;
      public static int mozac_ic_chevron_up_24;
      public static int mozac_ic_clipboard_24;
      public static int mozac_ic_cloud_24;
      public static int mozac_ic_cloud_72;
      public static int mozac_ic_collection_24;
      public static int mozac_ic_cookies_24;
      public static int mozac_ic_cookies_slash_24;
      public static int mozac_ic_copy_24;
      public static int mozac_ic_credit_card_24;
      public static int mozac_ic_cricket_24;
      public static int mozac_ic_critical_24;
      public static int mozac_ic_critical_fill_24;
      public static int mozac_ic_cross_20;
      public static int mozac_ic_cross_24;
      public static int mozac_ic_cross_circle_24;
      public static int mozac_ic_cross_circle_fill_20;
      public static int mozac_ic_cross_circle_fill_24;
      public static int mozac_ic_cryptominer_24;
      public static int mozac_ic_cursor_arrow_24;
      public static int mozac_ic_data_clearance_24;
      public static int mozac_ic_debug_drawer_24;
      public static int mozac_ic_delete_24;
      public static int mozac_ic_delete_black_24;
      public static int mozac_ic_device_desktop_24;
      public static int mozac_ic_device_desktop_fill_24;
      public static int mozac_ic_device_desktop_send_24;
      public static int mozac_ic_device_mobile_24;
      public static int mozac_ic_device_tablet_24;
      public static int mozac_ic_download_24;
      public static int mozac_ic_dropdown_arrow;
      public static int mozac_ic_edit_24;
      public static int mozac_ic_ellipsis_horizontal_24;
      public static int mozac_ic_ellipsis_vertical_24;
      public static int mozac_ic_email_mask_16;
      public static int mozac_ic_email_mask_20;
      public static int mozac_ic_email_mask_24;
      public static int mozac_ic_email_shield_16;
      public static int mozac_ic_email_shield_20;
      public static int mozac_ic_email_shield_24;
      public static int mozac_ic_experiments_24;
      public static int mozac_ic_extension_24;
      public static int mozac_ic_extension_cog_24;
      public static int mozac_ic_extension_critical_24;
      public static int mozac_ic_extension_fill_24;
      public static int mozac_ic_extension_warning_24;
      public static int mozac_ic_extension_warning_multicolor_24;
      public static int mozac_ic_external_link_16;
      public static int mozac_ic_external_link_24;
      public static int mozac_ic_eye_24;
      public static int mozac_ic_eye_slash_24;
      public static int mozac_ic_find_in_page_24;
      public static int mozac_ic_fingerprinter_24;
      public static int mozac_ic_folder_24;
      public static int mozac_ic_folder_add_24;
      public static int mozac_ic_folder_arrow_right_24;
      public static int mozac_ic_football_24;
      public static int mozac_ic_forward_24;
      public static int mozac_ic_globe_16;
      public static int mozac_ic_globe_20;
      public static int mozac_ic_globe_24;
      public static int mozac_ic_golf_24;
      public static int mozac_ic_grid_add_24;
      public static int mozac_ic_help_circle_24;
      public static int mozac_ic_help_circle_fill_24;
      public static int mozac_ic_history_24;
      public static int mozac_ic_hockey_24;
      public static int mozac_ic_home_24;
      public static int mozac_ic_image_24;
      public static int mozac_ic_image_slash_24;
      public static int mozac_ic_import_data_24;
      public static int mozac_ic_infinite_tabs_24;
      public static int mozac_ic_information_24;
      public static int mozac_ic_information_fill_24;
      public static int mozac_ic_labs_24;
      public static int mozac_ic_lightbulb_24;
      public static int mozac_ic_lightning_20;
      public static int mozac_ic_lightning_24;
      public static int mozac_ic_lightning_filled_24;
      public static int mozac_ic_link_24;
      public static int mozac_ic_local_host_24;
      public static int mozac_ic_local_host_slash_24;
      public static int mozac_ic_local_network_24;
      public static int mozac_ic_local_network_slash_24;
      public static int mozac_ic_location_24;
      public static int mozac_ic_location_slash_24;
      public static int mozac_ic_lock_16;
      public static int mozac_ic_lock_20;
      public static int mozac_ic_lock_24;
      public static int mozac_ic_lock_slash_16;
      public static int mozac_ic_lock_slash_24;
      public static int mozac_ic_lock_slash_multicolor_24;
      public static int mozac_ic_lock_warning_24;
      public static int mozac_ic_login_24;
      public static int mozac_ic_logo_chrome_24;
      public static int mozac_ic_logo_firefox_24;
      public static int mozac_ic_logo_google_lens_20;
      public static int mozac_ic_logo_google_lens_24;
      public static int mozac_ic_logo_safari_24;
      public static int mozac_ic_microphone_20;
      public static int mozac_ic_microphone_24;
      public static int mozac_ic_microphone_slash_24;
      public static int mozac_ic_more_grid_24;
      public static int mozac_ic_more_horizontal_round_24;
      public static int mozac_ic_more_vertical_round_24;
      public static int mozac_ic_newsfeed_24;
      public static int mozac_ic_night_mode_20;
      public static int mozac_ic_night_mode_24;
      public static int mozac_ic_night_mode_fill_24;
      public static int mozac_ic_notification_24;
      public static int mozac_ic_notification_dot_24;
      public static int mozac_ic_notification_dot_badge_fill_20;
      public static int mozac_ic_notification_dot_fill_16;
      public static int mozac_ic_notification_dot_fill_24;
      public static int mozac_ic_notification_slash_24;
      public static int mozac_ic_other_device_shortcuts_24;
      public static int mozac_ic_page_portrait_24;
      public static int mozac_ic_passkey_24;
      public static int mozac_ic_pause_24;
      public static int mozac_ic_pause_badge_fill_16;
      public static int mozac_ic_permission_24;
      /**
       * This name differs from mozac_ic_permission_24 by one letter, but the two are separate fields
       * with separate values. Picking the wrong one still compiles and silently yields a different
       * entry.
       */
      public static int mozac_ic_permissions_24;
      public static int mozac_ic_pin_24;
      public static int mozac_ic_pin_8;
      public static int mozac_ic_pin_badge_fill_16;
      public static int mozac_ic_pin_fill_24;
      public static int mozac_ic_pin_slash_24;
      public static int mozac_ic_pin_slash_fill_24;
      public static int mozac_ic_play_badge_fill_16;
      public static int mozac_ic_play_fill_24;
      public static int mozac_ic_play_next_fill_24;
      public static int mozac_ic_play_previous_fill_24;
      public static int mozac_ic_plugin_24;
      public static int mozac_ic_plus_24;
      public static int mozac_ic_print_24;
      public static int mozac_ic_private_mode_24;
      public static int mozac_ic_private_mode_circle_fill_20;
      public static int mozac_ic_private_mode_circle_fill_24;
      public static int mozac_ic_private_mode_circle_fill_48;
      public static int mozac_ic_private_mode_circle_fill_72;
      /**
       * Letters sort after digits, so the _multicolor_20 and _stroke_20 variants come after the _72
       * one. They get the next values, 0x7f08020d and 0x7f08020e, following 0x7f08020c.
       */
      public static int mozac_ic_private_mode_circle_fill_multicolor_20;
      public static int mozac_ic_private_mode_circle_fill_stroke_20;
      public static int mozac_ic_private_mode_fill_24;
      public static int mozac_ic_private_mode_fill_72;
      public static int mozac_ic_qr_code_24;
      public static int mozac_ic_racing_24;
      public static int mozac_ic_reader_summarize_20;
      public static int mozac_ic_reader_summarize_fill_20;
      public static int mozac_ic_reader_view_20;
      public static int mozac_ic_reader_view_24;
      public static int mozac_ic_reader_view_customize_24;
      public static int mozac_ic_reader_view_fill_24;
      public static int mozac_ic_reading_list_24;
      public static int mozac_ic_reading_list_add_24;
      public static int mozac_ic_reading_list_slash_24;
      public static int mozac_ic_reading_list_slash_fill_24;
      public static int mozac_ic_report_24;
      public static int mozac_ic_save_24;
      public static int mozac_ic_save_file_24;
      public static int mozac_ic_screenshot_24;
      public static int mozac_ic_search_20;
      public static int mozac_ic_search_24;
      public static int mozac_ic_seek_backward_fill_24;
      public static int mozac_ic_seek_forward_fill_24;
      public static int mozac_ic_select_all_24;
      public static int mozac_ic_settings_24;
      public static int mozac_ic_share_android_24;
      public static int mozac_ic_share_apple_24;
      public static int mozac_ic_share_ios_20;
      public static int mozac_ic_shield_24;
      public static int mozac_ic_shield_checkmark_20;
      public static int mozac_ic_shield_checkmark_24;
      public static int mozac_ic_shield_checkmark_fill_16;
      public static int mozac_ic_shield_checkmark_fill_20;
      public static int mozac_ic_shield_cross_20;
      public static int mozac_ic_shield_cross_24;
      public static int mozac_ic_shield_dot_24;
      public static int mozac_ic_shield_exclamation_mark_24;
      public static int mozac_ic_shield_slash_20;
      public static int mozac_ic_shield_slash_24;
      public static int mozac_ic_shield_slash_fill_16;
      public static int mozac_ic_shield_slash_fill_20;
      public static int mozac_ic_shield_slash_multicolor_24;
      public static int mozac_ic_signature_24;
      public static int mozac_ic_signature_properties_24;
      public static int mozac_ic_soccer_ball_24;
      public static int mozac_ic_sort_24;
      public static int mozac_ic_sparkle_24;
      public static int mozac_ic_sponsored_star_16;
      public static int mozac_ic_star_fill_20;
      public static int mozac_ic_star_half_fill_20;
      public static int mozac_ic_star_one_half_fill_20;
      public static int mozac_ic_star_one_half_fill_multicolor_20;
      public static int mozac_ic_stop_8;
      public static int mozac_ic_storage_24;
      public static int mozac_ic_storage_slash_24;
      public static int mozac_ic_subtract_24;
      public static int mozac_ic_sun_20;
      public static int mozac_ic_sun_24;
      public static int mozac_ic_sun_fill_20;
      public static int mozac_ic_sun_fill_24;
      public static int mozac_ic_swap_horizontal_24;
      public static int mozac_ic_sync_24;
      public static int mozac_ic_sync_tabs_20;
      public static int mozac_ic_sync_tabs_24;
      public static int mozac_ic_tab_24;
      public static int mozac_ic_tab_badge_fill_20;
      public static int mozac_ic_tab_group_24;
      public static int mozac_ic_tab_group_72;
      public static int mozac_ic_tab_group_close_24;
      public static int mozac_ic_tab_number_24;
      public static int mozac_ic_tab_tray_24;
      public static int mozac_ic_tab_ungroup_24;
      public static int mozac_ic_themes_24;
      public static int mozac_ic_thumbs_down_24;
      public static int mozac_ic_thumbs_down_fill_24;
      public static int mozac_ic_thumbs_up_24;
      public static int mozac_ic_thumbs_up_fill_24;
      public static int mozac_ic_tool_24;
      public static int mozac_ic_translate_20;
      public static int mozac_ic_translate_24;
      public static int mozac_ic_translate_active_24;
      public static int mozac_ic_translate_active_alt_24;
      public static int mozac_ic_update_circle_24;
      public static int mozac_ic_wallpaper_24;
      public static int mozac_ic_warning_24;
      public static int mozac_ic_warning_fill_20;
      public static int mozac_ic_warning_fill_24;
      /**
       * Last declaration. Any field added here or elsewhere in the list needs a matching assignment in
       * the static initializer. Otherwise it keeps the default 0 for its whole lifetime, because
       * nothing else in the class writes to it.
       */
      public static int mozac_ic_whats_new_24;

      /**
       * Public no-argument constructor. Because the class is abstract, it can run only as part of a
       * subclass constructor, and it sets no state because every field is static.
       */
      public drawable() {}

      static {
        // Runs once, when the class is initialized, and assigns the values in declaration order. Each
        // assignment is an independent literal, so reordering these lines changes nothing. Changing a
        // literal, however, changes the value every reader receives. Consecutive entries normally
        // differ by exactly 1: mozac_ic_accessibility_24 is 0x7f08014c and
        // mozac_ic_ad_blocker_checkmark_20 is 0x7f08014d. The run stays unbroken through 0x7f0801ac,
        // covering 97 fields.
        mozac_ic_accessibility_24 = 0x7f08014c;
        mozac_ic_ad_blocker_checkmark_20 = 0x7f08014d;
        mozac_ic_ad_blocker_cross_20 = 0x7f08014e;
        mozac_ic_add_to_homescreen_24 = 0x7f08014f;
        mozac_ic_airplane = 0x7f080150;
        mozac_ic_app_menu_24 = 0x7f080151;
        mozac_ic_app_menu_space_24 = 0x7f080152;
        mozac_ic_append_down_left_24 = 0x7f080153;
        mozac_ic_append_up_left_24 = 0x7f080154;
        mozac_ic_append_up_right_24 = 0x7f080155;
        mozac_ic_arrow_clockwise_20 = 0x7f080156;
        mozac_ic_arrow_clockwise_24 = 0x7f080157;
        mozac_ic_arrow_counter_clockwise_24 = 0x7f080158;
        mozac_ic_arrow_trending_24 = 0x7f080159;
        mozac_ic_arrow_trending_down_24 = 0x7f08015a;
        mozac_ic_audio_24 = 0x7f08015b;
        mozac_ic_audio_muted_24 = 0x7f08015c;
        mozac_ic_audio_wave_24 = 0x7f08015d;
        mozac_ic_autoplay_24 = 0x7f08015e;
        mozac_ic_autoplay_slash_24 = 0x7f08015f;
        mozac_ic_avatar_circle_24 = 0x7f080160;
        mozac_ic_avatar_circle_fill_24 = 0x7f080161;
        mozac_ic_avatar_info_circle_fill_24 = 0x7f080162;
        mozac_ic_avatar_warning_circle_fill_24 = 0x7f080163;
        mozac_ic_avatar_warning_circle_fill_multicolor_24 = 0x7f080164;
        mozac_ic_back_24 = 0x7f080165;
        mozac_ic_baseball_24 = 0x7f080166;
        mozac_ic_basketball_24 = 0x7f080167;
        mozac_ic_bookmark_20 = 0x7f080168;
        mozac_ic_bookmark_24 = 0x7f080169;
        mozac_ic_bookmark_badge_fill_20 = 0x7f08016a;
        mozac_ic_bookmark_fill_20 = 0x7f08016b;
        mozac_ic_bookmark_fill_24 = 0x7f08016c;
        mozac_ic_bookmark_half_fill_20 = 0x7f08016d;
        mozac_ic_bookmark_slash_24 = 0x7f08016e;
        mozac_ic_bookmark_tray_24 = 0x7f08016f;
        mozac_ic_bookmark_tray_fill_24 = 0x7f080170;
        mozac_ic_camera_24 = 0x7f080171;
        mozac_ic_camera_slash_24 = 0x7f080172;
        mozac_ic_checkmark_16 = 0x7f080173;
        mozac_ic_checkmark_24 = 0x7f080174;
        mozac_ic_chevron_down_16 = 0x7f080175;
        mozac_ic_chevron_down_20 = 0x7f080176;
        mozac_ic_chevron_down_24 = 0x7f080177;
        mozac_ic_chevron_down_8 = 0x7f080178;
        mozac_ic_chevron_left_24 = 0x7f080179;
        mozac_ic_chevron_right_16 = 0x7f08017a;
        mozac_ic_chevron_right_20 = 0x7f08017b;
        mozac_ic_chevron_right_24 = 0x7f08017c;
        mozac_ic_chevron_up_16 = 0x7f08017d;
        mozac_ic_chevron_up_20 = 0x7f08017e;
        mozac_ic_chevron_up_24 = 0x7f08017f;
        mozac_ic_clipboard_24 = 0x7f080180;
        mozac_ic_cloud_24 = 0x7f080181;
        mozac_ic_cloud_72 = 0x7f080182;
        mozac_ic_collection_24 = 0x7f080183;
        mozac_ic_cookies_24 = 0x7f080184;
        mozac_ic_cookies_slash_24 = 0x7f080185;
        mozac_ic_copy_24 = 0x7f080186;
        mozac_ic_credit_card_24 = 0x7f080187;
        mozac_ic_cricket_24 = 0x7f080188;
        mozac_ic_critical_24 = 0x7f080189;
        mozac_ic_critical_fill_24 = 0x7f08018a;
        mozac_ic_cross_20 = 0x7f08018b;
        mozac_ic_cross_24 = 0x7f08018c;
        mozac_ic_cross_circle_24 = 0x7f08018d;
        mozac_ic_cross_circle_fill_20 = 0x7f08018e;
        mozac_ic_cross_circle_fill_24 = 0x7f08018f;
        mozac_ic_cryptominer_24 = 0x7f080190;
        mozac_ic_cursor_arrow_24 = 0x7f080191;
        mozac_ic_data_clearance_24 = 0x7f080192;
        mozac_ic_debug_drawer_24 = 0x7f080193;
        mozac_ic_delete_24 = 0x7f080194;
        mozac_ic_delete_black_24 = 0x7f080195;
        mozac_ic_device_desktop_24 = 0x7f080196;
        mozac_ic_device_desktop_fill_24 = 0x7f080197;
        mozac_ic_device_desktop_send_24 = 0x7f080198;
        mozac_ic_device_mobile_24 = 0x7f080199;
        mozac_ic_device_tablet_24 = 0x7f08019a;
        mozac_ic_download_24 = 0x7f08019b;
        mozac_ic_dropdown_arrow = 0x7f08019c;
        mozac_ic_edit_24 = 0x7f08019d;
        mozac_ic_ellipsis_horizontal_24 = 0x7f08019e;
        mozac_ic_ellipsis_vertical_24 = 0x7f08019f;
        // When suffixes have the same number of digits, character order and numeric order agree. The
        // _16, _20 and _24 variants here therefore get 0x7f0801a0, 0x7f0801a1 and 0x7f0801a2 in that
        // order.
        mozac_ic_email_mask_16 = 0x7f0801a0;
        mozac_ic_email_mask_20 = 0x7f0801a1;
        mozac_ic_email_mask_24 = 0x7f0801a2;
        mozac_ic_email_shield_16 = 0x7f0801a3;
        mozac_ic_email_shield_20 = 0x7f0801a4;
        mozac_ic_email_shield_24 = 0x7f0801a5;
        mozac_ic_experiments_24 = 0x7f0801a6;
        mozac_ic_extension_24 = 0x7f0801a7;
        mozac_ic_extension_cog_24 = 0x7f0801a8;
        mozac_ic_extension_critical_24 = 0x7f0801a9;
        mozac_ic_extension_fill_24 = 0x7f0801aa;
        mozac_ic_extension_warning_24 = 0x7f0801ab;
        mozac_ic_extension_warning_multicolor_24 = 0x7f0801ac;
        // First gap in the sequence: the previous value is 0x7f0801ac and this one is 0x7f0801ae, so
        // no field here holds 0x7f0801ad. Adding 1 to a field's value does not reliably give the next
        // field's value.
        mozac_ic_external_link_16 = 0x7f0801ae;
        mozac_ic_external_link_24 = 0x7f0801af;
        mozac_ic_eye_24 = 0x7f0801b0;
        mozac_ic_eye_slash_24 = 0x7f0801b1;
        mozac_ic_find_in_page_24 = 0x7f0801b2;
        mozac_ic_fingerprinter_24 = 0x7f0801b3;
        mozac_ic_folder_24 = 0x7f0801b4;
        mozac_ic_folder_add_24 = 0x7f0801b5;
        mozac_ic_folder_arrow_right_24 = 0x7f0801b6;
        mozac_ic_football_24 = 0x7f0801b7;
        mozac_ic_forward_24 = 0x7f0801b8;
        mozac_ic_globe_16 = 0x7f0801b9;
        mozac_ic_globe_20 = 0x7f0801ba;
        mozac_ic_globe_24 = 0x7f0801bb;
        mozac_ic_golf_24 = 0x7f0801bc;
        mozac_ic_grid_add_24 = 0x7f0801bd;
        mozac_ic_help_circle_24 = 0x7f0801be;
        mozac_ic_help_circle_fill_24 = 0x7f0801bf;
        mozac_ic_history_24 = 0x7f0801c0;
        mozac_ic_hockey_24 = 0x7f0801c1;
        mozac_ic_home_24 = 0x7f0801c2;
        mozac_ic_image_24 = 0x7f0801c3;
        mozac_ic_image_slash_24 = 0x7f0801c4;
        mozac_ic_import_data_24 = 0x7f0801c5;
        mozac_ic_infinite_tabs_24 = 0x7f0801c6;
        mozac_ic_information_24 = 0x7f0801c7;
        mozac_ic_information_fill_24 = 0x7f0801c8;
        mozac_ic_labs_24 = 0x7f0801c9;
        mozac_ic_lightbulb_24 = 0x7f0801ca;
        mozac_ic_lightning_20 = 0x7f0801cb;
        mozac_ic_lightning_24 = 0x7f0801cc;
        mozac_ic_lightning_filled_24 = 0x7f0801cd;
        mozac_ic_link_24 = 0x7f0801ce;
        mozac_ic_local_host_24 = 0x7f0801cf;
        mozac_ic_local_host_slash_24 = 0x7f0801d0;
        mozac_ic_local_network_24 = 0x7f0801d1;
        mozac_ic_local_network_slash_24 = 0x7f0801d2;
        mozac_ic_location_24 = 0x7f0801d3;
        mozac_ic_location_slash_24 = 0x7f0801d4;
        mozac_ic_lock_16 = 0x7f0801d5;
        mozac_ic_lock_20 = 0x7f0801d6;
        mozac_ic_lock_24 = 0x7f0801d7;
        mozac_ic_lock_slash_16 = 0x7f0801d8;
        mozac_ic_lock_slash_24 = 0x7f0801d9;
        mozac_ic_lock_slash_multicolor_24 = 0x7f0801da;
        mozac_ic_lock_warning_24 = 0x7f0801db;
        mozac_ic_login_24 = 0x7f0801dc;
        mozac_ic_logo_chrome_24 = 0x7f0801dd;
        mozac_ic_logo_firefox_24 = 0x7f0801de;
        mozac_ic_logo_google_lens_20 = 0x7f0801df;
        mozac_ic_logo_google_lens_24 = 0x7f0801e0;
        mozac_ic_logo_safari_24 = 0x7f0801e1;
        mozac_ic_microphone_20 = 0x7f0801e2;
        mozac_ic_microphone_24 = 0x7f0801e3;
        mozac_ic_microphone_slash_24 = 0x7f0801e4;
        mozac_ic_more_grid_24 = 0x7f0801e5;
        mozac_ic_more_horizontal_round_24 = 0x7f0801e6;
        mozac_ic_more_vertical_round_24 = 0x7f0801e7;
        mozac_ic_newsfeed_24 = 0x7f0801e8;
        mozac_ic_night_mode_20 = 0x7f0801e9;
        mozac_ic_night_mode_24 = 0x7f0801ea;
        mozac_ic_night_mode_fill_24 = 0x7f0801eb;
        mozac_ic_notification_24 = 0x7f0801ec;
        mozac_ic_notification_dot_24 = 0x7f0801ed;
        mozac_ic_notification_dot_badge_fill_20 = 0x7f0801ee;
        mozac_ic_notification_dot_fill_16 = 0x7f0801ef;
        mozac_ic_notification_dot_fill_24 = 0x7f0801f0;
        mozac_ic_notification_slash_24 = 0x7f0801f1;
        mozac_ic_other_device_shortcuts_24 = 0x7f0801f2;
        mozac_ic_page_portrait_24 = 0x7f0801f3;
        mozac_ic_passkey_24 = 0x7f0801f4;
        // Another step of 2: mozac_ic_passkey_24 is 0x7f0801f4 and this field is 0x7f0801f6, so no
        // field in this class holds 0x7f0801f5.
        mozac_ic_pause_24 = 0x7f0801f6;
        mozac_ic_pause_badge_fill_16 = 0x7f0801f7;
        mozac_ic_permission_24 = 0x7f0801f8;
        // mozac_ic_permission_24 is 0x7f0801f8 and this field is 0x7f0801fa, so 0x7f0801f9 is unused
        // here. The two similar names therefore sit two apart, not one.
        mozac_ic_permissions_24 = 0x7f0801fa;
        mozac_ic_pin_24 = 0x7f0801fb;
        // As with the chevron entries, the single-digit suffix sorts after the two-digit one.
        // mozac_ic_pin_24 is 0x7f0801fb, and mozac_ic_pin_8 follows as 0x7f0801fc.
        mozac_ic_pin_8 = 0x7f0801fc;
        mozac_ic_pin_badge_fill_16 = 0x7f0801fd;
        mozac_ic_pin_fill_24 = 0x7f0801fe;
        mozac_ic_pin_slash_24 = 0x7f0801ff;
        // The low bits carry from 0x7f0801ff to 0x7f080200 with a normal step of 1, so the ascending
        // order holds across the carry. Range checks must compare whole int values, not single hex
        // digits.
        mozac_ic_pin_slash_fill_24 = 0x7f080200;
        mozac_ic_play_badge_fill_16 = 0x7f080201;
        mozac_ic_play_fill_24 = 0x7f080202;
        mozac_ic_play_next_fill_24 = 0x7f080203;
        mozac_ic_play_previous_fill_24 = 0x7f080204;
        mozac_ic_plugin_24 = 0x7f080205;
        mozac_ic_plus_24 = 0x7f080206;
        mozac_ic_print_24 = 0x7f080207;
        mozac_ic_private_mode_24 = 0x7f080208;
        mozac_ic_private_mode_circle_fill_20 = 0x7f080209;
        mozac_ic_private_mode_circle_fill_24 = 0x7f08020a;
        mozac_ic_private_mode_circle_fill_48 = 0x7f08020b;
        mozac_ic_private_mode_circle_fill_72 = 0x7f08020c;
        mozac_ic_private_mode_circle_fill_multicolor_20 = 0x7f08020d;
        mozac_ic_private_mode_circle_fill_stroke_20 = 0x7f08020e;
        mozac_ic_private_mode_fill_24 = 0x7f08020f;
        mozac_ic_private_mode_fill_72 = 0x7f080210;
        mozac_ic_qr_code_24 = 0x7f080211;
        mozac_ic_racing_24 = 0x7f080212;
        mozac_ic_reader_summarize_20 = 0x7f080213;
        mozac_ic_reader_summarize_fill_20 = 0x7f080214;
        mozac_ic_reader_view_20 = 0x7f080215;
        mozac_ic_reader_view_24 = 0x7f080216;
        mozac_ic_reader_view_customize_24 = 0x7f080217;
        mozac_ic_reader_view_fill_24 = 0x7f080218;
        mozac_ic_reading_list_24 = 0x7f080219;
        mozac_ic_reading_list_add_24 = 0x7f08021a;
        mozac_ic_reading_list_slash_24 = 0x7f08021b;
        mozac_ic_reading_list_slash_fill_24 = 0x7f08021c;
        mozac_ic_report_24 = 0x7f08021d;
        mozac_ic_save_24 = 0x7f08021e;
        mozac_ic_save_file_24 = 0x7f08021f;
        mozac_ic_screenshot_24 = 0x7f080220;
        mozac_ic_search_20 = 0x7f080221;
        mozac_ic_search_24 = 0x7f080222;
        mozac_ic_seek_backward_fill_24 = 0x7f080223;
        mozac_ic_seek_forward_fill_24 = 0x7f080224;
        mozac_ic_select_all_24 = 0x7f080225;
        mozac_ic_settings_24 = 0x7f080226;
        mozac_ic_share_android_24 = 0x7f080227;
        mozac_ic_share_apple_24 = 0x7f080228;
        mozac_ic_share_ios_20 = 0x7f080229;
        mozac_ic_shield_24 = 0x7f08022a;
        mozac_ic_shield_checkmark_20 = 0x7f08022b;
        mozac_ic_shield_checkmark_24 = 0x7f08022c;
        mozac_ic_shield_checkmark_fill_16 = 0x7f08022d;
        mozac_ic_shield_checkmark_fill_20 = 0x7f08022e;
        mozac_ic_shield_cross_20 = 0x7f08022f;
        mozac_ic_shield_cross_24 = 0x7f080230;
        mozac_ic_shield_dot_24 = 0x7f080231;
        mozac_ic_shield_exclamation_mark_24 = 0x7f080232;
        mozac_ic_shield_slash_20 = 0x7f080233;
        mozac_ic_shield_slash_24 = 0x7f080234;
        mozac_ic_shield_slash_fill_16 = 0x7f080235;
        mozac_ic_shield_slash_fill_20 = 0x7f080236;
        mozac_ic_shield_slash_multicolor_24 = 0x7f080237;
        mozac_ic_signature_24 = 0x7f080238;
        mozac_ic_signature_properties_24 = 0x7f080239;
        // Step of 2 again: mozac_ic_signature_properties_24 is 0x7f080239 and this field is
        // 0x7f08023b, so no field here holds 0x7f08023a.
        mozac_ic_soccer_ball_24 = 0x7f08023b;
        mozac_ic_sort_24 = 0x7f08023c;
        mozac_ic_sparkle_24 = 0x7f08023d;
        mozac_ic_sponsored_star_16 = 0x7f08023e;
        mozac_ic_star_fill_20 = 0x7f08023f;
        mozac_ic_star_half_fill_20 = 0x7f080240;
        mozac_ic_star_one_half_fill_20 = 0x7f080241;
        mozac_ic_star_one_half_fill_multicolor_20 = 0x7f080242;
        mozac_ic_stop_8 = 0x7f080243;
        mozac_ic_storage_24 = 0x7f080244;
        mozac_ic_storage_slash_24 = 0x7f080245;
        mozac_ic_subtract_24 = 0x7f080246;
        mozac_ic_sun_20 = 0x7f080247;
        mozac_ic_sun_24 = 0x7f080248;
        mozac_ic_sun_fill_20 = 0x7f080249;
        mozac_ic_sun_fill_24 = 0x7f08024a;
        mozac_ic_swap_horizontal_24 = 0x7f08024b;
        mozac_ic_sync_24 = 0x7f08024c;
        mozac_ic_sync_tabs_20 = 0x7f08024d;
        mozac_ic_sync_tabs_24 = 0x7f08024e;
        mozac_ic_tab_24 = 0x7f08024f;
        mozac_ic_tab_badge_fill_20 = 0x7f080250;
        mozac_ic_tab_group_24 = 0x7f080251;
        mozac_ic_tab_group_72 = 0x7f080252;
        mozac_ic_tab_group_close_24 = 0x7f080253;
        mozac_ic_tab_number_24 = 0x7f080254;
        mozac_ic_tab_tray_24 = 0x7f080255;
        mozac_ic_tab_ungroup_24 = 0x7f080256;
        mozac_ic_themes_24 = 0x7f080257;
        mozac_ic_thumbs_down_24 = 0x7f080258;
        mozac_ic_thumbs_down_fill_24 = 0x7f080259;
        mozac_ic_thumbs_up_24 = 0x7f08025a;
        mozac_ic_thumbs_up_fill_24 = 0x7f08025b;
        mozac_ic_tool_24 = 0x7f08025c;
        // Widest gap: mozac_ic_tool_24 is 0x7f08025c and this field is 0x7f080260. That leaves
        // 0x7f08025d, 0x7f08025e and 0x7f08025f unused by any field in this class.
        mozac_ic_translate_20 = 0x7f080260;
        mozac_ic_translate_24 = 0x7f080261;
        mozac_ic_translate_active_24 = 0x7f080262;
        mozac_ic_translate_active_alt_24 = 0x7f080263;
        mozac_ic_update_circle_24 = 0x7f080264;
        mozac_ic_wallpaper_24 = 0x7f080265;
        mozac_ic_warning_24 = 0x7f080266;
        mozac_ic_warning_fill_20 = 0x7f080267;
        mozac_ic_warning_fill_24 = 0x7f080268;
        // Last and highest assignment. With the first at 0x7f08014c, the values span 0x11e, or 286,
        // slots, while 279 fields are declared. The difference is the seven unused values in the gaps
        // noted above: one each after 0x7f0801ac, 0x7f0801f4, 0x7f0801f8 and 0x7f080239, and three
        // after 0x7f08025c.
        mozac_ic_whats_new_24 = 0x7f080269;
      }
    }

    /*
     * Holds one int identifier per named error string entry, each assigned once in the static
     * initializer. The twelve values run without gaps from 0x7f12017f to 0x7f12018a, rising in the
     * order the names sort.
     */
    public abstract static class string {
      /**
       * Like the drawable fields, these are static but not final, so they are read at run time and
       * cannot serve as switch case labels.
       */
      public static int mozac_error_asleep;
      public static int mozac_error_confused;
      public static int mozac_error_eye_roll;
      public static int mozac_error_hourglass;
      public static int mozac_error_inspect;
      public static int mozac_error_lock;
      public static int mozac_error_no_internet;
      public static int mozac_error_no_internet_connection;
      public static int mozac_error_question_file;
      public static int mozac_error_shred_file;
      public static int mozac_error_surprised;
      public static int mozac_error_unplugged;

      public string() {}

      static {
        mozac_error_asleep = 0x7f12017f;
        mozac_error_confused = 0x7f120180;
        mozac_error_eye_roll = 0x7f120181;
        mozac_error_hourglass = 0x7f120182;
        mozac_error_inspect = 0x7f120183;
        mozac_error_lock = 0x7f120184;
        mozac_error_no_internet = 0x7f120185;
        mozac_error_no_internet_connection = 0x7f120186;
        mozac_error_question_file = 0x7f120187;
        mozac_error_shred_file = 0x7f120188;
        mozac_error_surprised = 0x7f120189;
        mozac_error_unplugged = 0x7f12018a;
      }
    }
}
