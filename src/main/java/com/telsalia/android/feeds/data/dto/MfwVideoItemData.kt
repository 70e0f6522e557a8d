package com.telsalia.android.feeds.data.dto

/**
 * 蚂蜂窝视频
 */
class MfwVideoItemData: MfwNormalItemData()
