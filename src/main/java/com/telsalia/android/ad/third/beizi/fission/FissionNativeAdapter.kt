/*
 * Connects Fission SDK express native ads to the AMPS native adapter. startBid or loadNetworkAd
 * call initFission, which initializes the SDK through FissionInitMediation and then requests one
 * ad. onLoad stores the ad in mFissionNative, mNativeList and mEcpm, and reports either a C2S bid
 * or a plain load. During bidding, a later loadNetworkAd reuses the stored price instead of
 * loading again. showAd must follow a load: it records the container and passes the stored ad to
 * onNativeLoaded, which wires listeners and inserts the express view, while getNativeListInfo
 * wraps the stored list for the caller.
 */
package com.telsalia.android.ad.third.beizi.fission

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.beizi.ad.internal.utilities.ViewUtil
import com.zm.fissionsdk.api.FissionSdk
import com.zm.fissionsdk.api.FissionSlot
import com.zm.fissionsdk.api.interfaces.IFission
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager
import com.zm.fissionsdk.api.interfaces.IFissionNative

import xyz.calretra.amps.AMPSSDK
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack
import xyz.calretra.amps.inner.AMPSAdBiddingListener
import xyz.calretra.amps.model.AMPSAdapterModel
import xyz.calretra.amps.tool.AMPSLogUtil

class FissionNativeAdapter : AMPSNativeAdapter() {
    /**
     * The express view goes into this container. It is set only by showAd; onNativeLoaded adds the
     * view to it and the close callback removes the view.
     */
    private var mContainer: ViewGroup? = null
    private val mExpressType: Int = 1
    var mFissionNative: IFissionNative? = null
    /**
     * getNativeListInfo reports these ads and isValid checks this list. Each load replaces it,
     * onNativeLoaded may append to it, and closing an ad removes that ad.
     */
    var mNativeList: MutableList<IFissionNative>? = null
    /**
     * This is the price of the loaded ad and stays null until a load returns. Whether it is set
     * decides whether loadNetworkAd, in bidding mode, reloads or just reports the earlier result.
     */
    var mEcpm:Int ?= null

    /**
     * Maps Fission interaction callbacks onto the adapter's click, close, show and show-failure
     * events, turning the integer failure code into a string; creative clicks are ignored.
     */
    val listener: IFissionNative.NativeExpressInteractionListener =
        object : IFissionNative.NativeExpressInteractionListener {
            override fun onClick(view: View?) {
                onAdClicked()
            }

            override fun onClose() {
                onAdDismiss()
            }

            override fun onShow() {
                onAdShow()
            }

            override fun onShowFailed(code: Int, msg: String?) {
                onAdShowFailed(code.toString(), msg)
            }

            override fun onCreativeClick(view: View?) {}
        }

    override fun isValid(): Boolean {
        // Becomes true once a load callback has stored a non-null list, and stays true even after
        // closing an ad empties that list.
        return mNativeList != null
    }

    override fun onAdFailed(code: String?, message: String?) {
        super.onAdFailed(code, message)
    }

    override fun showAd(container: ViewGroup?) {
        super.showAd(container)
        // The container must be stored before onNativeLoaded runs, because that method adds the
        // express view through a non-null assertion on mContainer.
        mContainer = container
        onNativeLoaded(mFissionNative)
    }

    override fun startBid(
        context: Context?,
        ampsAdapterModel: AMPSAdapterModel?,
        biddingListener: AMPSAdBiddingListener?
    ) {
        super.startBid(context, ampsAdapterModel, biddingListener)
        initFission()

    }

    override fun loadNetworkAd(
        context: Context?,
        ampsAdapterModel: AMPSAdapterModel?,
        adListener: AMPSNativeAdAdapterListener<*>?
    ) {
        super.loadNetworkAd(context, ampsAdapterModel, adListener)
        // In bidding, startBid has already started a load, and a non-null mEcpm means that load
        // returned, so only onAdLoad is reported. With no price, or outside bidding, a fresh init
        // and load run.
        if (isBidding) {
            if (mEcpm != null){
                onAdLoad()
            }else{
                initFission()
            }
        }else{
            initFission()
        }
    }

    private fun initFission() {
        // Loading starts only after successCallBack from the shared FissionInitMediation instance.
        // An init failure is reported as a load failure with the error's code and message, or with
        // nulls if the error is null.
        FissionInitMediation.instance.initSDK(mInitAdapterConfig, object :
            IAMPSChannelInitCallBack {
            override fun successCallBack() {
                loadInterstitial()
            }

            override fun failCallBack(error: AMPSError?) {
                onAdFailed(error?.code, error?.message)
            }
        })
    }
    private fun loadInterstitial() {
        // Requests a single ad for mSpaceId; setCount(1) is why onLoad reads only index 0.
        var adSlot = FissionSlot.Builder()
            .setContext(AMPSSDK.getContext())
            .setSlotType(1)
            .setSlotId(mSpaceId)
            .setExpressType(1)
            .setCount(1)
            .build()
        FissionSdk.getLoadManager().loadNative(adSlot, object : IFissionLoadManager.NativeLoadListener {
            override fun onLoad(nativeList: MutableList<IFissionNative>?) {
                // Only the first ad is used, matching the slot's count of 1. Its eCpm becomes the
                // bid price and is echoed back to the ad through onBidSuccess. In bidding with a
                // price it counts as a C2S bid win at mEcpm, otherwise as a plain load.
                mFissionNative = nativeList?.get(0)
                mNativeList = nativeList
                mEcpm = mFissionNative?.eCpm
                mFissionNative?.onBidSuccess(mEcpm.toString())
                if (isBidding && mEcpm != null) {
                    onC2SBiddingSuccess(mEcpm!!)
                } else {
                    onAdLoad()
                }
            }
            override fun onError(code: Int, msg: String?) {
                onAdFailed(code.toString(), msg)
            }
        })
    }

    private fun onNativeLoaded(fissionNative: IFissionNative?) {
        // With no loaded ad, nothing is shown and no show-failure event is raised; the call only
        // logs.
        if (fissionNative == null) {
            AMPSLogUtil.e("amps_log_tag",
                    "onNativeLoaded fissionNative is null")
            return
        }
        if (mNativeList == null) {
            mNativeList = ArrayList()
        }
        // Adds the shown ad to the list only once, so repeated showAd calls do not duplicate it in
        // getNativeListInfo.
        if (!mNativeList!!.contains(fissionNative)) {
            mNativeList!!.add(fissionNative)
        }
        val expressView = fissionNative.getExpressView(AMPSSDK.getContext())
        // If the view is null, the ad stays in mNativeList but nothing is added to the container.
        if (expressView == null) {
            AMPSLogUtil.e("amps_log_tag",
                    "onNativeLoaded expressView is null")
            return
        }
        // Replaces any listener on this ad. Closing reports the dismiss, detaches the view,
        // destroys the ad and removes it from mNativeList, so getNativeListInfo no longer offers
        // the destroyed ad. Show failures are only logged here.
        fissionNative.setNativeExpressListener(object : IFissionNative.NativeExpressInteractionListener {
            override fun onShow() {
                //曝光回调
                AMPSLogUtil.e("amps_log_tag", "onShow")
                onAdShow()
            }

            override fun onClose() {
                //关闭回调
                onAdDismiss()
                mContainer?.removeView(expressView)
                fissionNative.destroy()
                mNativeList?.remove(fissionNative)
            }

            override fun onShowFailed(code: Int, msg: String) {
                //失败回调
                AMPSLogUtil.e("amps_log_tag", "onShowFailed")
            }

            override fun onClick(view: View) {
                AMPSLogUtil.e("amps_log_tag", "onClick")
                onAdClicked()
            }

            override fun onCreativeClick(view: View) {
                //点击回调
                AMPSLogUtil.e("amps_log_tag", "onCreativeClick")
            }
        })
        // Video and download events are only logged and never reach the AMPS listener.
        fissionNative.setVideoListener(object : IFission.VideoListener {
            override fun onVideoPlay() {
                AMPSLogUtil.d("amps_log_tag", "onVideoPlay")
            }

            override fun onVideoPause() {
                AMPSLogUtil.d("amps_log_tag", "onVideoPause")
            }

            override fun onVideoContinuePlay() {
                AMPSLogUtil.d("amps_log_tag", "onVideoContinuePlay")
            }

            override fun onVideoComplete() {
                AMPSLogUtil.d("amps_log_tag", "onVideoComplete")
            }

            override fun onVideoError(code: Int, msg: String) {
                AMPSLogUtil.d("amps_log_tag", "onVideoError code:$code , msg:$msg")
            }
        })
        fissionNative.setDownloadListener(object : IFission.AppDownloadListener {
            override fun onDownloadStart() {
                AMPSLogUtil.d("amps_log_tag", "onDownloadStart")
            }

            override fun onDownloadActive(totalLength: Long, downloadedLength: Long) {}
            override fun onDownloadPause(totalLength: Long, downloadedLength: Long) {
                AMPSLogUtil.d("amps_log_tag", "onDownloadPause")
            }

            override fun onDownloadFail(code: Int, message: String) {
                AMPSLogUtil.d(
                        "amps_log_tag", "onDownloadFail code:" + code + " , msg:" + message)
            }

            override fun onDownloadFinish() {
                AMPSLogUtil.d("amps_log_tag", "onDownloadFinish")
            }

            override fun onInstall() {
                AMPSLogUtil.d("amps_log_tag", "onInstall")
            }
        })
        // The view takes the full width and its content height, with 10f passed through
        // ViewUtil.dip2px for both the top and bottom margins.
        val marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
        marginLayoutParams.topMargin = ViewUtil.dip2px(AMPSSDK.getContext(), 10f)
        marginLayoutParams.bottomMargin = ViewUtil.dip2px(AMPSSDK.getContext(), 10f)
        // mContainer must be non-null here, so showAd must have received a container. The
        // container is made visible before the view is added.
        mContainer!!.visibility = View.VISIBLE
        mContainer!!.addView(expressView, marginLayoutParams)
    }

    override fun getNativeListInfo(): List<AMPSNativeAdExpressInfo> {
        val ampsNativeAds: MutableList<AMPSNativeAdExpressInfo> = ArrayList<AMPSNativeAdExpressInfo>()
        // A null or empty list gives an empty result. Otherwise each ad is wrapped, in list order,
        // in a FissionNativeAd built with mContext and this adapter.
        mNativeList?.takeIf { it.isNotEmpty() }?.let { adList ->
            for (ad in adList) {
                bindAdListener(ad)
                ampsNativeAds.add(FissionNativeAd(ad,mContext,this))
            }
        }
        return ampsNativeAds
    }

    // No extra listeners are bound to the ad here.
    private fun bindAdListener(ad: IFissionNative) {
    }
}
