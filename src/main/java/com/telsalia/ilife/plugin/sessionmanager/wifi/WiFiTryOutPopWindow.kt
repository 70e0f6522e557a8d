/*
 * Shows a Wi-Fi try-out notice as a popup near the top of the screen, over a dimmed full-screen
 * mask window. updateWifiPop fills in the title, message and button action, taking them from
 * TrainWifiInfoUtil's dialog config or from built-in defaults. showWifiPop adds the mask and then
 * shows the popup. The mask is a separate window, so each close path runs removeMask, which clears
 * the shared popShow flag and notifies the listener.
 */
package com.telsalia.ilife.plugin.sessionmanager.wifi

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.IBinder
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.telsalia.android.web.browser.module.LaunchData
import com.telsalia.android.web.browser.module.WebBrowserModule
import com.telsalia.ilife.common.constant.UrlStatic
import com.telsalia.ilife.common.wifi.TrainWifiInfoUtil
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DensityUtils

class WiFiTryOutPopWindow(var context: Context) : PopupWindow(context), WiFiConnectResultView.OnClickListener {

    private val windowManager: WindowManager
    /**
     * Null whenever no mask is shown, so removeMask does its work at most once per show.
     */
    private var maskView: View? = null
    private val mMenuView: View
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var btnConfirm: TextView? = null
    private val TAG = "WiFiTryOutPopWindow"

    private var listener: OnClickListener? = null

    /**
     * Fallback texts for the start state, used when the dialog config has fewer than two entries.
     */
    var title1 = "开网成功！"
    var content1 = "欢迎使用高铁Wi-Fi，将为您提供20分钟免费体验服务。"
    var btnText1 = "确定"

    /**
     * Fallback texts for the end state.
     */
    var title2 = "免费Wi-Fi体验已结束"
    var content2 = "您仍可无限免流量使用畅行APP，如需继续畅享网络，请重新开网。"
    var btnText2 = "继续上网"


    fun setListener(listener: OnClickListener?) {
        this.listener = listener
    }

    fun showWifiPop(anchor: View){
        popShow = true
        // The mask uses the anchor's window token, so it is attached to the anchor's window.
        val windowToken: IBinder = anchor.windowToken
        addMask(windowToken)
        // Top gravity, pushed down by 84 dp converted to pixels.
        super.showAtLocation(anchor, Gravity.TOP, 0, DensityUtils.dp2px(context, 84f))
    }

    fun updateWifiPop(content:String){
    }

    /**
     * 更新WiFi弹窗类型
     */
    fun updateWifiPop(type:Int){
        val wifiDialogConfig = TrainWifiInfoUtil.mWifiDialogConfig
        // A null config counts as size 0. Config entry 0 serves the start state and entry 1 the
        // end state, so both entries are needed before the config is used. A type other than the
        // two constants leaves the views unchanged.
        if((wifiDialogConfig?.size ?: 0) < 2){
            if(type == TRY_OUT_START){
                tvTitle?.text = title1
                tvContent?.text = content1
                btnConfirm?.text = btnText1
                btnConfirm?.setOnClickListener {
                    this@WiFiTryOutPopWindow.dismiss()
                }
            }else if(type == TRY_OUT_END){
                tvTitle?.text = title2
                tvContent?.text = content2
                btnConfirm?.text = btnText2
                btnConfirm?.setOnClickListener {
                    val webBrowserModule = WebBrowserModule.getInstance()
                    launchPage2(webBrowserModule, context, UrlStatic.URL_WIFI_PAY_WIFI_SUCCESS)
                    this@WiFiTryOutPopWindow.dismiss()
                }
            }
        }else{
            if(type == TRY_OUT_START){
                wifiDialogConfig!![0].let {
                    tvTitle?.text = it.title
                    tvContent?.text = it.message
                    // A missing button text from the config falls back to the default.
                    btnConfirm?.text = it.btnText ?: btnText1
                    btnConfirm?.setOnClickListener {
                        this@WiFiTryOutPopWindow.dismiss()
                    }
                }
            }else if(type == TRY_OUT_END){
                wifiDialogConfig!![1].let {
                    tvTitle?.text = it.title
                    tvContent?.text = it.message
                    btnConfirm?.text = it.btnText ?: btnText2
                    btnConfirm?.setOnClickListener { view ->
                        val webBrowserModule = WebBrowserModule.getInstance()
                        // Entry 1 may set its own URL; otherwise the same default URL as the
                        // fallback branch opens.
                        launchPage2(webBrowserModule, context, it.btnUrl ?: UrlStatic.URL_WIFI_PAY_WIFI_SUCCESS)
                        this@WiFiTryOutPopWindow.dismiss()
                    }
                }
            }
        }
    }

    private fun addMask(token: IBinder) {
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.format = PixelFormat.TRANSLUCENT
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        params.token = token
        // Not focusable, so the popup keeps key focus; touches outside the mask reach windows
        // behind.
        params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        maskView = View(context)
        // Alpha 0x63 is 99 of 255, about 39 percent black.
        maskView?.setBackgroundColor(0x63000000)
        maskView?.fitsSystemWindows = false
        maskView?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                removeMask()
                true
            }else{
                false
            }
        }
        windowManager.addView(maskView, params)
    }

    fun removeMask() {
        // Guarded by maskView, so a second call, as when dismiss follows onClickButton, does
        // nothing and notifies nobody.
        maskView?.let {
            windowManager.removeViewImmediate(it)
            maskView = null
            popShow = false
            listener?.onClickMask()
        }
    }

    override fun dismiss() {
        // The mask goes first so it never outlives the popup; PopupWindow's own outside-touch and
        // back-key closing also run here.
        removeMask()
        super.dismiss()
    }

    override fun onClickButton() {
        removeMask()
        this.dismiss()
    }

    interface OnClickListener {
        fun onClickMask()
    }

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val mLayoutInflater = LayoutInflater.from(context)
        mMenuView = mLayoutInflater.inflate(R.layout.layout_wifi_popwindow_try_out, null, false)
        tvTitle = mMenuView.findViewById(R.id.tvTryOutTitle)
        tvContent = mMenuView.findViewById(R.id.tvTryOutContent)
        btnConfirm = mMenuView.findViewById(R.id.btnTryOutConfirm)

        // Default action until updateWifiPop replaces this listener.
        btnConfirm?.setOnClickListener {
            this.dismiss()
        }

        contentView = mMenuView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable, so the back key or an outside tap dismisses it.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        setClippingEnabled(false)
        setBackgroundDrawable(ColorDrawable())
    }

    internal fun launchPage2(module: WebBrowserModule,context: Context?,url: String?){
        val mLaunchData = LaunchData()
        mLaunchData.setUrl(url)
        mLaunchData.setCacheEnable(false)
        module.launchPage(context, mLaunchData)
    }

    companion object{
        /**
         * Shared by all instances: true from showWifiPop until a mask is removed.
         */
        var popShow = false
        const val TRY_OUT_START = 0x1001
        const val TRY_OUT_END = 0x1002
    }
}
