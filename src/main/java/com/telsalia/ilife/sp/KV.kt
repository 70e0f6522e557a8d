/*
 * Wraps the store returned by SpConfig.getDefaultKV() with typed save and get methods, each
 * logging under the "crgt_sp" tag before delegating. Every method builds the stored key as prefix
 * + key, so a read finds a value only when it passes the same prefix used for the write. Save
 * calls also put the value itself into the log, while reads log only the key. Each getter hands
 * its defaultValue straight to the store rather than checking for a missing entry itself.
 */
package com.telsalia.ilife.sp

import com.telsalia.ilife.xlog.CRGTLog

object KV {

    /**
     * The overload is picked by the value's type, e.g. save("ip", "user_", "x") writes the string
     * "x" under "user_ip", while save("ip", "user_", 5) writes an int under the same key.
     */
    fun save(key: String, prefix: String, value: String) {
        CRGTLog.i("crgt_sp", "save $key:$value")
        SpConfig.getDefaultKV().putString(prefix + key, value)
    }

    /**
     * The result is nullable even though the default is "", so callers still need a null check.
     */
    fun getString(key: String, prefix: String, defaultValue: String = ""): String? {
        CRGTLog.i("crgt_sp", "getString $key")
        return SpConfig.getDefaultKV().getString(prefix + key, defaultValue)
    }

    fun save(key: String, prefix: String, value: Int) {
        CRGTLog.i("crgt_sp", "save $key:$value")
        SpConfig.getDefaultKV().putInt(prefix + key, value)
    }

    fun getInt(key: String, prefix: String, defaultValue: Int = 0): Int {
        CRGTLog.i("crgt_sp", "getInt $key")
        return SpConfig.getDefaultKV().getInt(prefix + key, defaultValue)
    }

    fun save(key: String, prefix: String, value: Long) {
        CRGTLog.i("crgt_sp", "save $key:$value")
        SpConfig.getDefaultKV().putLong(prefix + key, value)
    }

    fun getLong(key: String, prefix: String, defaultValue: Long = 0): Long {
        CRGTLog.i("crgt_sp", "getLong $key")
        return SpConfig.getDefaultKV().getLong(prefix + key, defaultValue)
    }

    fun save(key: String, prefix: String, value: Boolean) {
        CRGTLog.i("crgt_sp", "save $key:$value")
        SpConfig.getDefaultKV().putBoolean(prefix + key, value)
    }

    fun getBoolean(key: String, prefix: String, defaultValue: Boolean = false): Boolean {
        CRGTLog.i("crgt_sp", "getBoolean $key")
        return SpConfig.getDefaultKV().getBoolean(prefix + key, defaultValue)
    }

    fun save(key: String, prefix: String, value: Float) {
        CRGTLog.i("crgt_sp", "save $key:$value")
        SpConfig.getDefaultKV().putFloat(prefix + key, value)
    }

    fun getFloat(key: String, prefix: String, defaultValue: Float = 0f): Float {
        CRGTLog.i("crgt_sp", "getFloat $key")
        return SpConfig.getDefaultKV().getFloat(prefix + key, defaultValue)
    }

    /**
     * Keys in the returned map include their prefixes, e.g. "user_ip" rather than "ip".
     */
    fun getAll(): Map<String, *>? {
        CRGTLog.i("crgt_sp", "getAll")
        return SpConfig.getDefaultKV().getAll()
    }
}
