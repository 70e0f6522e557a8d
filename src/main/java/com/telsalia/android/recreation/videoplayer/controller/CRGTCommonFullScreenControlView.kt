/*
 * Landscape playback controls built on CRGTCommonControlView. initView finds the back, like,
 * share, previous/next and "up next" views in the container and wires their clicks to mCallback.
 * Like, share and back reach mCallback only when it is a
 * DefaultVideoAlternativeControllerCallback. initTopControlView and initBottomControlView add
 * those views to the base class's control lists. updatePlayPosition shows the "up next" title set
 * by setNextPlayData near the end of a video; showController, updateState and setNextPlayData hide
 * it again. Instance type 5 hides like and share.
 */
package com.telsalia.android.recreation.videoplayer.controller

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean
import com.telsalia.android.recreation.bean.IFeedsPlayVideoBean
import com.telsalia.android.recreation.mvp.page.CRGTCommonPlayerManager
import com.telsalia.android.tools.ShieldUtils

/**
 * 横屏UI，继承[CRGTCommonControlView]，一些UI通过不同逻辑控制
 *
 * @description 横屏UI控制类
 */
class CRGTCommonFullScreenControlView(instanceType: Int, container: ViewGroup) :
    CRGTCommonControlView(instanceType, container) {

    /**
     * Both back images call exitFullScreen, but only backImage is added to the top control list.
     */
    private var backImage: ImageView? = null
    private var costBackImage: ImageView? = null
    private var mShareView: ImageView? = null
    private var mLikeView: ImageView? = null

    private var mPlayPre: View? = null
    private var mPlayNext: View? = null
    private var mPendingPlayingView: TextView? = null

    /**
     * Key and interval in milliseconds passed to ShieldUtils.isFastExecute; like taps it reports
     * as too fast are ignored.
     */
    private val CLICK_INTERNAL_KEY = "feeds_full_screen_click_like"
    private val CLICK_INTERNAL = 1000L

    override fun getLayoutResId(): Int {
        return R.layout.crgt_common_full_screen_play_controller
    }

    override fun needCover(): Boolean {
        return false
    }

    /**
     * The views are added only if initView has already found them; a null view is skipped by the
     * let.
     */
    override fun initBottomControlView() {
        super.initBottomControlView()
        mPlayPre?.let {
            mBottomControlView.add(it)
        }
        mPlayNext?.let {
            mBottomControlView.add(it)
        }
    }

    override fun initTopControlView() {
        super.initTopControlView()
        backImage?.let {
            mTopControlView.add(it)
        }
        // Type 5 keeps like and share out of the top controls, matching initView hiding them.
        if (mInstanceType != 5) {
            mLikeView?.let {
                mTopControlView.add(it)
            }
            mShareView?.let {
                mTopControlView.add(it)
            }
        }
    }

    override fun initView(container: ViewGroup) {
        super.initView(container)
        //隐藏所有一开始的大按键
        mFullScreenView.visibility = View.GONE

        backImage = container.findViewById(R.id.back_image);
        backImage?.setOnClickListener { exitFullScreen() }

        costBackImage = container.findViewById(R.id.cost_back_image)
        costBackImage?.setOnClickListener { exitFullScreen() }

        mLikeView = container.findViewById(R.id.feeds_video_control_like)
        // The tap asks for the opposite of the current selected state; the icon itself changes
        // only when onLikeClick is called back.
        container.findViewById<ImageView>(R.id.feeds_video_control_like)?.setOnClickListener {//防止多重点击
            if (!ShieldUtils.isFastExecute(CLICK_INTERNAL_KEY, CLICK_INTERNAL)) {
                mLikeView?.let { imageView ->
                    (mCallback as? CRGTAlternativeVideoViewController.DefaultVideoAlternativeControllerCallback)?.onLikeClick(
                        !imageView.isSelected
                    )
                }
            }
        }

        mShareView = container.findViewById(R.id.feeds_video_control_share)
        container.findViewById<ImageView>(R.id.feeds_video_control_share)?.setOnClickListener {
            (mCallback as? CRGTAlternativeVideoViewController.DefaultVideoAlternativeControllerCallback)?.onShareClick()
        }

        if (mInstanceType == 5) {
            mLikeView?.visibility = View.GONE
            mShareView?.visibility = View.GONE
        }

        mPlayPre = container.findViewById(R.id.play_pre)
        mPlayNext = container.findViewById(R.id.play_next)


        // Previous and next go to mCallback directly, without the cast that like, share and back
        // need.
        container.findViewById<TextView>(R.id.play_pre).setOnClickListener {
            mCallback.onPlayPre()
        }

        container.findViewById<TextView>(R.id.play_next).setOnClickListener {
            mCallback.onPlayNext()
        }

        mPendingPlayingView = container.findViewById(R.id.pending_playing)
    }

    private fun exitFullScreen() {
        // If mCallback is any other callback type, the back tap does nothing.
        if ((mCallback is CRGTAlternativeVideoViewController.DefaultVideoAlternativeControllerCallback) == true) {
            (mCallback as CRGTAlternativeVideoViewController.DefaultVideoAlternativeControllerCallback).onBackPressed()
        }
    }

    override fun updateState() {
        super.updateState()
        // Every state update keeps the total duration hidden and hides the "up next" text.
        mTotalDuration.visibility = View.GONE
        showPendingNextView(false)
    }

    override fun onLikeClick(isLike: Boolean) {
        mLikeView?.let { it.isSelected = isLike }
    }

    override fun playNext() {
        super.playNext()
        mCallback.onPlayNext()
    }

    override fun setHasPreOrNext(hasPre: Boolean, hasNext: Boolean) {
        if (hasPre) {
            mPlayPre?.visibility = View.VISIBLE
        } else {
            mPlayPre?.visibility = View.GONE
        }
        if (hasNext) {
            mPlayNext?.visibility = View.VISIBLE
        } else {
            mPlayNext?.visibility = View.GONE
        }
    }

    override fun updatePlayPosition(
        mCurrentPlayPosition: Long,
        mDuration: Long,
        mBufferedPosition: Long
    ) {
        updateCurrentPlayPosition(mCurrentPlayPosition, mDuration)
        // Example: duration 60000 and position 55500 give left 4500, so the controller hides and
        // the text shows. Left 8000 hides the text. Left exactly 5000, or below 3500, matches
        // neither branch and leaves the text as it was.
        val left = mDuration - mCurrentPlayPosition
        if (left in 3500..4999) {//剩余3.5-5秒则开始隐藏控制栏，展示播放下一个
            hideController()
            showPendingNextView(true)
        } else if (left > 5000) {//超出5s则取消展示播放下一个
            showPendingNextView(false)
        }
    }

    override fun showController() {
        super.showController()
        showPendingNextView(false)
    }

    /**
     * The text shows only when it is non-empty, so with no next item it stays hidden. INVISIBLE
     * keeps its layout space.
     */
    private fun showPendingNextView(show: Boolean) {
        mPendingPlayingView?.let {
            if (show && !(it.text.isNullOrEmpty())) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.INVISIBLE
            }
        }
    }


    override fun setData(current: IAlternativePlayVideoBean?) {
        super.setData(current)
        mBottomPanel.visibility = View.VISIBLE
        mTotalDuration.visibility = View.GONE
        // The icon is selected while the player for this instance is not playing; type 5 always
        // clears it.
        mPausePlayIcon.isSelected =
            !CRGTCommonPlayerManager.getPlayerInstance(mInstanceType).isPlaying
        if (mInstanceType == 5) {
            mPausePlayIcon.isSelected = false
        }
        // The like state comes from IFeedsPlayVideoBean; any other bean clears it.
        mLikeView?.let {
            if (current is IFeedsPlayVideoBean) {
                it.isSelected = current.isLiked
            } else {
                it.isSelected = false
            }
        }
    }

    override fun setNextPlayData(next: IAlternativePlayVideoBean?) {
        // Hidden first so an old title is not shown. A null next clears the text, which then keeps
        // showPendingNextView from showing it.
        showPendingNextView(false)
        if (next == null) {
            mPendingPlayingView?.text = ""
        } else {
            val sb = StringBuilder()
            sb.append("即将播放:")
            sb.append(next.getTitle())
            mPendingPlayingView?.text = sb.toString()
        }
    }
}
