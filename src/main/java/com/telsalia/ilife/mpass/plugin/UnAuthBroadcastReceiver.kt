/*
 * Listens for hybrid event-bus broadcasts for its AuthCodeApiPlugin. When an updateAuthState event
 * has authState 1, it asks the plugin for a fresh auth code on an urgent task. The reply goes to
 * the plugin's current bridge context. Other event names, and missing extras, state or param, are
 * ignored.
 */
package com.telsalia.ilife.mpass.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.telsalia.ilife.threadpool.CThreadUtils
import com.telsalia.ilife.xlog.CRGTLog

class UnAuthBroadcastReceiver(private val plugin: AuthCodeApiPlugin) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            val bundle = intent.extras
            bundle?.run {
                if (containsKey("hybrid_event_name")) {
                    val eventName = bundle.getString("hybrid_event_name")
                    CRGTLog.d("AuthCodeApiPlugin", "eventName" + eventName)
                    when (eventName) {
                        AuthCodeApiPlugin.AUTH_ACTION -> {
                            // 认证状态更新后重新获取授权码
                            val param = bundle.getBundle("hybrid_event_param")
                            // Bundle.getInt gives 0 for an absent key, so status is null only when
                            // the param bundle is missing.
                            val status = param?.getInt(AuthCodeApiPlugin.AUTH_STATE)
                            status?.let {
                                if (it == 1) {
                                    CRGTLog.d("AuthCodeApiPlugin", "认证成功")
                                    // LocalBroadcastManager calls onReceive on the main thread,
                                    // and getAuthCode blocks on the network, so it is moved to a
                                    // pool task.
                                    CThreadUtils.addUrgentTask({
                                        plugin.getAuthCode()
                                    }, "AuthCodeSuccess")
                                }
                            }

                        }
                        else -> {
                        }
                    }
                }
            }

        }
    }


}
