/*
 * Singleton over one preference store named "ConfigInfo" that holds configuration pushed by the
 * server, with typed getters and savers. Each read and write has a plain form and a prefixed form
 * that joins prefix and key, so prefix "a" with key "b" addresses the stored key "ab". The
 * unprefixed savers are internal, which keeps raw-key writes inside this module, for example
 * CloudConfigInitializer. flatterMap is the shared registry of dynamic-config handlers that the
 * initializer looks up by key.
 */
package com.telsalia.ilife.framework.common

import com.telsalia.ilife.sp.IPreferenceService
import com.telsalia.ilife.sp.OldKv

/**
 * 功能描述: 云侧配置信息, 远程配置和动态配置.
 */
object CloudConfig {
    /**
     * Built on first access to the object, so AppHolder must already supply a context before any
     * CloudConfig call.
     */
    private val kv: IPreferenceService  =
        OldKv.getDefaultPreferenceManager(
            AppHolder.getContext(),
            "ConfigInfo"
        )

    //动态配置的所有订阅了的监听器
    val flatterMap = HashMap<String, DynamicFlatter>()

    fun getBool(key: String, defaultValue: Boolean = false): Boolean {
        return kv.getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return kv.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        return kv.getLong(key, defaultValue)
    }


    fun getString(key: String, defaultValue: String = ""): String? {
        return kv.getString(key, defaultValue)
    }

    fun save(key: String, prefix: String, value: Boolean) {
        kv.putBoolean(prefix + key, value)
    }

    internal fun save(key: String, value: Boolean) {
        kv.putBoolean(key, value)
    }

    fun getBool(key: String, prefix: String, defaultValue: Boolean = false): Boolean {
        return kv.getBoolean(prefix + key, defaultValue)
    }

    fun getInt(key: String, prefix: String, defaultValue: Int = 0): Int {
        return kv.getInt(prefix + key, defaultValue)
    }

    fun getLong(key: String, prefix: String, defaultValue: Long = 0): Long {
        return kv.getLong(prefix + key, defaultValue)
    }

    fun getString(key: String, prefix: String, defaultValue: String = ""): String? {
        return kv.getString(prefix + key, defaultValue)
    }

    fun save(key: String, prefix: String, value: Long) {
        kv.putLong(prefix + key, value)
    }

    internal fun save(key: String, value: Long) {
        kv.putLong(key, value)
    }



    /**
     * A null value is skipped here and any stored string is kept, whereas the unprefixed overload
     * below passes null through to the store.
     */
    fun save(key: String, prefix: String, value: String?) {
        if (null != value) {
            kv.putString(prefix + key, value)
        }
    }

    internal fun save(key: String, value: String?) {
        kv.putString(key, value)
    }

    fun save(key: String, prefix: String, value: Int) {
        kv.putInt(prefix + key, value)
    }

    internal fun save(key: String, value: Int) {
        kv.putInt(key, value)
    }


}
