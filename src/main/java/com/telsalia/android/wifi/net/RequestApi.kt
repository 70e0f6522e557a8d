/*
 * Builds and sends a signed access-control request to a Wi-Fi portal and turns the reply into 0 or
 * -1. There are also helpers for analytics error reports and an in-process DNS override.
 * postCRnetWifiCmd drives the flow: makeRequestString packs device and account fields into JSON
 * with an MD5 sign, portalUrl rewrites the endpoint when a backend system property is set, and
 * doPostRequest posts it through the shared OkHttp client. The raw reply is saved to WiFiMMKV, and
 * failures are reported to Umeng through reportWifiConnectError. CustomDns stands apart: it writes
 * a host-to-IPv4 entry into InetAddress's private cache by reflection.
 */
package com.telsalia.android.wifi.net

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.telsalia.android.tools.DeviceUtils
import com.telsalia.android.wifi.CrgtWifiManager
import com.telsalia.android.wifi.sp.WiFiMMKV
import com.telsalia.android.wifi.utils.MD5Util
import com.telsalia.android.wifi.utils.getAppVersionName
import com.telsalia.android.wifi.utils.getConnectRouterMac
import com.telsalia.android.wifi.utils.getWifiName
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.http.kit.HttpKitInit
import com.telsalia.ilife.xlog.CRGTLog
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 接口类
 */
object RequestApi {
    const val TAG = "RequestApi"

    /**
     * Built on first use and then shared by every portal post; the 2 s connect and read limits
     * bound how long doPostRequest can block its caller.
     */
    val okhttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(2000L, TimeUnit.MILLISECONDS)
            .readTimeout(2000L, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * 开网接口
     */
    fun postCRnetWifiCmd(
        strAction: String,
        accountId: String?,
        phone: String?,
        isNormalWifi: Boolean,
        versionName: String
    ): Int {
        // Returns 0 only when the reply has retcode "0" and status 1 or 2; an empty body, any
        // other retcode or status, or any exception yields -1. Exceptions include a non-numeric
        // accountId thrown from makeRequestString and a reply lacking retcode or status, and these
        // are also reported to Umeng with the device UUID.
        try {
            val url = portalUrl("https://wifi.example/accessControl")
            val body = makeRequestString(strAction, accountId, phone, isNormalWifi, versionName)
            val result = doPostRequest(url, body)
            if (TextUtils.isEmpty(result)) {
                return -1
            }
            val obj = JSONObject(result)
            CRGTLog.e("devtest onResume 开网接口： accessContral: " , obj.toString())
            // The raw reply is stored before retcode is checked, so a rejected reply also replaces
            // the saved access-control state.
            WiFiMMKV.setAccessControl(obj.toString())

            if (!TextUtils.isEmpty(obj.getString("retcode")) &&
                obj.getString("retcode") == "0"
            ) {
                val status = obj.getInt("status")
                if (status == 1 ||
                    status == 2
                ) {
                    WiFiMMKV.clearWifiDialog()
                    return 0
                }
            }
        } catch (throwable: Throwable) {
            CRGTLog.e(TAG, throwable.message)
            CRGTLog.e("devtest onResume 开网接口异常: " ,throwable.toString())
            reportWifiConnectError(AppHolder.getContext(),"accessControlFail", "${throwable.toString()},${DeviceUtils.getUuid(com.telsalia.ilife.framework.common.AppHolder.getContext())}")
        }
        return -1
    }

    /**
     * The portal's address; this client is not OkGo's, so the app's server setting (a test or
     * staging backend) is applied here as HttpKitInit does for OkGo: the host becomes the first
     * path segment.
     */
    private fun portalUrl(url: String): String {
        val backend = System.getProperty(HttpKitInit.BACKEND_SETTING)
        // With a non-empty setting S, only the scheme and "://" are dropped, so the result is S, a
        // slash, then host and path; a port or query in the URL would stay inside the path.
        return if (backend.isNullOrEmpty()) url else backend + "/" + url.substringAfter("://")
    }

    /**
     * 开网接口
     */
    private fun doPostRequest(url: String, msg: String): String {
        // Stays empty unless a 2xx response is read, so callers see an empty string for any
        // failure: HTTP error, timeout or exception.
        var body = ""
        try {
            val map = mutableMapOf<String, String>().apply {
                put("version", CrgtWifiManager.app.getAppVersionName())
                put("ssid", CrgtWifiManager.app.getWifiName() ?: "")
            }
            // The analytics event with app version and current SSID is logged on every attempt,
            // before the request is sent, so it counts attempts rather than successes.
            MobclickAgent.onEvent(AppHolder.getContext(), "app_request_getCoachInfo", map)
            val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
            val requestBody = RequestBody.create(JSON, msg)
            val request = Request.Builder()
                .url(url)
                .post(requestBody)
                .build()
            val call = okhttpClient.newCall(request)
            // execute is synchronous and blocks the calling thread until a response arrives or one
            // of the client's timeouts expires.
            val response = call.execute()

            response.use { _ ->
                if (response.isSuccessful) {
                    response.body?.string().let {
                        body = it ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            CRGTLog.e(
                "RequestApi",
                "onResume 开网接口异常： doPostRequest:$e.t"
            )
        }
        return body
    }

    /**
     * Device and account fields go into an inner JSON object, whose text is sent as the string
     * field sdata next to its sign. A null or empty accountId gives guid 0; a non-numeric one
     * throws NumberFormatException here, before the try, so it reaches postCRnetWifiCmd. A failure
     * inside the try returns an empty string.
     */
    private fun makeRequestString(
        strAction: String, accountId: String?,
        phone: String?,
        isNormalWifi: Boolean, versionName: String
    ): String {
        var context: String = ""
        var accountIdLong: Long = 0
        if (!TextUtils.isEmpty(accountId)) {
            accountIdLong = (accountId?.toLong()!!)
        }
        try {
            val contextData = JSONObject()
            contextData.put("guid", accountIdLong)
            contextData.put("action", strAction)
            contextData.put("uphone", phone)
            contextData.put("ssid", CrgtWifiManager.app.getWifiName() ?: "")
            contextData.put("bssid", CrgtWifiManager.app.getConnectRouterMac())
            contextData.put("acode", CrgtWifiManager.app.getAppVersionName())
            contextData.put("accountId", accountId)
            // paymentst is "0" for a normal Wi-Fi and "1" otherwise.
            if (isNormalWifi) {
                contextData.put("paymentst", "0")
            } else {
                contextData.put("paymentst", "1")
            }
            // contextData does not change between this hash and the put below, so the sdata string
            // sent is exactly the signed text; version and platform are outside the signature.
            val sign = MD5Util.md5(contextData.toString() + "<sign_salt>")
            val obj = JSONObject()
            obj.put("sdata", contextData.toString())
            obj.put("sign", sign)
            obj.put("version", versionName)
            obj.put("platform", "android")
            context = obj.toString()
            CRGTLog.i(TAG, "makeRequestString:${context}")
        } catch (throwable: Throwable) {
            CRGTLog.e(TAG, throwable.message)
        }
        return context
    }

    fun verifyMetaKey(metaKey: String): Int {
        return -1
    }

    /**
     * wifi 连接失败上报
     */
    fun reportWifiConnectError(context: Context?, key: String?, msg: String) {
        // Before Umeng is initialised the report is dropped without any log.
        if (UMConfigure.getInitStatus()) {
            val map = HashMap<String, String>()
            map.put("errorMsg", msg)
            CRGTLog.e("devtest : " , "友盟上报成功")
            MobclickAgent.onEvent(context, key, map)
        }
    }

    /**
     * 自定义DNS 解析IP
     */
    object CustomDns {
        /**
         * 向系统的dns表里面添加键值对，用来劫持某个域名对应的ip地址
         *
         *
         * 比如将realm.io 这个域名下面的ip地址设置成外网地址，这个ip 会显示在系统dns 表里
         *
         * @param hostName 要被劫持的域名
         * @param ip       要设置的ip地址
         */
        fun writeSystemDnsCache(hostName: String?, ip: String) {
            // Reaches InetAddress's private static addressCache by reflection and calls its put
            // method, whose parameters differ by API level: from Lollipop it takes an extra int,
            // passed as 0. The entry affects lookups in this process only.
            try {
                val addressCacheField = InetAddress::class.java
                    .getDeclaredField("addressCache")
                addressCacheField.isAccessible = true
                val `object` = addressCacheField[InetAddress::class.java]
                val cacheClass: Class<*> = `object`::class.java
                val cacheField = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cacheClass.getDeclaredMethod(
                        "put",
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Array<InetAddress>::class.java
                    )
                } else {
                    cacheClass.getDeclaredMethod(
                        "put",
                        String::class.java,
                        Array<InetAddress>::class.java
                    )
                }
                cacheField.isAccessible = true
                // ip must be dotted IPv4 with four numeric parts; each goes through Int to a byte,
                // so 192 becomes the byte -64, which getByAddress still reads as 192. Fewer parts
                // or non-numbers throw exceptions not caught below, so they reach the caller.
                val address = ip.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                val mAddressByte = ByteArray(4)
                for (index in 0..3) {
                    mAddressByte[index] = address[index].toInt().toByte()
                }
                val mAddressObject = InetAddress.getByAddress(mAddressByte)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cacheField.invoke(`object`, hostName, 0, arrayOf(mAddressObject))
                } else {
                    cacheField.invoke(`object`, hostName, arrayOf(mAddressObject))
                }
            } catch (e1: NoSuchFieldException) {
                e1.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }
}
