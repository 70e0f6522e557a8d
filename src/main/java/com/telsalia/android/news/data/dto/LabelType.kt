package com.telsalia.android.news.data.dto

/**
 * 时事
 */
const val LABEL_CURRENT_EVENTS = 1001

/**
 * 军事
 */
const val LABEL_MILITARY = 1002

/**
 * 财经
 */
const val LABEL_FINANCE = 1003

/**
 * 汽车
 */
const val LABEL_CAR = 1004

/**
 * 历史
 */
const val LABEL_HISTORY = 1005

/**
 * 体育
 */
const val LABEL_SPORT = 1006

/**
 * 科技
 */
const val LABEL_Technology = 1007

/**
 * 旅行
 */
const val LABEL_TRAVEL = 1008

/**
 * 娱乐
 */
const val LABEL_FUN = 1009

/**
 * 教育
 */
const val LABEL_EDUCATION = 1010

/**
 * 健康
 */
const val LABEL_HEALTH = 1011

/**
 * 时尚
 */
const val LABEL_FASHION = 1012

/**
 * 综艺
 */
const val LABEL_VARIETY_SHOW = 1014

/**
 * 电影/电视
 */
const val LABEL_ENTERTAINMENT = 1013

/**
 * 动漫/游戏
 */
const val LABEL_GAME_ANIMATION =1015

/**
 * 其他
 */
const val LABEL_OTHER =1016
