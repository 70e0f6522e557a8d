/*
 * Keeps the feeds list on disk between sessions. Reads run in a coroutine on KDispatchers.bg and
 * hand a parsed FeedsListResponse to CacheCallback, preferring the stored copy and falling back to
 * a bundled assets JSON. Saves serialize the response off the caller's thread, and clear deletes
 * the stored copy. A generation counter, shared by clear and saveFeedsData under the instance
 * lock, drops any save queued before a later clear.
 */
package com.telsalia.android.feeds.repository

import android.text.TextUtils
import com.telsalia.android.feeds.FeedsInit
import com.telsalia.android.http.utils.GsonUtils
import com.telsalia.android.tools.AssetsUtils
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.xlog.CRGTLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedsDataCache {

    /**
     * Storage key of the saved list, used by clear, the read and the save.
     */
    val FILE_CACHE_FEEDS_DATA = "feeds_cache_data"
    /**
     * Asset file read only when storage holds nothing under FILE_CACHE_FEEDS_DATA.
     */
    val CACHE_ASSETS_FEEDS_CONFIG = "feeds_cache_config.json"

    /**
     * Set once either source is parsed and delivered; nothing here resets it, not even clear.
     */
    private var isCacheLoad = false

    /**
     * Bumped by clear; a pending save writes only if the value it captured still matches, e.g. it
     * captured 3, clear makes it 4, and the save is skipped.
     */
    private var saveGeneration = 0

    private val coroutineContext: CoroutineContext
        get() = KDispatchers.bg

    /**
     * Each access builds a new scope, so launched jobs share no parent and are never cancelled
     * together.
     */
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(coroutineContext)

    interface CacheCallback {
        fun onCacheCallback(response: FeedsListResponse)
    }

    @Synchronized
    fun clear() {
        try {
            CRGTLog.d("FeedsDataCache", "clear")
            saveGeneration++
            FeedsInit.feedsFileStorage.delete(FILE_CACHE_FEEDS_DATA)
        } catch (e: Exception) {
            CRGTLog.e("FeedsDataCache", "clear error: $e")
        }
    }

    fun getFeedsCacheData(callback: CacheCallback) {
        coroutineScope.launch {
            try {
                // Prefer the stored cache, fall back to the bundled assets config
                val cache = FeedsInit.feedsFileStorage.loadObject(FILE_CACHE_FEEDS_DATA, true)
                if (cache == null) {
                    val assets = AssetsUtils.read(AppHolder.getContext(), CACHE_ASSETS_FEEDS_CONFIG)
                    // An empty or missing asset leaves the callback uncalled.
                    if (!TextUtils.isEmpty(assets)) {
                        val response = GsonUtils.fromJson(assets, FeedsListResponse::class.java)
                        isCacheLoad = true
                        callback?.onCacheCallback(response)
                    }
                } else {
                    val response = GsonUtils.fromJson(cache.toString(), FeedsListResponse::class.java)
                    isCacheLoad = true
                    callback?.onCacheCallback(response)
                }
            } catch (e: Throwable) {
                // Storage or parse errors are only logged, and the callback is not called.
                CRGTLog.e("FeedsDataCache", "getFeedsCacheData error: $e")
            }
        }
    }

    fun isFeedsCacheLoad(): Boolean {
        return isCacheLoad
    }

    @Synchronized
    fun saveFeedsData(response: FeedsListResponse) {
        // Captured at call time, not when the coroutine runs, so a clear in between wins.
        val generation = saveGeneration
        coroutineScope.launch {
            try {
                val json = GsonUtils.toJson(response)
                // Rechecked under the lock that clear holds, so clear cannot run between the check
                // and the write.
                synchronized(this@FeedsDataCache) {
                    if (generation == saveGeneration) {
                        FeedsInit.feedsFileStorage.saveObject(FILE_CACHE_FEEDS_DATA, json, true)
                    }
                }
            } catch (e: Exception) {
                CRGTLog.e("FeedsDataCache", "saveFeedsData error: $e")
            }
        }
    }


}
