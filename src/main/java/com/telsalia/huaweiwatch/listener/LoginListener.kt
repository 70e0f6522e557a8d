/*
 * Turns two in-app login broadcasts into login status messages for the watch. A login sends status
 * 0 and then a trip message, and a logout sends status 600. Each send starts its own coroutine and
 * switches to the background dispatcher, so onReceive returns at once. The two sends made on login
 * are therefore not ordered relative to each other.
 */
package com.telsalia.huaweiwatch.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.telsalia.huaweiwatch.processor.TripMsgProcessor
import com.telsalia.huaweiwatch.repository.entities.LoginStatusMsg
import com.telsalia.huaweiwatch.repository.watchapi.DeviceApi
import com.telsalia.ilife.framework.config.KDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginListener {

    companion object {
        const val MOBILE_ACCOUNT_LOGINED = "mobile_account_logined"
        const val MOBILE_ACCOUNT_LOGOUTED = "mobile_account_logouted"
    }

    /**
     * Lazy so that register and unRegister get the same receiver object, because Android only
     * unregisters the exact instance that was registered.
     */
    private val loginStatusReceiver by lazy { createReceiver() }

    private fun createReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                when (intent?.action) {
                    MOBILE_ACCOUNT_LOGINED -> {
                        sendMsg(context, LoginStatusMsg("loginStatus", 0))
                        sendTripMsg(context)
                    }

                    MOBILE_ACCOUNT_LOGOUTED -> {
                        sendMsg(context, LoginStatusMsg("loginStatus", 600))
                    }
                }
            }
        }
    }

    private fun sendMsg(context: Context, loginStatusMsg: LoginStatusMsg) {
        GlobalScope.launch {
            withContext(KDispatchers.bg) {
                val deviceApi = DeviceApi()
                deviceApi.sendMsg(context, loginStatusMsg)
            }
        }
    }

    private fun sendTripMsg(context: Context) {
        GlobalScope.launch {
            withContext(KDispatchers.bg) {
                val tripProcessor = TripMsgProcessor()
                tripProcessor.processMsg(context, "")
            }
        }
    }

    fun register(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction(MOBILE_ACCOUNT_LOGINED)
            addAction(MOBILE_ACCOUNT_LOGOUTED)
        }
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it. Older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(loginStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(loginStatusReceiver, intentFilter)
        }
    }

    fun unRegister(context: Context) {
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // every call must follow a matching register.
        context.unregisterReceiver(loginStatusReceiver)
    }

}
