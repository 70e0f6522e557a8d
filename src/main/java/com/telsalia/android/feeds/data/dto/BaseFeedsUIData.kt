/*
 * Read-only contract for the display values a feed card exposes; each is nullable, so views must
 * handle absent text or images.
 */
package com.telsalia.android.feeds.data.dto

interface BaseFeedsUIData {
    /**
     * 主标题
     */
    val mainTitle: String?

    /**
     * 副标题
     */
    val subTitle: String?

    /**
     * 图
     */
    val pictureUrl: String?

    /**
     * 角标
     */
    val cornerIconUrl: String?

    /**
     * gif
     */
    val gifUrl: String?
}
