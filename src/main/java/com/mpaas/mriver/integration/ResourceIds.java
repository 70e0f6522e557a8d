package com.mpaas.mriver.integration;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class anim {
        public static final int mriver_slide_in_left = 0x7f3f0000;
        public static final int mriver_slide_in_no_anim = 0x7f3f0001;
        public static final int mriver_slide_in_right = 0x7f3f0002;
        public static final int mriver_slide_out_left = 0x7f3f0003;
        public static final int mriver_slide_out_no_anim = 0x7f3f0004;
        public static final int mriver_slide_out_right = 0x7f3f0005;
        public static final int mriver_tiny_menu_in = 0x7f3f0006;
        public static final int mriver_tiny_menu_out = 0x7f3f0007;
    }

    public static final class color {
        public static final int mriver_default_menu_bg = 0x7f3f0008;
        public static final int mriver_title_bar_icon_color = com.telsalia.ilife.R.color.mriver_title_bar_icon_color;
        public static final int mriver_web_loading_bottom_tip_text = com.telsalia.ilife.R.color.mriver_web_loading_bottom_tip_text;
        public static final int mriver_web_loading_default_bg = com.telsalia.ilife.R.color.mriver_web_loading_default_bg;
        public static final int mriver_web_loading_dot_dark_new = com.telsalia.ilife.R.color.mriver_web_loading_dot_dark_new;
        public static final int mriver_web_loading_dot_light_new = com.telsalia.ilife.R.color.mriver_web_loading_dot_light_new;
        public static final int mriver_web_loading_text = com.telsalia.ilife.R.color.mriver_web_loading_text;
        public static final int mrv_console_toggle_button_background = 0x7f3f000f;
    }

    public static final class dimen {
        public static final int mriver_loading_back_button_width = com.telsalia.ilife.R.dimen.mriver_loading_back_button_width;
        public static final int mriver_loading_bottom_tip_height = com.telsalia.ilife.R.dimen.mriver_loading_bottom_tip_height;
        public static final int mriver_loading_bottom_tip_margin_bottom = com.telsalia.ilife.R.dimen.mriver_loading_bottom_tip_margin_bottom;
        public static final int mriver_loading_bottom_tip_width = com.telsalia.ilife.R.dimen.mriver_loading_bottom_tip_width;
        public static final int mriver_loading_dot_margin = com.telsalia.ilife.R.dimen.mriver_loading_dot_margin;
        public static final int mriver_loading_dot_margin_top = com.telsalia.ilife.R.dimen.mriver_loading_dot_margin_top;
        public static final int mriver_loading_dot_size = com.telsalia.ilife.R.dimen.mriver_loading_dot_size;
        public static final int mriver_loading_icon_margin_top = com.telsalia.ilife.R.dimen.mriver_loading_icon_margin_top;
        public static final int mriver_loading_icon_size = com.telsalia.ilife.R.dimen.mriver_loading_icon_size;
        public static final int mriver_loading_title_height = com.telsalia.ilife.R.dimen.mriver_loading_title_height;
        public static final int mriver_loading_title_margin_top = com.telsalia.ilife.R.dimen.mriver_loading_title_margin_top;
        public static final int mriver_loading_title_width = com.telsalia.ilife.R.dimen.mriver_loading_title_width;
        public static final int mriver_loading_titlebar_height = com.telsalia.ilife.R.dimen.mriver_loading_titlebar_height;
        public static final int mriver_right_view_divider_padding = 0x7f3f001d;
        public static final int mriver_right_view_divider_width = 0x7f3f001e;
        public static final int mriver_right_view_icon_size = 0x7f3f001f;
        public static final int mriver_right_view_margin_horizontal = 0x7f3f0020;
        public static final int mriver_right_view_margin_vertical = 0x7f3f0021;
        public static final int mriver_right_view_width = 0x7f3f0022;
        public static final int mriver_right_view_width_one_button = 0x7f3f0023;
        public static final int mriver_title_nav_back_icon_size = com.telsalia.ilife.R.dimen.mriver_title_nav_back_icon_size;
        public static final int tiny_modal_menu_height = 0x7f3f0025;
    }

    public static final class drawable {
        public static final int mr_halfscreen_arrow = 0x7f3f0026;
        public static final int mriver_close_btn_bg = 0x7f3f0027;
        public static final int mriver_close_btn_bg_white = 0x7f3f0028;
        public static final int mriver_default_loading_icon = com.telsalia.ilife.R.drawable.mriver_default_loading_icon;
        public static final int mriver_title_bar_progress = 0x7f3f002a;
        public static final int mriver_title_bar_progress_white = 0x7f3f002b;
        public static final int mriver_title_btn_bg_r_left = 0x7f3f002c;
        public static final int mriver_title_btn_bg_r_right = 0x7f3f002d;
    }

    public static final class id {
        public static final int about_icon = 0x7f3f002e;
        public static final int close_menu = 0x7f3f002f;
        public static final int embeded_fragment_container = 0x7f3f0030;
        public static final int empty_close_view = 0x7f3f0031;
        public static final int fragment_container = 0x7f3f0032;
        public static final int h5_bt_image = 0x7f3f0033;
        public static final int h5_bt_image1 = 0x7f3f0034;
        public static final int h5_h_divider_intitle = 0x7f3f0035;
        public static final int h5_iv_bg_image = com.telsalia.ilife.R.id.h5_iv_bg_image;
        public static final int h5_loading_message = 0x7f3f0037;
        public static final int h5_loading_progress = 0x7f3f0038;
        public static final int h5_nav_options = 0x7f3f0039;
        public static final int h5_nav_options1 = 0x7f3f003a;
        public static final int h5_pullrefresh_progress = com.telsalia.ilife.R.id.h5_pullrefresh_progress;
        public static final int h5_rl_title = 0x7f3f003c;
        public static final int h5_status_bar_adjust_view = 0x7f3f003d;
        public static final int h5_tv_nav_back = 0x7f3f003e;
        public static final int h5_tv_nav_back_to_home = 0x7f3f003f;
        public static final int h5_tv_title = 0x7f3f0040;
        public static final int h5_tv_title_img = 0x7f3f0041;
        public static final int halfscreen_main_title = 0x7f3f0042;
        public static final int halfscreen_mask_view = 0x7f3f0043;
        public static final int menu_action_content = 0x7f3f0044;
        public static final int menu_action_text = 0x7f3f0045;
        public static final int menu_area = 0x7f3f0046;
        public static final int menu_content = 0x7f3f0047;
        public static final int menu_item_font_icon = 0x7f3f0048;
        public static final int menu_item_img_icon = 0x7f3f0049;
        public static final int menu_item_text = 0x7f3f004a;
        public static final int menu_title = 0x7f3f004b;
        public static final int mr_content_img_stub = com.telsalia.ilife.R.id.mr_content_img_stub;
        public static final int mr_nav_loading = 0x7f3f004d;
        public static final int mr_nav_loading_stub = 0x7f3f004e;
        public static final int mr_pc_container = com.telsalia.ilife.R.id.mr_pc_container;
        public static final int nebulax_root_view = 0x7f3f0050;
        public static final int nebulax_wrapper_view = 0x7f3f0051;
        public static final int splash_container = 0x7f3f0052;
        public static final int tab_container = 0x7f3f0053;
        public static final int tiny_app_desc = 0x7f3f0054;
        public static final int tiny_app_empty_view_close = 0x7f3f0055;
        public static final int tiny_app_enter_icon = 0x7f3f0056;
        public static final int tiny_app_enter_title_icon = 0x7f3f0057;
        public static final int tiny_app_icon = 0x7f3f0058;
        public static final int tiny_app_menu_bottom = 0x7f3f0059;
        public static final int tiny_app_menu_close = 0x7f3f005a;
        public static final int tiny_app_menu_top = 0x7f3f005b;
        public static final int tiny_app_name = 0x7f3f005c;
        public static final int tiny_app_slogan = 0x7f3f005d;
        public static final int tiny_app_slogan_container = 0x7f3f005e;
        public static final int tiny_half_app_icon = 0x7f3f005f;
        public static final int tiny_half_app_name = 0x7f3f0060;
        public static final int tiny_half_close = 0x7f3f0061;
        public static final int tiny_menu_item_layout = 0x7f3f0062;
        public static final int tiny_menu_modal_dialog_header = 0x7f3f0063;
        public static final int tiny_menu_modal_dialog_layout = 0x7f3f0064;
    }

    public static final class layout {
        public static final int layout_mr_trans_and_half = 0x7f3f0065;
        public static final int layout_mriver_main = 0x7f3f0066;
        public static final int mriver_loading = 0x7f3f0067;
        public static final int mriver_loading_view = 0x7f3f0068;
        public static final int mriver_menu_item = 0x7f3f0069;
        public static final int mriver_menu_layout_xml = 0x7f3f006a;
        public static final int mriver_page_content = com.telsalia.ilife.R.layout.mriver_page_content;
        public static final int mriver_pull_header = com.telsalia.ilife.R.layout.mriver_pull_header;
        public static final int mriver_title_bar = 0x7f3f006d;
        public static final int tiny_modal_menu_dialog = 0x7f3f006e;
    }

    public static final class string {
        public static final int half_app_provide_service = 0x7f3f006f;
        public static final int mriver_bar_back_to_home = 0x7f3f0070;
        public static final int mriver_close = 0x7f3f0071;
        public static final int mriver_half_app_open_downgrade = 0x7f3f0072;
        public static final int mriver_half_app_open_downgrade1 = 0x7f3f0073;
        public static final int mriver_half_app_open_err = 0x7f3f0074;
        public static final int mriver_half_app_open_target_err = 0x7f3f0075;
        public static final int mriver_iconfont_cancel = 0x7f3f0076;
        public static final int mriver_loading_txt = 0x7f3f0077;
        public static final int mriver_menu_item_about = 0x7f3f0078;
        public static final int mriver_menu_item_add_to_desktop = 0x7f3f0079;
        public static final int mriver_menu_item_add_to_home = 0x7f3f007a;
        public static final int mriver_menu_item_back_to_home = 0x7f3f007b;
        public static final int mriver_menu_item_complaint = 0x7f3f007c;
        public static final int mriver_menu_item_debug = 0x7f3f007d;
        public static final int mriver_menu_item_default = 0x7f3f007e;
        public static final int mriver_menu_item_message = 0x7f3f007f;
        public static final int mriver_menu_item_performance = 0x7f3f0080;
        public static final int mriver_menu_item_share = 0x7f3f0081;
        public static final int mriver_menu_mini_about_icon = 0x7f3f0082;
        public static final int mriver_menu_setting_icon = 0x7f3f0083;
        public static final int mriver_menu_text_back_to_home = 0x7f3f0084;
        public static final int mriver_menu_text_share = 0x7f3f0085;
        public static final int mriver_more = 0x7f3f0086;
        public static final int mriver_network_poor = com.telsalia.ilife.R.string.mriver_network_poor;
        public static final int mriver_plugin_unauthorized = 0x7f3f0088;
        public static final int mriver_request_confirm = 0x7f3f0089;
        public static final int mriver_request_deny = 0x7f3f008a;
        public static final int mriver_splash_view_dialog_quit = 0x7f3f008b;
        public static final int mriver_splash_view_dialog_wait = 0x7f3f008c;
        public static final int mriver_textstyle_empty = com.telsalia.ilife.R.string.mriver_textstyle_empty;
        public static final int mriver_textstyle_not_support = com.telsalia.ilife.R.string.mriver_textstyle_not_support;
        public static final int mriver_title_close_icon_font_unicode = 0x7f3f008f;
        public static final int mriver_title_more_icon_font_unicode = 0x7f3f0090;
    }

    public static final class style {
        public static final int Mriver_Tiny_Pop_Menu_Style = 0x7f3f0091;
        public static final int mriver_loading_style = 0x7f3f0092;
        public static final int mriver_pop_menu_style = 0x7f3f0093;
    }

    public static final class styleable {
        public static final int AutoLayout_Layout_layout_auto_not_change = 0;
    }
}
