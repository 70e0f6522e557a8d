package com.telsalia.android.news.utils

import android.graphics.Bitmap

/**
 * 新闻卡片的图片处理
 */
object BitmapUtil {

    /**
     * 缩放到指定宽高；宽或高不合法、原图已回收或缩放失败时返回 null
     */
    fun zoomBitmap(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        if (bitmap == null || bitmap.isRecycled || width <= 0 || height <= 0) {
            return null
        }
        if (bitmap.width == width && bitmap.height == height) {
            return bitmap
        }
        return try {
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        } catch (e: Throwable) {
            null
        }
    }
}
