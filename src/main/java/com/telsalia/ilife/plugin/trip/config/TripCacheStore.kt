/*
 * Stores two boolean flags through KV with "t-" as the second argument: a notified flag keyed by
 * trip ID and one notification-permission flag. Reads pass false as their default.
 */
package com.telsalia.ilife.plugin.trip.config

import com.telsalia.ilife.sp.KV

/**
 * 功能描述: 行程相关缓存
 *
 */
object TripCacheStore {

    /**
     * 缓存通知状态
     *
     * @param tripID
     */
    fun putHasNotify(tripID: String) {
        KV.save(tripID, "t-", true)
    }

    /**
     * 获取通知缓存
     *
     */
    fun hasNotifyFlag(tripID: String): Boolean {
        return KV.getBoolean(tripID, "t-", false)
    }

    /**
     * 缓存通知权限
     */
    fun putHasPermission(hasPermission: Boolean) {
        KV.save("trip_kv_has_permission_key", "t-", hasPermission)
    }

    /**
     * 是否有通知权限
     *
     * @return true 表示有，false 表示没有
     */
    fun hasPermission(): Boolean {
        return KV.getBoolean("trip_kv_has_permission_key", "t-", false)
    }

}
