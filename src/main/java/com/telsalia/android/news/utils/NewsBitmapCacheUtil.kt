package com.telsalia.android.news.utils

import android.graphics.Bitmap
import android.util.LruCache
import java.lang.ref.SoftReference

object NewsBitmapCacheUtil {

    private var mLruCache: LruCache<String, BitmapRef>? = null

    /** A soft reference that keeps the saved bitmap's byte count, also once GC has cleared it. */
    private class BitmapRef(bitmap: Bitmap) : SoftReference<Bitmap>(bitmap) {
        val byteCount = bitmap.byteCount
    }

    /**
     * If setup fails, mLruCache stays null and every method becomes a no-op.
     */
    init {
        try {
            val maxMemory = Runtime.getRuntime().maxMemory()
            // The budget is one eighth of the heap limit in bytes; for example, a 256 MB limit
            // gives 32 MB.
            val mCacheSize = (maxMemory / 8).toInt()
            mLruCache = object : LruCache<String, BitmapRef>(mCacheSize) {
                // The bytes counted at put, also once GC has cleared the reference, so a removal
                // takes off what the put added.
                override fun sizeOf(key: String?, bitmapRef: BitmapRef?): Int {
                    return bitmapRef?.byteCount ?: 0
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
            mLruCache?.put(key, BitmapRef(bitmap))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
