/*
 * Loads and shows a template interstitial ad through the AMPS SDK, using one shared instance.
 * loadInitAd passes straight to requestInteractTemplateAD. That method triggers SDK init if it is
 * missing, sends an analytics event, builds a 600 x 600 request with a 3000 ms timeout and starts
 * loading. The listener shows the ad as soon as it loads and destroys it on failure or dismissal.
 * mAMPSInterstitialAd tracks the newest instance.
 */
package com.telsalia.android.ad.third.beizi

import android.app.Activity

import com.telsalia.android.ad.model.ThirdInfoModel
import com.telsalia.ilife.xlog.CRGTLog
import com.norrinix.loader.listener.InteractionExpressAdListenerImpl
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import xyz.calretra.amps.ad.interstitial.AMPSInterstitialAd
import xyz.calretra.amps.ad.interstitial.AMPSInterstitialLoadEventListener
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.config.AMPSRequestParameters

class BeiZiInteractionAd {

    /**
     * The most recently requested interstitial. On dismissal it is cleared only if no newer
     * request has replaced it.
     */
    private var mAMPSInterstitialAd: AMPSInterstitialAd? = null
    val adType = 5
    private var interactionExpressAdListenerImpl: InteractionExpressAdListenerImpl? = null

    /**
     * Releases and drops the listener. Calling it again does nothing.
     */
    private fun releaseListener() {
        if (interactionExpressAdListenerImpl != null) {
            interactionExpressAdListenerImpl?.release()
            interactionExpressAdListenerImpl = null
        }
    }

    /**
     * 加载模板插屏广告
     *
     */
    private fun requestInteractTemplateAD(posid: String, activity: Activity, data: ThirdInfoModel) {
        // Unlike the banner path, the request carries on after triggering init instead of
        // returning.
        if (!BeiZiAdManager.hasInit) {
            CRGTLog.e(TAG, "ReaperAdSDK is not init")
            BeiZiAdManager.getInstance().init("")
        }
        //开始请求广告
        if (UMConfigure.getInitStatus()) {
            MobclickAgent.onEvent(activity, "amps_request", posid)
        }

        val parameter = AMPSRequestParameters.Builder().setSpaceId(posid)
            .setTimeOut(3000)
            .setWidth(600)
            .setHeight(600)
            .build()

        // Each call creates a new interstitial and overwrites mAMPSInterstitialAd. The listener
        // acts on the instance it was created with.
        var ad: AMPSInterstitialAd? = null
        // The local ad is assigned before any callback can fire. Each callback therefore sees this
        // request's instance rather than whatever the field holds later.
        ad = AMPSInterstitialAd(
            activity,
            parameter,
            object : AMPSInterstitialLoadEventListener {
                override fun onAmpsAdLoaded() {
                    CRGTLog.e("amps_log_tag", "BeiZiInteractionAd onAdLoad")
                    // The ad is shown as soon as it loads, on the activity passed to this request.
                    ad?.show(activity)
                }

                override fun onAmpsAdFailed(ampsError: AMPSError) {
                    CRGTLog.e(
                        "amps_log_tag", "BeiZiInteractionAd onAdError code:" + ampsError.code
                                + "; message:" + ampsError.message
                    )
                    // Only this request's instance is destroyed on failure. The field keeps
                    // pointing at it until the next request overwrites it.
                    ad?.destroy()
                }

                override fun onAmpsAdShow() {
                    CRGTLog.e("amps_log_tag", "BeiZiInteractionAd onAmpsAdShow")
                }

                override fun onAmpsAdDismiss() {
                    CRGTLog.e("amps_log_tag", "BeiZiInteractionAd onAmpsAdDismiss")
                    ad?.destroy()
                    // The identity check stops a dismissed older ad from clearing a newer request
                    // stored in the field.
                    if (mAMPSInterstitialAd === ad) {
                        mAMPSInterstitialAd = null
                    }
                }

                override fun onAmpsAdClicked() {
                    CRGTLog.e("amps_log_tag", "BeiZiInteractionAd onAmpsAdClicked")
                }

                override fun onAmpsVideoPlayStart() {
                    CRGTLog.e("amps_log_tag", "BeiZiInteractionAd onAmpsVideoPlayStart")
                }

                override fun onAmpsVideoPlayEnd() {
                    CRGTLog.e("amps_log_tag", "BeiZiInteractionAd onAmpsVideoPlayEnd")
                }

                override fun onAmpsSkippedAd() {
                    CRGTLog.e("amps_log_tag", "BeiZiInteractionAd onAmpsSkippedAd")
                }

            },
        )
        mAMPSInterstitialAd = ad
        // Starts the asynchronous load. Showing happens later in onAmpsAdLoaded.
        mAMPSInterstitialAd?.loadAd()
    }

    /**
     * Public entry point. initId is used as the ad space id.
     */
    fun loadInitAd(activity: Activity, initId: String, data: ThirdInfoModel) {
        requestInteractTemplateAD(initId, activity, data)
    }

    /**
     * The private constructor means instances come only from getInstance.
     */
    private constructor()

    companion object {

        // @Volatile makes the instance written inside the lock visible to threads that take the
        // unlocked first check.
        @Volatile
        var mInstance: BeiZiInteractionAd? = null
        const val TAG = "BeiZiInteractionAd"
        const val DEBUG = false

        //双重校验获得唯一实例
        fun getInstance(): BeiZiInteractionAd? {
            // This is double-checked locking. The outer check skips the lock once the instance
            // exists. The inner check stops two threads that both saw null from each creating an
            // instance.
            if (mInstance == null) {
                synchronized(BeiZiInteractionAd::class.java) {
                    if (mInstance == null) {
                        mInstance = BeiZiInteractionAd()
                    }
                }
            }
            return mInstance
        }
    }
}
