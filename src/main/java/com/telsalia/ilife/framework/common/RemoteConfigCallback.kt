/*
 * Parses the remote-config response and routes it to the savers. A body that is not a JSON object,
 * or whose code is nonzero, goes to onError, which only logs. Otherwise remoteConf and then
 * dynamicConf, both taken from data, go to CloudConfigInitializer's savers in that order.
 */
package com.telsalia.ilife.framework.common

import com.telsalia.android.http.callback.StringCallback
import com.telsalia.android.http.model.Response
import com.telsalia.ilife.xlog.CRGTLog

import org.json.JSONObject

class RemoteConfigCallback : StringCallback(){
    override fun onError(code: Int, msg: String) {
        CRGTLog.e("RemoteConfig error code===$code msg===$msg")
    }

    override fun onSuccess(response: Response<String>?) {
        // A null response or a null body is dropped silently, without calling onError.
        if (null != response) {
            val strResponse = response.body()
            if (strResponse != null) {

                val root: JSONObject

                try {
                    root = JSONObject(strResponse)
                } catch (e: Exception) {
                    CRGTLog.printErrStackTrace (CloudConfigInitializer.TAG,e);
                    onError(400, "数据非JSONObject格式")
                    return
                }

                // optInt returns 0 when code is absent, so a body with no code field counts as
                // success.
                val code = root.optInt("code")

                if (code != 0) {
                    val msg = root.optString("errmsg")
                    onError(code, msg)
                    return
                }

                //开始处理功能开关配置
                val data = root.optJSONObject("data")
                // A missing data object makes both config objects null, and the savers then store
                // nothing.
                val jsonconfig = data?.optJSONObject("remoteConf")
                CloudConfigInitializer.saveRemoteConfig(jsonconfig)

                //开始处理动态配置
                val dynamicConf = data?.optJSONObject("dynamicConf")
                CloudConfigInitializer.saveDynamicConfig(dynamicConf)

            }
        }
    }

}
