/*
 * Remembers recently saved news keys in memory. checkNewsExist returns true only for keys saved
 * through saveNews that have not since been evicted.
 */
package com.telsalia.android.news.utils

import android.util.LruCache

object NewsCacheUtil {

    private var mLruCache: LruCache<String, Int>? = null

    const val SPECIAL_TOPIC_KEY = "special_topic_key"

    init {
        // Each entry counts as size 1, so at most 100 keys are kept. Adding a 101st key drops the
        // least recently used one.
        mLruCache = LruCache(100)
    }

    fun checkNewsExist(key: String): Boolean {
        try {
            mLruCache?.get(key)?.let {
                if (it == 1) {
                    return true
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }


    fun clear() {
        try {
            mLruCache?.evictAll()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun saveNews(key: String) {
        try {
            mLruCache?.put(key, 1)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
