package com.telsalia.ilife.geek

import com.lorleza.geek.sdk.BaseGeekCallback
import com.lorleza.geek.sdk.BaseGeekSdk
import com.telsalia.android.tools.DeviceUtils
import com.telsalia.ilife.common.report.ReportConfig
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.http.kit.HttpKitInit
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
        params.put(BaseGeekSdk.INIT_PARAM_TOKEN, DeviceUtils.getIdentifier(context))
        params.put(BaseGeekSdk.INIT_PARAM_REGISTER_URL, url("/geek/register"))
        params.put(BaseGeekSdk.INIT_PARAM_SCENE_URL, url("/geek/scene"))
        params.put(BaseGeekSdk.INIT_PARAM_STATE_URL, url("/geek/uploadState"))
        params.put(BaseGeekSdk.INIT_PARAM_CACHE_URL, url("/geek/cache"))
        params.put(BaseGeekSdk.INIT_PARAM_LOG_URL, url("/geek/log"))
        params.put(BaseGeekSdk.INIT_PARAM_FTP_URL, url("/geek/logFile"))
        params.put(BaseGeekSdk.INIT_PARAM_CITY_URL, url("/geek/city"))
        params.put(BaseGeekSdk.INIT_PARAM_CONFIG_URL, url("/geek/config"))
        BaseGeekSdk.init(params, object : BaseGeekCallback {
            override fun onCallback(resultCode: Int, resultBundle: JSONObject?) {
                CRGTLog.i(TAG, "geek callback $resultCode $resultBundle")
            }
        })
    }

    /**
     * The scene server's address; the SDK talks to it with its own HTTP client, so the app's server
     * setting (a test or staging backend) is applied here as HttpKitInit does for OkGo.
     */
    private fun url(path: String): String {
        val backend = System.getProperty(HttpKitInit.BACKEND_SETTING)
        return if (backend.isNullOrEmpty()) "https://$HOST$path" else "$backend/$HOST$path"
    }

    companion object {
        const val TAG = "GeekSdkConfig"
        const val HOST = "geek.ccrgt.com"
    }
}
