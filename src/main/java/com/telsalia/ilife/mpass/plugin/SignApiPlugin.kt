/*
 * Serves the H5 bridge action gct.getRequestSign by returning a set of signing headers to the
 * page. onPrepare subscribes the filter to the action, and handleEvent picks a data URL and queues
 * a background task. That task runs getDeviceInfo, then getBaseData, then callBack, in that order.
 * The reload of the shared companion field data and callBack run under one lock on the companion
 * object, so concurrent requests never sign with base data another request is replacing.
 */
package com.telsalia.ilife.mpass.plugin

import android.os.Build
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.telsalia.android.http.OkGo
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.http.kit.CHttpUtils
import com.telsalia.ilife.mpass.MiniProgramConfig
import com.telsalia.ilife.mpass.plugin.sign.SignDeviceParams
import com.telsalia.ilife.mpass.plugin.sign.SignDeviceResponse
import com.telsalia.ilife.sign.GTSign
import com.telsalia.ilife.threadpool.CThreadUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.service.ServiceManager
import com.telsalia.uilib.toast.CRGTToastUtil

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody

class SignApiPlugin : H5SimplePlugin() {

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        CRGTLog.i("MiniProgramConfig", "handleEvent")
        // The action name is compared ignoring case.
        if (SIGN_API.equals(event.action, true)) {

            // The string template turns a missing service, account or account id into the text
            // "null", which is then sent as the openId.
            val openId =
                    "${ServiceManager.findService(AccountService::class.java)?.mainAccountInfo?.account_id}"

            val pageUrl = event.param?.getString("url")
            val defaultHttpUrl = DEFAULT_DATA_URL.toHttpUrlOrNull()
            // The page URL is used only when it parses, is HTTPS and has the same host as
            // DEFAULT_DATA_URL. For example, an http URL on that host or an https URL on another
            // host falls back to the default.
            val url = if (pageUrl != null && pageUrl.toHttpUrlOrNull()?.let { it.isHttps && it.host == defaultHttpUrl?.host } == true) pageUrl else DEFAULT_DATA_URL

            val eventData = event.param?.getJSONObject("data")
            // Fixed at 1, so the reload branch below runs on every call, whatever is cached.
            val refresh = 1

            CRGTLog.i("MiniProgramConfig", "refresh=$refresh")
            CRGTLog.i("MiniProgramConfig", "dataUrl=$url")

            // Network calls block, so the work runs off the calling thread. Returning true claims
            // the event, and the result is sent later through context.
            CThreadUtils.addTask(object : Runnable {
                override fun run() {

                    val deviceId = getDeviceInfo(openId, eventData)
                    // Without a device string no base data is fetched and the page gets code 0.
                    if (TextUtils.isEmpty(deviceId)) {
                        callBackFail(context)
                    } else {

                        // Reload the base data when a refresh is requested or nothing is cached yet
                        synchronized(SignApiPlugin) {
                        if (refresh == 1 || data.isNullOrEmpty()) {
                            // Cleared before retrying so that if all attempts fail, callBack sees
                            // no stale data and reports failure.
                            data = null
                            // Up to retryCount attempts. Only the last passes toastFail, so the
                            // user sees at most one error toast.
                            for (i in 1..retryCount) {
                                val response = getBaseData(url, openId, i == retryCount, deviceId)
                                CRGTLog.i("MiniProgramConfig", "retryCount $i ; $response")
                                if (!response.isNullOrEmpty()) {
                                    data = response
                                    break
                                }
                            }
                        }

                        eventData?.getString("rdsdata")

                        callBack(context, openId, eventData, deviceId)
                        }
                    }
                }

            }, "TokenApiPlugin")
            return true
        }

        return super.handleEvent(event, context)
    }

    /**
     * Posts app, device and SDK details plus the page's data map to the device-info endpoint with
     * a token. The returned deviceInfo is passed through GTSign, and the result becomes the cguid.
     * Returns null on any exception or missing field.
     */
    private fun getDeviceInfo(openId: String, data: JSONObject?): String? {

        var result: String? = null
        try {
            val param = SignDeviceParams()
            val paramsRequest = SignDeviceParams.ParamsRequest().apply {
                androidIosVersion = MiniProgramConfig.sVersion
                deviceId = Build.ID
                deviceInfo = Build.BRAND + ":" + Build.MODEL
                macInfo = MiniProgramConfig.sMacInfo
                this.openId = openId
                sdkVersion = GTSign.getInstance().version
                bizMap = data?.innerMap
            }
            param.params = paramsRequest
            // execute() is synchronous, which is why this method must run on the background task.
            val response = CHttpUtils.encryptPost(MiniProgramConfig.URL_DEVICE_INFO)
                    .upObject(param)
                    .withToken()
                    .converter(object : EncyptConvert<SignDeviceResponse>() {
                    })
                    .execute()

            (response.body() as SignDeviceResponse?)?.data?.deviceInfo?.let {
                CRGTLog.i("MiniProgramConfig", "getDeviceInfo net result=$it")
                result = GTSign.getInstance().stringFromJNIGetDeviceStr(it)
            }

        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("MiniProgramConfig", e)
        }
        CRGTLog.i("MiniProgramConfig", "getDeviceInfo result=$result")
        return result
    }

    /**
     * POSTs an empty body with identity and version headers to url and returns the response's data
     * string when code is 0. Otherwise it returns null, after an optional toast. A null url throws
     * at the !! and is caught, giving null.
     */
    private fun getBaseData(url: String?, openId: String, toastFail: Boolean, cguid: String?): String? {
        try {
            val body = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), "")
            val request = Request.Builder().url(url!!).apply {
                addHeader(OPENID, openId)
                // A null cguid is sent as an empty header value.
                addHeader(CGUID, cguid ?: "")
                addHeader(APPVERSION, MiniProgramConfig.sVersion)
                addHeader(SDKVERSION, GTSign.getInstance().version)
            }.post(body).build()
            val execute = OkGo.getInstance().okHttpClient.newCall(request).execute()
            val string = execute.body?.string()
            if (string != null) {
                val optJSONObject = org.json.JSONObject(string)
                val code = optJSONObject.optInt("code")
                CRGTLog.i("MiniProgramConfig", "code=$code")
                if (code == 0) {
                    // optString yields an empty string when data is absent, and the caller's
                    // isNullOrEmpty check treats that as a failed attempt.
                    return optJSONObject.optString("data")
                } else {
                    if (toastFail) {
                        // Code 21002 gets a fixed upgrade-required message. Any other code shows
                        // the server's errmsg.
                        val errer: String? = if (code == 21002) {
                            "当前APP版本过低,请升级后使用"
                        } else {
                            optJSONObject.optString("errmsg")
                        }
                        errer?.let {
                            CRGTToastUtil.showToast(it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("MiniProgramConfig", e)
        }
        return null
    }

    /**
     * Builds the success payload from the shared data. The timestamp fed into the signature is the
     * same value returned in the header map, so the receiver can recompute the sign.
     */
    private fun callBack(bridgeContext: H5BridgeContext, openId: String, eventData: JSONObject?, cguid: String?) {
        CRGTLog.i("MiniProgramConfig", "data=$data")
        if (data.isNullOrEmpty()) {
            callBackFail(bridgeContext)
        } else {
            val result = JSONObject()

            val _cguid = cguid ?: ""
            val timestamp = System.currentTimeMillis()

            val signData = GTSign.getInstance().stringFromJNIGetSign(openId, _cguid, jsonToMap(eventData), data, timestamp)
            val keytime = GTSign.getInstance().stringFromJNIGetKeytime(data)

            val map = JSONObject()
            map[OPENID] = openId
            map[CGUID] = _cguid
            map[TIMESTAMP] = "$timestamp"
            map[KEYTIME] = keytime
            map[SIGN] = signData

            // A code of 1 marks success, while callBackFail sends 0 with no data.
            result["code"] = 1
            result["data"] = map
            if (MiniProgramConfig.sIsDebug) {
                CRGTLog.i("MiniProgramConfig", result.toString())
            }
            bridgeContext.sendBridgeResult(result)
        }
    }

    private fun callBackFail(bridgeContext: H5BridgeContext) {
        val result = JSONObject()
        result["code"] = 0
        bridgeContext.sendBridgeResult(result)
    }

    /**
     * Registers SIGN_API so the container routes that action to handleEvent.
     */
    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        filter?.let {
            it.addAction(SIGN_API)
        }
    }

    companion object {
        const val OPENID = "X-OpenId"
        const val CGUID = "X-Cguid"
        const val SDKVERSION = "X-SdkVersion"
        const val TIMESTAMP = "X-Timestamp"
        const val KEYTIME = "X-KeyTime"
        const val SIGN = "X-Sign"
        const val APPVERSION = "X-AppVersion"
        const val SIGN_API = "gct.getRequestSign"
        /**
         * Maximum base-data fetch attempts per request.
         */
        const val retryCount = 3
        /**
         * Shared across all plugin instances. It is written and read only inside
         * synchronized(SignApiPlugin).
         */
        var data: String? = null
        const val DEFAULT_DATA_URL = "https://mobile.12306.cn/wxxcx/crgt/sign/baseData"
    }

    /**
     * Flattens the page data into sorted key-value pairs, skipping funcName. For example,
     * {"b":2,"a":"x","funcName":"f"} becomes "axb2", and null data gives "".
     */
    private fun jsonToMap(data: JSONObject?): String {
        var result = ""
        if (data != null) {
            val list = arrayListOf<String>()
            data.keys.forEach {
                if (it != "funcName") {
                    list.add(it)
                }
            }
            list.sort()
            list.forEach {
                result += "$it${data[it]}"
            }
        }
        CRGTLog.i("MiniProgramConfig", "jsonToMap:$result")
        return result
    }
}
