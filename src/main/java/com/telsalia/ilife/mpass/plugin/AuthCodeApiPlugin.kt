/*
 * Serves the gct.getAuthCode bridge call from H5 pages. It fetches an auth code with an encrypted
 * POST that carries the login token, runs that call on a background task and replies through the
 * saved bridge context. handleEvent stores that context in sContext, which backResult and backFail
 * read when they reply; onPrepare and onRelease clear it. onInitialize registers an
 * UnAuthBroadcastReceiver on the local broadcast bus, and that receiver calls getAuthCode again
 * after an auth-state update, so that reply goes to whichever context is stored then; onRelease
 * unregisters it.
 */
package com.telsalia.ilife.mpass.plugin

import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5CoreNode
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.http.kit.CHttpUtils
import com.telsalia.ilife.mpass.MiniProgramConfig
import com.telsalia.ilife.mpass.plugin.respone.AuthCodeResponse
import com.telsalia.ilife.threadpool.CThreadUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.Protocol_2
import com.telsalia.router.ParamBuilder

class AuthCodeApiPlugin : H5SimplePlugin() {

    /**
     * Bridge context of the latest event. Every reply goes to whatever it holds at send time, and
     * nothing is sent while it is null.
     */
    private var sContext: H5BridgeContext? = null
    /**
     * Holds this plugin so it can call getAuthCode. It is registered in onInitialize and
     * unregistered in onRelease.
     */
    private val unAuthBroadcastReceiver = UnAuthBroadcastReceiver(this)

    companion object {
        const val AUTH_ACTION = "updateAuthState"
        const val AUTH_STATE = "authState"
        // Response code meaning the user has not completed real-name verification.
        const val UNAUTH = 17029
        const val WX_REAL_NAME_AUTH =
            "crgt://ccrgt.com/common/rn/Account/pages/number-account/realName/index"
        const val API = "gct.getAuthCode"
    }

    /**
     * Success reply with code 1 and the auth code under the key authCode.
     */
    private fun backResult(code: String) {
        JSONObject().apply {
            put("code", 1)
            put("authCode", code)
        }.let {
            sContext?.sendBridgeResult(it)
        }
    }

    /**
     * Failure reply: code 0.
     */
    private fun backFail() {
        JSONObject().apply {
            put("code", 0)
        }.let {
            sContext?.sendBridgeResult(it)
        }
    }

    /**
     * Blocks on execute(), so callers run it on a CThreadUtils task. Response code 0 with a
     * non-null authCode replies with the code. UNAUTH opens the real-name page and sends no reply.
     * A missing body, code 0 without an authCode or any other code replies with a failure.
     */
    fun getAuthCode() {
        CRGTLog.d("AuthCodeApiPlugin", "getAuthCode")
        CHttpUtils.encryptPost(MiniProgramConfig.AUTH_CODE)
            .withToken()
            .converter(AuthCodeConverter())
            .execute()
            .let { it.body() as AuthCodeResponse? }?.run {
                CRGTLog.d("AuthCodeApiPlugin", "code==$code")
                when (code) {
                    0 -> {
                        // backResult returns Unit, which is non-null, so the elvis below fires
                        // only when data is null or authCode is null.
                        this.data?.run {
                            authCode?.let {
                                CRGTLog.d("AuthCodeApiPlugin", "onSuccess")
                                backResult(it)
                            }
                        } ?: backFail()
                    }
                    UNAUTH -> {
                        CRGTLog.d("AuthCodeApiPlugin", "onError")
                        //未实名认证 跳转至实名认证页面
                        ParamBuilder().apply {
                            withString("from", "")/*不带来源*/
                            withInt("type", 1)
                        }.let {
                            Protocol_2.to(
                                AppHolder.getContext(),
                                WX_REAL_NAME_AUTH,
                                it
                            )
                        }
                    }
                    else -> {
                        backFail()
                    }
                }
            } ?: backFail()
    }

    override fun handleEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        CRGTLog.d("AuthCodeApiPlugin", "handleEvent")
        // The context is stored before the action check, so even an event this plugin does not
        // handle replaces the reply target.
        sContext = context
        if (API == event?.action) {
            // getAuthCode blocks on the network, so it runs on an urgent pool task. Returning true
            // marks the event as handled here; the reply comes later.
            CThreadUtils.addUrgentTask({
                getAuthCode()
            }, "AuthCodeApiPlugin")
            return true
        }
        return super.handleEvent(event, context)
    }

    override fun onInitialize(context: H5CoreNode?) {
        super.onInitialize(context)
        IntentFilter().apply {
            // UnAuthBroadcastReceiver reads hybrid_event_name from broadcasts with this action.
            addAction("action_hybrid_event_bus")
        }.let {
            LocalBroadcastManager.getInstance(AppHolder.getContext())
                .registerReceiver(unAuthBroadcastReceiver, it)
        }
        CRGTLog.d("AuthCodeApiPlugin", "onInitialize")
    }


    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        // Registers API so gct.getAuthCode events reach handleEvent.
        filter?.addAction(API)
        sContext = null
        CRGTLog.d("AuthCodeApiPlugin", "onPrepare")
    }

    override fun onRelease() {
        super.onRelease()
        sContext = null
        LocalBroadcastManager.getInstance(AppHolder.getContext())
            .unregisterReceiver(unAuthBroadcastReceiver)
    }
}
