package com.telsalia.android.news.data.dto

/**
 * 普通内容
 */
const val MATERIAL_TYPE_COMMON = 1

/**
 * 热点内容
 */
const val MATERIAL_TYPE_HOT = 2

/**
 * 专题内容
 */
const val MATERIAL_TYPE_SPECIAL = 3
