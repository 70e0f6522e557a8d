package com.telsalia.android.news.utils

import android.graphics.Bitmap
import android.util.LruCache
import java.lang.ref.SoftReference

object NewsBitmapCacheUtil {

    private var mLruCache: LruCache<String, SoftReference<Bitmap>>? = null

    /**
     * If setup fails, mLruCache stays null and every method becomes a no-op.
     */
    init {
        try {
            val maxMemory = Runtime.getRuntime().maxMemory()
            // The budget is one eighth of the heap limit in bytes; for example, a 256 MB limit
            // gives 32 MB.
            val mCacheSize = maxMemory.toInt() / 8
            mLruCache = object : LruCache<String, SoftReference<Bitmap>>(mCacheSize) {
                // A reference already cleared by GC counts as 0 bytes.
                override fun sizeOf(key: String?, bitmapRef: SoftReference<Bitmap>?): Int {
                    return bitmapRef?.get()?.byteCount ?: 0
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    fun clearBitmap() {
        try {
            mLruCache?.evictAll()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    fun getBitmap(key: String): Bitmap? {
        try {
            val ref = mLruCache?.get(key)
            ref?.get()?.let {
                if (!it.isRecycled) {
                    return it
                }
            }
            // Drops cleared or recycled entries so the next lookup misses cleanly.
            mLruCache?.remove(key)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    fun saveBitmap(key: String, bitmap: Bitmap) {
        try {
            mLruCache?.put(key, SoftReference(bitmap))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
