/*
 * Shows the smart reminder page. It requests reminder data through NotifyViewModel and then fills
 * in the phone and call numbers and the voice sample URL. onCreate runs initView before initModel,
 * so the click handlers and the finish receiver exist before the applyNotify result reaches
 * onNotifyResult. Tapping the voice view starts TripVoiceManager playback with a looping
 * animation, which stops only when an "audioFinish" event arrives on the local hybrid event bus or
 * the page is destroyed. The check box switches the phone line between the plain number and
 * encryptionMobile's rendering.
 */
package com.telsalia.ilife.plugin.trip.page

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.NotifyEntity
import com.telsalia.ilife.plugin.trip.mvpview.NotifyView
import com.telsalia.ilife.plugin.trip.star.PlayVoice
import com.telsalia.ilife.plugin.trip.star.TripVoiceManager
import com.telsalia.ilife.plugin.trip.usecase.NotifyViewModel
import com.telsalia.ilife.plugin.trip.usecase.NotifyViewModelFactory
import com.telsalia.ilife.plugin.trip.usecase.TripWrapper
import com.telsalia.ilife.plugin.trip.util.changeColorText
import com.telsalia.ilife.plugin.trip.util.encryptionMobile
import com.telsalia.ilife.plugin.trip.util.setFakeBoldText
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import kotlinx.android.synthetic.main.page_notify_trip.*

@RouterPath(path = "travel/notify")
class TripNotifyPage : BaseToolBarActivity(), NotifyView {

    // This event name is compared with the hybrid_event_name extra. Broadcasts carrying any other
    // name are ignored.
    private val FINISH_ACTION = "audioFinish"

    private lateinit var mViewModel: NotifyViewModel
    private lateinit var mEventReceiver: BroadcastReceiver

    // Both fields stay empty until onNotifyResult fills them. While mPlayUrl is empty, tapping the
    // voice view does nothing.
    private var mMobileNo: String = ""
    private var mPlayUrl: String = ""

    private var mBroadCastRegistered: Boolean = false


    override fun getNavigationIcon(): Int {
        return R.drawable.trip_icon_map_back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_notify_trip)
        initData()
        initView()
        initModel()
    }

    private fun initData() {

    }

    private fun initModel() {
        mViewModel = ViewModelProviders.of(this, NotifyViewModelFactory.create(application)).get(NotifyViewModel::class.java)
        // The observer is registered before applyNotify is called, so the response is routed into
        // onNotifyResult.
        mViewModel.notifyResult.observe(this, Observer {
            onNotifyResult(it)
        })
        mViewModel.applyNotify()
    }

    private fun initView() {
        mAnimationView.setAnimation("try_voice.json")
        mVoiceView.setOnClickListener {
            if (mPlayUrl.isNotEmpty()) {
                ReportStartService.reportEvent("c_click_service_386")
                // 音频播放
                img_stop.visibility = View.GONE
                mAnimationView.visibility = View.VISIBLE
                mAnimationView.playAnimation()
                mTipView.text = getString(R.string.trip_try_play_voice_running)
                // With an infinite repeat count the animation keeps running for the whole clip.
                // Only onPlayComplete cancels it.
                mAnimationView.repeatCount = ValueAnimator.INFINITE
                TripVoiceManager.getInstance().tryVoice(this, mPlayUrl, "", "-1")
            }
        }
        text_phone.setFakeBoldText()
        text_call.setFakeBoldText()
        val rightText = text_rights.text.toString()
        // This colors the last two characters. For a 10-character text, the range is 8 to 10.
        text_rights.changeColorText(rightText, ResUtil.getPluginColor(R.color.C_266EFF),
                rightText.length - 2, rightText.length)
        val tipText = text_tips.text.toString()
        text_tips.changeColorText(tipText, ResUtil.getPluginColor(R.color.C_266EFF),
                tipText.length - 2, tipText.length)
        check_phone.setOnClickListener {
            // The stored number is redrawn in the new mode, so toggling needs no new request.
            showPhone(mMobileNo)
        }
        toolbar?.setBackgroundColor(ResUtil.getPluginColor(R.color.transparent))
        // The flag is passed in so that a repeated call would not register a second receiver.
        initReceiver(mBroadCastRegistered)
        text_know.setOnClickListener {
            onBackPressed()
            ReportStartService.reportEvent("c_click_service_387")
        }

        ImageLoader.with(this)
                .load(R.drawable.trip_notify_page_bg)
                .show(image_background)
    }

    override fun getTitleTextColor(): Int {
        return ResUtil.getPluginColor(R.color.white)
    }

    override fun getPageTitle(): String? {
        return "国铁吉讯智能提醒服务"
    }

    override fun getStatusBarStyle(): Int {
        return 2
    }

    private fun initReceiver(broadCastRegistered: Boolean) {
        if (broadCastRegistered) return
        mEventReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    val bundle = intent.extras
                    // Only extras whose hybrid_event_name equals FINISH_ACTION reset the player
                    // UI. Intents or bundles that are null, and other names, are skipped.
                    if (bundle != null && bundle.containsKey("hybrid_event_name")) {
                        if (FINISH_ACTION == bundle.getString("hybrid_event_name")) {
                            onPlayComplete()
                        }
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_hybrid_event_bus")
        // Registration goes through LocalBroadcastManager, so only broadcasts sent in-process
        // through that manager reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mEventReceiver, intentFilter)
        mBroadCastRegistered = true
    }

    private fun unRegisterEvent() {
        if (!mBroadCastRegistered) return
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(mEventReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown resets the player UI, removes the receiver and calls PlayVoice's stopRelease.
        onPlayComplete()
        unRegisterEvent()
        PlayVoice.getInstance().stopRelease()
    }

    private fun onPlayComplete() {
        // The null-safe calls let this method run both from the receiver and during teardown in
        // onDestroy.
        mAnimationView?.run {
            visibility = View.INVISIBLE
            cancelAnimation()
        }
        mTipView?.text = getString(R.string.trip_try_play_voice)
        img_stop?.visibility = View.VISIBLE
    }

    override fun onNotifyResult(response: TripWrapper<NotifyEntity>) {
        val data = response.data
        // When data is null, an error toast is shown and the stored fields stay unchanged. Null
        // fields inside data become empty strings.
        data?.run {
            mMobileNo = data.mobileNo ?: ""
            mPlayUrl = data.url ?: ""
            showPhone(data.mobileNo ?: "")
            text_call.text = data.callNo ?: ""
        } ?: kotlin.run {
            CRGTToastUtil.showError("请求失败")
        }
    }

    // 判断是否显示手机号
    private fun showPhone(mobileNo: String) {
        // The checked state uses encryptionMobile's rendering, and the unchecked state shows the
        // raw number.
        if (check_phone.isChecked) {
            text_phone.encryptionMobile(mobileNo)
        } else {
            text_phone.text = mobileNo
        }
    }

}
