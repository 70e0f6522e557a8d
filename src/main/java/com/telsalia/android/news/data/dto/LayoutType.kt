/*
 * Integer layout codes 1 to 4 for the layoutType field of MaterialListBean.
 */
package com.telsalia.android.news.data.dto

const val LAYOUT_TYPE_1 = 1
const val LAYOUT_TYPE_2 = 2
const val LAYOUT_TYPE_3 = 3
const val LAYOUT_TYPE_4 = 4
