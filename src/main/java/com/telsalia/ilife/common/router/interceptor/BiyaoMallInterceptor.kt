/*
 * Sends "biyao/biyaomall" routes to a WeChat mini program launch: for a matching name, the
 * username and path values in the route bundle are passed to WxMiniProgramLauncher. Any other name
 * is passed on to the next interceptor.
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

class BiyaoMallInterceptor: RouterInterceptor {
    override fun intercept(context: Context, componentName: String, param: ParamBuilder?, callback: RouterInterceptor.Callback) {
        if (TextUtils.isEmpty(componentName)) {
            callback.onContinue()
            return
        }
        if (TextEmptyUtils.startsWith(componentName, URL)) {
            if (param?.bundle != null) {
                    try {
                        var userName = param?.bundle!!.getString(UN)
                        var path = param?.bundle!!.getString(PATH)
                        // An empty or missing path skips the launch; the last argument is 2 when
                        // DebugFlags.useTestServer is set and 0 otherwise.
                        if (!TextUtils.isEmpty(path)) {
                            WxMiniProgramLauncher.launch(userName,path,if(DebugFlags.useTestServer) {2} else{0})
                        }
                    } catch (e: Exception) {
                        // A failure to read the bundle or to launch is only logged.
                        CRGTLog.printErrStackTrace("ToWxAppInterceptor", e)
                    }
            }
        } else {
            callback.onContinue()
        }
    }

    companion object {
        var URL = "biyao/biyaomall"
        var UN = "username"
        var PATH = "path"
    }
}
