/*
 * Receives peer-to-peer messages from a paired watch and passes each one to a processor chosen by
 * the url field in its JSON. register fetches the device on a background dispatcher, creates the
 * P2P client and attaches the shared receiver. unregister detaches that same receiver instance.
 * Messages of type 0 or 1 are decoded to text, logged, parsed and processed off the calling
 * thread.
 */
package com.telsalia.huaweiwatch.listener

import android.content.Context
import com.telsalia.android.http.utils.GsonUtils
import com.telsalia.huaweiwatch.processor.ProcessorFactory
import com.telsalia.huaweiwatch.repository.entities.WatchUrl
import com.telsalia.huaweiwatch.repository.watchapi.DeviceApi
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.xlog.CRGTLog
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.Receiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 获取手表消息
 */
class WatchMsgListener(val context: Context) {
    companion object {
        const val LOG_TAG = "@==WatchMsgListener"
    }

    /**
     * One lazily built receiver is reused, so unregister removes the same instance that register
     * added.
     */
    private val receiver: Receiver by lazy {
        Receiver { msg -> onReceiveMessage(msg) }
    }

    private val watchApi: DeviceApi by lazy { DeviceApi() }

    private val processorFactory: ProcessorFactory by lazy { ProcessorFactory() }

    /**
     * 将消息分发给对应的处理器
     */
    private fun dispatchRequest(contentJson: String) {
        // Messages of other types arrive here as empty strings and are dropped.
        if (contentJson.isEmpty()) return
        // The JSON is parsed on the receiving thread, before the coroutine starts.
        val url = GsonUtils.fromJson(contentJson, WatchUrl::class.java).url
        GlobalScope.launch {
            withContext(KDispatchers.bg) {
                val processor = processorFactory.get(url)
                // An unrecognised url gives a null processor, and the message is then ignored.
                processor?.processMsg(context, contentJson)
            }
        }
    }

    /**
     * 只接收类型为 0 或 1 的数据
     */
    private fun getMsgContent(msg: Message) = when (msg.type) {
        // The bytes are decoded with the platform default charset.
        0, 1 -> String(msg.data)
        else -> ""
    }

    private fun onReceiveMessage(msg: Message) {
        val msgContent = getMsgContent(msg)
        CRGTLog.d("WatchMsgListener", "@==onReceiveMessage" + msgContent)
        dispatchRequest(msgContent)
    }

    /**
     * 注册消息监听
     */
    fun register() {
        GlobalScope.launch {
            withContext(KDispatchers.bg) {
                val resp = watchApi.getDevice(context)
                // If the response has no device, no client is created and nothing is registered.
                resp.data?.let {
                    watchApi.createP2pClient(context)
                    HiWear.getP2pClient(context).registerReceiver(it, receiver)
                        .addOnSuccessListener {
                        CRGTLog.d(LOG_TAG, "注册手表监听成功")
                    }.addOnFailureListener {
                            CRGTLog.d(LOG_TAG, "注册手表监听失败")
                    }
                }
            }
        }
    }

    /**
     * 取消注册消息监听
     */
    fun unregister() {
        HiWear.getP2pClient(context).unregisterReceiver(receiver)
            .addOnSuccessListener {
                CRGTLog.d(LOG_TAG, "注销手表监听成功")
            }.addOnFailureListener {
                CRGTLog.d(LOG_TAG, "注销手表监听失败")
            }
    }
}
