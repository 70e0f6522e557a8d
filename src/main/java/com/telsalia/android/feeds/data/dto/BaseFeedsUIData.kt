package com.telsalia.android.feeds.data.dto

/**
 * These are the display fields of a feed card. Every getter may return null.
 */
interface BaseFeedsUIData {
    /**
     * 主标题
     */
    fun getMainTitle(): String?

    /**
     * 副标题
     */
    fun getSubTitle(): String?

    /**
     * 图
     */
    fun getPictureUrl(): String?

    /**
     * 角标
     */
    fun getCornerIconUrl(): String?

    /**
     * gif
     */
    fun getGifUrl(): String?
}
