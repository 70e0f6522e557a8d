/*
 * Initializes the Fission ad SDK for the AMPS mediation layer. initSDK builds a FissionConfig from
 * fixed credentials, the app channel, a runtime object and a sensitivity controller, then calls
 * FissionSdk.init with the application context. The SDK's result is relayed to the
 * IAMPSChannelInitCallBack. One shared object is exposed through the companion, and the adapters
 * in this package call initSDK on it before every load. Each call builds a new config and calls
 * FissionSdk.init again.
 */
package com.telsalia.android.ad.third.beizi.fission

import com.telsalia.ilife.framework.common.AppCommon
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog
import com.zm.fissionsdk.api.FissionConfig
import com.zm.fissionsdk.api.FissionSdk
import com.zm.fissionsdk.api.FissionSensitivityController
import com.zm.fissionsdk.api.interfaces.IFissionRuntime

import kotlin.LazyThreadSafetyMode

import xyz.calretra.amps.AMPSSDK
import xyz.calretra.amps.init.AMPSInitAdapterConfig
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack
import xyz.calretra.amps.common.AMPSError

class FissionInitMediation : AMPSChannelInitMediation() {

    val TAG = "FissionInitMediation"

    /**
     * 单例写法
     */
    companion object {
        /**
         * The instance is created on first access under a lock, so callers racing on the first
         * access all get the same object and later calls return it without creating another.
         */
        val instance by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED){
            FissionInitMediation()
        }
    }

    /**
     * Nothing is read from the device here. Every getter returns a fixed value: empty strings for
     * the identifiers, and constants for carrier, device type, network type and coordinates.
     * Although the return type is nullable, a non-null object is always returned.
     */
    private fun getFissionRuntime(): IFissionRuntime? {
        return object : IFissionRuntime {
            override fun getAndroidId(): String {
                return ""
            }

            override fun getCarrier(): Int {
                return 1
            }

            override fun getDeviceType(): Int {
                return 1
            }

            override fun getImei(): String {
                return ""
            }

            override fun getLatitude(): Double {
                return 3413.435255
            }

            override fun getLongitude(): Double {
                return 4324.435243
            }

            override fun getMac(): String {
                return ""
            }

            override fun getNetworkType(): Int {
                return 2
            }

            override fun getOAid(): String {
                return ""
            }

            override fun getUid(): String {
                return ""
            }
        }
    }

    /**
     * 敏感信息控制器
     */
    private fun getSensitivityController() : FissionSensitivityController {
        // Every permission flag is set to true, and a new controller is built on each initSDK
        // call.
        val controller = FissionSensitivityController.Builder()
            //是否允许获取设备ID (必须)
            .setCanGetAndroidId(true)
            //是否允许获取oaid (必须)
            .setCanGetOaid(true)
            //是否允许获取GPS定位信息 (推荐)
            .setCanGetLocation(true)
            //是否允许获取手机状态等系统信息 (必须)
            .setCanReadPhoneState(true)
            //是否允许获取手机的网络状态 (推荐)
            .setCanGetNetworkState(true)
            //是否允许手动获取已安装包名列表 (推荐)
            .setCanGetAppList(true)

            .build()
        return controller
    }


    /**
     * The Fission settings come entirely from the builder below. The outcome arrives later through
     * the SDK callback, and when callback is null it is only logged.
     */
    override fun initSDK(config: AMPSInitAdapterConfig?, callback: IAMPSChannelInitCallBack?) {
        CRGTLog.e("amps_log_tag", "FissionInitMediation   initSDK")
        val batherAdConfig = FissionConfig.Builder()
            .setToken("YOUR_FISSION_TOKEN")
            .setAppId("YOUR_FISSION_APP_ID")
            .setAppName("示例应用")
            .setChannel(AppCommon.getChannel())
            .setDebug(false)
            .setAllowShowNotification(false)
            .setShowDownloadToast(true)
            .setFissionRuntime(getFissionRuntime())
            .setSensitivityController(getSensitivityController())
            .addGlobalConfig("personalRecommend", true)
            .addGlobalConfig("sensorEnable", true)
            .build()
        // This log prints AMPSSDK.getContext(), while the init call below uses
        // AppHolder.getContext(), so the two lines can show different context objects.
        CRGTLog.e(
            "amps_log_tag",
            "FissionInitMediation 初始化飞梭" + AMPSSDK.getContext()
        )
        FissionSdk.init(AppHolder.getContext(), batherAdConfig, object : FissionSdk.InitCallback {
            override fun onFailed(code: Int, msg: String) {
                CRGTLog.e(
                    "amps_log_tag",
                    "FissionInitMediation   onFailed code:" + code + " msg      " + msg
                )
                if (null != callback) {
                    // The SDK's Int code is turned into the String code that AMPSError takes, so
                    // 1001 becomes "1001".
                    callback.failCallBack(AMPSError(code.toString(), msg))
                }
            }

            override fun onSuccess() {
                CRGTLog.e("amps_log_tag", "FissionInitMediation   onSuccess")
                if (null != callback) {
                    // Success carries no data: the caller goes on to request ads from FissionSdk
                    // after this.
                    callback.successCallBack()
                }
            }
        })

    }
}
