package com.mpaas.mriver.jsapi;

public final class R {
	public static final class array {
		public static final int city_multi_pinyin = 0x7f030004;
	}
	public static final class color {
		public static final int mr_poi_title = 0x7f060258;
		public static final int mr_poi_snippet = 0x7f060257;
		public static final int mr_color_search_input_bg = 0x7f060255;
		public static final int mr_color_search_input_icon = 0x7f060256;
		public static final int client_bg = 0x7f06014b;
		public static final int regionlist_bg = 0x7f060332;
		public static final int regionlist_divider = 0x7f060333;
		public static final int regionlist_selected_region = 0x7f060334;
		public static final int citylist_item_default_color = 0x7f06014a;
		public static final int citylist_item_click_color = 0x7f060149;
		public static final int citylist_item_TextColorBlack = 0x7f060148;
		public static final int switch_tab_text_color_click = 0x7f06035f;
		public static final int switch_tab_text_color_default = 0x7f060360;
	}
	public static final class dimen {
		public static final int MR_SEARCH_BAR_HINT_HEIGHT = 0x7f07004b;
		
		public static final int MR_BL_LARGE=0x7f070049;
		public static final int MR_BL_SMALL=0x7f07004a;
		public static final int image_icon_size=0x7f070685;

		
	}
	public static final class drawable {
		public static final int mr_cursor_drawable = 0x7f080750;
		public static final int corner_shape_dark = 0x7f0802b1;
		public static final int corner_shape = 0x7f0802b0;
		public static final int confirm_button = 0x7f0802a8;
		public static final int close_button = 0x7f08027b;
		public static final int selector_item = 0x7f080aa3;
		public static final int item_normal = 0x7f0806d0;
		public static final int mr_item_bg = 0x7f080753;
		public static final int mr_item_normal_bg = 0x7f080758;
		public static final int mr_item_highlight_bg = 0x7f080754;
		public static final int mr_item_hot_city_bg = 0x7f080755;
		public static final int mr_item_hot_city_bg_normal = 0x7f080757;
		public static final int mr_item_hot_city_bg_highlight = 0x7f080756;
		public static final int mr_search_bar_input_2dp_corner_bg = 0x7f080759;
		public static final int item_highlight = 0x7f0806cb;

		public static final int mriver_nav_goto=0x7f080762;
		public static final int mriver_map_marker=0x7f080760;
		public static final int mriver_map_custom_info_bubble=0x7f08075f;
	}
	public static final class mipmap {
		public static final int folder_icon = 0x7f0f0019;
		public static final int common_icon = 0x7f0f0017;
		public static final int pdf_icon = 0x7f0f0023;
		public static final int no_selection = 0x7f0f0022;
		public static final int excel_icon = 0x7f0f0018;
		public static final int selection = 0x7f0f0025;
		public static final int word_icon = 0x7f0f0027;
		public static final int txt_icon = 0x7f0f0026;
		public static final int ppt_icon = 0x7f0f0024;
		public static final int close = 0x7f0f0015;
		public static final int zip_icon = 0x7f0f0028;
		public static final int close_highlight = 0x7f0f0016;

	}
	public static final class id {
		public static final int shadow_line = 0x7f0a0e51;
		public static final int tool_bar=0x7f0a1098;
		public static final int title_bar =  0x7f0a1064;   // titlebar
		public static final int gridLayout=  0x7f0a0602;
		public static final int search_bar_layout =0x7f0a0e13;
		public static final int search_bg = 0x7f0a0e14;
		public static final int search_icon = 0x7f0a0e1b;
		public static final int search_clear_btn = 0x7f0a0e16;
		public static final int map_container=0x7f0a0afc;
		public static final int search_input_box = 0x7f0a0e1c;
		public static final int search_no_result = 0x7f0a0e1f;
		public static final int page_index=0x7f0a0c26;
		public static final int search_bar =0x7f0a0e12;
		public static final int empty_view =  0x7f0a04e6;
		public static final int confirm_button =  0x7f0a0350;
		public static final int container = 0x7f0a035a;
		public static final int image_thumb = 0x7f0a0755;
		public static final int title_view = 0x7f0a1090;
		public static final int close_button = 0x7f0a0318;
		public static final int layout_item_root = 0x7f0a0930;
		public static final int directory_text_view = 0x7f0a047a;
		public static final int des_file_name = 0x7f0a0420;
		public static final int des_file_area = 0x7f0a041f;
		public static final int badge = 0x7f0a015e;
		public static final int check_box = 0x7f0a02d9;
		public static final int folder_icon = 0x7f0a05a1;
		public static final int file_detail = 0x7f0a0530;
		public static final int file_name = 0x7f0a0532;
		public static final int file_size = 0x7f0a0533;
		public static final int text = 0x7f0a0f32;
		public static final int list = 0x7f0a09aa;
		public static final int files_recycler_view = 0x7f0a0534;
		public static final int file_icon = 0x7f0a0531;
		public static final int blade = 0x7f0a0213;
		public static final int titleBar = 0x7f0a105c;
		public static final int title = 0x7f0a105b;
		public static final int page  = 0x7f0a0c05;
		public static final int pois = 0x7f0a0c78;
		public static final int snippet = 0x7f0a0e9c;
		public static final int top_bar = 0x7f0a10a1;
		
		
		public static final int city=0x7f0a02ec;
		
		
		
		
	}
	public static final class string {
		public static final int storage_write_permission_closed = 0x7f110c64;
		public static final int choose_no_file_tip = 0x7f110232;
		public static final int networkbusi = 0x7f11093c;
		public static final int h5_server_error=0x7f110608;
		public static final int choose_confirm = 0x7f11022f;
		public static final int mr_locate_in_progress=0x7f11088e;
		public static final int h5_save_to_phone=0x7f1105fe;
		public static final int invalidparam=0x7f11070f;
		public static final int h5p_take_picture=0x7f110624;
		public static final int mr_iconfont_search=0x7f11088d;
		public static final int user_cancel_choose=0x7f110fdf;
		public static final int h5_upload_file=0x7f11061d;
		public static final int not_get_value = 0x7f11096d;
		public static final int choose_folder = 0x7f110231;
		public static final int h5p_select_photo_from_album = 0x7f110622;
		public static final int city_search_box_hint=0x7f110235;
		public static final int mr_city_select=0x7f11087f;
		public static final int cityselect_search_no_result=0x7f110237;
		public static final int copy_file_err=0x7f110283;
		public static final int mr_iconfont_cancel=0x7f11088c;
		public static final int str_default_choose_img=0x7f110c77;
		public static final int mr_location_perm_required=0x7f110890;

		public static final int h5_save_image_failed=0x7f1105fb;
		public static final int mr_poiselect_search_hint_2=0x7f110891;
		public static final int choose_file = 0x7f110230;
		public static final int h5_save_image_to=0x7f1105fc;
		public static final int mr_location_failure=0x7f11088f;

		public static final int storage_read_permission_closed = 0x7f110c62;
		public static final int storage_read_permission_deny = 0x7f110c63;
		public static final int mr_baidu_map = 0x7f11087d;
		public static final int storage_write_permission_deny = 0x7f110c65;
		public static final int mriver_amap = 0x7f110892;
		public static final int mr_baidu_map_not_installed = 0x7f11087e;


		
		
		
		
		
	}
	public static final class layout {
		public static final int activity_file_picker_main=0x7f0d0042;
		public static final int mr_item_section=0x7f0d03b3;
		public static final int files_recycler_view_item = 0x7f0d015f;
		public static final int mriver_item_page_image = 0x7f0d03b9;
		public static final int mr_item_footer=0x7f0d03af;

		
		
		public static final int mriver_activity_page_list = 0x7f0d03b7;

		public static final int mriver_view_info_window=0x7f0d03c3;

		public static final int mr_item_hot_city=0x7f0d03b0;

		public static final int mriver_activity_map=0x7f0d03b6;
		public static final int mr_item_hotcities=0x7f0d03b1;
		
		public static final int mr_item_city=0x7f0d03ae;
		public static final int mr_activity_chooselocation=0x7f0d03ac;
		
		public static final int mr_search_bar_layout=0x7f0d03b4;

		
		public static final int mr_activity_city_select=0x7f0d03ad;
		
		public static final int mr_item_poi=0x7f0d03b2;
		
	}
}
