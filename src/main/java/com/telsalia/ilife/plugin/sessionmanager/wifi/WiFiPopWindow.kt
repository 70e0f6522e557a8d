/*
 * Shows a top-anchored popup that switches between a connecting animation and a result view,
 * dimmed by a separate full-screen mask window. showWifiPop adds the mask through the
 * WindowManager with the anchor's token, then shows the popup. Every way out goes through
 * removeMask: dismiss, an outside touch that dismisses, or the result view's button. removeMask
 * detaches the mask, clears the shared popShow flag and notifies the listener. updateWifiPop
 * chooses which child is visible.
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
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DensityUtils

class WiFiPopWindow(context: Context) : PopupWindow(context), WiFiConnectResultView.OnClickListener {
    private val TAG = "WiFiPopWindow"
    var context: Context
    private val mMenuView : View
    private var wifiConnectResultView: WiFiConnectResultView
    private var tvConnectingView: WiFiConnectingView
    private var maskView: View? = null
    private lateinit var windowManager: WindowManager
    private var listener: OnClickListener? = null

    companion object {
        /**
         * Shared by every instance: it is set true in showWifiPop and false only when removeMask
         * actually removes a mask.
         */
        var popShow: Boolean = false
    }

    init {
        this.context = context
        windowManager = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //设置弹出窗体的布局
        mMenuView = LayoutInflater.from(this.context).inflate(R.layout.layout_wifi_popwindow, null, false)
        wifiConnectResultView = mMenuView.findViewById(R.id.wifiConnectResultView) as WiFiConnectResultView
        tvConnectingView = mMenuView.findViewById(R.id.wifi_connecting) as WiFiConnectingView

        wifiConnectResultView.setListener(this)

        contentView = mMenuView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        isClippingEnabled = false
        // With a background drawable set and outside touches allowed, a touch outside the popup
        // dismisses it through the overridden dismiss, which also removes the mask.
        setBackgroundDrawable(ColorDrawable())
    }

    private fun addMask(token: IBinder) {
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.format = PixelFormat.TRANSLUCENT
        params.type = 1000
        params.token = token
        // NOT_TOUCH_MODAL lets touches outside the mask reach the windows behind it, and
        // NOT_FOCUSABLE keeps it from taking input focus.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        maskView = View(context)
        // This ARGB value has a zero RGB part, so the mask is a partly transparent black.
        maskView?.setBackgroundColor(0x63000000)
        maskView?.fitsSystemWindows = false
        maskView?.setOnKeyListener { view, i, event ->
            if (i == KeyEvent.KEYCODE_BACK) {
                removeMask()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        windowManager.addView(maskView, params)
    }

    override fun dismiss() {
        removeMask()
        super.dismiss()
    }

    /**
     * dismiss calls removeMask again, but the second call finds maskView null and does nothing, so
     * the listener fires once.
     */
    override fun onClickButton() {
        removeMask()
        dismiss()
    }

    fun removeMask() {
        if (maskView != null) {
            // Immediate removal detaches the mask synchronously, so maskView can be cleared right
            // after.
            windowManager.removeViewImmediate(maskView)
            maskView = null
            popShow = false

            if(listener!=null){
                listener!!.onClickMask()
            }

        }
    }

    fun setListener(listener: OnClickListener?) {
        this.listener = listener
    }

    fun showWifiPop(anchor: View) {
        popShow = true
        val token = anchor.windowToken
        // The null check keeps repeated shows from stacking a second mask; the anchor must already
        // be attached to a window to have a token.
        if (maskView == null) addMask(token)
        showAtLocation(anchor, Gravity.TOP , 0,  DensityUtils.dp2px(this.context, 84f))
    }


    fun updateLottieAssets(isRedLottie: Boolean?) {
        tvConnectingView.updateLottieAssets(isRedLottie)
    }

    /**
     * CONNECTING shows and starts the animation; any other type stops it and lets the result view
     * render that type.
     */
    fun updateWifiPop(type: Int) {
        if (type == WiFiConnectResultView.CONNECTING) {
            wifiConnectResultView.visibility = View.GONE
            tvConnectingView.visibility = View.VISIBLE
            tvConnectingView.startWiFiConnectAnimation()
        } else {
            tvConnectingView.stopWiFiConnectAnimation()
            tvConnectingView.visibility = View.GONE
            wifiConnectResultView.visibility = View.VISIBLE
            wifiConnectResultView.updateView(type)
        }

    }

    fun updateWifiPop(content: String) {
        wifiConnectResultView.visibility = View.GONE
        tvConnectingView.visibility = View.VISIBLE
        tvConnectingView.startWiFiConnectAnimation(content)
    }

    interface OnClickListener {
        /**
         * 点击回调，通常用作点击外部消失
         */
        fun onClickMask()
    }


}
