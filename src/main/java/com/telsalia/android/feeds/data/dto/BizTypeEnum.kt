/*
 * Integer codes for feed business kinds, kept as top-level constants. Content kinds use negative
 * values, while VIP, order, hotel, movie and mall use positive ones.
 */
package com.telsalia.android.feeds.data.dto

/**
 * 建议 业务类型 常量类   值为type
 */
const val ACTIVITY = -2
const val VIDEO = -3
const val NEWS = -4
const val AUDIO = -5
const val MFW_TRAVEL = -7
const val MFW_LIVE = -9
const val MFW_VIDEO = -8
const val AD = -1
const val VIP = 2
const val ORDER = 5
const val HOTEL = 6
const val MOVIE = 7
const val MALL = 10
