/*
 * A vertical panel inflates a result layout and shows one Wi-Fi connection outcome, chosen by the
 * integer code passed to updateView. updateView stores the code, reports some codes through
 * WiFiReportManager, then calls a filler method that sets the title, tip, image and button text.
 * The stored code is read again when the button is tapped, so updateView decides both what is
 * shown and what a tap does. Taps reach the single listener registered through setListener for
 * every code except NO_LOCATION.
 */
package com.telsalia.ilife.plugin.sessionmanager.wifi

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util.CrgtWifiUtil
import com.mpaas.common.ui.api.util.DensityUtil

class WiFiConnectResultView : LinearLayout {
    val TAG = "WiFiConnectReslutView"

    private var mContent: View? = null

    var tvWifiConnectResult: TextView? = null
    var tvConnectTip: TextView? = null
    var tvTitle: TextView? = null
    var tvTip: TextView? = null
    var image: ImageView? = null
    var tvButton: TextView? = null

    companion object {
        /**
         * Codes accepted by updateView; a value with no branch, such as CONNECTING or
         * HAND_CONNECT_WIFI, is shown the same way as CONNECT_ERROR.
         */
        val NO_FOUND_WIFI = 1
        val NO_LOCATION = 2
        val WIFI_NOT_OPEN = 3
        val CONNECT_ERROR = 4
        val   CONNECTING = 5
        val NOT_REAL_CRGT_WIFI = 20
        val HAND_CONNECT_WIFI = 21
        val TRIAL_Expiration = 22  //试用期结束
        val TRIAL_BENEFITS = 23  //试用权益
    }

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

    private fun initView() {
        // Padding goes through DensityUtil.dip2px so the side and top insets scale with screen
        // density; the bottom inset is 0.
        orientation = VERTICAL
        setPadding(
            DensityUtil.dip2px(context, 20f),
            DensityUtil.dip2px(context, 23f),
            DensityUtil.dip2px(context, 20f), 0
        );
        // Passing this as root attaches the layout to this view, and inflate then returns that
        // root, so mContent is this view and each findViewById below searches its inflated
        // children.
        mContent = LayoutInflater.from(context).inflate(R.layout.layout_wifi_connect_result, this)
        tvWifiConnectResult = mContent?.findViewById(R.id.tv_wifi_connect_result)
        tvConnectTip = mContent?.findViewById(R.id.tv_connect_tip)
        tvTitle = mContent?.findViewById(R.id.tv_title)
        tvTip = mContent?.findViewById(R.id.tv_tip)
        image = mContent?.findViewById(R.id.image)
        tvButton = mContent?.findViewById(R.id.tv_button)
        // The branch follows the type last stored by updateView: NO_LOCATION only calls
        // CrgtWifiUtil.openGps and never notifies the listener, WIFI_NOT_OPEN calls openWifi
        // before notifying, and every other code goes straight to the listener, a step skipped
        // while none is set.
        tvButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (type == CONNECT_ERROR || type == NOT_REAL_CRGT_WIFI || type == NO_FOUND_WIFI) {
                    listener?.onClickButton()
                } else if (type == NO_LOCATION) {
                    CrgtWifiUtil.openGps()
                } else if (type == WIFI_NOT_OPEN) {
                    CrgtWifiUtil.openWifi()
                    listener?.onClickButton()
                } else {
                    listener?.onClickButton()
                }
            }

        })
    }

    interface OnClickListener {
        fun onClickButton()
    }

    /**
     * Holds at most one listener; each setListener call replaces the previous one.
     */
    private var listener: OnClickListener? = null

    fun setListener(listener: OnClickListener) {
        this.listener = listener
    }

    /**
     * Starts at 0, which matches no code, so a tap before updateView runs falls into the final
     * branch of the click handler and reaches the listener.
     */
    private var type = 0

    /**
     * Example: updateView(5) matches no branch, so it calls connectError without a report;
     * TRIAL_BENEFITS and TRIAL_Expiration also skip reporting.
     */
    fun updateView(type: Int) {
        this.type = type;
        if (type == NO_FOUND_WIFI) {
            WiFiReportManager.doReportPopConnectError(NO_FOUND_WIFI)
            noFoundWifi()
        } else if (type == NO_LOCATION) {
            WiFiReportManager.doReportPopConnectError(NO_LOCATION)
            locationNoOpen()
        } else if (type == WIFI_NOT_OPEN) {
            WiFiReportManager.doReportPopConnectError(WIFI_NOT_OPEN)
            wifiNoOpen()
        } else if (type == CONNECT_ERROR) {
            WiFiReportManager.doReportPopConnectError(CONNECT_ERROR)
            connectError()
        } else if (type == NOT_REAL_CRGT_WIFI) {
            WiFiReportManager.reportNotRealCrgtWifiUse(NOT_REAL_CRGT_WIFI)
            notRealCrgtWifi()
        } else if (type == NOT_REAL_CRGT_WIFI) {
            WiFiReportManager.reportNotRealCrgtWifiUse(NOT_REAL_CRGT_WIFI)
            notRealCrgtWifi()
        } else if (type == TRIAL_BENEFITS) {
            trialBenefits()
        } else if (type == TRIAL_Expiration) {
            trialExpiration()
        } else {
            connectError()
        }
    }

    fun noFoundWifi() {
        // Only GONE is ever assigned to these two views in this class, so once hidden they stay
        // hidden for all later updateView calls that set their text.
        tvWifiConnectResult?.visibility = View.GONE
        tvConnectTip?.visibility = View.GONE
        tvTitle?.setText("附近无高铁WiFi")
        tvTip?.setText("您附近没有高铁WiFi，目前复兴号和部分和谐号上已覆盖高铁WiFi\n可点击行程详情页->列车信息查询列车所属型号")
        // The image is loaded only while the context, cast to Activity, is neither finishing nor
        // destroyed; the cast needs the view to be built with an Activity context.
        if (context != null && !((context as Activity).isFinishing) && !((context as Activity).isDestroyed)
        ) {
            ImageLoader.with(context).load(R.drawable.wifi_no_found).show(image)
        }
        tvButton?.setText("知道了")
    }

    fun connectError() {
        tvWifiConnectResult?.visibility = View.GONE
        tvConnectTip?.visibility = View.GONE
        tvTitle?.setText("网络繁忙，请稍后再试")
        tvTip?.setText("目前复兴号和部分和谐号上已覆盖高铁WiFi\n可点击行程详情页->列车信息查询列车所属型号")
        // Unlike noFoundWifi, the image load here runs without the Activity state check.
        ImageLoader.with(context).load(R.drawable.wifi_no_found).show(image)
        tvButton?.setText("知道了")
    }

    fun locationNoOpen() {
        // Sets text on the result line and connect tip but leaves their visibility as it is.
        tvWifiConnectResult?.setText("连接失败");
        tvConnectTip?.setText("需开启位置权限查询附近WiFi");
        tvTitle?.setText("开启位置权限")
        tvTip?.setText("请到手机设置-应用-权限管理-国铁吉讯-中打开位置权限")
        ImageLoader.with(context).load(R.drawable.wifi_no_loaction).show(image)
        tvButton?.setText("去开启")
    }

    fun wifiNoOpen() {
        tvWifiConnectResult?.visibility = View.GONE
        tvConnectTip?.visibility = View.GONE
        tvTitle?.setText("需要WiFi列表手动连接")
        tvTip?.setText("设置-WiFi/无线局域网-选择连接高铁WiFi")
        ImageLoader.with(context).load(R.drawable.wifi_connect_error).show(image)
        // This label goes with the tap branch that calls CrgtWifiUtil.openWifi and then the
        // listener.
        tvButton?.setText("立即连接")
    }

    /**
     * 非官方
     */
    fun notRealCrgtWifi() {
        // Fills the two top lines with a failure message before the shared not-certified title and
        // tip.
        tvWifiConnectResult?.setText("连接失败");
        tvConnectTip?.setText("未通过高铁WiFi安全认证");
        tvTitle?.setText("非官方高铁WiFi")
        tvTip?.setText("当前您所连接的高铁WiFi，未通过认证，存在个人信息被泄露等安全风险，请注意甄别\n\n复兴号和部分和谐号上已覆盖高铁WiFi，您可点击行程详情页->列车信息查询列车所属型号")
        if (context != null && !((context as Activity).isFinishing) && !((context as Activity).isDestroyed)
        ) {
            ImageLoader.with(context).load(R.drawable.wifi_no_found).show(image)
        }
        tvButton?.setText("知道了")
    }

    /**
     * Uses the same title, tip, image and button as notRealCrgtWifi, and differs only in the two
     * top lines.
     */
    fun trialBenefits() {
        tvWifiConnectResult?.setText("试用权益");
        tvConnectTip?.setText("20分钟免费时长");
        tvTitle?.setText("非官方高铁WiFi")
        tvTip?.setText("当前您所连接的高铁WiFi，未通过认证，存在个人信息被泄露等安全风险，请注意甄别\n\n复兴号和部分和谐号上已覆盖高铁WiFi，您可点击行程详情页->列车信息查询列车所属型号")
        if (context != null && !((context as Activity).isFinishing) && !((context as Activity).isDestroyed)
        ) {
            ImageLoader.with(context).load(R.drawable.wifi_no_found).show(image)
        }
        tvButton?.setText("知道了")
    }

    /**
     * Private, so it is reached only through updateView with TRIAL_Expiration; its tap goes to the
     * listener through the final branch of the click handler.
     */
    private fun trialExpiration() {
        tvWifiConnectResult?.setText("试用结束");
        tvConnectTip?.setText("20分钟免费时长结束了");
        tvTitle?.setText("付费8")
        tvTip?.setText("当前您所连接的高铁WiFi，未通过认证，存在个人信息被泄露等安全风险，请注意甄别\n\n复兴号和部分和谐号上已覆盖高铁WiFi，您可点击行程详情页->列车信息查询列车所属型号")
        if (context != null && !((context as Activity).isFinishing) && !((context as Activity).isDestroyed)
        ) {
            ImageLoader.with(context).load(R.drawable.wifi_no_found).show(image)
        }
        tvButton?.setText("知道了")
    }
}
