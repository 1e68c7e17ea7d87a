package androidx.viewpager;

public final class R {

    public static final class attr {
        public static int alpha = 2130903079;
        public static int font = 2130903164;
        public static int fontProviderAuthority = 2130903166;
        public static int fontProviderCerts = 2130903167;
        public static int fontProviderFetchStrategy = 2130903168;
        public static int fontProviderFetchTimeout = 2130903169;
        public static int fontProviderPackage = 2130903170;
        public static int fontProviderQuery = 2130903171;
        public static int fontStyle = 2130903172;
        public static int fontVariationSettings = 2130903173;
        public static int fontWeight = 2130903174;
        public static int ttcIndex = 2130903329;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131034192;
        public static int notification_icon_bg_color = 2131034193;
        public static int ripple_material_light = 2131034203;
        public static int secondary_text_default_material_light = 2131034205;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131099725;
        public static int compat_button_inset_vertical_material = 2131099726;
        public static int compat_button_padding_horizontal_material = 2131099727;
        public static int compat_button_padding_vertical_material = 2131099728;
        public static int compat_control_corner_material = 2131099729;
        public static int compat_notification_large_icon_max_height = 2131099730;
        public static int compat_notification_large_icon_max_width = 2131099731;
        public static int notification_action_icon_size = 2131099754;
        public static int notification_action_text_size = 2131099755;
        public static int notification_big_circle_margin = 2131099756;
        public static int notification_content_margin_start = 2131099757;
        public static int notification_large_icon_height = 2131099758;
        public static int notification_large_icon_width = 2131099759;
        public static int notification_main_column_padding_top = 2131099760;
        public static int notification_media_narrow_margin = 2131099761;
        public static int notification_right_icon_size = 2131099762;
        public static int notification_right_side_padding_top = 2131099763;
        public static int notification_small_icon_background_padding = 2131099764;
        public static int notification_small_icon_size_as_large = 2131099765;
        public static int notification_subtext_size = 2131099766;
        public static int notification_top_pad = 2131099767;
        public static int notification_top_pad_large_text = 2131099768;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131165333;
        public static int notification_bg = 2131165334;
        public static int notification_bg_low = 2131165335;
        public static int notification_bg_low_normal = 2131165336;
        public static int notification_bg_low_pressed = 2131165337;
        public static int notification_bg_normal = 2131165338;
        public static int notification_bg_normal_pressed = 2131165339;
        public static int notification_icon_background = 2131165340;
        public static int notification_template_icon_bg = 2131165341;
        public static int notification_template_icon_low_bg = 2131165342;
        public static int notification_tile_bg = 2131165343;
        public static int notify_panel_notification_icon_bg = 2131165344;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131230768;
        public static int action_divider = 2131230770;
        public static int action_image = 2131230771;
        public static int action_text = 2131230778;
        public static int actions = 2131230779;
        public static int async = 2131230787;
        public static int blocking = 2131230792;
        public static int chronometer = 2131230836;
        public static int forever = 2131230870;
        public static int icon = 2131230877;
        public static int icon_group = 2131230878;
        public static int info = 2131230886;
        public static int italic = 2131230887;
        public static int line1 = 2131231038;
        public static int line3 = 2131231039;
        public static int normal = 2131231048;
        public static int notification_background = 2131231049;
        public static int notification_main_column = 2131231050;
        public static int notification_main_column_container = 2131231051;
        public static int right_icon = 2131231064;
        public static int right_side = 2131231065;
        public static int tag_transition_group = 2131231528;
        public static int tag_unhandled_key_event_manager = 2131231529;
        public static int tag_unhandled_key_listeners = 2131231530;
        public static int text = 2131231531;
        public static int text2 = 2131231532;
        public static int time = 2131231539;
        public static int title = 2131231541;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131296266;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131361831;
        public static int notification_action_tombstone = 2131361832;
        public static int notification_template_custom_big = 2131361833;
        public static int notification_template_icon_group = 2131361834;
        public static int notification_template_part_chronometer = 2131361835;
        public static int notification_template_part_time = 2131361836;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131558461;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131624173;
        public static int TextAppearance_Compat_Notification_Info = 2131624174;
        public static int TextAppearance_Compat_Notification_Line2 = 2131624175;
        public static int TextAppearance_Compat_Notification_Time = 2131624176;
        public static int TextAppearance_Compat_Notification_Title = 2131624177;
        public static int Widget_Compat_NotificationActionContainer = 2131624285;
        public static int Widget_Compat_NotificationActionText = 2131624286;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 2;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int[] ColorStateListItem = {16843173, 16843551, 2130903079};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] FontFamily = {2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903164, 2130903172, 2130903173, 2130903174, 2130903329};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }

    private R() {
    }
}
