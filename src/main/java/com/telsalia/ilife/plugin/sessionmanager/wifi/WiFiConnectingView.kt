/*
 * Custom layout that inflates a Lottie animation and a status text so callers can start, stop or
 * recolour a looping connecting animation. Every constructor runs initView, which loads the
 * default asset, so the start and stop calls only toggle playback and visibility.
 */
package com.telsalia.ilife.plugin.sessionmanager.wifi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.view.CrgtLottieView

class WiFiConnectingView : RelativeLayout {
    private var mContent: View? = null
    private var lvConnect: CrgtLottieView? = null
    private var wifi_connect_tv: TextView? = null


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
    )  {
        initView()
    }

    private fun initView() {
        // With this view as the root, the layout is attached here and inflate returns this view
        // itself, so the lookups below search its children.
        mContent = LayoutInflater.from(context).inflate(R.layout.layout_wifi_connecting, this)
        lvConnect = mContent?.findViewById(R.id.lv_connect)
        wifi_connect_tv = mContent?.findViewById(R.id.wifi_connect_tv)

        lvConnect?.setAnimation("wifi_connecting.json")
        // Looping keeps the animation running until stopWiFiConnectAnimation cancels it.
        lvConnect?.loop(true)

    }

    fun startWiFiConnectAnimation() {
        wifi_connect_tv?.setText("正在连接，请稍等…")

        lvConnect?.visibility = View.VISIBLE
        lvConnect?.playAnimation()

    }

    fun stopWiFiConnectAnimation() {
        lvConnect?.cancelAnimation()
        lvConnect?.visibility = View.GONE
    }


    fun updateLottieAssets(isRedLottie: Boolean?) {
        // Null and false both fall back to the default asset; only true picks the red one.
        if (isRedLottie==true){
            lvConnect?.setAnimation("wifi_connecting_red.json")
        }else{
            lvConnect?.setAnimation("wifi_connecting.json")
        }
    }

    fun startWiFiConnectAnimation(content: String) {
        wifi_connect_tv?.setText(content)
        startWiFiConnectAnimation()
    }

}
