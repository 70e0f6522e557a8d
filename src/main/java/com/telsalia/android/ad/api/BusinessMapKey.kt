/*
 * Defines the string keys used in a business map: video id, ad source, ad type, and video width
 * and height.
 */
package com.telsalia.android.ad.api

object BusinessMapKey {
    /**
     * 视频id
     */
    const val VID = "vid"
    /**
     * 广告来源
     */
    const val ESOURCE = "esource"
    /**
     * 广告类型
     */
    const val VIDEOTYPE = "videoType"
    /**
     * 视频宽度
     */
    const val WIDTH = "width"
    /**
     * 视频高度
     */
    const val HEIGHT = "height"
}
