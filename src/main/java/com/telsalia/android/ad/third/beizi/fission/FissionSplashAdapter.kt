/*
 * Connects Fission SDK splash ads to the AMPS splash adapter. startBid or loadNetworkAd run
 * initFission, which initializes the SDK and then calls loadSplash. onLoad only stores the first
 * ad and its price; the load or C2S bid result is reported once onMaterialCached fires, which also
 * attaches listener. During bidding, loadNetworkAd reuses a stored price instead of loading again.
 * showAd displays the stored ad on the UI thread, and listener turns the SDK's show, click, close
 * and skip events into adapter events.
 */
package com.telsalia.android.ad.third.beizi.fission

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.telsalia.android.tools.util.ThreadUtils
import com.zm.fissionsdk.api.FissionSdk
import com.zm.fissionsdk.api.FissionSlot
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager
import com.zm.fissionsdk.api.interfaces.IFissionSplash

import xyz.calretra.amps.AMPSSDK
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack
import xyz.calretra.amps.inner.AMPSAdBiddingListener
import xyz.calretra.amps.model.AMPSAdapterModel
import xyz.calretra.amps.tool.AMPSLogUtil

class FissionSplashAdapter : AMPSSplashAdapter() {
    /**
     * Set in onLoad; isValid and showAd both depend on it.
     */
    var mFissionSplash: IFissionSplash? = null
    /**
     * This price comes from onLoad and stays null until then. In bidding mode, when it is set,
     * loadNetworkAd reports a load without reloading.
     */
    var mEcpm:Int ?= null
    override fun getMediaExtraInfo(): MutableMap<String, Any> {
        return super.getMediaExtraInfo()
    }

    override fun isValid(): Boolean {
        AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter isValid：  ")
        return mFissionSplash != null
    }

    override fun onAdFailed(code: String?, message: String?) {
        AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter onAdFailed：  $message")
        super.onAdFailed(code, message)
    }

    override fun onSkippedAd() {
        super.onSkippedAd()
    }

    override fun showAd(container: ViewGroup?) {
        // The container is made visible on the calling thread, while showSplash is posted to the
        // UI thread. Nothing is shown when mFissionSplash is null.
        container?.visibility = View.VISIBLE
        AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter showAd    container: $container  mFissionSplash: ${mFissionSplash}      ${container?.visibility == View.VISIBLE}")
        ThreadUtils.runOnUiThread {
            mFissionSplash?.showSplash(container)
        }
    }

    override fun startBid(
        context: Context?,
        ampsAdapterModel: AMPSAdapterModel?,
        biddingListener: AMPSAdBiddingListener?
    ) {
        super.startBid(context, ampsAdapterModel, biddingListener)
        AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter startBid")
        initFission()
    }

    override fun loadNetworkAd(
        context: Context?,
        ampsAdapterModel: AMPSAdapterModel?,
        adListener: AMPSSplashAdAdapterListener<*>?
    ) {
        super.loadNetworkAd(context, ampsAdapterModel, adListener)
        AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter loadNetworkAd")
        // mEcpm is set in onLoad, so during bidding a non-null value means the startBid load has
        // already returned an ad. Otherwise init and load start again.
        if (isBidding) {
            if (mEcpm !=null){
                onAdLoad()
            }else{
                initFission()
            }
        }else{
            initFission()
        }
    }
    private fun initFission() {
        // Loading starts only after SDK init succeeds. An init failure becomes onAdFailed with the
        // error's code and message, or with nulls.
        FissionInitMediation.instance.initSDK(mInitAdapterConfig, object :IAMPSChannelInitCallBack {
            override fun successCallBack() {
                loadSplash()
            }
            override fun failCallBack(error: AMPSError?) {
                onAdFailed(error?.code , error?.message)
            }
        })
    }
    private fun loadSplash() {
        AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter loadSplash")
        // Requests one splash for mSpaceId; only index 0 of the result is read.
        val adSlot = FissionSlot.Builder()
            .setContext(AMPSSDK.getContext())
            .setRequestId("")
            .setSlotType(2)
            .setSlotId(mSpaceId)
            .setCount(1)
             .build()
        FissionSdk.getLoadManager().loadSplash(adSlot, object : IFissionLoadManager.AsyncSplashLoadListener {
                override fun onLoad(fissionSplashList: MutableList<IFissionSplash>?) {
                    AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter onLoad")
                    // The ad and its price are stored, but nothing is reported yet;
                    // onMaterialCached does that. The price is echoed through onBidSuccess only
                    // when present, so 350 sends "350".
                    mFissionSplash = fissionSplashList?.get(0)
                    mEcpm = mFissionSplash?.eCpm
                    AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter onLoad  mEcpm = $mEcpm")
                    if (mEcpm != null)
                        mFissionSplash?.onBidSuccess(mEcpm.toString())
                }

                override fun onError(code: Int, msg: String?) {
                    AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter onError $code   message  $msg")
                    onAdFailed(code.toString(), msg)
                }

                override fun onMaterialCached() {
                    AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter onMaterialCached ")
                    // The listener is attached before success is reported, so events from a showAd
                    // that follows at once reach the adapter. In bidding mode a price is reported
                    // as a C2S bid, for example onC2SBiddingSuccess(350); otherwise it is reported
                    // as a plain load.
                    mFissionSplash?.setSplashInteractionListener(listener)
                    if (isBidding && mEcpm != null) {
                        onC2SBiddingSuccess(mEcpm!!)
                    }else{
                        onAdLoad()
                    }
                }

                // A cache failure fails the whole load, and the code is passed on as a string.
                override fun onMaterialCacheFailed(code: Int, msg: String?) {
                    AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter onMaterialCacheFailed $code   message  $msg")
                    onAdFailed(code.toString(), msg)
                }
            })
    }

    /**
     * Attached in onMaterialCached. onPresent only logs, and the other callbacks map one-to-one
     * onto onAdShow, onAdShowFailed, onAdClicked, onAdDismiss and onSkippedAd.
     */
    val listener: IFissionSplash.SplashInteractionListener = object : IFissionSplash.SplashInteractionListener {
        override fun onShow() {
            AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter listener  onShow")
            onAdShow()
        }

        override fun onShowFailed(code: Int, msg: String?) {
            AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter listener  onShowFailed $msg")
            onAdShowFailed(code.toString(), msg)
        }

        override fun onClick(view: View?) {
            AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter listener  onClick")
            onAdClicked()
        }

        override fun onPresent() {
            AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter listener  onPresent ")
        }

        override fun onClose() {
            AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter listener  onClose ")
            onAdDismiss()
        }

        override fun onSkip() {
            AMPSLogUtil.d("amps_log_tag"," FissionSplashAdapter listener  onSkip ")
            onSkippedAd()
        }
    }
}
