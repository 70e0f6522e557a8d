/*
 * Stores the "card_enable" switch in CloudConfig under the caller's key and logs it; a null object
 * does nothing.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述:身份证识别云控
 *
 */
class CardIdConfigFlatter :DynamicFlatter{

    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // getBoolean throws JSONException when the field is missing or not boolean, so
                // nothing is saved; other exception types are not caught here.
                val switch = getBoolean("card_enable")
                CloudConfig.save("card_enable",key,switch)
                // Key and value are joined with no separator, e.g. key "abc" with true logs
                // "abctrue".
                CRGTLog.i("CardIdConfigFlatter","$key${switch}")
            } catch (e:JSONException){
                CRGTLog.printErrStackTrace("CardIdConfigFlatter", e)
            }
        }
    }
}
