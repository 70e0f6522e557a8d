/*
 * Answers gct.setPasterboard by writing the "data" param to the system clipboard as plain text
 * labelled LABEL. The reply is always code 1 and never carries the value. This holds when the
 * param or its data is missing, and when writing to the clipboard throws.
 */
package com.telsalia.ilife.mpass.plugin

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog

class SetPasterboardApiPlugin : H5SimplePlugin() {

    companion object {
        const val API = "gct.setPasterboard"
        /**
         * Label attached to the ClipData written to the clipboard.
         */
        const val LABEL = "crgt_paster"
    }

    override fun handleEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        CRGTLog.i("MiniProgramConfig", "PasterboardApiPlugin handleEvent")
        if (API == event?.action) {
            val resultData = JSONObject()
            val param = event?.param
            var data = ""
            if (param != null) {
                val value = param.getString("data")
                // A missing data value skips the clipboard write, but the event is still answered
                // with code 1.
                if (value != null) {
                    try {
                        val clipboardManager =
                            AppHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clipData =
                            ClipData.newPlainText(LABEL, value)
                        clipboardManager.setPrimaryClip(clipData)
                    } catch (e: Exception) {
                        CRGTLog.printErrStackTrace("MiniProgramConfig", e)
                    }
                    data = value
                    CRGTLog.i("MiniProgramConfig", "data:$data")
                }
            }
            resultData["code"] = 1
            context?.sendBridgeResult(resultData)
            return true
        }
        return super.handleEvent(event, context)
    }

    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        filter?.addAction(API)
    }
}
