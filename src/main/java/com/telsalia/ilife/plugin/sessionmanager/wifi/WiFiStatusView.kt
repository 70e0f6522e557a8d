/*
 * Drives a Wi-Fi status button: a horizontal bar with an icon and a bold label that changes text,
 * colour, background and popups as connection and coach-info status change. Taps run a scale
 * animation, then check whether Wi-Fi is enabled and whether the current network matches, and
 * either open a web page through WebBrowserModule or show a result popup. WiFiPresenter reports
 * numeric states through wifiStatusChange into updateWifiViewState, which stores them back on the
 * presenter for later clicks. Coach-info JSON from NewConfigDao decides between a free-trial
 * countdown run in the shared job coroutine, the VIP style, or the one-time trial-end notification
 * and dialog. Every constructor calls initView first, so the child views and popup exist before
 * any other call.
 */
package com.telsalia.ilife.plugin.sessionmanager.wifi

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.android.web.browser.module.LaunchData
import com.telsalia.android.web.browser.module.WebBrowserModule
import com.telsalia.android.wifi.sp.WiFiMMKV
import com.telsalia.android.wifi.utils.isConnectedCrgtWifi
import com.telsalia.android.wifi.utils.isCurrentCrgtWifi
import com.telsalia.android.wifi.utils.isWifiEnabled
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.constant.UrlStatic
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.router.CRGTRouterActivity
import com.telsalia.ilife.common.wifi.TrainWifiInfoUtil
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.bean.OrderResponse
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil
import com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util.CrgtWifiUtil
import com.telsalia.ilife.plugin.sessionmanager.net.WiFiRepository
import com.telsalia.ilife.xlog.CRGTLog
import com.tencent.qqpimsecure.dao.NewConfigDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.FastClickUtil
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Implements the presenter's listener: sharkTip shows a transient tip with animation and
 * wifiStatusChange forwards numeric states to updateWifiViewState.
 */
class WiFiStatusView : LinearLayout, WiFiPresenter.WiFiListener {

    private val TAG = "WiFiStatusView"
    /**
     * Resolved once when the view is constructed and reused as the label for the status-3 branch
     * of updateUi.
     */
    private val tryEndText = ResUtil.getPluginString(R.string.wifi_un_connect)


    private var mAnimation: ScaleAnimation? = null
    private var wifiIcon: ImageView? = null
    private var wifiStatus: TextView? = null
    private var mContent: View? = null
    private var wiFiPopWindow: WiFiPopWindow? = null
    /**
     * Built on first access, so the trial popup is only created when a trial dialog is first
     * needed.
     */
    private val tryOutPopWindow: WiFiTryOutPopWindow? by lazy {
        WiFiTryOutPopWindow(context)
    }
    /**
     * The presenter gets this view both here and again through setListener in initView.
     */
    private var wiFiPresenter = WiFiPresenter(this)
    /**
     * Holds the countdown coroutine; setVip, connectError, destroyView and the status-3 and
     * fallback branches of updateUi cancel it so ticks stop rewriting the label.
     */
    var job: Job? = null
    private var goldColor = "#CC994A"
    /**
     * Per view instance, lets showLandingPage run the network order check at most once, and only
     * while logged in.
     */
    private var isFirstStartApp: Boolean = true
    private var lastClickTime: Long = 0
    /**
     * Threshold in milliseconds used with lastClickTime by isStatusFast.
     */
    private val MIN_CLICK_DELAY_TIME: Int = 20000

    companion object {
        const val PAY_WIFI_EVENT = "WifiStatusView_Show_Pay_Guide"
        const val openNow = "升级专属WiFi"
    }

    /**
     * True when the stored start-dialog flag is false.
     */
    private fun onceTrainNumber(): Boolean {
        return !WiFiMMKV.isShowStartDialog()
    }

    fun setNormal() {
        setThemeColor(defalutColor)
        background = ResUtil.getPluginDrawable(R.drawable.wifi_button_shadow_bg)
    }

    private fun setMockData() {

    }

    var isButtonClick: Boolean = false

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun clearAnim() {
        clearAnimation()
    }

    //是否为收费WiFi
    private fun checkIsPayWifi(): Boolean {
        // Returns true only when "charge" is exactly "1"; missing coach info gives false, while
        // text that is not valid JSON makes the JSONObject constructor throw.
        val coachInfoJson = NewConfigDao.getInstance().getCoachInfoJson()
        if (!TextUtils.isEmpty(coachInfoJson)) {
            val jsonObject = JSONObject(coachInfoJson.toString())
            return !TextUtils.isEmpty(jsonObject.optString("charge")) &&
                    jsonObject.optString("charge") == "1"
        }
        return false
    }

    //是否已经支付成功
    fun checkHavePayed(): Boolean {
        // Status 2 in the coach info is the only value treated as paid here and in updateUi.
        return getOpenNetStatusByCoachInfo() == 2
    }

    //设置VIP样式
    fun setVip() {
        // Cancelling first keeps a pending countdown tick from overwriting the VIP label and gold
        // colour.
        job?.cancel()
        wifiStatus?.setText(ResUtil.getPluginString(R.string.wifi_connect_success))
        background = ResUtil.getPluginDrawable(R.drawable.pay_wifi_vip_bg)
        setThemeColor(goldColor)
    }

    /**
     * 获取剩余免费时长
     */
    fun getWifiDuration(): Int {
        // Seconds of free time: -1 when the key is absent, 0 when there is no coach info;
        // startTrialTimer ignores both because it rejects values up to zero.
        val coachInfoJson = NewConfigDao.getInstance().getCoachInfoJson()
        if (!TextUtils.isEmpty(coachInfoJson)) {
            val jsonObject = JSONObject(coachInfoJson.toString())
            return jsonObject.optInt("remainTime", -1)
        }
        return 0
    }

    private fun getPayWifiVleft(): Int {
        val coachInfoJson = NewConfigDao.getInstance().getCoachInfoJson()
        if (!TextUtils.isEmpty(coachInfoJson)) {
            val jsonObject = JSONObject(coachInfoJson.toString())
            // Only a non-empty "vleft" is converted with toInt; no coach info or an empty value
            // yields 0.
            if (!TextUtils.isEmpty(jsonObject.optString("vleft"))) {
                val vleft = jsonObject.optString("vleft")
                return vleft.toInt()
            }
        }
        return 0
    }

    fun getOpenNetStatusByAccessControl(): Int {
        val accessControl = WiFiMMKV.getAccessControl()
        if (!TextUtils.isEmpty(accessControl)) {
            val jsonObject = JSONObject(accessControl.toString())
            // Uses getInt, so unlike the coach-info readers a stored object without "status"
            // throws JSONException instead of returning a default.
            return jsonObject.getInt("status")
        }
        return -1
    }

    /**
     * 从车厢信息中读取开网状态
     */

    fun getOpenNetStatusByCoachInfo(): Int {
        val coachInfoJson = NewConfigDao.getInstance().getCoachInfoJson()
        // Gives -1 when coach info is empty or has no "status", which updateUi handles in its
        // fallback branch.
        return if (!TextUtils.isEmpty(coachInfoJson)) {
            val jsonObject = JSONObject(coachInfoJson.toString())
            jsonObject.optInt("status", -1)
        } else {
            -1
        }
    }

    private fun reGetCoachInfo() {
        CRGTLog.e(TAG, "reGetCoachInfo--start-->")
        // Shows the loading popup before asking the presenter to resume, so the user sees progress
        // while coach info is requested again.
        startPopLoading()
        wiFiPresenter.onResume()
    }


    /**
     * Inflating with this as root attaches the layout directly as the child of this LinearLayout,
     * so mContent is this view itself and the lookups search it.
     */
    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        background = ResUtil.getPluginDrawable(R.drawable.wifi_button_shadow_bg)
        mContent =
            LayoutInflater.from(context).inflate(R.layout.layout_wifi_status, this)
        wifiStatus = mContent?.findViewById(R.id.wifi_status)
        wifiIcon = mContent?.findViewById(R.id.wifiIcon)
        wifiStatus?.paint?.isFakeBoldText = true


        wiFiPresenter.setListener(this)
        wiFiPopWindow = WiFiPopWindow(context)
        // The animation is cleared and restarted before the click is handled, so rapid taps
        // restart the pulse rather than stacking it.
        mContent?.setOnClickListener {
            clearAnim()
            startHeartAnimal()
            clickWifiButton()
        }
    }

    /**
     * Null or empty colour falls back to the blue resource; otherwise ColorUtil.parse receives the
     * same resource as its fallback for text it cannot parse.
     */
    fun setThemeColor(color: String?) {
        if (color == null || color.isEmpty()) {
            wifiIcon?.setColorFilter(ResUtil.getPluginColor(R.color.home_default_blue))
            wifiStatus?.setTextColor(ResUtil.getPluginColor(R.color.home_default_blue))
        } else {
            wifiIcon?.setColorFilter(ColorUtil.parse(color, R.color.home_default_blue))
            wifiStatus?.setTextColor(ColorUtil.parse(color, R.color.home_default_blue))
        }
    }

    var defalutColor: String? = "#266FFF"
    var redColor: String? = "#ef0600"

    /**
     * Opens the trial popup if it is not already showing, then updates its content with 4097 only
     * while the popup class's popShow flag is set.
     */
    private fun showTrialStartDialog() {
        if (tryOutPopWindow?.isShowing == false) {
            tryOutPopWindow?.showWifiPop(this)
        }
        if (WiFiTryOutPopWindow.popShow) {
            tryOutPopWindow?.updateWifiPop(4097)
        }
    }

    private fun startPopLoading() {
        // The popup is shown only if hidden, but its content is switched to CONNECTING every time.
        if (wiFiPopWindow?.isShowing == false) {
            wiFiPopWindow?.showWifiPop(this)
        }
        wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECTING)
    }

    private fun closePopLoading() {
        wiFiPopWindow?.dismiss()
    }


    /**
     * 试用结束的弹窗显示
     */
    suspend fun showTrialEndDialog() {
        // Moves to the main thread because callers such as showWifiEndUi may run from a coroutine
        // on another dispatcher.
        withContext(Dispatchers.Main) {
            if (tryOutPopWindow?.isShowing == false) {
                tryOutPopWindow?.showWifiPop(this@WiFiStatusView)
            }
            if (WiFiTryOutPopWindow.popShow) {
                tryOutPopWindow?.updateWifiPop(4098)
            }
        }
    }

    /**
     * Emits millisInFuture at once, then counts down by countDownInterval to the last non-negative
     * value; e.g. 3000 and 1000 give 3000 at 0 s, 2000 at about 1 s, 1000 at about 2 s, 0 at about
     * 3 s. The onStart value skips the onEach delay, and each later value waits one interval
     * first. Ticks are produced on Default and onCountdown runs on Main; if millisInFuture is
     * below the interval only the first value is emitted.
     */
    fun <T> countdown(
        millisInFuture: Long,
        countDownInterval: Long,
        onCountdown: suspend (Long) -> T
    ): Flow<T> {
        val flow = flow {
            var leftTime = millisInFuture - countDownInterval
            while (leftTime >= 0) {
                emit(leftTime)
                leftTime -= countDownInterval
            }
        }.onEach {
            delay(countDownInterval)
        }.onStart {
            emit(millisInFuture)
        }.flowOn(Dispatchers.Default)

        return flow.map {
            onCountdown(it)
        }.flowOn(Dispatchers.Main)
    }


    /**
     * 启动免费试用的倒计时
     */
    private fun startTrialTimer(duration: Int) {
        // The duration is in seconds; an active countdown is cancelled before the new one starts,
        // so only one job ticks at a time.
        if (duration <= 0) return
        job?.takeIf { it.isActive }?.cancel()
        // GlobalScope is not tied to the view's lifetime, so destroyView must cancel this job to
        // stop updates.
        job = GlobalScope.launch {
            // collect() only drives the flow; each tick's work happens inside showDownCountUi.
            countdown(duration * 1000L, 1000L) { time ->
                showDownCountUi(time)
            }.collect()
        }
    }

    private fun updateUi(trainInfo: String?) {
        // trainInfo only gates the update and is logged; the branch taken comes from the
        // coach-info status, which is read again for each comparison.
        if (TextUtils.isEmpty(trainInfo)) return
        CRGTLog.v(TAG, "dxytest ------trainInfo $trainInfo")
        // Runs on Main because the branches touch views, and showWifiEndUi is a suspend function
        // that needs a coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            when {
                getOpenNetStatusByCoachInfo() == 0 -> {
                    CRGTLog.v(TAG, "dxytest联网成功后的状态 WIFI_STATUS_UNCONNECT ")
                }
                getOpenNetStatusByCoachInfo() == 1 -> {
                    CRGTLog.v(TAG, "dxytest联网成功后的状态 WIFI_STATUS_FREEING ")
                    startTrialTimer(getWifiDuration())
                }
                getOpenNetStatusByCoachInfo() == 2 -> {
                    CRGTLog.v(TAG, "dxytest联网成功后的状态 WIFI_STATUS_PAID ")
                    setVip()
                }
                getOpenNetStatusByCoachInfo() == 3 -> {
                    CRGTLog.v(TAG, "dxytest联网成功后的状态 WIFI_STATUS_OUTTIME ")
                    job?.cancel()
                    setNormal()
                    showWifiEndUi(tryEndText)
                }
                else -> {
                    job?.cancel()
                    CRGTLog.v(TAG, "dxytest联网成功后的状态 不支持这个接口 ")
                    wifiStatus?.text = ResUtil.getPluginString(R.string.wifi_connect_success)
                    setNormal()
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    suspend fun showDownCountUi(millisUntilFinished: Long) {
        // Formatting in UTC keeps the remaining milliseconds from being shifted by the local
        // offset; 125000 becomes "02:05", and since the pattern has no hours, 3660000 shows as
        // "01:00".
        val formatter = SimpleDateFormat("mm:ss")
        val date = Date(millisUntilFinished)
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"))
        val result = formatter.format(date)
        CRGTLog.v(TAG, "coutdown acc ret showUi = " + result + " ")
        // At or below 60000 ms the label turns red; above it the default blue is used.
        showDownCountText(" 免费 $result", (millisUntilFinished <= 60000))
    }

    suspend fun showDownCountText(time: String, showRedColor: Boolean) {
        withContext(Dispatchers.Main) {
            wifiStatus?.text = time + " "
            if (showRedColor) {
                setThemeColor(redColor)
            } else {
                setThemeColor(defalutColor)
            }
        }
    }

    /**
     * The label is always updated, but the stored end-dialog flag is set before the notification
     * and dialog, so later calls return early and skip both.
     */
    suspend fun showWifiEndUi(string: String) {
        showDownCountText(string, false)
        //结束弹窗只显示一次
        if (WiFiMMKV.isShowEndDialog()) return
        WiFiMMKV.setEndDialogStatus(true)
        showLocalPush()
        showTrialEndDialog()

    }

    suspend fun showLocalPush() {
        // With at least two dialog-config entries the second one supplies the texts and link;
        // otherwise built-in texts and the pay-success URL are used.
        val title = if (TrainWifiInfoUtil.getMWifiDialogConfig().size >= 2) {
            TrainWifiInfoUtil.getMWifiDialogConfig().get(1).title
        } else {
            "免费WI-FI体验已结束"
        }
        val content = if (TrainWifiInfoUtil.getMWifiDialogConfig().size >= 2) {
            TrainWifiInfoUtil.getMWifiDialogConfig().get(1).title
        } else {
            "您仍可无限免流量使用掌上出行APP，如需继续畅享网络，请重新开网。"
        }
        val url = if (TrainWifiInfoUtil.getMWifiDialogConfig().size >= 2) {
            TrainWifiInfoUtil.getMWifiDialogConfig().get(1).btnUrl
        } else {
            UrlStatic.URL_WIFI_PAY_WIFI_SUCCESS
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the router activity is started from a
        // notification, not from an activity context; the target URL is UTF-8 encoded so it can
        // travel as a query parameter.
        val intent = Intent(AppHolder.getContext(), CRGTRouterActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("targetUrl", "crgt://ccrgt.com/common/webview?url=" + URLEncoder.encode(url, "UTF-8"))
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching pending intent has its extras
        // replaced rather than a second one being created.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        withContext(Dispatchers.Main) {
            showLocalPushNotification(title, content, pendingIntent)
        }
    }


    /**
     * A paid status shows the VIP style and opens the equity page; otherwise the upgrade label and
     * default style are shown, the order check may run once, and the trial start popup is opened.
     */
    private fun showLandingPage() {

        if (checkHavePayed()) {
            setVip()
            launchPage2(WebBrowserModule.getInstance(), context, UrlStatic.URL_WIFI_EQUITY_SUCCESS)
        } else {
            wifiStatus?.setText(openNow)
            setThemeColor(defalutColor)
            background = ResUtil.getPluginDrawable(R.drawable.wifi_button_shadow_bg)

            if (isFirstStartApp && AccountTools.isLogin()) {
                isFirstStartApp = false
                checkIsHavePayOrderByNet()
            }
            showTrialStartDialog()
        }
    }

    /**
     * Asks the server for an order on the current train number; code 0 with state 1 connects
     * directly with false, any other response posts PAY_WIFI_EVENT on the default EventBus for
     * subscribers that show the guide page.
     */
    private fun checkIsHavePayOrderByNet() {
        val repository = WiFiRepository()
        repository.getPayOrder(NewConfigDao.getInstance().trainNumber())
            .subscribe(object : CommonDisposableObserver<OrderResponse>() {
                override fun onNext(t: OrderResponse) {
                    super.onNext(t)
                    //已支付则直接联网，否则发送事件跳转引导页
                    if (t.code == 0 && t.data.state == 1) {
                        CRGTLog.e("dxytest 访问wy云端接口成功 ", t.toString())
                        wiFiPresenter.connectCrgtWifi(false)
                    } else {
                        EventBus.getDefault().post(PAY_WIFI_EVENT)
                        CRGTLog.e("dxytest 跳转引导页 ", "引导页eventbus" + t.toString())
                    }
                }

                // Errors and completion are only passed to the base observer; no retry is made.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onComplete() {
                    super.onComplete()
                }
            })
    }

    /**
     * 联网失败的情况
     */
    private fun showOpenNetFail(isUpLoad: Boolean = false) {
        updateWifiViewState(18)
    }


    /**
     * Starts a connection only when isNetAllowedForConnectView(true) returns false.
     */
    fun connectCrgtWiFiFromNotifi() {
        if (!CrgtWifiUtil.isNetAllowedForConnectView(true)) {
            wiFiPresenter.connectCrgtWifi()
        }
    }

    private fun connectingText() {
        wifiStatus?.setText(ResUtil.getPluginString(R.string.wifi_connecting))
    }

    private fun countDownTimerRunning(): Boolean {
        return job?.isActive == true
    }

    private fun connectSuccess() {
        wiFiPopWindow?.dismiss()
        wifiStatus?.setText(ResUtil.getPluginString(R.string.wifi_connect_success))
    }

    /**
     * Cancelling the countdown before resetting keeps a later tick from replacing the unconnected
     * label.
     */
    private fun connectError() {
        job?.cancel()
        setNormal()
        wifiStatus?.setText(ResUtil.getPluginString(R.string.wifi_un_connect))
    }

    /**
     * Must be called when the view goes away because the countdown job lives in GlobalScope and
     * the presenter holds its own manager.
     */
    fun destroyView() {
        job?.cancel()
        wiFiPresenter.destroyManager()
    }


    fun onResume() {
        wiFiPresenter.onResume()

    }


    // 0 未找到wifi  2 wifi未打开  3 搜索中  4 连接错误  7 未开定位  14 连接中  17 连接成功
    private fun updateWifiViewState(state: Int) {
        // State 8 is not stored here; its branch stores it only after checking the current
        // connection, so an 8 arriving while connected leaves the previous state in place.
        CRGTLog.d(TAG, "updateWifiViewState:" + state)
        if (state != 8) {
            wiFiPresenter.wifiState = state
        }
        //按钮显示事件埋点
        WiFiReportManager.doReportShowStatus(WiFiReportManager.transitionStatus(state))
        when (state) {
            0 -> {
                connectError()
                if (WiFiPopWindow.popShow) {
                    wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.NO_FOUND_WIFI)
                }
            }
            14 -> {
                // When the target network is already connected and isOnlyGpsOpened is true,
                // connecting is promoted straight to 17 by recursion, so it is reported twice.
                if (CrgtWifiUtil.isConnectedCrgtWifi() && CrgtWifiUtil.isOnlyGpsOpened()) {
                    updateWifiViewState(17)
                } else {
                    connectingText()
                    if (WiFiPopWindow.popShow) {
                        wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECTING)
                    }
                }
            }
            17 -> {
                connectSuccess()
            }
            // State 20 is stored and reported but changes nothing on screen; dispatchClickBtn
            // sends it after its own connectError.
            20 -> {
            }
            2 -> {
                connectError()
                if (WiFiPopWindow.popShow) {
                    wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.WIFI_NOT_OPEN)
                }
            }
            3 -> {
                connectingText()
                if (WiFiPopWindow.popShow) {
                    wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECTING)
                }
                // Scanning is started through the presenter's time manager and skipped when that
                // manager is null.
                wiFiPresenter.wifiConnectTimeManager?.startScanningWiFi()
            }
            4 -> {
                connectError()
                if (WiFiPopWindow.popShow) {
                    wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECT_ERROR)
                }
            }
            7 -> {
                connectError()
                if (WiFiPopWindow.popShow) {
                    wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.NO_LOCATION)
                }
            }
            8 -> {
                if (AppHolder.getContext().isConnectedCrgtWifi()) {
                    CRGTLog.e(TAG, "已连接ssid:高铁wifi")
                    return
                }
                wiFiPresenter.wifiState = state
                connectError()
                if (WiFiPopWindow.popShow) {
                    wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECT_ERROR)
                }
            }
            else -> {
                connectError()
                if (WiFiPopWindow.popShow) {
                    wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECT_ERROR)
                }
            }
        }
    }

    /**
     * One-shot guard: after jumpConnectSuccess opens the success page once, it stays false until
     * set again from outside.
     */
    var isJumpConnectSuccess: Boolean = true

    private fun jumpConnectSuccess() {
        // Opens the page only after a button click, when jumping to recreation is disabled in
        // config, and only the first time.
        if (isButtonClick && !NewConfigDao.getInstance().isWifiJumpToRecreationEnable() && isJumpConnectSuccess) {
            launchPage2(WebBrowserModule.getInstance(), context, UrlStatic.URL_WIFI_CONNECT_SUCCESS)
            isJumpConnectSuccess = false
        }
    }

    override fun sharkTip(tip: String, seconds: Int) {
        wifiStatus?.text = tip
        // The label changes for any tip, but the pulse restarts only when seconds is positive.
        if (seconds > 0) {
            clearAnim()
            startHeartAnimal(seconds)
        }
    }

    override fun wifiStatusChange(status: Int) {
        updateWifiViewState(status)
    }

    fun updateLottieAssets(isRedLottie: Boolean?) {
        wiFiPopWindow?.updateLottieAssets(isRedLottie)
    }

    /**
     * Returns true when at least 20000 ms have passed since the previous call; the time is
     * recorded on every call, so the first call returns true because lastClickTime starts at 0.
     */
    private fun isStatusFast(): Boolean {
        val curClickTime = System.currentTimeMillis()
        val isFast: Boolean =
            (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME)
        lastClickTime = curClickTime
        return isFast
    }

    /**
     * Cache is disabled so each opened page loads fresh content.
     */
    private fun launchPage2(module: WebBrowserModule, context: Context, url: String) {
        module.launchPage(context, LaunchData().apply {
            setUrl(url)
            setCacheEnable(false)
        })

    }

    private fun wifiButtonOnClick() {
        CRGTLog.d(TAG, "wifiButtonOnClick-----wifiState" + wiFiPresenter.wifiState)
        // A connect click is reported only when the presenter is not connecting and the stored
        // state is neither 14 nor 17.
        if (!wiFiPresenter.isConnecting && wiFiPresenter.wifiState != 14 && wiFiPresenter.wifiState != 17) {
            WiFiReportManager.doReportClickConnect()
        }
        // Chooses by the last stored state: 0 starts a scan, 1 sends logged-out users to login, 1
        // and 4 connect if the target network is visible or else scan, and other codes only update
        // the popup content.
        when (wiFiPresenter.wifiState) {
            0 -> {
                updateWifiViewState(3)
                wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECTING)
            }
            1 -> {
                if (!AccountTools.isLogin()) {
                    CRGTRouter.to(context, "account/login", null)
                } else {
                    CRGTLog.d(TAG, "dxytest-----出问题了" + wiFiPresenter.wifiState)
                    if (CrgtWifiUtil.isFoundCRGTWifi()) {
                        connectingText()
                        wiFiPresenter.connectCrgtWifi()
                    } else {
                        updateWifiViewState(3)
                    }
                    wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECTING)
                }
            }
            2 -> {
                wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.WIFI_NOT_OPEN)
            }
            4 -> {
                if (CrgtWifiUtil.isFoundCRGTWifi()) {
                    connectingText()
                    wiFiPresenter.connectCrgtWifi()
                } else {
                    updateWifiViewState(3)
                }
                wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECTING)
            }
            7 -> {
                wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.NO_LOCATION)
            }
            9, 10, 11, 12, 13 -> {
                wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECT_ERROR)
            }
            14 -> {
                wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECTING)
            }
            else -> {
                // Unlisted states change the label only while connecting or scanning (state 3).
                if (wiFiPresenter.isConnecting || wiFiPresenter.wifiState == 3) {
                    connectingText()
                    wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.CONNECTING)
                }
            }
        }
    }

    /**
     * 标记为VIP WiFi
     */
    fun setPayOrderSuccess() {
        // Rewrites "wifitype" to "vip" only when that key already holds a non-empty value, then
        // saves the whole JSON back.
        val coachInfoJson = NewConfigDao.getInstance().getCoachInfoJson()
        if (!TextUtils.isEmpty(coachInfoJson)) {
            val jsonObject = JSONObject(coachInfoJson.toString())
            if (!TextUtils.isEmpty(jsonObject.optString("wifitype"))) {
                jsonObject.put("wifitype", "vip")
                NewConfigDao.getInstance().updateCoachInfoJson(jsonObject.toString())
            }
        }
    }

    fun dispatchClickBtn() {
        // Chooses its action from the label text, so it relies on showLandingPage, setVip and
        // connectSuccess having set exactly those strings.
        if (TrainWifiInfoUtil.getRealCrgtWifi()) {
            //如果是升级专属WiFi
            if (wifiStatus?.text?.equals(openNow) == true) {
                launchPage2(
                    WebBrowserModule.getInstance(),
                    context,
                    UrlStatic.URL_WIFI_PAY_WIFI_SUCCESS
                )
                return
            }
            //已经显示连接成功了
            if (wifiStatus?.getText()?.equals(ResUtil.getPluginString(R.string.wifi_connect_success)) == true) {
                if (checkHavePayed()) {
                    launchPage2(
                        WebBrowserModule.getInstance(),
                        context,
                        UrlStatic.URL_WIFI_EQUITY_SUCCESS
                    )
                } else {
                    launchPage2(
                        WebBrowserModule.getInstance(),
                        context,
                        UrlStatic.URL_WIFI_CONNECT_SUCCESS
                    )
                }
                return
            }
            //重新获取车厢信息
            reGetCoachInfo()
        } else {
            CRGTLog.e(TAG, "onResume 点击非高铁wifi 请注意甄别 上报信息")
            connectError()
            updateWifiViewState(20)
        }
    }

    private fun clickWifiButton() {
        // FastClickUtil drops repeated taps before any state is touched.
        if (FastClickUtil.isFastClick()) return
        // Marks on the presenter that this flow started from a user tap.
        wiFiPresenter.isClicked = true
        val context = AppHolder.getContext()
        val wifiOpen = context.isWifiEnabled()
        // With Wi-Fi off, the popup is opened first so that state 2 can show the not-open content.
        if (!wifiOpen) {
            CRGTLog.e(TAG, "wifi开关未打开")
            if (wiFiPopWindow?.isShowing == false) wiFiPopWindow?.showWifiPop(this)
            updateWifiViewState(2)
            return
        }
        if (AppHolder.getContext().isCurrentCrgtWifi(
            )
        ) {
            launchPage2(
                WebBrowserModule.getInstance(),
                this.context,
                UrlStatic.URL_WIFI_CONNECT_SUCCESS
            )
        } else {
            showNotCrtgWifiDialog()
        }
    }

    private fun showNotCrtgWifiDialog() {
        if (wiFiPopWindow?.isShowing == false) wiFiPopWindow?.showWifiPop(this)
        // When the target network is in the scan list the popup uses the WIFI_NOT_OPEN content;
        // otherwise it uses NO_FOUND_WIFI, but only while popShow is set.
        if (wiFiPresenter.isCrgtWifiInList()) {
            wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.WIFI_NOT_OPEN)
            return
        }
        CRGTLog.e(TAG, "列表没有高铁wifi 弹窗告知")
        if (WiFiPopWindow.popShow) {
            wiFiPopWindow?.updateWifiPop(WiFiConnectResultView.NO_FOUND_WIFI)

        }
    }

    private fun startHeartAnimal(time: Int = 8) {
        // Repeat count is time in ms divided by the 400 ms duration: the default 8 gives 20
        // half-cycles of shrink-to-90% and back. The animation is built only once, so the count
        // from the first call is kept by later calls with another time.
        val interval = time * 1000 / 400
        if (mAnimation == null) {
            mAnimation = ScaleAnimation(
                1.00F,
                0.9F,
                1.00F,
                0.9F,
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F
            )
            mAnimation!!.setDuration(400L)
            mAnimation!!.setRepeatCount(interval.toInt())
            mAnimation!!.setRepeatMode(Animation.REVERSE)
        }
        startAnimation(mAnimation)
    }

}
