/*
 * Launches a WeChat mini program for "common/wxminiprogram" routes, using the username and path
 * from the route bundle, and lets all other route names continue to the next interceptor.
 */
package com.telsalia.ilife.common.router.interceptor

import android.content.Context
import android.text.TextUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterInterceptor
import unnamed.DebugFlags
import unnamed.TextEmptyUtils
import unnamed.WxMiniProgramLauncher

class ToWxAppInterceptor : RouterInterceptor {
    override fun intercept(context: Context, componentName: String, param: ParamBuilder?, callback: RouterInterceptor.Callback) {
        if (TextUtils.isEmpty(componentName)) {
            callback.onContinue()
            return
        }
        if (TextEmptyUtils.startsWith(componentName, URL)) {
            param?.let {
                if (param?.bundle != null) {
                    try {
                        var userName = param?.bundle!!.getString(UN)
                        var path = param?.bundle!!.getString(PATH)
                        // Nothing launches without a non-empty path; the third argument is 2 when
                        // DebugFlags.useTestServer is on and 0 otherwise, the same rule
                        // BiyaoMallInterceptor uses.
                        if (!TextUtils.isEmpty(path)) {
                            WxMiniProgramLauncher.launch(userName,path,if(DebugFlags.useTestServer) {2} else{0})
                        }
                    } catch (e: Exception) {
                        // An exception from reading the bundle or from launching is logged and not
                        // rethrown.
                        CRGTLog.printErrStackTrace("ToWxAppInterceptor", e)
                    }
                }
            }
        } else {
            callback.onContinue()
        }
    }

    companion object {
        var URL = "common/wxminiprogram"
        var UN = "username"
        var PATH = "path"
    }

}
