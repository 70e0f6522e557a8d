/*
 * Implements IProxyIntercept by checking the 12306 token through HttpProxy12306 and returning the
 * resulting CRGTBaseResponseModel. A missing response or body becomes a model with code -1, and an
 * empty errmsg is filled with a fixed message, so callers always get a non-null model with text.
 * Codes 1002 and 200000 then open the number-account login page, and 200000 first clears the
 * stored 12306 auth info.
 */
package com.telsalia.checkface.repository

import android.content.Context
import com.telsalia.android.http.model.Response
import com.telsalia.checkface.Consts
import com.telsalia.clientproxy.core.HttpProxy12306
import com.telsalia.clientproxy.core.IProxyIntercept
import com.telsalia.clientproxy.entitis.Simple12306ProxyRequest
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.framework.FrameworkConfg
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.protocol.Protocol_2
import com.telsalia.router.ParamBuilder
import com.telsalia.service.ServiceManager

class LoginStatusProxyIntercept : IProxyIntercept {

    override fun intercept(): CRGTBaseResponseModel {
        // A new proxy is created on every intercept call, so a change to the test-server flag
        // takes effect on the next check.
        val httpProxy12306 = HttpProxy12306(FrameworkConfg.mUseTestServer)
        val type = LoginStatusInterceptType().type
        val response: Response<CRGTBaseResponseModel>? = httpProxy12306.send(
            Simple12306ProxyRequest(), type, Consts.URL_ETICKET_CHECK_TOKEN_PROXY
        )
        val model = (response?.body()) ?: CRGTBaseResponseModel().apply {
            code = -1
            errmsg = "12306账号异常"
        }
        // This also covers a real body that came back with an empty errmsg, not only the fallback
        // model.
        if (model.errmsg.isNullOrEmpty()) {
            model.errmsg = "12306账号异常"
        }
        // Navigation happens before the model is returned, so the caller still receives the code
        // it can act on.
        handle1002Err(model)
        return model
    }

    private fun handle1002Err(baseResponseModel: CRGTBaseResponseModel) {
        // Other codes, including the fallback -1, trigger no navigation.
        when (baseResponseModel.code) {
            1002 -> {
                jumpBindNumAccountPage(AppHolder.getContext(), "44", "")
            }
            200000 -> {
                // Stored auth info is reset to an empty string before the page opens, so it no
                // longer holds the old value.
                ServiceManager.findService(AccountService::class.java).update12306AuthInfo("")
                jumpBindNumAccountPage(AppHolder.getContext(), "44", "")
            }
        }
    }

    private fun jumpBindNumAccountPage(context: Context, source: String, viewId: String) {
        // A null user name is sent as an empty string, so both account parameters are always
        // present.
        val userName =
            ServiceManager.findService(AccountService::class.java).get12306UserName() ?: ""
        val paramBuilder = ParamBuilder().apply {
            withString("addSource", source)
            withString("account", userName)
            withString("numberAccount", userName)
            withString("mResultToViewId", viewId)
        }
        // The route URL already asks for login, and the builder's four string parameters travel
        // with it.
        Protocol_2.to(
            context,
            "crgt://ccrgt.com/common/rn/Account/pages/number-account/login/index?needlogin=true",
            paramBuilder
        )
    }

}
