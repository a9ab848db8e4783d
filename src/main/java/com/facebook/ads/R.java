package com.facebook.ads;

public final class R {

    public static final class attr {

        public static final int adSize = 0x7f03002a;

        public static final int adSizes = 0x7f03002b;

        public static final int adUnitId = 0x7f03002c;

        public static final int buttonSize = 0x7f030057;

        public static final int circleCrop = 0x7f030066;

        public static final int colorScheme = 0x7f03007f;

        public static final int fastScrollEnabled = 0x7f0300dc;

        public static final int fastScrollHorizontalThumbDrawable = 0x7f0300dd;

        public static final int fastScrollHorizontalTrackDrawable = 0x7f0300de;

        public static final int fastScrollVerticalThumbDrawable = 0x7f0300df;

        public static final int fastScrollVerticalTrackDrawable = 0x7f0300e0;

        public static final int font = 0x7f0300e2;

        public static final int fontProviderAuthority = 0x7f0300e4;

        public static final int fontProviderCerts = 0x7f0300e5;

        public static final int fontProviderFetchStrategy = 0x7f0300e6;

        public static final int fontProviderFetchTimeout = 0x7f0300e7;

        public static final int fontProviderPackage = 0x7f0300e8;

        public static final int fontProviderQuery = 0x7f0300e9;

        public static final int fontStyle = 0x7f0300ea;

        public static final int fontWeight = 0x7f0300eb;

        public static final int imageAspectRatio = 0x7f0300fc;

        public static final int imageAspectRatioAdjust = 0x7f0300fd;

        public static final int layoutManager = 0x7f03010c;

        public static final int reverseLayout = 0x7f030190;

        public static final int scopeUris = 0x7f03019c;

        public static final int spanCount = 0x7f0301ab;

        public static final int stackFromEnd = 0x7f0301b1;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 0x7f040000;
    }

    public static final class color {

        public static final int common_google_signin_btn_text_dark = 0x7f050040;

        public static final int common_google_signin_btn_text_dark_default = 0x7f050041;

        public static final int common_google_signin_btn_text_dark_disabled = 0x7f050042;

        public static final int common_google_signin_btn_text_dark_focused = 0x7f050043;

        public static final int common_google_signin_btn_text_dark_pressed = 0x7f050044;

        public static final int common_google_signin_btn_text_light = 0x7f050045;

        public static final int common_google_signin_btn_text_light_default = 0x7f050046;

        public static final int common_google_signin_btn_text_light_disabled = 0x7f050047;

        public static final int common_google_signin_btn_text_light_focused = 0x7f050048;

        public static final int common_google_signin_btn_text_light_pressed = 0x7f050049;

        public static final int notification_action_color_filter = 0x7f050078;

        public static final int notification_icon_bg_color = 0x7f050079;

        public static final int notification_material_background_media_default_color = 0x7f05007a;

        public static final int primary_text_default_material_dark = 0x7f05007f;

        public static final int ripple_material_light = 0x7f050085;

        public static final int secondary_text_default_material_dark = 0x7f050086;

        public static final int secondary_text_default_material_light = 0x7f050087;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 0x7f060348;

        public static final int compat_button_inset_vertical_material = 0x7f060349;

        public static final int compat_button_padding_horizontal_material = 0x7f06034a;

        public static final int compat_button_padding_vertical_material = 0x7f06034b;

        public static final int compat_control_corner_material = 0x7f06034c;

        public static final int fastscroll_default_thickness = 0x7f060375;

        public static final int fastscroll_margin = 0x7f060376;

        public static final int fastscroll_minimum_range = 0x7f060377;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f06037f;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060380;

        public static final int item_touch_helper_swipe_escape_velocity = 0x7f060381;

        public static final int notification_action_icon_size = 0x7f060382;

        public static final int notification_action_text_size = 0x7f060383;

        public static final int notification_big_circle_margin = 0x7f060384;

        public static final int notification_content_margin_start = 0x7f060385;

        public static final int notification_large_icon_height = 0x7f060386;

        public static final int notification_large_icon_width = 0x7f060387;

        public static final int notification_main_column_padding_top = 0x7f060388;

        public static final int notification_media_narrow_margin = 0x7f060389;

        public static final int notification_right_icon_size = 0x7f06038a;

        public static final int notification_right_side_padding_top = 0x7f06038b;

        public static final int notification_small_icon_background_padding = 0x7f06038c;

        public static final int notification_small_icon_size_as_large = 0x7f06038d;

        public static final int notification_subtext_size = 0x7f06038e;

        public static final int notification_top_pad = 0x7f06038f;

        public static final int notification_top_pad_large_text = 0x7f060390;
    }

    public static final class drawable {

        public static final int common_full_open_on_phone = 0x7f07005e;

        public static final int common_google_signin_btn_icon_dark = 0x7f07005f;

        public static final int common_google_signin_btn_icon_dark_focused = 0x7f070060;

        public static final int common_google_signin_btn_icon_dark_normal = 0x7f070061;

        public static final int common_google_signin_btn_icon_light = 0x7f070064;

        public static final int common_google_signin_btn_icon_light_focused = 0x7f070065;

        public static final int common_google_signin_btn_icon_light_normal = 0x7f070066;

        public static final int common_google_signin_btn_text_dark = 0x7f070068;

        public static final int common_google_signin_btn_text_dark_focused = 0x7f070069;

        public static final int common_google_signin_btn_text_dark_normal = 0x7f07006a;

        public static final int common_google_signin_btn_text_light = 0x7f07006d;

        public static final int common_google_signin_btn_text_light_focused = 0x7f07006e;

        public static final int common_google_signin_btn_text_light_normal = 0x7f07006f;

        public static final int notification_action_background = 0x7f0700c0;

        public static final int notification_bg = 0x7f0700c1;

        public static final int notification_bg_low = 0x7f0700c2;

        public static final int notification_bg_low_normal = 0x7f0700c3;

        public static final int notification_bg_low_pressed = 0x7f0700c4;

        public static final int notification_bg_normal = 0x7f0700c5;

        public static final int notification_bg_normal_pressed = 0x7f0700c6;

        public static final int notification_icon_background = 0x7f0700c7;

        public static final int notification_template_icon_bg = 0x7f0700c8;

        public static final int notification_template_icon_low_bg = 0x7f0700c9;

        public static final int notification_tile_bg = 0x7f0700ca;

        public static final int notify_panel_notification_icon_bg = 0x7f0700cb;
    }

    public static final class id {

        public static final int action0 = 0x7f080018;

        public static final int action_container = 0x7f080024;

        public static final int action_divider = 0x7f080026;

        public static final int action_image = 0x7f080027;

        public static final int action_text = 0x7f08002f;

        public static final int actions = 0x7f080030;

        public static final int adjust_height = 0x7f080040;

        public static final int adjust_width = 0x7f080041;

        public static final int async = 0x7f080046;

        public static final int auto = 0x7f080047;

        public static final int blocking = 0x7f08004a;

        public static final int cancel_action = 0x7f080051;

        public static final int center = 0x7f080055;

        public static final int chronometer = 0x7f08005d;

        public static final int crash_reporting_present = 0x7f080065;

        public static final int dark = 0x7f080070;

        public static final int end_padder = 0x7f08007f;

        public static final int forever = 0x7f080092;

        public static final int icon = 0x7f0800a0;

        public static final int icon_group = 0x7f0800a1;

        public static final int icon_only = 0x7f0800a2;

        public static final int info = 0x7f0800b7;

        public static final int italic = 0x7f0800ba;

        public static final int item_touch_helper_previous_elevation = 0x7f0800bb;

        public static final int light = 0x7f0800c2;

        public static final int line1 = 0x7f0800c5;

        public static final int line3 = 0x7f0800c6;

        public static final int media_actions = 0x7f0800cb;

        public static final int none = 0x7f0800e0;

        public static final int normal = 0x7f0800e1;

        public static final int notification_background = 0x7f0800e2;

        public static final int notification_main_column = 0x7f0800e3;

        public static final int notification_main_column_container = 0x7f0800e4;

        public static final int radio = 0x7f0800fe;

        public static final int right_icon = 0x7f080102;

        public static final int right_side = 0x7f080103;

        public static final int standard = 0x7f080137;

        public static final int status_bar_latest_event_content = 0x7f080139;

        public static final int text = 0x7f080142;

        public static final int text2 = 0x7f080143;

        public static final int time = 0x7f08014c;

        public static final int title = 0x7f08014d;

        public static final int toolbar = 0x7f080152;

        public static final int wide = 0x7f08017b;

        public static final int wrap_content = 0x7f08017e;
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 0x7f090004;

        public static final int google_play_services_version = 0x7f090008;

        public static final int status_bar_notification_info_maxnum = 0x7f09000b;
    }

    public static final class layout {

        public static final int notification_action = 0x7f0a0050;

        public static final int notification_action_tombstone = 0x7f0a0051;

        public static final int notification_media_action = 0x7f0a0052;

        public static final int notification_media_cancel_action = 0x7f0a0053;

        public static final int notification_template_big_media = 0x7f0a0054;

        public static final int notification_template_big_media_custom = 0x7f0a0055;

        public static final int notification_template_big_media_narrow = 0x7f0a0056;

        public static final int notification_template_big_media_narrow_custom = 0x7f0a0057;

        public static final int notification_template_custom_big = 0x7f0a0058;

        public static final int notification_template_icon_group = 0x7f0a0059;

        public static final int notification_template_lines_media = 0x7f0a005a;

        public static final int notification_template_media = 0x7f0a005b;

        public static final int notification_template_media_custom = 0x7f0a005c;

        public static final int notification_template_part_chronometer = 0x7f0a005d;

        public static final int notification_template_part_time = 0x7f0a005e;
    }

    public static final class string {

        public static final int accept = 0x7f0d001d;

        public static final int common_google_play_services_enable_button = 0x7f0d002e;

        public static final int common_google_play_services_enable_text = 0x7f0d002f;

        public static final int common_google_play_services_enable_title = 0x7f0d0030;

        public static final int common_google_play_services_install_button = 0x7f0d0031;

        public static final int common_google_play_services_install_text = 0x7f0d0032;

        public static final int common_google_play_services_install_title = 0x7f0d0033;

        public static final int common_google_play_services_notification_ticker = 0x7f0d0035;

        public static final int common_google_play_services_unknown_issue = 0x7f0d0036;

        public static final int common_google_play_services_unsupported_text = 0x7f0d0037;

        public static final int common_google_play_services_update_button = 0x7f0d0038;

        public static final int common_google_play_services_update_text = 0x7f0d0039;

        public static final int common_google_play_services_update_title = 0x7f0d003a;

        public static final int common_google_play_services_updating_text = 0x7f0d003b;

        public static final int common_google_play_services_wear_update_text = 0x7f0d003c;

        public static final int common_open_on_phone = 0x7f0d003d;

        public static final int common_signin_button_text = 0x7f0d003e;

        public static final int common_signin_button_text_long = 0x7f0d003f;

        public static final int create_calendar_message = 0x7f0d0042;

        public static final int create_calendar_title = 0x7f0d0043;

        public static final int debug_menu_ad_information = 0x7f0d004c;

        public static final int debug_menu_creative_preview = 0x7f0d004d;

        public static final int debug_menu_title = 0x7f0d004e;

        public static final int debug_menu_troubleshooting = 0x7f0d004f;

        public static final int decline = 0x7f0d0050;

        public static final int status_bar_notification_info_overflow = 0x7f0d0078;

        public static final int store_picture_message = 0x7f0d007d;

        public static final int store_picture_title = 0x7f0d007e;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 0x7f0e0127;

        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e0128;

        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e0129;

        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e012a;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e012b;

        public static final int TextAppearance_Compat_Notification_Media = 0x7f0e012c;

        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e012d;

        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e012e;

        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e012f;

        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e0130;

        public static final int Theme_IAPTheme = 0x7f0e0156;

        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e01a8;

        public static final int Widget_Compat_NotificationActionText = 0x7f0e01a9;
    }

    public static final class styleable {

        public static final int[] AdsAttrs = new int[] { 0x7f03002a, 0x7f03002b, 0x7f03002c };

        public static final int AdsAttrs_adSize = 0;

        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] FontFamily = new int[] { 0x7f0300e4, 0x7f0300e5, 0x7f0300e6, 0x7f0300e7, 0x7f0300e8, 0x7f0300e9 };

        public static final int[] FontFamilyFont = new int[] { 0x1010532, 0x1010533, 0x101053f, 0x7f0300e2, 0x7f0300ea, 0x7f0300eb };

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_font = 3;

        public static final int FontFamilyFont_fontStyle = 4;

        public static final int FontFamilyFont_fontWeight = 5;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] LoadingImageView = new int[] { 0x7f030066, 0x7f0300fc, 0x7f0300fd };

        public static final int LoadingImageView_circleCrop = 0;

        public static final int LoadingImageView_imageAspectRatio = 1;

        public static final int LoadingImageView_imageAspectRatioAdjust = 2;

        public static final int[] RecyclerView = new int[] { 0x10100c4, 0x10100f1, 0x7f0300dc, 0x7f0300dd, 0x7f0300de, 0x7f0300df, 0x7f0300e0, 0x7f03010c, 0x7f030190, 0x7f0301ab, 0x7f0301b1 };

        public static final int RecyclerView_android_descendantFocusability = 1;

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_fastScrollEnabled = 2;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;

        public static final int RecyclerView_layoutManager = 7;

        public static final int RecyclerView_reverseLayout = 8;

        public static final int RecyclerView_spanCount = 9;

        public static final int RecyclerView_stackFromEnd = 10;

        public static final int[] SignInButton = new int[] { 0x7f030057, 0x7f03007f, 0x7f03019c };

        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;

        public static final int SignInButton_scopeUris = 2;
    }
}
