/*
 * Starts the app's SDKs once: crash handling, ads, reporting, wifi and location on the application
 * path, plus push, the mini program and Youzan after the privacy policy is accepted. Both entry
 * points check and set the shared hasInit flag, so whichever finishes first is the only one with
 * any effect. The mini program and Youzan steps are queued on the thread pool rather than run
 * inline.
 */
package com.telsalia.ilife.plugin.sessionmanager

import android.app.Application
import com.telsalia.android.ad.AdInit
import com.telsalia.android.location.DefaultLocationModuleConfig
import com.telsalia.android.location.LocationModule
import com.telsalia.android.tools.CommonToolsConfig
import com.telsalia.android.tools.MacUtil
import com.telsalia.ilife.common.report.ReportInit
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.mpass.MiniProgramConfig
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.YouzanManager
import com.telsalia.ilife.plugin.sessionmanager.push.PushInit
import com.telsalia.ilife.threadpool.CThreadUtils
import com.obvidor.util.CrashUploadUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.qqpimsecure.service.ConfigManager
import com.pelmelix.AbsTMSConfig
import com.pelmelix.PELMELIXContext
import unnamed.DebugFlags

object AfterProtocolInit {

    const val TAG_QUINOX = "initQuinoxless"
    const val TAG_YOUZAN = "initYouZan"

    /**
     * Set only after the last step, so if a step throws it stays false and the next call reruns
     * everything.
     */
    var hasInit = false

    /**
     * Skips push, the mini program, Youzan and CommonToolsConfig.isAuthority. Once this has run,
     * the consent path returns at once, so those never start.
     */
    fun initInApplication(app: Application) {
        if (hasInit){
            return
        }
        //自己的东西初始化
        initBugly()
        initAd(app)
        initReport()
        //初始化wifi
        initWifi(app)
        //初始化定位
        initLocation(app)
        hasInit = true
    }

    /**
     * 隐私政策点击同意后触发
     */
    fun initInAfterClickArguePermission(app: Application) {
        if (hasInit) {
            return
        }
        // Set before the SDK steps, so it is already true while they run.
        CommonToolsConfig.isAuthority = true
        //自己的东西初始化
        initBugly()
        initAd(app)
        initReport()
        //推送
        initPush(app)
        //初始化wifi
        initWifi(app)
        //初始化定位
        initLocation(app)
        //小程序，放在线程中
        initQuinoxless(app)
        //有赞
        initYouzan()
        hasInit = true
    }

    private fun initAd(app: Application) {
        AdInit.init(app)
    }

    private fun initYouzan() {
        CThreadUtils.addUrgentTask(Runnable {
            initYouzanSyn()
        }, TAG_YOUZAN)
    }

    private fun initPush(app: Application) {
       PushInit.init(app)
    }

    const val TCP_SERVER = "mazu.3g.qq.com"
    /**
     * 灰度环境
     */
    const val TCP_SERVER_TEST = "mazutest.3g.qq.com"

    private fun initWifi(app: Application) {
        // The getter picks the host on each call from DebugFlags.isTestEnv, and returns the test
        // host when that is true.
        PELMELIXContext.init(app, object : AbsTMSConfig() {
            override fun getServerAddress(): String {
                return if (DebugFlags.isTestEnv) {
                    TCP_SERVER_TEST
                } else {
                    TCP_SERVER
                }
            }
        })
    }

    /**
     * 初始化 定位
     */
    private fun initLocation(app: Application) {
        LocationModule.init(DefaultLocationModuleConfig(app, DebugFlags.isTestEnv))
    }

    private fun initQuinoxless(app: Application) {
        CThreadUtils.addUrgentTask(
            Runnable { initQuinoxLessSyn(app) }, TAG_QUINOX
        )
    }

    private fun initReport() {
        ReportInit.init()
    }

    fun initBugly() {
        // Uses AppHolder's application rather than the app passed to the entry points, so it
        // relies on AppHolder already holding one.
        CrashUploadUtil.initCrashHandler(AppHolder.getApplication())
    }

    fun initYouzanSyn(){
        YouzanManager.getInstance().getConfig(null)
    }

    fun initQuinoxLessSyn(app: Application) {
        val instance = ConfigManager.getConfigManager()
        val softVersion = instance.getSoftVersion()
        // Passes the soft version from ConfigManager and the device MAC, and sends any exception
        // the mini program reports to the crash reporter as a caught exception.
        MiniProgramConfig.init(softVersion, MacUtil.getMac(), false, object : MiniProgramConfig.ExceptionReport {
            override fun onReport(e: Exception) {
                CrashReport.postCatchedException(e)
            }
        })
    }
}
