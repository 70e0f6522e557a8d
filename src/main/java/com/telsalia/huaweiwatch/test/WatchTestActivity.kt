/*
 * A router-reachable test screen whose public methods that take a View act as button handlers.
 * Each handler calls one DeviceApi operation against the watch and reports the result in a toast
 * or in the tv_detail text view. Coroutines run every API call on KDispatchers.bg and switch to
 * KDispatchers.main only to write to the text view, while toasts are shown from the background
 * context. The lazily built DeviceApi is shared by all handlers. The ping and message-sending
 * handlers first fetch a device with getDevice and stop silently when none is returned.
 */
package com.telsalia.huaweiwatch.test

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.telsalia.huaweiwatch.R
import com.telsalia.huaweiwatch.listener.WatchMsgListener
import com.telsalia.huaweiwatch.repository.watchapi.DeviceApi
import com.telsalia.huaweiwatch.view.InstallWatchDialog
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import com.huawei.wearengine.device.Device
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 测试手表功能的页面.
 *
 */
@RouterPath(path = "trip/watchtest")
class WatchTestActivity : BaseLitheActivity() {
    
    /**
     * Created on first use and then reused by every handler on this screen.
     */
    internal val watchApi: DeviceApi by lazy {
        DeviceApi()
    }
    
    /**
     * Built with the application context from AppHolder rather than this activity, and used only
     * by testReceiveMsg.
     */
    private val watchListener: WatchMsgListener by lazy {
        WatchMsgListener(AppHolder.getContext())
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watch_test)
        
        // Shows this app's package name each time the screen is created.
        CRGTToastUtil.showToast("packageName:$packageName")
    }
    
    /**
     * Appends each device's toString followed by a newline, so two devices A and B give "A\nB\n"
     * and an empty list gives an empty string.
     */
    private fun deviceInfo(devices: List<Device>): String {
        var info = ""
        for (device in devices) {
            info += device.toString()
            info += "\n"
        }
        return info
    }
    
    fun showInstallWatchDialog(view: View) {
        InstallWatchDialog(this).show()
    }
    
    
    fun testRequestPermission(view: View) {
        launch {
            withContext(KDispatchers.bg) {
                val apiResp = watchApi.requestPermission(this@WatchTestActivity)
                CRGTToastUtil.showToast("请求权限:${if (apiResp.data == true) "成功" else "失败"}")
            }
        }
    }
    
    fun testDevices(view: View) {
        val tvDetail = findViewById<TextView>(R.id.tv_detail)
        tvDetail.text = "testDevices"
        launch {
            withContext(KDispatchers.bg) {
                val apiResp = watchApi.getBondedDevices(this@WatchTestActivity)
                // A null device list ends the coroutine without touching the text view, which
                // keeps showing "testDevices".
                val devices = apiResp.data ?: return@withContext
                
                // The text view is written only on the main dispatcher, after the background
                // lookup finishes.
                withContext(KDispatchers.main) {
                    tvDetail.text = deviceInfo(devices)
                }
            }
        }
    }
    
    fun testConnectedDevices(view: View) {
        val tvDetail = findViewById<TextView>(R.id.tv_detail)
        tvDetail.text = "testConnectedDevices"
        launch {
            withContext(KDispatchers.bg) {
                val apiResp = watchApi.getBondedDevices(this@WatchTestActivity)
                // Runs the same bonded-device query as testDevices but keeps only devices whose
                // isConnected is true, so if none are connected the text view becomes empty.
                val devices = apiResp.data?.filter { it.isConnected } ?: return@withContext
                
                withContext(KDispatchers.main) {
                    tvDetail.text = deviceInfo(devices)
                }
            }
        }
    }
    
    fun testGetDevice(view: View) {
        launch {
            withContext(KDispatchers.bg) {
                val apiResp = watchApi.getDevice(this@WatchTestActivity)
                // When no device is returned, the toast reads "device:null".
                CRGTToastUtil.showToast("device:${apiResp.data?.toString()}")
            }
        }
    }
    
    fun testIsAlive(view: View) {
        launch {
            withContext(KDispatchers.bg) {
                val deviceResp = watchApi.getDevice(this@WatchTestActivity)
                val device = deviceResp.data ?: return@withContext
                
                // ping needs a Device, so it runs only after getDevice has returned one.
                val apiResp = watchApi.ping(this@WatchTestActivity, device)
                CRGTToastUtil.showToast("isAlive:${apiResp.data}")
            }
        }
    }
    
    
    fun testReceiveMsg(view: View) {
        // This only starts listening; any messages that arrive are handled inside
        // WatchMsgListener, and this screen displays nothing for them.
        watchListener.register()
    }
    
    fun testSendMsg(view: View) {
        launch {
            withContext(KDispatchers.bg) {
                val deviceResp = watchApi.getDevice(this@WatchTestActivity)
                val device = deviceResp.data ?: return@withContext
                
                // Sends the fixed QR_CODE string as the message payload to the device returned by
                // getDevice.
                val apiResp = watchApi.sendMsg(this@WatchTestActivity, device, QR_CODE)
                CRGTToastUtil.showToast("send msg success? ${apiResp.data}")
                    
            }
        }
    }
    
    companion object {
        /**
         * A constant payload that only testSendMsg uses.
         */
        const val QR_CODE = "130D02*AGMAlD5xSC0hWt6VR9WgnZr5+mCGpfZZJLQe7a4PrQNkkbcgLMXYfDHUEojaiMmMptNxSqJea95MTckrv7gn2GDOBHTz2+h5aBet29U+4p58w3er9SsUWWpaGkA9Ay/I5ryNAJcSe57tyP84f7yb3inymrnDUEYSGjq9DFTxApVac55Dyv2+L8QL5pVqse5RCMlDAD6PNd8E3XDG2IOc1eGCxy1zVdFEF19F4gn2AM7xaBVhVxXMj4s9j6pDc5GZQ0V7st3iQSerJfyc4jidVGWgs6OOaR4nZWBRcnat1u1nSkX56R+q/2TWhSpKXyumlQAAQS+fPb5FJPhtn1uUXzG5pky61iQ="
    }
}
