/*
 * Starts face detection for a certify id and relays the outcome back to whichever caller
 * registered under that id. faceDetect opens the pre-detection route with the id in the bundle.
 * DetectFaceResultPage posts DetectResultEvent when it closes by back press or countdown, and
 * onFaceDetectResult receives it on the main thread and forwards it to the callback stored under
 * the same id. Callbacks are held weakly, so a caller must stay reachable elsewhere until the
 * result arrives.
 */
package com.telsalia.ilife.detectface

import android.content.Context
import android.text.TextUtils

import com.telsalia.ilife.detectface.event.DetectResultEvent
import com.telsalia.protocol.Protocol
import com.telsalia.router.ParamBuilder

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object FaceDetectManager {

    /**
     * Entries are keyed by certify id, and a second add with the same id replaces the earlier
     * callback. After a callback is collected, its lookup yields null.
     */
    private val callbackMap: MutableMap<String,WeakReference<FaceDetectCallback>> = mutableMapOf()

    init {
       // Registration runs once, on first access to this object, so events posted before that
       // access are not received.
       EventBus.getDefault().register(this);
    }

    fun addDetectCallback(certifyId:String?,callback:FaceDetectCallback){
        // Null or empty ids are ignored, so the !! below never sees null.
        if(TextUtils.isEmpty(certifyId)){
            return
        }
        callbackMap.put(certifyId!!,WeakReference(callback))
    }

    fun removeDetectCallback(certifyId:String?){
        if(TextUtils.isEmpty(certifyId)){
            return
        }
        callbackMap.remove(certifyId)
    }

    fun faceDetect(context:Context, certifyId:String){
        var builder = ParamBuilder()
        builder.bundle.putString("certify_id",certifyId)
        Protocol.to(context,"crgt://ccrgt.com/face/preDetectFace",builder)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFaceDetectResult(event:DetectResultEvent){
        // Events whose id has no entry, or whose callback was collected, are dropped without
        // notice.
        var callback = callbackMap.get(event.certifyId)?.get();
        if(callback != null){
            callback.onFaceDetect(event.certifyId,event.result)
        }
    }

    interface FaceDetectCallback{
        fun onFaceDetect(certifyId:String,result:Int)
    }
}
