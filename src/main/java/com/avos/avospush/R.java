package com.avos.avospush;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968996;
        public static final int fontProviderAuthority = 2130968998;
        public static final int fontProviderCerts = 2130968999;
        public static final int fontProviderFetchStrategy = 2130969000;
        public static final int fontProviderFetchTimeout = 2130969001;
        public static final int fontProviderPackage = 2130969002;
        public static final int fontProviderQuery = 2130969003;
        public static final int fontStyle = 2130969004;
        public static final int fontWeight = 2130969006;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968996,
                2130969004, 2130969005, 2130969006, 2130969777};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820881;
        public static final int TextAppearance_Compat_Notification_Info = 2131820882;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820883;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820884;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820885;
        public static final int TextAppearance_Compat_Notification_Media = 2131820886;
        public static final int TextAppearance_Compat_Notification_Time = 2131820887;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820888;
        public static final int TextAppearance_Compat_Notification_Title = 2131820889;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820890;
        public static final int Widget_Compat_NotificationActionContainer = 2131821069;
        public static final int Widget_Compat_NotificationActionText = 2131821070;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755266;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493520;
        public static final int notification_action_tombstone = 2131493521;
        public static final int notification_media_action = 2131493522;
        public static final int notification_media_cancel_action = 2131493523;
        public static final int notification_template_big_media = 2131493524;
        public static final int notification_template_big_media_custom = 2131493525;
        public static final int notification_template_big_media_narrow = 2131493526;
        public static final int notification_template_big_media_narrow_custom = 2131493527;
        public static final int notification_template_custom_big = 2131493528;
        public static final int notification_template_icon_group = 2131493529;
        public static final int notification_template_lines_media = 2131493530;
        public static final int notification_template_media = 2131493531;
        public static final int notification_template_media_custom = 2131493532;
        public static final int notification_template_part_chronometer = 2131493533;
        public static final int notification_template_part_time = 2131493534;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361809;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296373;
        public static final int action_container = 2131296381;
        public static final int action_divider = 2131296383;
        public static final int action_image = 2131296384;
        public static final int action_text = 2131296392;
        public static final int actions = 2131296393;
        public static final int async = 2131296503;
        public static final int blocking = 2131296544;
        public static final int cancel_action = 2131296599;
        public static final int chronometer = 2131296683;
        public static final int end_padder = 2131296953;
        public static final int forever = 2131297074;
        public static final int icon = 2131297163;
        public static final int icon_group = 2131297164;
        public static final int info = 2131297217;
        public static final int italic = 2131297266;
        public static final int line1 = 2131297335;
        public static final int line3 = 2131297336;
        public static final int media_actions = 2131297410;
        public static final int normal = 2131297502;
        public static final int notification_background = 2131297511;
        public static final int notification_main_column = 2131297512;
        public static final int notification_main_column_container = 2131297513;
        public static final int right_icon = 2131297804;
        public static final int right_side = 2131297805;
        public static final int status_bar_latest_event_content = 2131298100;
        public static final int text = 2131298219;
        public static final int text2 = 2131298221;
        public static final int time = 2131298262;
        public static final int title = 2131298278;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231470;
        public static final int notification_bg = 2131231471;
        public static final int notification_bg_low = 2131231472;
        public static final int notification_bg_low_normal = 2131231473;
        public static final int notification_bg_low_pressed = 2131231474;
        public static final int notification_bg_normal = 2131231475;
        public static final int notification_bg_normal_pressed = 2131231476;
        public static final int notification_icon_background = 2131231477;
        public static final int notification_template_icon_bg = 2131231478;
        public static final int notification_template_icon_low_bg = 2131231479;
        public static final int notification_tile_bg = 2131231480;
        public static final int notify_panel_notification_icon_bg = 2131231481;

        private drawable() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099869;
        public static final int notification_icon_bg_color = 2131099870;
        public static final int notification_material_background_media_default_color = 2131099871;
        public static final int primary_text_default_material_dark = 2131099913;
        public static final int ripple_material_light = 2131099941;
        public static final int secondary_text_default_material_dark = 2131099958;
        public static final int secondary_text_default_material_light = 2131099959;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165281;
        public static final int compat_button_inset_vertical_material = 2131165282;
        public static final int compat_button_padding_horizontal_material = 2131165283;
        public static final int compat_button_padding_vertical_material = 2131165284;
        public static final int compat_control_corner_material = 2131165285;
        public static final int notification_action_icon_size = 2131165448;
        public static final int notification_action_text_size = 2131165449;
        public static final int notification_big_circle_margin = 2131165450;
        public static final int notification_content_margin_start = 2131165451;
        public static final int notification_large_icon_height = 2131165452;
        public static final int notification_large_icon_width = 2131165453;
        public static final int notification_main_column_padding_top = 2131165454;
        public static final int notification_media_narrow_margin = 2131165455;
        public static final int notification_right_icon_size = 2131165456;
        public static final int notification_right_side_padding_top = 2131165457;
        public static final int notification_small_icon_background_padding = 2131165458;
        public static final int notification_small_icon_size_as_large = 2131165459;
        public static final int notification_subtext_size = 2131165460;
        public static final int notification_top_pad = 2131165461;
        public static final int notification_top_pad_large_text = 2131165462;

        private dimen() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }
}
