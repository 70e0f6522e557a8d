/*
 * Shared constants: two durations counted in seconds (60 and 600) and string keys named for video
 * category tabs, a bitmap list and food date and show time.
 */
package com.telsalia.android.recreation.constant;

public class RecreationConst {

    //单位：秒
    public static final int ONE_MINUTES = 60;
    public static final int TEN_MINUTES = 10 * 60;

    public static final String TAB_VIDEO_CATEGORY_TITLE = "tab_video_category_title";
    public static final String TAB_VIDEO_CATEGORY_TAG = "tab_video_category_tag";

    public static final String BITMAP_LIST = "bitmap_list";

    public static final String FOOD_DATE_KEY = "food_date";
    public static final String FOOD_SHOW_TIME_KEY = "food_show_time";

}
