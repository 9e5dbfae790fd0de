package cn.alvotro.android.framework;

public final class R {
    public static final class dimen {
        public static final int height_120 = 2131361882;
        public static final int indicator_internal_padding = 2131361901;
        public static final int text_size_8 = 2131361931;
        public static final int height_90 = 2131361896;
        public static final int header_footer_top_bottom_padding = 2131361879;
        public static final int height_60 = 2131361893;
        public static final int indicator_corner_radius = 2131361900;
        public static final int height_45 = 2131361890;
        public static final int text_size_24 = 2131361930;
        public static final int text_size_22 = 2131361929;
        public static final int text_size_20 = 2131361928;
        public static final int height_25 = 2131361886;
        public static final int height_80 = 2131361895;
        public static final int indicator_right_padding = 2131361902;
        public static final int text_size_18 = 2131361927;
        public static final int height_70 = 2131361894;
        public static final int text_size_16 = 2131361926;
        public static final int popup_line_input_left_right_margin = 2131361919;
        public static final int popup_line_input_height = 2131361918;
        public static final int text_size_14 = 2131361925;
        public static final int height_35 = 2131361887;
        public static final int header_footer_left_right_padding = 2131361878;
        public static final int text_size_12 = 2131361924;
        public static final int height_0_5 = 2131361880;
        public static final int height_2 = 2131361884;
        public static final int margin_10 = 2131361910;
        public static final int text_size_10 = 2131361923;
        public static final int margin_8 = 2131361913;
        public static final int height_52_5 = 2131361892;
        public static final int loading_dimen = 2131361909;
        public static final int height_11_25 = 2131361881;
        public static final int height_50 = 2131361891;
        public static final int height_4_5 = 2131361888;
        public static final int margin_5 = 2131361912;
    }

    public static final class color {
        public static final int theme_color = 2131624058;
        public static final int transparent = 2131624059;
        public static final int white = 2131624080;
        public static final int pop_input_color = 2131624021;
        public static final int black_333 = 2131623951;
        public static final int black = 2131623950;
    }

    public static final class layout {
        public static final int downloading_dialog = 2130968625;
        public static final int line_input_dialog = 2130968629;
        public static final int process_dialog = 2130968666;
        public static final int loading_dialog = 2130968630;
    }

    public static final class drawable {
        public static final int progressbar = 2130837672;
        public static final int dialog_black_shape = 2130837610;
        public static final int pop_edittext = 2130837671;
        public static final int pop_button = 2130837670;
        public static final int dialog_bg_shape = 2130837609;
        public static final int dialog = 2130837608;
    }

    public static final class anim {
        public static final int in_from_right = 2131034126;
        public static final int anim_loading = 2131034124;
        public static final int out_to_left = 2131034127;
    }

    public static final class style {
        public static final int loadingDialog = 2131427672;
        public static final int dialog = 2131427671;
    }

    public static final class string {
        public static final int cancle = 2131230901;
        public static final int send = 2131231042;
        public static final int app_name = 2131230796;
    }

    public static final class id {
        public static final int ll_dialog = 2131689714;
        public static final int dialog_input = 2131689713;
        public static final int iv_dialog = 2131689715;
        public static final int tv_dialog_message = 2131689716;
        public static final int pBar = 2131689739;
        public static final int dialog_ok_btn = 2131689712;
        public static final int progressBar = 2131689630;
        public static final int progressText = 2131689705;
        public static final int dialog_text = 2131689740;
    }
}
