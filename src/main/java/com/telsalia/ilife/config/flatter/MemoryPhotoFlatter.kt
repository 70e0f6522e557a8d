/*
 * Stores the "memory_photo_upload_phone_type" integer in CloudConfig under the caller's key and
 * logs it; a null object does nothing.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述:回忆照片替换db类型
 */
class MemoryPhotoFlatter : DynamicFlatter {

    @JvmField
    val TAG = "MemoryPhotoFlatter"

    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // getInt throws JSONException when the field is missing or not numeric, skipping
                // save and log; other exceptions propagate.
                val memoryPhotoType = getInt("memory_photo_upload_phone_type")
                CloudConfig.save("memory_photo_upload_phone_type", key, memoryPhotoType)
                CRGTLog.i(TAG, "$key$memoryPhotoType")
            } catch (e: JSONException) {
                CRGTLog.printErrStackTrace(TAG, e)
            }
        }
    }
}
