/*
 * Wraps the mPaaS Nebula mini-program runtime behind one lazily created singleton. It boots the
 * framework on first use, registers the JavaScript bridge plugins, loads a bundled offline
 * package, and launches mini programs or QR-code previews. checkUpdate and openApp both check the
 * private hasInit flag. When it is false they run commonInit, whose framework callback calls init
 * (which sets the flag) and then the deferred action; otherwise they act at once. qrURI is shared
 * state: a successful scan stores it, and while it is non-null every later openApp launches that
 * preview instead of the requested id.
 */
package com.telsalia.ilife.mpass

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alipay.android.phone.scancode.export.ScanCallback
import com.alipay.android.phone.scancode.export.ScanRequest
import com.alipay.android.phone.scancode.export.ScanService
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.alipay.mobile.framework.quinoxless.IInitCallback
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider
import com.alipay.mobile.nebula.provider.H5AppProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.common.service.TripManagerService
import com.telsalia.ilife.common.service.TripService
import com.telsalia.ilife.framework.common.ActivityHelper
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.mpass.plugin.AuthCodeApiPlugin
import com.telsalia.ilife.mpass.plugin.CashierApiPlugin
import com.telsalia.ilife.mpass.plugin.CitySelectApiPlugin
import com.telsalia.ilife.mpass.plugin.FaceIdentityApiPlugin
import com.telsalia.ilife.mpass.plugin.GetPasterboardApiPlugin
import com.telsalia.ilife.mpass.plugin.InfoApiPlugin
import com.telsalia.ilife.mpass.plugin.LocationApiPlugin
import com.telsalia.ilife.mpass.plugin.MyH5PagePlugin
import com.telsalia.ilife.mpass.plugin.SaveTicketSearchHistoryApi
import com.telsalia.ilife.mpass.plugin.SetPasterboardApiPlugin
import com.telsalia.ilife.mpass.plugin.SignApiPlugin
import com.telsalia.ilife.mpass.plugin.SmsApiPlugin
import com.telsalia.ilife.mpass.plugin.TimeSelectApiPlugin
import com.telsalia.ilife.mpass.plugin.TinyAppExitPlugin
import com.telsalia.ilife.threadpool.CThreadUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.service.ServiceManager
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.nebula.adapter.api.MPNebula
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo
import com.mpaas.nebula.adapter.api.MPTinyHelper
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback
import kotlin.LazyThreadSafetyMode

/**
 * 小程序对外入口
 */
class CrgtMiniProgram private constructor() {
    companion object {
        /**
         * The synchronized lazy delegate creates one instance even if several threads read it
         * first at the same time. The private constructor makes this the only way to get an
         * instance.
         */
        val instance: CrgtMiniProgram by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CrgtMiniProgram() }
        const val APPID = "8888888888888888"
    }

    /**
     * Set only by scanPreviewOrDebugQRCode and never cleared in this class, so once a scan
     * succeeds, openApp ignores its id argument.
     */
    var qrURI: Uri? = null
    /**
     * Holds the isDebug value from the last setUseId call that finished without an exception.
     */
    var userIdIsDebug = false
    /**
     * Becomes true only at the end of plugin registration in init and is never reset here. The
     * hasInit(tag) check and loadOffline depend on it.
     */
    private var hasInit: Boolean = false
    var debugPay: Boolean = false

    /**
     * Sets up Quinoxless with the application context. When the framework reports post-init, it
     * installs the preset provider, runs init (which registers plugins and sets hasInit), and only
     * then runs u. So u always sees an initialized runtime.
     */
    private fun commonInit(u: () -> Unit) {
        QuinoxlessFramework.setup(
            AppHolder.getApplication(),
            object : IInitCallback {
                override fun onPostInit() {
                    // Installed before init, so the preset provider is in place before plugins are
                    // registered and the offline package is queued.
                    H5Utils.setProvider(H5AppCenterPresetProvider::class.java.name, PresetProvider())
                    instance.init()
                    u()
                }
            })
        // init follows setup, and the callback above fires once the framework has finished
        // initializing.
        QuinoxlessFramework.init()

    }

    /**
     * Logs the flag and, when it is false, reports an Exception carrying the tag through
     * sExceptionReport, if a reporter is set. For example, openApp before init reports
     * Exception("openApp") and then initializes anyway.
     */
    private fun hasInit(tag: String): Boolean {
        CRGTLog.i("MiniProgramConfig", "hasInit:$hasInit;$tag")
        if (!hasInit) {
            MiniProgramConfig.sExceptionReport?.onReport(Exception(tag))
        }
        return hasInit
    }

    private fun loadOffline() {
        // When called from init, hasInit is already true, so the guard passes. Any earlier direct
        // call only reports and returns.
        if (!hasInit("loadOffline")) {
            return
        }
        //加载小程序离线包
        CThreadUtils.addTask(Runnable {
            try {
                // The package file name and the third argument carry the same version string, so
                // they must change together.
                MPNebula.loadOfflineNebula(
                    "ts_h5_json.json",
                    MPNebulaOfflineInfo(
                        "8888888888888888_1.4.309.0.amr",
                        APPID,
                        "1.4.309.0"
                    )
                )
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("MiniProgramConfig", e)
            }
        }, "loadOffline")
    }

    /**
     * Logs the installed version when the provider knows APPID, then asks Nebula to update all
     * apps. The result is only logged. Both branches do the same work; the first defers it until
     * the framework is up.
     */
    fun checkUpdate() {
        CRGTLog.i("MiniProgramConfig", "checkUpdate")
        try {
            if (!hasInit("checkUpdate")) {
                commonInit {
                    // The cast is to a nullable type, so a missing provider yields null info and
                    // the version log is skipped.
                    val provider = H5Utils.getProvider(H5AppProvider::class.java.name) as H5AppProvider?
                    val info = provider?.getAppInfo(APPID)
                    if (info != null) {
                        CRGTLog.f("MiniProgramConfig", "小程序版本：" + info.version);
                    }
                    // Only the success flag is logged. isLimit and detailCode are just passed to
                    // super.
                    MPNebula.updateAllApp(object : MpaasNebulaUpdateCallback() {
                        override fun onResult(success: Boolean, isLimit: Boolean, detailCode: String?) {
                            super.onResult(success, isLimit, detailCode)
                            CRGTLog.i("MiniProgramConfig", "$success")
                        }

                    });
                }

            } else {
                val provider = H5Utils.getProvider(H5AppProvider::class.java.name) as H5AppProvider?
                val info = provider?.getAppInfo(APPID)
                if (info != null) {
                    CRGTLog.f("MiniProgramConfig", "小程序版本：" + info.version);
                }
                MPNebula.updateAllApp(object : MpaasNebulaUpdateCallback() {
                    override fun onResult(success: Boolean, isLimit: Boolean, detailCode: String?) {
                        super.onResult(success, isLimit, detailCode)
                        CRGTLog.i("MiniProgramConfig", "$success")

                    }

                });
            }
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("MiniProgramConfig", e);

        }

    }

    /**
     * Does not check hasInit. Returns null when there is no provider or no info for APPID, and
     * otherwise returns the info's toString text.
     */
    fun getInfo(): String? {
        val provider = H5Utils.getProvider(H5AppProvider::class.java.name) as H5AppProvider?
        val info = provider?.getAppInfo(APPID)
        return info?.toString()
    }

    /**
     * True only when the topmost activity is an H5Activity or a subclass. A mini program hidden
     * behind a native screen counts as not running.
     */
    fun isAppRunning(): Boolean {
        return ActivityHelper.getTopActivity() is H5Activity;
    }


    /**
     * The order matters: plugins and the virtual host first, then hasInit = true, then the user
     * id, then loadOffline. loadOffline would skip its work if it ran before the flag was set.
     */
    fun init() {
        // Each registration maps the listed JavaScript action names to a plugin class with page
        // scope.
        MPNebula.registerH5Plugin(MyH5PagePlugin::class.java.name, "", "page", arrayOf("h5PageDoLoadUrl"))
        MPNebula.registerH5Plugin(CashierApiPlugin::class.java.name, "", "page", arrayOf("gct.pay"))
        MPNebula.registerH5Plugin(SignApiPlugin::class.java.name, "", "page", arrayOf("gct.getRequestSign"))
        MPNebula.registerH5Plugin(InfoApiPlugin::class.java.name, "", "page", arrayOf("gct.getDeviceInfo"))
        MPNebula.registerH5Plugin(TimeSelectApiPlugin::class.java.name, "", "page", arrayOf("gct.calendarCallback"))
        MPNebula.registerH5Plugin(CitySelectApiPlugin::class.java.name, "", "page", arrayOf("gct.stationCallback"))
        MPNebula.registerH5Plugin(GetPasterboardApiPlugin::class.java.name, "", "page", arrayOf("gct.getPasterboard"))
        MPNebula.registerH5Plugin(SetPasterboardApiPlugin::class.java.name, "", "page", arrayOf("gct.setPasterboard"))
        MPNebula.registerH5Plugin(LocationApiPlugin::class.java.name, "", "page", arrayOf("gct.getLocation"))
        MPNebula.registerH5Plugin(SmsApiPlugin::class.java.name, "", "page", arrayOf("gct.sendSMS"))
        MPNebula.registerH5Plugin(
            SaveTicketSearchHistoryApi::class.java.name, "", "page",
            arrayOf("gct.saveTicketSearchHistory")
        )
        MPNebula.registerH5Plugin(FaceIdentityApiPlugin::class.java.name, "", "page", arrayOf("gct.faceIdentity"))
        MPNebula.registerH5Plugin(AuthCodeApiPlugin::class.java.name, "", "page", arrayOf("gct.getAuthCode"))
        // Registered with session scope rather than page, so exitSession and h5PageClosed are
        // handled for the whole mini-program session.
        MPNebula.registerH5Plugin(
            TinyAppExitPlugin::class.java.name, "", "session",
            arrayOf("exitSession", "h5PageClosed")
        )

        val tinyHelper = MPTinyHelper.getInstance()
        tinyHelper.setTinyAppVHost("tinyapp.example");
        hasInit = true
        // The user id follows MiniProgramConfig.sIsDebug at init time. Later changes need another
        // setUseId call.
        setUseId(MiniProgramConfig.sIsDebug);
        loadOffline()
    }


    /**
     * Adds launch keys to the caller's Bundle, which stays changed afterwards. It then stops the
     * ticket refresh and disables the trip timer before launching. With qrURI null it calls
     * startApp(id, data); after a scan it calls launchIdeQRCode(qrURI, data) and ignores id.
     */
    fun openApp(id: String, data: Bundle, activity: Activity?) {
        try {
            if (!hasInit("openApp")) {
                commonInit {
                    data.putBoolean("needAnimInTiny", true)
                    data.putString(
                        "baseRDSUrl",
                        "mobile.12306.cn/otsmobile/antcaptcha/ua_"
                    )
                    ServiceManager.findService(TripService::class.java).stopRefreshNumTicket()
                    ServiceManager.findService(TripManagerService::class.java).setTimerEnable(false);
                    CRGTLog.i("MiniProgramConfig", "openApp uri=$qrURI")
                    if (qrURI != null) {
                        MPTinyHelper.getInstance().launchIdeQRCode(qrURI, data);
                    } else {
                        MPNebula.startApp(id, data);
                    }
                }
            } else {
                data.putBoolean("needAnimInTiny", true)
                data.putString(
                    "baseRDSUrl",
                    "mobile.12306.cn/otsmobile/antcaptcha/ua_"
                )
                ServiceManager.findService(TripService::class.java).stopRefreshNumTicket()
                ServiceManager.findService(TripManagerService::class.java).setTimerEnable(false);
                CRGTLog.i("MiniProgramConfig", "openApp uri=$qrURI")
                if (qrURI != null) {
                    MPTinyHelper.getInstance().launchIdeQRCode(qrURI, data);
                } else {
                    MPNebula.startApp(id, data);
                }
            }

        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("MiniProgramConfig", e);
        }

    }

    /**
     * Has no hasInit check and no try. A missing ScanService makes the non-null cast throw to the
     * caller. Only a successful scan whose Intent has a data URI leads to a launch.
     */
    fun scanPreviewOrDebugQRCode(activity: Activity?, data: Bundle) {
        val service = LauncherApplicationAgent.getInstance().microApplicationContext
            .findServiceByInterface(ScanService::class.java.name) as ScanService

        val request = ScanRequest()
        request.setScanType(ScanRequest.ScanType.QRCODE)

        service.scan(activity, request, object : ScanCallback {
            override fun onScanResult(isSuccess: Boolean, intent: Intent?) {
                if (intent != null && isSuccess) {
                    val uri = intent.data
                    if (uri != null) {
                        CRGTLog.i("MiniProgramConfig", "uri=$uri")
                        // Storing the URI makes every later openApp relaunch this preview.
                        this@CrgtMiniProgram.qrURI = uri
                        data.putString(
                            "baseRDSUrl",
                            "mobile.12306.cn/otsmobile/antcaptcha/ua_"
                        )
                        // Unlike openApp, this launch does not set needAnimInTiny or pause the
                        // trip services.
                        MPTinyHelper.getInstance().launchIdeQRCode(uri, data)
                    }
                }
            }
        })
    }

    /**
     * Debug mode, or no main account, gives the user id "demo"; otherwise the account_id is used,
     * so account 42 becomes "42". The log line prints the previous userIdIsDebug value, not the
     * argument.
     */
    fun setUseId(isDebug: Boolean) {
        CRGTLog.i("MiniProgramConfig", "setUseId：$userIdIsDebug")
        try {
            if (isDebug) {
                MPLogger.setUserId("demo");
            } else {
                val mainAccountInfo = (ServiceManager.findService(AccountService::class.java) as AccountService).mainAccountInfo;
                if (mainAccountInfo != null) {
                    MPLogger.setUserId("${mainAccountInfo.account_id}")
                } else {
                    MPLogger.setUserId("demo");
                }
            }
            // Reached only if setting the user id did not throw. After a failure, the flag keeps
            // its old value.
            userIdIsDebug = isDebug
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("MiniProgramConfig", e);
        }

    }

}
