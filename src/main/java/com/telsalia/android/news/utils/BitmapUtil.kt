package com.telsalia.android.news.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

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

    /**
     * 只读取图片尺寸（outWidth/outHeight），不解码像素
     */
    fun getBitmapOption(path: String): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options
    }

    /**
     * 按目标高宽做 2 的幂次采样后解码，解码结果两边都不小于目标尺寸；文件不可读时返回 null
     */
    fun getBitmapFromPath(path: String, reqHeight: Int, reqWidth: Int): Bitmap? {
        val bounds = getBitmapOption(path)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null
        }
        var sample = 1
        if (reqWidth > 0 && reqHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2
            }
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        return BitmapFactory.decodeFile(path, options)
    }
}
