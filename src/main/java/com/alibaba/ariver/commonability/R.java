package com.alibaba.ariver.commonability;

public final class R {

    public static final class id {

        public static final int close = 2131362575;

        public static final int main_content = 2131364592;

        public static final int clear_log = 2131362565;

        public static final int custom_callout_container = 2131362806;

        public static final int log = 2131364483;

        public static final int custom_callout_right_arrow = 2131362811;

        public static final int data_content = 2131362822;

        public static final int icon_from_view_animation = 2131363611;

        public static final int main_tab = 2131364599;

        public static final int custom_callout_right_desc = 2131362812;

        public static final int close_data = 2131362585;

        public static final int custom_callout_left_value_unit = 2131362810;

        public static final int copy_log = 2131362692;

        public static final int id_label = 2131363631;

        public static final int custom_callout_sub_desc = 2131362814;

        public static final int data_tree = 2131362823;

        public static final int log_list = 2131364486;

        public static final int copy_data = 2131362691;

        public static final int custom_callout_desc = 2131362807;

        public static final int log_tab = 2131364487;

        public static final int custom_callout_left_value = 2131362809;

        public static final int id_icon = 2131363628;

        public static final int title = 2131365979;

        public static final int icon_from_view_str = 2131363613;

        public static final int log_content = 2131364484;

        public static final int logo = 2131364502;

        public static final int custom_callout_left_layout = 2131362808;

        public static final int mask = 2131364616;

        public static final int icon_from_view_icon = 2131363612;

        public static final int custom_callout_split_line = 2131362813;
    }

    public static final class string {

        public static final int h5_add_contact_create = 2131821960;

        public static final int h5_add_contact_update = 2131821961;

        public static final int h5_add_contact_wechat = 2131821962;
        public static final int tiny_nfc_service_name = 2131824015;
    }

    public static final class layout {

        public static final int item_map_debug_log_list = 2131558961;

        public static final int marker_icon_from_view = 2131559311;
        public static final int marker_icon_from_view_style_4 = 2131559312;
        public static final int default_callout_layout = 2131558691;
        public static final int layout_map_debug_panel = 2131559150;
        public static final int node_tree_item_layout = 2131559389;
        public static final int layout_map_debug_layer = 2131559149;
        public static final int custom_callout_layout = 2131558683;
        public static final int custom_callout_title_style_layout = 2131558684;
        public static final int custom_callout_white_style_layout = 2131558685;
    }

    public static final class drawable {

        public static final int bg_map_debug_tab_item = 2131231072;

        public static final int amap_start = 2131230849;

        public static final int bg_map_debug_btn = 2131231071;

        public static final int amap_through = 2131230851;

        public static final int custom_callout_right_arrow_white = 2131231447;

        public static final int custom_callout_right_arrow_black = 2131231446;

        public static final int marker = 2131232524;

        public static final int ic_map_debug_logo = 2131232048;

        public static final int map_texture = 2131232522;

        public static final int amap_down = 2131230847;

        public static final int location = 2131232506;

        public static final int amap_end = 2131230848;

        public static final int map_texture_transparent = 2131232523;

        public static final int white_bg = 2131234318;

        public static final int amap_switch = 2131230850;

        public static final int node_tree_item_bg = 2131232749;

        public static final int amap_up = 2131230852;

        public static final int dark_bg = 2131231450;
        public static final int infowindow_bg = 2131232456;
    }
    public static final class color {
        public static final int custom_callout_white_style_arrow_color = 2131100081;
        public static final int custom_callout_white_style_desc_color = 2131100082;
        public static final int custom_callout_white_style_split_color = 2131100083;
        public static final int custom_callout_white_style_time_color = 2131100084;
        public static final int custom_callout_white_style_time_unit_color = 2131100085;
        public static final int custom_callout_black_style_arrow_color = 2131100076;
        public static final int custom_callout_black_style_desc_color = 2131100077;
        public static final int custom_callout_black_style_split_color = 2131100078;
        public static final int custom_callout_black_style_time_color = 2131100079;
        public static final int custom_callout_black_style_time_unit_color = 2131100080;
    }
}
