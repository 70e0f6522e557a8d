/*
 * Starts face detection for a certifyId sent by an H5 page and sends the result code back over the
 * bridge. handleEvent saves the bridge context, registers callback with FaceDetectManager under
 * the certifyId, then starts detection on the page's activity. Later, onFaceDetect replies through
 * the saved context. onRelease clears the context and removes the callback for the last certifyId.
 */
package com.telsalia.ilife.mpass.plugin

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.telsalia.ilife.detectface.FaceDetectManager
import com.telsalia.ilife.xlog.CRGTLog

class FaceIdentityApiPlugin : H5SimplePlugin() {

    private var sContext: H5BridgeContext? = null
    /**
     * Replies only with the result code, ignoring certifyId, and uses the context stored when the
     * result arrives.
     */
    val callback: FaceDetectManager.FaceDetectCallback =
        object : FaceDetectManager.FaceDetectCallback {
            override fun onFaceDetect(certifyId: String, code: Int) {
                JSONObject().apply {
                    this.put("code", code)
                }.let {
                    sContext?.sendBridgeResult(it)
                }
            }

        }

    companion object{
        const val API = "gct.faceIdentity"
    }
    /**
     * Last certifyId requested, kept so onRelease can remove its callback.
     */
    private var certifyId:String? = null
    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        CRGTLog.i("MiniProgramConfig", "handleEvent")
        sContext = context
        val action = event.action
        val activity = context.activity
        // The action match ignores case. Without an activity, the event falls through to super.
        if ("gct.faceIdentity".equals(action, true) && activity != null) {
            certifyId = event.param.getString("certifyId")
            // Detection starts only when the event param carries certifyId.
            certifyId?.let {
                // The callback is registered before detection starts.
                FaceDetectManager.addDetectCallback(it, callback);
                FaceDetectManager.faceDetect(activity, it)
            }
            return true
        }
        return super.handleEvent(event, context)
    }


    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        filter?.addAction(API)
    }

    override fun onRelease() {
        super.onRelease()
        sContext = null
        FaceDetectManager.removeDetectCallback(certifyId)
    }

}
