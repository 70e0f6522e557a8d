/*
 * Wraps one Fission native express ad as an AMPSNativeAdExpressInfo, so the mediation layer can
 * get its view, trigger rendering, destroy it and receive its events.
 * setAMPSNativeAdExpressListener registers Fission listeners that forward show, click, show
 * failure and dislike events, both to the owning adapter and to the listener passed in. After
 * destroy the wrapped ad is null, so later view requests return null and registering a listener
 * does nothing.
 */
package com.telsalia.android.ad.third.beizi.fission

import android.content.Context
import android.view.View

import com.zm.fissionsdk.api.interfaces.IFissionNative

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.tool.AMPSLogUtil

class FissionNativeAd(
    var ttNativeExpressAd: IFissionNative?,
    private val context: Context,
    private val adapter: AMPSNativeAdapter?
) :
    AMPSNativeAdExpressInfo {
    override fun getNativeExpressAdView(): View? {
        // This returns null once destroy has run, or if no ad was given.
        return ttNativeExpressAd?.getExpressView(context)
    }

    /**
     * The Fission ad is not touched here: rendering only notifies the adapter through onRender.
     */
    override fun render() {
        adapter?.onRender()
    }

    override fun destroy() {
        // If the SDK's destroy throws, the exception is printed and the assignment after it is
        // skipped, so the field keeps the ad.
        try {
            ttNativeExpressAd?.destroy()
            ttNativeExpressAd = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setAMPSNativeAdExpressListener(ampsNativeAdExpressListener: AMPSNativeAdExpressListener?) {
        // Listeners are attached only while an ad is held. Each event reaches the adapter first
        // and then the external listener.
        ttNativeExpressAd?.apply {
            setNativeExpressListener(object : IFissionNative.NativeExpressInteractionListener {
                override fun onShow() {
                    AMPSLogUtil.d(
                        "amps_log_tag",
                        " CSJSDK loadNativeAd onAdShow"
                    )
                    adapter?.onAdShow()
                    ampsNativeAdExpressListener?.onAdShow()
                }

                override fun onClick(view: View?) {
                    AMPSLogUtil.d(
                        "amps_log_tag",
                        " CSJSDK loadNativeAd onAdClicked"
                    )
                    adapter?.onAdClicked()
                    ampsNativeAdExpressListener?.onAdClicked()
                }

                override fun onClose() {

                }

                override fun onShowFailed(code: Int, msg: String) {
                    AMPSLogUtil.d(
                        "amps_log_tag",
                        " CSJSDK loadNativeAd onRenderFail msg : $msg , code : $code"
                    )
                    // A show failure is reported three ways: as a show failure to the adapter, as
                    // a render failure with an AMPSError to the adapter, and as renderFail to the
                    // external listener with the current view. An Int code of 2 becomes "2" for
                    // the first two.
                    adapter?.onAdShowFailed(code.toString(), msg)
                    adapter?.onRenderFail(AMPSError(code.toString(), msg))
                    ampsNativeAdExpressListener?.onRenderFail(
                        nativeExpressAdView,
                        msg,
                        code
                    )
                }

                override fun onCreativeClick(view: View?) {

                }
            })
            setDislikeListener(object :IFissionNative.DislikeListener{
                // A dislike is treated as closing the ad. The adapter gets onAdDismiss, and the
                // listener gets onAdClosed with the current view.
                override fun onDislike(code: Int, reason: String?) {
                    AMPSLogUtil.d(
                        "amps_log_tag",
                        " CSJSDK loadNativeAd onSelected"
                    )
                    adapter?.onAdDismiss()
                    ampsNativeAdExpressListener?.onAdClosed(nativeExpressAdView)
                }
            })
        }

    }

}
