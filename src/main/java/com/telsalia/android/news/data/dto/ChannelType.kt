package com.telsalia.android.news.data.dto

/**
 * 新闻频道
 */
const val CHANNEL_NEWS = 10001
/**
 * 视频频道
 */
const val CHANNEL_VIDEO = 10002
/**
 * 娱乐频道
 */
const val CHANNEL_FUN = 10003
