/*
 * Loads one native express banner through the AMPS SDK and puts its rendered view into a container
 * the caller supplies. loadBannerAd clears the container and hands off to requestAd. requestAd
 * checks the SDK init status, sizes the request from the screen width and starts the load. The
 * load listener binds a render listener to the first returned ad and renders it, and the render
 * callback swaps the view into mAdContainer. The callbacks share mAdContainer, mNativeAd and
 * mAdCallback, and ondestory clears them so no container stays referenced.
 */
package com.telsalia.android.ad.third.beizi

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.uilib.view.titlebar.ScreenHelper
import com.norrinix.loader.listener.BannerPositionAdCallBack
import com.norrinix.loader.listener.BannerPositionAdListenerImpl
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import xyz.calretra.amps.AMPSSDK
import xyz.calretra.amps.ad.nativead.AMPSNativeAd
import xyz.calretra.amps.ad.nativead.AMPSNativeLoadEventListener
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo
import xyz.calretra.amps.common.AMPSEnum
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.config.AMPSRequestParameters
import xyz.calretra.amps.tool.util.AMPSScreenUtil

class BeiZiBannerAd{
    /**
     * Loader for the current request. It is replaced on each successful requestAd and destroyed in
     * ondestory.
     */
    var mNativeAd: AMPSNativeAd? = null
    private var bannerPositionAdListenerImpl: BannerPositionAdListenerImpl? = null
    private var mAdCallback: BannerPositionAdCallBack? = null
    private var mAdContainer: ViewGroup? = null
    var adProportion = 4f
    /**
     * Holds the ads from the latest successful load. Only the first element is rendered.
     */
    private var ampsNativeAdExpressInfoList: List<AMPSNativeAdExpressInfo> = emptyList()

    /**
     * Destroys the ad held by the callback and drops the reference, so a second call does nothing.
     * It runs before each new request and during teardown.
     */
    private fun destroyAd() {
        if (mAdCallback != null) {
            mAdCallback?.destroy()
        }
        mAdCallback = null
    }

    /**
     * Routes the ad's render and close events into mAdContainer. On render success the container
     * is emptied before the view is added, so it holds only the newest ad view. On close only that
     * view is removed. The container is read when the callback fires, so after ondestory nulls it
     * these calls do nothing.
     */
    private fun bindNativeExpressListener(ampsNativeAdExpressInfo: AMPSNativeAdExpressInfo) {
        ampsNativeAdExpressInfo.setAMPSNativeAdExpressListener(object : AMPSNativeAdExpressListener {
            override fun onAdShow() {
            }
            override fun onAdClicked() {
            }
            override fun onAdClosed(view: View) {
                mAdContainer?.removeView(view)
            }
            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                mAdContainer?.removeAllViews()
                mAdContainer?.addView(view)
            }
            override fun onRenderFail(view: View, msg: String, code: Int) {
            }
        })
    }


    private fun releaseListener() {
        if (bannerPositionAdListenerImpl != null) {
            bannerPositionAdListenerImpl?.release()
            bannerPositionAdListenerImpl = null
        }

    }

    private fun render() {
        if (mAdCallback != null) {
            mAdCallback?.render()
        }
    }

    /**
     * If the SDK is not initialised, this logs, triggers init and returns without loading, so the
     * banner appears only if loadBannerAd is called again later. Otherwise it tears down the
     * previous ad, clears and records the container, then starts a new load.
     */
    private fun requestAd(activity: Activity?, context: Context, adPositionId: String?, padding: Int, container: ViewGroup, isTopBanner: Boolean) {
        val sdkInitStatus = AMPSSDK.sdkInitStatus()
        if (sdkInitStatus.code != AMPSEnum.AMPSSDKInitStatus.AMPSAdSDKInitStatusSuccess.code) {
            CRGTLog.e("amps_log_tag", "BeiZi not Init")
            BeiZiAdManager.getInstance().init("")
            return
        }
        CRGTLog.e("amps_log_tag", "加载banner---requestAd()")
        destroyAd()
        CRGTLog.e("amps_log_tag", "加载banner---removeAllViews()" + "    " + adPositionId)
        container.removeAllViews()
        mAdContainer = container
        //开始请求广告
        if (UMConfigure.getInitStatus()) {
            MobclickAgent.onEvent(activity, "amps_request", adPositionId)
        }

        // 左右留空
        val width = AMPSScreenUtil.getScreenWidth(context) - ScreenHelper.dpToPx(36)

        // Requests a single ad with a 5000 ms timeout. The height uses integer division of the
        // width by 4.
        val parameter = AMPSRequestParameters.Builder().setSpaceId(adPositionId)
            .setTimeOut(5000)
            .setWidth(width)
            .setHeight((width / 4))
            .setAdCount(1)
            .build()

        mNativeAd = AMPSNativeAd(context, parameter,
            object : AMPSNativeLoadEventListener {
                // Only the first ad is used. Indexing [0] throws if the SDK delivers an empty
                // list.
                override fun onAmpsAdLoad(list: List<AMPSNativeAdExpressInfo>) {
                    ampsNativeAdExpressInfoList = list
                    val ampsLoadNativeNocacheAd = ampsNativeAdExpressInfoList[0]
                    bindNativeExpressListener(ampsLoadNativeNocacheAd)
                    ampsLoadNativeNocacheAd.render()
                }

                // On failure nothing is shown, and the container stays empty because it was
                // cleared before the request.
                override fun onAmpsAdFailed(ampsError: AMPSError) {
                    val tip = "onAdError code:" + ampsError.code + "; message:" + ampsError.message
                }
            })
        // Starts the asynchronous load. Results arrive only through the listener above.
        mNativeAd?.loadAd()
    }

    /**
     * Does nothing unless mAdCallback is set. Otherwise it empties the container and adds the
     * callback's express view if it has one.
     */
    private fun showAd() {
        if (mAdCallback == null) {
            return
        }
        val count = mAdContainer?.childCount
        if (count!! > 0) {
            mAdContainer?.removeAllViews()
        }

        val view = mAdCallback!!.expressAdView
        if (view != null) {
            mAdContainer?.addView(view)
        }
    }


    /**
     * Public entry point. The container is cleared here first, so even when requestAd returns
     * early because the SDK is not initialised, the old banner is gone.
     */
    fun loadBannerAd(activity: Activity?, context: Context, codeId: String?, padding: Int, container: ViewGroup, isTopBanner: Boolean) {
        container.removeAllViews()
        CRGTLog.e("amps_log_tag", "加载banner---")
        requestAd(activity, context, codeId, padding, container, isTopBanner)
    }

    /**
     * Forwards resume to the ad held by the callback, and does nothing when no callback is set.
     */
    fun onResume() {
        mAdCallback?.resumeVideo()
    }

    /**
     * Teardown runs in this order: callback ad, listener, native loader, then the container
     * reference. Dropping the container last means a late render callback can no longer add views.
     */
    fun ondestory() {
        destroyAd();
        releaseListener()
        mNativeAd?.destroy()
        mNativeAd = null
        mAdContainer = null
    }
}
