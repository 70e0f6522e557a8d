/*
 * Copies the connection count and the connect, read and write timeouts into CloudConfig under the
 * caller's key.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONException
import org.json.JSONObject

/**
 * desc   : okhttp云控配置类
 */
class OkHttpConfigFlatter : DynamicFlatter {
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // Fields are read and saved one after another, so a missing "read_timeout" throws
                // after connection_num and connect_timeout are saved, leaving the write timeout
                // unsaved too. Only JSONException is caught.
                val connectionNum = getInt("connection_num")
                CloudConfig.save("connection_num", key, connectionNum)
                val connectTimeout = getLong("connect_timeout")
                CloudConfig.save("connect_timeout", key, connectTimeout)
                val readTimeout = getLong("read_timeout")
                CloudConfig.save("read_timeout", key, readTimeout)
                val writeTimeout = getLong("write_timeout")
                CloudConfig.save("write_timeout", key, writeTimeout)
            } catch (e: JSONException) {
                CRGTLog.printErrStackTrace("OkHttpConfigFlatter", e)
            }
        }
    }
}
