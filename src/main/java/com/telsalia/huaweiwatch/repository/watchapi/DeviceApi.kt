/*
 * Wraps the HiWear wear engine clients as suspend functions that return a DeviceApiResp carrying
 * either data or an error. Each call gets a fresh client from HiWear with the given Context and
 * turns its task listeners or callbacks into a single coroutine resume. A send looks up a
 * connected bonded device through getDevice, serialises the object to JSON with GsonUtils, and
 * ships the UTF-8 bytes over a P2pClient set up for the peer watch app. The permission calls only
 * check or request DEVICE_MANAGER.
 */
package com.telsalia.huaweiwatch.repository.watchapi

import android.content.Context
import com.telsalia.android.http.utils.GsonUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import com.huawei.wearengine.monitor.MonitorClient
import com.huawei.wearengine.monitor.MonitorItem
import com.huawei.wearengine.monitor.MonitorListener
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.PingCallback
import com.huawei.wearengine.p2p.SendCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DeviceApi {
    private val tag = "@==DeviceApi"

    companion object {
        const val SUCCESS = true
    }

    /**
     * Every ping and send builds a new client here, so the peer package name and fingerprint are
     * set again on each one; together they bind the client to that peer app.
     */
    fun createP2pClient(context: Context): P2pClient {
        val client: P2pClient = HiWear.getP2pClient(context)
        client.setPeerPkgName("com.telsalia.watch")
        client.setPeerFingerPrint("com.telsalia.watch_BI8EvIgqgbo42nCTynK7V48rDzNKijUrz4G6BHY+dR9qth4rBV9DrMO1mgmif8nb7vjgtYIq/BBrmO3bXEpIUYo=")
        return client
    }

    suspend fun ping(context: Context, device: Device): DeviceApiResp<Int> {
        return suspendCoroutine { continuation ->
            createP2pClient(context).ping(device, object : PingCallback {
                override fun onPingResult(pingResult: Int) {
                    // The ping result code is passed through unchanged, and callers must interpret
                    // it.
                    continuation.resume(DeviceApiResp(data = pingResult))
                }
            })
        }
    }


    /**
     * If the lookup fails or finds no connected device, nothing is sent and the caller gets no
     * signal, since both the lookup error and the send result are dropped.
     */
    suspend fun sendMsg(context: Context, msgObj: Any) {
        val devices: DeviceApiResp<Device?> = this.getDevice(context)
        if (devices.data != null) this.sendMsg(context, devices.data!!, msgObj)
    }

    suspend fun sendMsg(
        context: Context,
        device: Device,
        msgObj: Any
    ) {
        // The JSON string makes this resolve to the String overload below; a caller whose argument
        // is statically a String reaches that overload directly and sends the raw text, not its
        // JSON form.
        this.sendMsg(context, device, GsonUtils.toJson(msgObj))
    }

    suspend fun sendMsg(
        context: Context,
        device: Device,
        msg: String
    ): DeviceApiResp<Boolean> {
        return suspendCoroutine { continuation ->
            CRGTLog.d(tag, "sendMsg$msg")
            val messageBuilder: Message.Builder = Message.Builder()
            val payloadBytes: ByteArray = msg.toByteArray(charset = Charsets.UTF_8)
            messageBuilder.setPayload(payloadBytes);
            val message: Message = messageBuilder.build()
            // The callback methods are empty and the coroutine resumes from the task listeners, so
            // data true means the send task succeeded, while resultCode and progress are ignored.
            createP2pClient(context).send(device, message, object : SendCallback {
                override fun onSendResult(resultCode: Int) {
                }

                override fun onSendProgress(progress: Long) {
                }
            })
                .addOnSuccessListener {
                    continuation.resume(DeviceApiResp(data = true))
                }
                .addOnFailureListener { exception ->
                    continuation.resume(DeviceApiResp(error = exception))
                }
        }
    }

    suspend fun getBondedDevices(context: Context): DeviceApiResp<MutableList<Device>> {
        return suspendCoroutine { continuation ->
            val deviceClient = HiWear.getDeviceClient(context)
            deviceClient.bondedDevices.addOnFailureListener { e ->
                continuation.resume(DeviceApiResp(error = e))
            }.addOnSuccessListener { devices ->
                val d = devices ?: mutableListOf()
                // A null list from the engine becomes an empty list, so data is never null on
                // success.
                continuation.resume(DeviceApiResp(data = d))
            }

        }
    }

    suspend fun getDevice(context: Context): DeviceApiResp<Device?> {
        return suspendCoroutine { continuation ->
            var d:Device? = null
            val deviceClient = HiWear.getDeviceClient(context)
            deviceClient.bondedDevices.addOnFailureListener { e ->
                continuation.resume(DeviceApiResp(error = e))
            }.addOnSuccessListener { devices ->
                devices?.let {
                    // d is overwritten on each match, so with two connected devices the later one
                    // in list order is returned; data null means none is connected, which differs
                    // from an error result.
                    it.forEach { device ->
                        if (device.isConnected) {
                            d = device
                        }
                    }
                }
                continuation.resume(DeviceApiResp(data = d))
            }

        }
    }

    /**
     * 注册手表连接状态的监听
     */
    suspend fun monitorDeviceState(context: Context, device: Device): DeviceApiResp<Boolean> {
        return suspendCoroutine { continuation ->
            val monitorClient: MonitorClient = HiWear.getMonitorClient(context)
            //注册连接状态监听
            val resumed = AtomicBoolean(false)
            // The listener can fire on each connection change, and resuming a continuation twice
            // throws, so compareAndSet lets only the first event or a register failure resume.
            // Later events are ignored, though the listener stays registered. Result code 0 maps
            // to true.
            val connectedListener = MonitorListener { resultCode, _, _ ->
                if (resumed.compareAndSet(false, true)) continuation.resume(
                    DeviceApiResp(data = resultCode == 0)
                )
            }
            monitorClient.register(device, MonitorItem.MONITOR_ITEM_CONNECTION, connectedListener)
                .addOnFailureListener { e ->
                    if (resumed.compareAndSet(false, true)) continuation.resume(DeviceApiResp(error = e))
                    CRGTLog.d(tag, "订阅手表链接状态失败" + e.message)
                }
                .addOnSuccessListener {
                    // A successful registration does not resume, so the call stays suspended until
                    // the first state event arrives.
                    CRGTLog.d(tag, "订阅手表链接状态成功")
                }
        }
    }

    /**
     * 判断是否有可用设备
     */
    suspend fun hasAvailableDevices(context: Context): DeviceApiResp<Boolean> {
        return suspendCoroutine { continuation ->
            val deviceClient: DeviceClient = HiWear.getDeviceClient(context)
            deviceClient.hasAvailableDevices()
                .addOnSuccessListener { value ->
                    continuation.resume(DeviceApiResp(data = value))
                }.addOnFailureListener { e: Exception? ->
                    continuation.resume(DeviceApiResp(error = e))
                }
        }
    }

    /**
     * 权限申请
     */
    suspend fun requestPermission(context: Context): DeviceApiResp<Boolean> {
        return suspendCoroutine { continuation ->
            val authClient: AuthClient = HiWear.getAuthClient(context)
            authClient.requestPermission(object : AuthCallback {
                override fun onOk(permissions: Array<out Permission>?) {
                    // This is true only if the granted array holds DEVICE_MANAGER by name; a null
                    // array yields null, which success == true turns into false.
                    val success = permissions?.filter { x ->
                        Permission.DEVICE_MANAGER.name == x.name
                    }?.isNotEmpty()
                    continuation.resume(DeviceApiResp(data = success == true))
                }

                override fun onCancel() {
                    // A user cancel is reported as data false rather than as an error.
                    continuation.resume(DeviceApiResp(data = false))
                }

            }//申请获取WearEngine提供的能力
                , Permission.DEVICE_MANAGER)
                .addOnFailureListener { e: Exception? ->
                    continuation.resume(DeviceApiResp(error = e))
                }
        }
    }


    /**
     * 检查权限
     */
    suspend fun checkPermission(context: Context): DeviceApiResp<Boolean> {
        return suspendCoroutine { continuation ->
            val authClient: AuthClient = HiWear.getAuthClient(context)
            // The engine's boolean is passed through as data.
            authClient.checkPermission(Permission.DEVICE_MANAGER)
                .addOnSuccessListener { value ->
                    continuation.resume(DeviceApiResp(data = value))
                }.addOnFailureListener { e ->
                    continuation.resume(DeviceApiResp(error = e))
                }
        }
    }

}
