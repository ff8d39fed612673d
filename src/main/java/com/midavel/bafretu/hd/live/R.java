package com.midavel.bafretu.hd.live;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010018;
        public static final int adSizes=0x7f010019;
        public static final int adUnitId=0x7f01001a;
        public static final int buttonSize=0x7f010015;
        public static final int circleCrop=0x7f010014;
        public static final int colorScheme=0x7f010016;
        public static final int font=0x7f010010;
        public static final int fontProviderAuthority=0x7f010009;
        public static final int fontProviderCerts=0x7f01000c;
        public static final int fontProviderFetchStrategy=0x7f01000d;
        public static final int fontProviderFetchTimeout=0x7f01000e;
        public static final int fontProviderPackage=0x7f01000a;
        public static final int fontProviderQuery=0x7f01000b;
        public static final int fontStyle=0x7f01000f;
        public static final int fontWeight=0x7f010011;
        public static final int imageAspectRatioAdjust=0x7f010012;
        public static final int imageAspectRatio=0x7f010013;
        public static final int layout_anchor=0x7f010004;
        public static final int layout_anchorGravity=0x7f010006;
        public static final int layout_behavior=0x7f010003;
        public static final int layout_dodgeInsetEdges=0x7f010008;
        public static final int layout_insetEdge=0x7f010007;
        public static final int layout_keyline=0x7f010005;
        public static final int statusBarBackground=0x7f010002;
        public static final int keylines=0x7f010001;
        public static final int coordinatorLayoutStyle=0x7f010000;
        public static final int scopeUris=0x7f010017;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f070000;
    }
    public static final class color {
        public static final int browser_actions_bg_grey=0x7f090004;
        public static final int browser_actions_divider_color=0x7f090005;
        public static final int browser_actions_text_color=0x7f090006;
        public static final int browser_actions_title_color=0x7f090007;
        public static final int colorIcon=0x7f090014;
        public static final int colorPrimary=0x7f090013;
        public static final int common_google_signin_btn_text_dark=0x7f090017;
        public static final int common_google_signin_btn_text_dark_default=0x7f09000b;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f09000c;
        public static final int common_google_signin_btn_text_dark_focused=0x7f09000d;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f09000e;
        public static final int common_google_signin_btn_text_light=0x7f090018;
        public static final int common_google_signin_btn_text_light_default=0x7f09000f;
        public static final int common_google_signin_btn_text_light_disabled=0x7f090010;
        public static final int common_google_signin_btn_text_light_focused=0x7f090011;
        public static final int common_google_signin_btn_text_light_pressed=0x7f090012;
        public static final int common_google_signin_btn_tint=0x7f090019;
        public static final int notification_action_color_filter=0x7f090000;
        public static final int notification_icon_bg_color=0x7f090008;
        public static final int notification_material_background_media_default_color=0x7f090001;
        public static final int pink=0x7f090015;
        public static final int primary_text_default_material_dark=0x7f090002;
        public static final int ripple_material_light=0x7f090009;
        public static final int secondary_text_default_material_dark=0x7f090003;
        public static final int secondary_text_default_material_light=0x7f09000a;
        public static final int while_color=0x7f090016;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080016;
        public static final int activity_vertical_margin=0x7f080017;
        public static final int browser_actions_context_menu_max_width=0x7f080004;
        public static final int browser_actions_context_menu_min_padding=0x7f080005;
        public static final int compat_button_inset_horizontal_material=0x7f080006;
        public static final int compat_button_inset_vertical_material=0x7f080007;
        public static final int compat_button_padding_horizontal_material=0x7f080008;
        public static final int compat_button_padding_vertical_material=0x7f080009;
        public static final int compat_control_corner_material=0x7f08000a;
        public static final int notification_action_icon_size=0x7f08000b;
        public static final int notification_action_text_size=0x7f08000c;
        public static final int notification_big_circle_margin=0x7f08000d;
        public static final int notification_content_margin_start=0x7f080001;
        public static final int notification_large_icon_height=0x7f08000e;
        public static final int notification_large_icon_width=0x7f08000f;
        public static final int notification_main_column_padding_top=0x7f080002;
        public static final int notification_media_narrow_margin=0x7f080003;
        public static final int notification_right_icon_size=0x7f080010;
        public static final int notification_right_side_padding_top=0x7f080000;
        public static final int notification_small_icon_background_padding=0x7f080011;
        public static final int notification_small_icon_size_as_large=0x7f080012;
        public static final int notification_subtext_size=0x7f080013;
        public static final int notification_top_pad=0x7f080014;
        public static final int notification_top_pad_large_text=0x7f080015;
    }
    public static final class drawable {
        public static final int btn_rounded_corner=0x7f020000;
        public static final int buttonshape=0x7f020001;
        public static final int common_full_open_on_phone=0x7f020002;
        public static final int common_google_signin_btn_icon_dark=0x7f020003;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020004;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f020005;
        public static final int common_google_signin_btn_icon_dark_normal_background=0x7f020006;
        public static final int common_google_signin_btn_icon_disabled=0x7f020007;
        public static final int common_google_signin_btn_icon_light=0x7f020008;
        public static final int common_google_signin_btn_icon_light_focused=0x7f020009;
        public static final int common_google_signin_btn_icon_light_normal=0x7f02000a;
        public static final int common_google_signin_btn_icon_light_normal_background=0x7f02000b;
        public static final int common_google_signin_btn_text_dark=0x7f02000c;
        public static final int common_google_signin_btn_text_dark_focused=0x7f02000d;
        public static final int common_google_signin_btn_text_dark_normal=0x7f02000e;
        public static final int common_google_signin_btn_text_dark_normal_background=0x7f02000f;
        public static final int common_google_signin_btn_text_disabled=0x7f020010;
        public static final int common_google_signin_btn_text_light=0x7f020011;
        public static final int common_google_signin_btn_text_light_focused=0x7f020012;
        public static final int common_google_signin_btn_text_light_normal=0x7f020013;
        public static final int common_google_signin_btn_text_light_normal_background=0x7f020014;
        public static final int googleg_disabled_color_18=0x7f020015;
        public static final int googleg_standard_color_18=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int ico_apply=0x7f020018;
        public static final int ico_download=0x7f020019;
        public static final int icon=0x7f02001a;
        public static final int nonetwork=0x7f02001b;
        public static final int notification_action_background=0x7f02001c;
        public static final int notification_bg=0x7f02001d;
        public static final int notification_bg_low=0x7f02001e;
        public static final int notification_bg_low_normal=0x7f02001f;
        public static final int notification_bg_low_pressed=0x7f020020;
        public static final int notification_bg_normal=0x7f020021;
        public static final int notification_bg_normal_pressed=0x7f020022;
        public static final int notification_icon_background=0x7f020023;
        public static final int notification_template_icon_bg=0x7f020028;
        public static final int notification_template_icon_low_bg=0x7f020029;
        public static final int notification_tile_bg=0x7f020024;
        public static final int notify_panel_notification_icon_bg=0x7f020025;
        public static final int rotate_right=0x7f020026;
        public static final int spinner=0x7f020027;
    }
    public static final class id {
        public static final int action0=0x7f0b0042;
        public static final int action_container=0x7f0b003f;
        public static final int action_divider=0x7f0b0046;
        public static final int action_image=0x7f0b0040;
        public static final int action_text=0x7f0b0041;
        public static final int actions=0x7f0b0050;
        public static final int adjust_height=0x7f0b001b;
        public static final int adjust_width=0x7f0b001c;
        public static final int all=0x7f0b0015;
        public static final int async=0x7f0b0016;
        public static final int auto=0x7f0b0020;
        public static final int blocking=0x7f0b0017;
        public static final int bottom=0x7f0b0006;
        public static final int browser_actions_header_text=0x7f0b0036;
        public static final int browser_actions_menu_item_icon=0x7f0b0038;
        public static final int browser_actions_menu_item_text=0x7f0b0039;
        public static final int browser_actions_menu_items=0x7f0b0037;
        public static final int browser_actions_menu_view=0x7f0b0035;
        public static final int button_retry=0x7f0b0028;
        public static final int cancel_action=0x7f0b0043;
        public static final int center=0x7f0b0007;
        public static final int center_horizontal=0x7f0b0008;
        public static final int center_vertical=0x7f0b0009;
        public static final int chronometer=0x7f0b004b;
        public static final int clip_horizontal=0x7f0b000a;
        public static final int clip_vertical=0x7f0b000b;
        public static final int dark=0x7f0b0021;
        public static final int end=0x7f0b000c;
        public static final int end_padder=0x7f0b0052;
        public static final int fill=0x7f0b000d;
        public static final int fill_horizontal=0x7f0b000e;
        public static final int fill_vertical=0x7f0b000f;
        public static final int forever=0x7f0b0018;
        public static final int icon=0x7f0b004d;
        public static final int icon_group=0x7f0b0051;
        public static final int icon_only=0x7f0b001d;
        public static final int image=0x7f0b0034;
        public static final int imageViewBack=0x7f0b002d;
        public static final int imageViewReload=0x7f0b002f;
        public static final int image_icon=0x7f0b0025;
        public static final int image_icon2=0x7f0b0029;
        public static final int imgFullscreen=0x7f0b003c;
        public static final int info=0x7f0b004c;
        public static final int italic=0x7f0b0019;
        public static final int layout_error=0x7f0b0023;
        public static final int left=0x7f0b0010;
        public static final int light=0x7f0b0022;
        public static final int line1=0x7f0b0000;
        public static final int line3=0x7f0b0001;
        public static final int llBannerPlayer=0x7f0b0030;
        public static final int llDownloadWallpaper=0x7f0b003e;
        public static final int llSetWallpaper=0x7f0b003d;
        public static final int llTitle=0x7f0b002c;
        public static final int main_layout=0x7f0b003a;
        public static final int media_actions=0x7f0b0045;
        public static final int msg=0x7f0b002a;
        public static final int nonVideoLayout=0x7f0b002b;
        public static final int none=0x7f0b0014;
        public static final int normal=0x7f0b001a;
        public static final int notification_background=0x7f0b004f;
        public static final int notification_main_column=0x7f0b0048;
        public static final int notification_main_column_container=0x7f0b0047;
        public static final int progressBar=0x7f0b0032;
        public static final int right=0x7f0b0011;
        public static final int right_icon=0x7f0b004e;
        public static final int right_side=0x7f0b0049;
        public static final int scroll=0x7f0b003b;
        public static final int standard=0x7f0b001e;
        public static final int start=0x7f0b0012;
        public static final int status_bar_latest_event_content=0x7f0b0044;
        public static final int tag_transition_group=0x7f0b0002;
        public static final int text=0x7f0b0003;
        public static final int text2=0x7f0b0004;
        public static final int text_description=0x7f0b0027;
        public static final int text_title=0x7f0b0026;
        public static final int text_top=0x7f0b0024;
        public static final int time=0x7f0b004a;
        public static final int title=0x7f0b0005;
        public static final int top=0x7f0b0013;
        public static final int tvTitle=0x7f0b002e;
        public static final int videoLayout=0x7f0b0033;
        public static final int webView=0x7f0b0031;
        public static final int webView1=0x7f0b0053;
        public static final int wide=0x7f0b001f;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha=0x7f0a0000;
        public static final int google_play_services_version=0x7f0a0002;
        public static final int status_bar_notification_info_maxnum=0x7f0a0001;
    }
    public static final class layout {
        public static final int activity_error=0x7f040000;
        public static final int activity_error2=0x7f040001;
        public static final int activity_example=0x7f040002;
        public static final int activity_image=0x7f040003;
        public static final int browser_actions_context_menu_page=0x7f040004;
        public static final int browser_actions_context_menu_row=0x7f040005;
        public static final int full_screen_image=0x7f040006;
        public static final int notification_action=0x7f040007;
        public static final int notification_action_tombstone=0x7f040008;
        public static final int notification_media_action=0x7f040009;
        public static final int notification_media_cancel_action=0x7f04000a;
        public static final int notification_template_big_media=0x7f04000b;
        public static final int notification_template_big_media_custom=0x7f04000c;
        public static final int notification_template_big_media_narrow=0x7f04000d;
        public static final int notification_template_big_media_narrow_custom=0x7f04000e;
        public static final int notification_template_custom_big=0x7f04000f;
        public static final int notification_template_icon_group=0x7f040010;
        public static final int notification_template_lines_media=0x7f040011;
        public static final int notification_template_media=0x7f040012;
        public static final int notification_template_media_custom=0x7f040013;
        public static final int notification_template_part_chronometer=0x7f040014;
        public static final int notification_template_part_time=0x7f040015;
        public static final int view_loading_video=0x7f040016;
        public static final int webview=0x7f040017;
    }
    public static final class mipmap {
        public static final int ic_clear=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int common_google_play_services_enable_button=0x7f050003;
        public static final int common_google_play_services_enable_text=0x7f050004;
        public static final int common_google_play_services_enable_title=0x7f050005;
        public static final int common_google_play_services_install_button=0x7f050006;
        public static final int common_google_play_services_install_text=0x7f050007;
        public static final int common_google_play_services_install_title=0x7f050008;
        public static final int common_google_play_services_notification_channel_name=0x7f050009;
        public static final int common_google_play_services_notification_ticker=0x7f05000a;
        public static final int common_google_play_services_unknown_issue=0x7f050002;
        public static final int common_google_play_services_unsupported_text=0x7f05000b;
        public static final int common_google_play_services_update_button=0x7f05000c;
        public static final int common_google_play_services_update_text=0x7f05000d;
        public static final int common_google_play_services_update_title=0x7f05000e;
        public static final int common_google_play_services_updating_text=0x7f05000f;
        public static final int common_google_play_services_wear_update_text=0x7f050010;
        public static final int common_open_on_phone=0x7f050011;
        public static final int common_signin_button_text=0x7f050012;
        public static final int common_signin_button_text_long=0x7f050013;
        public static final int fcm_fallback_notification_channel_label=0x7f05001b;
        public static final int s1=0x7f050014;
        public static final int s2=0x7f050015;
        public static final int s3=0x7f050016;
        public static final int s4=0x7f050017;
        public static final int s5=0x7f050018;
        public static final int s6=0x7f050019;
        public static final int s7=0x7f05001a;
        public static final int status_bar_notification_info_overflow=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int TextAppearance_Compat_Notification=0x7f060002;
        public static final int TextAppearance_Compat_Notification_Info=0x7f060003;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f060008;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f06000e;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f06000c;
        public static final int TextAppearance_Compat_Notification_Media=0x7f060009;
        public static final int TextAppearance_Compat_Notification_Time=0x7f060004;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f06000a;
        public static final int TextAppearance_Compat_Notification_Title=0x7f060005;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f06000b;
        public static final int Theme_IAPTheme=0x7f06000f;
        public static final int TransparentProgressDialog=0x7f060010;
        public static final int Widget_Compat_NotificationActionContainer=0x7f060006;
        public static final int Widget_Compat_NotificationActionText=0x7f060007;
        public static final int Widget_Support_CoordinatorLayout=0x7f06000d;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
            0x7f010018, 0x7f010019, 0x7f01001a
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] CoordinatorLayout={
            0x7f010001, 0x7f010002
        };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout={
            0x010100b3, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int[] FontFamily={
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont={
            0x7f01000f, 0x7f010010, 0x7f010011
        };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] LoadingImageView={
            0x7f010012, 0x7f010013, 0x7f010014
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton={
            0x7f010015, 0x7f010016, 0x7f010017
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
