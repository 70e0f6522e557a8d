/*
 * Fetches server-side configuration and stores it locally. init posts platform 0, the version code
 * and the channel to the given URL without a token, and RemoteConfigCallback passes the parsed
 * remoteConf and dynamicConf objects to saveRemoteConfig and saveDynamicConfig. Remote entries are
 * stored as booleans in CloudConfig, while dynamic entries go to handlers registered through
 * addFlatterList. Handlers must be registered before the response arrives, or their keys are only
 * logged.
 */
package com.telsalia.ilife.framework.common

import com.telsalia.android.http.request.PostRequest
import com.telsalia.ilife.framework.http.RemoteConfigGetConfigRequest
import com.telsalia.ilife.http.kit.CHttpUtils
import com.telsalia.ilife.xlog.CRGTLog

import org.json.JSONObject

class CloudConfigInitializer{
    companion object {
        const val TAG = "CloudConfigInitializer"

        internal fun saveDynamicConfig(jsonObject: JSONObject?) {
            CRGTLog.d("TestglobalConfig", "配置本地化")
            if (jsonObject != null) {
                var cursorKeys = jsonObject.keys()
                // isServerConfig is written inside this loop, so an empty dynamicConf never sets
                // it, unlike saveRemoteConfig, which sets it for any non-null object.
                while (cursorKeys.hasNext()) {
                    var cursorKey = cursorKeys.next()
                    // optJSONObject yields null when the value is missing or is not an object, and
                    // that null still reaches the handler.
                    var cursorValue = jsonObject.optJSONObject(cursorKey)
                    CRGTLog.d(
                        "TestglobalConfig",
                        "配置存储成功"
                    )
                    var dynamicFlatter = CloudConfig.flatterMap.get(cursorKey)
                    if (dynamicFlatter != null){
                        // A handler's exception is logged and swallowed, so one bad entry does not
                        // stop the remaining keys.
                        try {
                            dynamicFlatter.process(cursorKey, cursorValue)
                        }catch (e:Exception) {
                            CRGTLog.printErrStackTrace("saveDynamicConfig",e);
                        }
                    }else {
                        // Keys with no registered handler are only logged, and their values are
                        // not stored anywhere.
                        CRGTLog.f("saveDynamicConfig","有新增技术侧配置未实现处理器")
                    }

                    //标识已经进行了配置
                    CloudConfig.save("isServerConfig", true)
                }
            }
        }

        internal fun saveRemoteConfig(jsonObject: JSONObject?) {
            CRGTLog.d("TestglobalConfig", "配置本地化")
            if (jsonObject != null) {
                var cursorKeys = jsonObject.keys()
                while (cursorKeys.hasNext()) {
                    var cursorKey = cursorKeys.next()
                    // optBoolean gives false for a value that is neither a boolean nor the string
                    // "true" or "false", so such an entry is stored as false and overwrites any
                    // earlier value.
                    CloudConfig.save(cursorKey, jsonObject.optBoolean(cursorKey))
                }
                //标识已经进行了配置
                CloudConfig.save("isServerConfig", true)
            }
        }

        /**
         * The map holds one handler per key, so registering the same key again replaces the
         * earlier handler.
         */
        fun addFlatterList(key: String,flatter: DynamicFlatter){
            CloudConfig.flatterMap.put(key,flatter)
        }






        /**
         * 初始化远程配置,动态配置等信息
         */
        fun init(versionCode: String, channel: String, url: String) {
            var remoteConfigGetConfigRequest = RemoteConfigGetConfigRequest()
            remoteConfigGetConfigRequest.params.platform = 0
            remoteConfigGetConfigRequest.params.versionCode = versionCode
            remoteConfigGetConfigRequest.params.channel = channel

            var post: PostRequest<String> = CHttpUtils.post(url)
                .upObject(remoteConfigGetConfigRequest) as PostRequest<String>
            post.noToken()
                .callbackRunOnThread()
                .execute(RemoteConfigCallback())
        }


    }
}
