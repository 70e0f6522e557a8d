package com.telsalia.ilife.geek

import com.lorleza.geek.sdk.BaseGeekCallback
import com.lorleza.geek.sdk.BaseGeekSdk
import com.telsalia.ilife.common.report.ReportConfig
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

/**
 * Starts the geek (station scene / geofence) SDK when the cloud switch allows it.
 */
class GeekSdkConfig {

    fun initGeekSdk(imei: String?) {
        if (!CloudConfig.getBool(Consts.GEEK_SDK_ENABLED, true)) {
            CRGTLog.i(TAG, "geek sdk disabled by cloud config")
            return
        }
        val context = AppHolder.getContext() ?: return
        val params = JSONObject()
        params.put(BaseGeekSdk.INIT_PARAM_CONTEXT, context)
        params.put(BaseGeekSdk.INIT_PARAM_IMEI, imei ?: "")
        params.put(BaseGeekSdk.INIT_PARAM_OAID, ReportConfig.getInstance().getOAID())
        params.put(BaseGeekSdk.INIT_PARAM_ANDROID_ID, ReportConfig.getInstance().getDeviceID())
        BaseGeekSdk.init(params, object : BaseGeekCallback {
            override fun onCallback(resultCode: Int, resultBundle: JSONObject?) {
                CRGTLog.i(TAG, "geek callback $resultCode $resultBundle")
            }
        })
    }

    companion object {
        const val TAG = "GeekSdkConfig"
    }
}
