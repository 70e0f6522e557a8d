/*
 * Shows a launch screen that first runs a protocol and permission guide, then requests a splash
 * ad, and finally routes to the main page or simply finishes. onCreate may finish at once or skip
 * straight to gotoMainPage; otherwise the guide's onAppContinue starts handleAd. Ad callbacks, a
 * 4-second fallback and a once-per-second countdown all run on one main-looper handler and end in
 * gotoMainPage, which clears that handler. The companion flags isClicked, isAdDismiss and
 * isLeftActivity are shared across instances: ad callbacks and onPause set them, onResume reads
 * them, and gotoMainPage resets the first two.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.android.ad.SplashAd
import com.telsalia.android.wifi.FixWifiConnectService
import com.telsalia.ilife.common.report.ReportUtil
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.AppState
import com.telsalia.ilife.framework.common.ApplicationUtils
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.plugin.sessionmanager.AfterProtocolInit
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide
import com.telsalia.ilife.sp.KV
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.tencent.qqpimsecure.dao.NewConfigDao

import unnamed.AndroidUtils
import unnamed.ScreenUtil2

@RouterPath(path = "common/splash")
class NewSplashActivity : BaseLitheActivity(),
    ProtocolPermissionGuide.GuideCallback {

    /**
     * Read from the "request_code" extra in onCreate; when it equals REQUEST_CODE, gotoMainPage
     * only finishes instead of routing to the main page.
     */
    var requestCode: Int = 0

    var protocolPermissionGuide: ProtocolPermissionGuide? = null

    /**
     * True between onResume and onPause; the countdown updates its text and decrements only while
     * this is true.
     */
    var isResume = false
    var isFromAdPage = false
    /**
     * Set once in handleAd and never cleared, so repeated onAppContinue calls produce one ad
     * request per instance.
     */
    var hasInitAD = false // 是否已经拉起过广告
    /**
     * The countdown messages and every timeout runnable share this handler, so one
     * removeCallbacksAndMessages(null) cancels all of them together.
     */
    private val handle: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                TIME_MSG -> {
                    updateTimeCountUI()
                }
            }
        }
    }

    /**
     * Starts at TIME_COUNT but is replaced by the configured ad time divided by 1000 once an ad
     * loads; with integer division, 3500 ms gives 3.
     */
    private var currentTimeCount = TIME_COUNT


    override fun onAppContinue(previousArgee: Boolean) {
        ReportUtil.reportRealTime("300001")
        // previousArgee false means agreement was just given, so post-agreement initialisation
        // runs before the ad flow starts.
        if (!previousArgee) {
            AfterProtocolInit.initInAfterClickArguePermission(AppHolder.getApplication())
        }
        doRequestPermissions()
    }

    override fun onAppExit() {
        ApplicationUtils.exitApp()
    }

    private fun doRequestPermissions() {
        handleAd()

        FixWifiConnectService.getInstance().setNetWork(AppHolder.getContext())
    }

    private fun handleAd() {
        CRGTLog.i(TAG, "handleAd ${hasInitAD}")
        if (hasInitAD) {
            return
        }
        hasInitAD = true

        // 兜底超时
        handle.postDelayed(Runnable {
            CRGTLog.i(TAG, "handleAd timeout")
            gotoMainPage()
        }, 4000)

        val splashAd = SplashAd(ScreenUtil2.splashAppId, ScreenUtil2.splashPosId)
        splashAd.requestAd(
            this,
            findViewById<ImageView>(R.id.splash_bg),
            findViewById<FrameLayout>(R.id.fl_third_splash_container),
            findViewById<TextView>(R.id.skip_btn),
            object : SplashAd.SplashCallback {
                override fun onClickAd() {
                    CRGTLog.i(TAG, "onClickAd")

                    findViewById<ImageView>(R.id.splash_bg).isClickable = false
                    // Companion flag read by onResume, so returning from the ad's target page
                    // leads to the main page.
                    NewSplashActivity.isClicked = true
                    isFromAdPage = true
                    findViewById<TextView>(R.id.skip_btn).visibility = View.GONE
                    handle.removeCallbacksAndMessages(null)
                }

                override fun onExposed() {
                    handle.removeCallbacksAndMessages(null)
                }

                // Returns false when the activity is finishing or when type 16 or 6 arrives after
                // the user left, otherwise true. Types 16 and 6 mark the ad dismissed and leave at
                // once; other successful types set skip-button visibility and start the countdown.
                // A failed load goes straight to the main page.
                override fun onSplashLoadResult(isSuccess: Boolean, type: Int): Boolean {
                    CRGTLog.i(TAG, "onSplashLoadResult $isSuccess")
                    handle.removeCallbacksAndMessages(null)
                    if (isFinishing()) return false
                    if (isSuccess) {
                        when (type) {
                            1 -> {
                                findViewById<TextView>(R.id.skip_btn).visibility = View.GONE
                            }
                            5 -> {
                                findViewById<TextView>(R.id.skip_btn).visibility = View.GONE
                            }
                            16, 6 -> {
                                isAdDismiss = true
                                // The page was left, so the isAdDismiss flag set above makes
                                // onResume navigate on return.
                                if (isLeftActivity) {
                                    return false
                                }
                                findViewById<TextView>(R.id.skip_btn).visibility = View.GONE
                                gotoMainPage()
                                return true
                            }
                            else -> {
                                findViewById<TextView>(R.id.skip_btn).visibility = View.VISIBLE
                            }
                        }
                        val adTime = NewConfigDao.getInstance().adTime // 毫秒
                        currentTimeCount = adTime / 1000
                        updateTimeCountUI()
                    } else {
                        gotoMainPage()
                    }
                    return true
                }

                override fun onSplashQueryResult() {
                    CRGTLog.i(TAG, "onSplashQueryResult")
                    handle.removeCallbacksAndMessages(null)
                }

                override fun onSplashSkip(code: Int) {
                    CRGTLog.i(TAG, "onSplashSkip ${isResume}")
                    if (code == -255) {
                        // 按配置的闪屏时长延迟进入主页
                        val splashTime = NewConfigDao.getInstance().splashTime
                        handle.postDelayed(Runnable {
                            gotoMainPage()
                        }, splashTime.toLong())
                    } else {
                        // For any code other than -255, navigate at once in the foreground,
                        // otherwise after a 300 ms delay.
                        if (isResume) {
                            gotoMainPage()
                        } else {
                            handle.postDelayed(Runnable {
                                CRGTLog.i(TAG, "handleAd timeout2")
                                gotoMainPage()
                            }, 300)
                        }
                    }
                }
            })
    }


    /**
     * Can be reached several times, from timeouts, ad callbacks, the countdown and onResume;
     * clearing the handler and flags first stops queued timers and stale flags from triggering it
     * again.
     */
    internal fun gotoMainPage() {
        CRGTLog.i(TAG, "gotoMainPage requestCode = ${requestCode}")
        handle.removeCallbacksAndMessages(null)
        isAdDismiss = false
        isClicked = false
        if (requestCode == REQUEST_CODE) {
            finish()
            return
        }

        // When the main page already exists, finishing alone returns to it.
        if (!AppState.mainPageExist) {
            AppHolder.getMainHandler().post(object : Runnable {
                override fun run() {
                    val paramBuilder = ParamBuilder()
                    // Forwards this activity's launch extras to the main page route.
                    getIntent().getExtras()?.let { paramBuilder.bundle.putAll(it) }
                    CRGTRouter.to(
                        this@NewSplashActivity,
                        "crgt://ccrgt.com/main/MainPageView",
                        paramBuilder
                    )
                    this@NewSplashActivity.overridePendingTransition(0, 0)
                    finish()
                }
            })
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // 不响应返回键
    }


    /**
     * While paused it reschedules itself each second without decrementing, which pauses the
     * countdown. Trace from 3 in the foreground: shows 3 and drops to 2, shows 2 and drops to 1,
     * shows 1 and drops to 0, then leaves. Starting at 0 shows nothing and leaves at once.
     */
    internal fun updateTimeCountUI() {
        CRGTLog.i(TAG, "updateTimeCountUI $isResume")
        if (!isResume) {
            handle.sendEmptyMessageDelayed(TIME_MSG, 1000)
            return
        }
        if (currentTimeCount > 0) {
            findViewById<TextView>(R.id.skip_btn).text =
                getString(R.string.skip_splash, currentTimeCount.toString())
            handle.sendEmptyMessageDelayed(TIME_MSG, 1000)
        }
        currentTimeCount--
        if (currentTimeCount <= 0) {
            gotoMainPage()
        }
    }


    companion object {

        val PERMISSIONS: Array<String> = arrayOf(
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        )

        const val TAG: String = "SplashActivity2---"

        const val REQUEST_CODE: Int = 100

        // 是否离开页面
        var isLeftActivity = false

        // 是否已经关闭广告页
        var isAdDismiss = false

        // 是否已经点击过广告
        var isClicked = false
        const val TIME_MSG = 1

        //倒计时秒数
        const val TIME_COUNT = 5


        /**
         * A requestCode of REQUEST_CODE yields a splash that only finishes afterwards; any failure
         * to start is logged, not thrown.
         */
        fun launchSplash(context: Context, requestCode: Int) {
            try {
                var intent = Intent(context, NewSplashActivity::class.java)
                intent.putExtra("request_code", requestCode)
                context.startActivity(intent)
            } catch (e: Throwable) {
                CRGTLog.e(TAG, e.message)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Written before any early exit, so the timestamp is stored even when the activity
        // finishes immediately.
        KV.save("splash_lash_show", "b-", System.currentTimeMillis())

        requestCode = intent.getIntExtra("request_code", 0)
        CRGTLog.i(
            TAG,
            "onCreate ${Build.VERSION.SDK_INT} ; requestCode = ${requestCode} ; isTaskRoot = ${isTaskRoot}"
        )

        // Without a request code, a launch that is not the task root closes at once.
        if (requestCode == 0 && !isTaskRoot) {
            finish()
            return
        }

        // With "no_ad" stored as true the layout, guide and ad are all skipped; gotoMainPage runs
        // before setContentView and touches no views.
        var noAd = KV.getBoolean("no_ad", "b-", false)
        if (noAd) {
            //跳转
            gotoMainPage()
            return
        }

        overridePendingTransition(android.R.anim.fade_in, 0)
        setContentView(R.layout.layout_splash_business)

        // The ad flow waits on the guide, which calls back onAppContinue or onAppExit.
        protocolPermissionGuide = ProtocolPermissionGuide(this, this)
        protocolPermissionGuide?.show()
    }

    override fun onDestroy() {
        CRGTLog.e(TAG, "ondestory")
        // Dismissing the dialog and clearing the handler keeps queued timeouts from navigating
        // after destruction.
        protocolPermissionGuide?.protocolDialogDismiss()
        handle.removeCallbacksAndMessages(null)
        super.onDestroy()
        AndroidUtils.fixInputMethodManagerLeak(this)
    }

    override fun onPause() {
        CRGTLog.i(TAG, "onPause")
        super.onPause()
        // Companion flag checked in onSplashLoadResult; onResume clears it again.
        isLeftActivity = true
        isResume = false
    }

    override fun onResume() {
        CRGTLog.i(
            TAG, "onResume" + isClicked + "，" + isAdDismiss
        )
        super.onResume()

        isResume = true
        // Leaves the splash after returning from a clicked or dismissed ad; isLeftActivity is
        // cleared only after this check.
        if (isClicked || isAdDismiss) {
            gotoMainPage()
        }
        isLeftActivity = false
    }

    override fun onStop() {
        CRGTLog.i(TAG, "onStop")
        super.onStop()
    }

}
