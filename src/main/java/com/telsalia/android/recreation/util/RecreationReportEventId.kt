package com.telsalia.android.recreation.util

const val C_CLICK_CONTENT_67 = "c_click_content_67" //打开关注频道  //Android

const val C_SHOW_CONTENT_14 = "c_show_content_14" //点击关注频道icon  //Android
/**
 * Same value as ReportEventId.C_CLICK_CONTENT_29, so both constants report the same key.
 */
const val C_CLICK_CONTENT_29 = "c_click_content_29" //推荐-点击更多按钮  //Android

const val O_CUSTOMIZE_CONTENT_12 = "o_customize_content_12" //关注-离开-O    //Android
