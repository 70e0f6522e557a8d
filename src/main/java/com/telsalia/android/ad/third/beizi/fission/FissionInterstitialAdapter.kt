/*
 * Loads a single Fission interstitial for the AMPS mediation layer. Both startBid (the bidding
 * path) and loadNetworkAd call initFission, which initializes the SDK through
 * FissionInitMediation.instance and, on success, requests one interstitial slot. The ad that loads
 * is kept in mFissionInterstitial and its eCPM in mEcpm. Once its material is cached, the adapter
 * reports either a C2S bid with that eCPM or a plain load. showAd attaches the interaction
 * listener just before showing.
 */
package com.telsalia.android.ad.third.beizi.fission

import android.app.Activity
import android.content.Context
import android.view.View

import com.zm.fissionsdk.api.FissionSdk
import com.zm.fissionsdk.api.FissionSlot
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager

import xyz.calretra.amps.AMPSSDK
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack
import xyz.calretra.amps.inner.AMPSAdBiddingListener
import xyz.calretra.amps.model.AMPSAdapterModel
import xyz.calretra.amps.tool.AMPSLogUtil

class FissionInterstitialAdapter : AMPSInterstitialAdapter() {
    /**
     * This is set in onLoad. Once it is non-null, isValid reports true and showAd has something to
     * show.
     */
    var mFissionInterstitial : IFissionInterstitial? = null
    /**
     * This is the eCPM of the loaded ad. A non-null value selects the bidding branch in both
     * loadNetworkAd and onMaterialCached.
     */
    var mEcpm : Int? = null
    override fun startBid(
        context: Context?,
        ampsAdapterModel: AMPSAdapterModel?,
        listener: AMPSAdBiddingListener?
    ) {
        super.startBid(context, ampsAdapterModel, listener)
        initFission()
    }

    /**
     * Each Fission interaction event is forwarded to the base callback of the same meaning. For
     * onShowFailed, the Int code is turned into a String.
     */
    val listener: IFissionInterstitial.InterstitialInteractionListener = object : IFissionInterstitial.InterstitialInteractionListener {
        override fun onClick(mRootView: View?) {
            AMPSLogUtil.d("amps_log_tag", " FissionInterstitialAdapter listener  onClick")
            this@FissionInterstitialAdapter.onAdClicked()
        }

        override fun onClose() {
            AMPSLogUtil.d("amps_log_tag", " FissionInterstitialAdapter listener  onClose")
            this@FissionInterstitialAdapter.onAdDismiss()
        }

        override fun onShow() {
            AMPSLogUtil.d("amps_log_tag", " FissionInterstitialAdapter listener  onShow")
            this@FissionInterstitialAdapter.onAdShow()
        }

        override fun onShowFailed(code: Int, msg: String?) {
            AMPSLogUtil.d("amps_log_tag", " FissionInterstitialAdapter listener  onShowFailed")
            this@FissionInterstitialAdapter.onAdShowFailed(code.toString(), msg)
        }

    }

    /**
     * This becomes true as soon as onLoad stores an ad, which can be before onMaterialCached has
     * run.
     */
    override fun isValid(): Boolean {
        return mFissionInterstitial != null
    }

    override fun onAdFailed(code: String?, message: String?) {
        super.onAdFailed(code, message)
    }

    override fun loadNetworkAd(
        context: Context?,
        ampsAdapterModel: AMPSAdapterModel?,
        listener: AMPSInterstitialAdAdapterListener<*>?
    ) {
        super.loadNetworkAd(context, ampsAdapterModel, listener)
        // Example: startBid loaded an ad with eCPM 500, so isBidding is true and mEcpm is 500.
        // onAdLoad is then reported straight away without a second request. Any other case runs a
        // fresh init and load.
        if (isBidding && mEcpm != null ) {
            onAdLoad()
        } else {
            initFission()
        }
    }

    override fun showAd(activity: Activity?) {
        // A null activity shows nothing. If no ad was loaded, the ?. calls skip both steps. The
        // listener is set again on each show.
        if (activity != null) {
            mFissionInterstitial?.setInterstitialInteractionListener(listener)
            mFissionInterstitial?.showInterstitial(activity)
        }
    }

    private fun initFission() {
        // initSDK runs on every load or bid. Failures from SDK init arrive as an AMPSError, and
        // its code and message are passed to onAdFailed, or nulls if the error is null.
        FissionInitMediation.instance.initSDK(mInitAdapterConfig,object : IAMPSChannelInitCallBack{
            override fun failCallBack(error: AMPSError?) {
                this@FissionInterstitialAdapter.onAdFailed(error?.code,error?.message)
            }

            override fun successCallBack() {
                // The count of 1 matches onLoad, which keeps only the first element of the
                // returned list.
                val builder = FissionSlot.Builder()
                    //必要参数
                    .setContext(AMPSSDK.getContext())
                    .setRequestId("")
                    //必要参数 广告类型 此处是插屏
                    .setSlotType(3)
                    //必要参数 代码位id
                    .setSlotId(mSpaceId)
                    //必要参数 广告数量
                    .setCount(1)
                FissionSdk.getLoadManager().loadInterstitial(builder.build(), object :
                    IFissionLoadManager.InterstitialLoadListener {
                    override fun onError(code: Int, msg: String?) {
                        onAdFailed(code.toString(), msg)
                    }

                    override fun onLoad(list: MutableList<IFissionInterstitial>?) {
                        // Only the first ad is kept. A null list leaves both mFissionInterstitial
                        // and mEcpm null, so isValid stays false and the bidding branch is not
                        // taken.
                        mFissionInterstitial = list?.get(0)
                        mEcpm = mFissionInterstitial?.getECpm()
                        AMPSLogUtil.d("amps_log_tag", " FissionSplashAdapter onLoad  mEcpm = $mEcpm")
                        // The ad is told it won using its own eCPM as a string, so 500 becomes
                        // "500". This happens only when an eCPM was returned.
                        mEcpm?.let {
                            mFissionInterstitial?.onBidSuccess(it.toString())
                        }
                    }

                    override fun onMaterialCacheFailed(code: Int, msg: String?) {
                        onAdFailed(code.toString(), msg)
                    }

                    override fun onMaterialCached() {
                        // The non-null check just above is what the !! relies on. Example: in
                        // bidding with mEcpm 500, onC2SBiddingSuccess(500) is reported. Outside
                        // bidding, or without an eCPM, onAdLoad is reported instead.
                        if (isBidding && mEcpm != null) {
                            onC2SBiddingSuccess(mEcpm!!)
                        } else {
                            onAdLoad()
                        }

                    }
                })

            }

        })
    }
}
