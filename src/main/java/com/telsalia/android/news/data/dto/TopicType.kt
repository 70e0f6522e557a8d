package com.telsalia.android.news.data.dto

/**
 * 热点
 */
const val TOPIC_TYPE_HOT = 1

/**
 * 专题
 */
const val TOPIC_TYPE_SPECIAL = 2
