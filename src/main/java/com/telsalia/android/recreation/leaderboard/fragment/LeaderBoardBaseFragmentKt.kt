/*
 * Argument keys for the leaderboard fragments, and the business-type codes that getBusinessType
 * supplies to click reporting.
 */
package com.telsalia.android.recreation.leaderboard.fragment

const val DATA = "data"

const val SECTION_ID = "section_id"

//榜单大板点击上报用的业务线ID
const val BUSINESS_TYPE_MOVIE = "1" //电影
const val BUSINESS_TYPE_GAME = "2" //游戏
const val BUSINESS_TYPE_AUDIO = "3" //音频
const val BUSINESS_TYPE_NOVEL = "4" //小说
const val BUSINESS_TYPE_FEED_VIDEO = "5" //短视频
