/*
 * Opens in-app mini programs for "common/tinyapp" routes when the user is logged in, and sends the
 * user to the login page otherwise. For a logged-in user it intercepts the route, takes appid out
 * of the bundle, checks for updates, opens the app with the remaining bundle and reports log type
 * 3 to EventCenter. Names that do not start with TINYAPP_PAGE continue down the chain.
 */
package com.telsalia.ilife.common.router.interceptor

import android.content.Context
import android.text.TextUtils
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.event.EventCenter
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.mpass.CrgtMiniProgram
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterInterceptor
import unnamed.TextEmptyUtils

class TinyAppInterceptor : RouterInterceptor {

    override fun intercept(context: Context, componentName: String, param: ParamBuilder?, callback: RouterInterceptor.Callback) {
        if (TextUtils.isEmpty(componentName)) {
            callback.onContinue()
            return
        }
        if (TextEmptyUtils.startsWith(componentName, TINYAPP_PAGE)) {
            if (AccountTools.isLogin() == true) {
                callback.onIntercept()
                param?.let {
                    var appId = param.bundle.getString("appid")
                    // appid is removed so that it is not passed on among the parameters given to
                    // openApp.
                    param.bundle.remove("appid")
                    if (appId != null) {
                        CrgtMiniProgram.instance.checkUpdate()
                        CrgtMiniProgram.instance.openApp(appId, param!!.bundle, null)
                        //统计小程序打开
                        EventCenter.getInstance().reportByLogType(3)
                    }
                }
            }
            //如果没登录,跳转到登录页
            else {
                val paramBuilder = ParamBuilder()
                // The login request carries LOGIN_TYPE and, when present, the original route's
                // from value.
                paramBuilder.withString("loginType", LOGIN_TYPE)
                param?.let {
                    var from = param.bundle.getString("from")
                    if (from != null) {
                        paramBuilder.withString("from", from)
                    }
                }
                CRGTRouter.to(context,"account/login", paramBuilder)
            }
        } else {
            callback.onContinue()
        }
    }

    val TINYAPP_PAGE = "common/tinyapp"

    val LOGIN_TYPE = "12306"
}
