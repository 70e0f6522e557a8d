/*
 * Fetches a JSON array of auth targets over HTTP, keeps the raw text in key-value storage and
 * hands the parsed list to the web browser module. getAuthByNet drives this flow, and getAuthJson
 * reads the stored text back under the same key that setAuthJson writes.
 */
package com.pelmelix.common.storage

import com.alibaba.fastjson.JSON
import com.telsalia.android.http.OkGo
import com.telsalia.android.http.cache.CacheMode
import com.telsalia.android.http.callback.StringCallback
import com.telsalia.android.http.model.Response
import com.telsalia.android.web.browser.internal.auth.AuthTarget
import com.telsalia.android.web.browser.module.WebBrowserModule
import com.telsalia.ilife.sp.KV
import org.json.JSONArray

class AuthMMKV {
    companion object {
        /**
         * Storage key used by both getAuthJson and setAuthJson; values saved under any other key
         * are not read back.
         */
        const val LIB_MERISDK_AUTH_KEY = "lib_meri_sdk_auth_key"

        fun getAuthByNet() {
            OkGo.get<String>("https://static.example/config/whitelist.json")
                .tag(this) // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cacheKey") // 设置当前请求的缓存key, 建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        try {
                            // A null response is skipped. The JSONArray construction below throws
                            // on text that is not an array, which jumps to the catch before
                            // anything is stored or passed on.
                            response?.let {
                                // Only stores the body if it parses as a JSON array
                                JSONArray(response.body().toString())
                                setAuthJson(response.body().toString())
                                // The body is parsed with fastjson into AuthTarget objects; if
                                // this parse throws, the raw text saved just above stays stored.
                                WebBrowserModule.getInstance().setAuth(JSON.parseArray(response.body().toString(), AuthTarget::class.java))
                            }
                        } catch (e: Exception) {
                        }

                    }

                    override fun onError(code: Int, msg: String?) {

                    }

                })

        }

        fun getAuthJson(): String? {
            return KV.getString(LIB_MERISDK_AUTH_KEY, "", "")
        }

        fun setAuthJson(json: String) {
            KV.save(LIB_MERISDK_AUTH_KEY, "", json)
        }
    }
}
