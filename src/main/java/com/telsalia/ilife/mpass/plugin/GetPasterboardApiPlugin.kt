/*
 * Answers gct.getPasterboard with the text of the first item on the system clipboard. The reply
 * always has code 1. It adds "data" only when a primary clip exists with at least one item. An
 * item with no text gives an empty string. If reading the clipboard throws, the exception is
 * logged and the reply still has code 1 but no data.
 */
package com.telsalia.ilife.mpass.plugin

import android.content.ClipboardManager
import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog

class GetPasterboardApiPlugin : H5SimplePlugin() {

    companion object {
        const val API = "gct.getPasterboard"
    }

    override fun handleEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        CRGTLog.i("MiniProgramConfig", "GetPasterboardApiPlugin")
        if (API == event?.action) {
            val resultData = JSONObject()
            try {
                val clipboardManager =
                    AppHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // With no primary clip, data is left out rather than set to an empty string.
                if (clipboardManager.hasPrimaryClip()) {
                    val clipData = clipboardManager.primaryClip
                    if (clipData != null && clipData.itemCount > 0) {
                        val itemAt = clipData.getItemAt(0)
                        // getText can be null for non-text items, such as an intent or URI clip,
                        // so it falls back to "".
                        val data = itemAt?.text?.toString() ?: ""
                        CRGTLog.i("MiniProgramConfig", "data:$data")
                        resultData["data"] = data
                    }
                }
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("MiniProgramConfig", e)
            }
            // Set after the try block, so even a failed read replies with success.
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
