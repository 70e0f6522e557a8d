/*
 * Drives the on-screen controls of a video player: initView binds the layout's views and wires
 * clicks, seeking and the data-cost prompt to mCallback, and setData fills them from one video
 * bean. A three-value state (init, choose, end) is changed only by onChoosePlay, onPlayEnd and
 * onUnchoosePlay, each ending in updateState, which then calls updateStateByType to adjust views
 * by instanceType. Playback progress arrives through updatePlayPosition and updateTotalDuration,
 * which keep the seek bar, the thin progress bar and the time labels in step. initView must run
 * before any other method, since the lateinit views and animator sets are only assigned there.
 */
package com.telsalia.android.recreation.videoplayer.controller

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.bean.FeedsVideoPlayBean
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean
import com.telsalia.android.recreation.mvp.page.CRGTCommonPlayerManager
import com.telsalia.android.recreation.mvp.page.CRGTPlayerEvent
import com.telsalia.android.recreation.util.BZUtils
import com.telsalia.android.recreation.util.FeedsVideoReportUtil
import org.greenrobot.eventbus.EventBus

open class CRGTCommonControlView(
    var instanceType: Int,
    container: ViewGroup,
) :
    VideoAlternativeControlView(instanceType, container) {
    private lateinit var mSeekBar: SeekBar
    private lateinit var mCurrentPlayingSecond: TextView
    private lateinit var mTotalPlayDuration: TextView
    lateinit var mFullScreenView: ImageView
    lateinit var mPausePlayIcon: ImageView
    private lateinit var mVideoCoverView: ImageView
    private lateinit var mPlayEndLayout: View
    private lateinit var mReplayButton: View
    lateinit var mBottomPanel: View
    private lateinit var mTransparentCover: View
    private lateinit var mProgress: SeekBar
    private lateinit var mLeftBoundCover: View
    private lateinit var mRightBoundCover: View
    private lateinit var mTitleView: TextView
    lateinit var mTotalDuration: TextView
    private lateinit var netCostLayout: RelativeLayout
    private lateinit var totalSize: TextView
    private lateinit var continuePlay: TextView
    private lateinit var costLayoutTitle: TextView

    /**
     * Holds one of the STATE_ constants, starting at STATE_INIT; updateState and updateStateByType
     * read it to choose which views to show.
     */
    private var mCurrentState = STATE_INIT

    /**
     * Last bean passed to setData. While null, seek release and replay do not report, and
     * updateTotalDuration does not write the duration back.
     */
    private var mData: IAlternativePlayVideoBean? = null

    /**
     * Both sets are created in initView and filled by initCoverAnimator. This one slides the side
     * covers outward; the reverse set slides them back to rest.
     */
    private lateinit var mCoverAnimatorSet: AnimatorSet
    private lateinit var mReverseCoverAnimatorSet: AnimatorSet

    /**
     * Takes the slide distance from the left cover's width. If layout has not happened yet (width
     * 0), the view is measured with unspecified specs to get its wanted width. For example, at 40
     * px the left cover moves from 0 to -40 and the right from 0 to 40 over 500 ms. The right
     * cover reuses the left width, so both move the same distance.
     */
    private fun initCoverAnimator() {
        if (mLeftBoundCover.measuredWidth == 0) {
            mLeftBoundCover.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
        }
        val leftOffset = mLeftBoundCover.measuredWidth
        val aLeft = ObjectAnimator.ofFloat(
            mLeftBoundCover,
            "translationX",
            0f, (-leftOffset).toFloat()
        )
        val aRight = ObjectAnimator.ofFloat(
            mRightBoundCover,
            "translationX",
            0f, (leftOffset).toFloat()
        )
        mCoverAnimatorSet.playTogether(aLeft, aRight)
        mCoverAnimatorSet.setDuration(500)

        val aReverseLeft = ObjectAnimator.ofFloat(
            mLeftBoundCover,
            "translationX",
            (-leftOffset).toFloat(), 0f
        )
        val aReverseRight = ObjectAnimator.ofFloat(
            mRightBoundCover,
            "translationX",
            (leftOffset).toFloat(), 0f
        )
        mReverseCoverAnimatorSet.playTogether(aReverseLeft, aReverseRight)
        mReverseCoverAnimatorSet.setDuration(500)
    }

    /**
     * Subclasses can return false so that returning to the init state leaves the transparent cover
     * and the cover image as they are.
     */
    open fun needCover(): Boolean {
        return true
    }

    /**
     * A selected icon means paused in this class, so the icon mirrors the pause flag.
     */
    override fun changePauseState(pause: Boolean) {
        super.changePauseState(pause)
        mPausePlayIcon.isSelected = pause
    }

    override fun getLayoutResId(): Int {
        return R.layout.crgt_common_video_play_controller
    }

    /**
     * Builds a new time controller on each call, with instance type mInstanceType and false as its
     * second argument.
     */
    override fun getmTimeController(): CRGTAlternativePlayerTimeController {
        return CRGTCommonPlayerTimeController(mInstanceType, false)
    }

    /**
     * Disables the seek bar while the controls are hidden, so it cannot be dragged unseen;
     * showController turns it back on.
     */
    override fun hideController() {
        super.hideController()
        mSeekBar.isEnabled = false
    }

    /**
     * Clearing the selection returns the icon to its not-paused look, undoing what
     * showNetCostLayout set.
     */
    override fun hideNetCostLayout() {
        super.hideNetCostLayout()
        netCostLayout.visibility = View.GONE
        mPausePlayIcon.isSelected = false
    }

    /**
     * Called after super, so the bottom panel is appended to the collection the base has already
     * filled.
     */
    override fun initBottomControlView() {
        super.initBottomControlView()
        mBottomControlView.add(mBottomPanel)
    }

    /**
     * Adds the pause icon and the title after whatever the base put in mTopControlView.
     */
    override fun initTopControlView() {
        super.initTopControlView()
        mTopControlView.add(mPausePlayIcon)
        mTopControlView.add(mTitleView)
    }

    /**
     * super must run first, and the animator sets must exist before initCoverAnimator, which is
     * called last because it needs the side cover views.
     */
    override fun initView(container: ViewGroup) {
        super.initView(container)
        mCoverAnimatorSet = AnimatorSet()
        mReverseCoverAnimatorSet = AnimatorSet()

        mSeekBar = container.findViewById(R.id.seek_bar_relative_layout_seek_bar)

        mProgress = container
            .findViewById(R.id.feeds_video_control_player_progress)
        // The thin progress bar stays hidden until updatePlayPosition or the choose/end branch of
        // updateStateByType shows it.
        mProgress.visibility = View.GONE
        mTransparentCover = container.findViewById(R.id.transparent_cover)
        // Sets the left and right padding to zero while keeping top and bottom, so the bar reaches
        // both edges.
        val pt = mProgress.paddingTop
        mProgress
            .setPadding(0, pt, 0, mProgress.paddingBottom)

        mCurrentPlayingSecond = container.findViewById(R.id.tv_current_duration_1)
        mTotalPlayDuration = container.findViewById(R.id.tv_total_duration_1)

        mVideoCoverView = container.findViewById(R.id.video_cover_view)
        mFullScreenView = container.findViewById(R.id.iv_video_full_screen)
        mPausePlayIcon = container.findViewById(R.id.video_play_pause_button)
        mTotalDuration = container.findViewById(R.id.video_play_common_total_duration)
        mPlayEndLayout = container.findViewById(R.id.play_end_layout)
        mReplayButton = container.findViewById(R.id.replay_button)
        mLeftBoundCover = container.findViewById(R.id.left_cover)
        mRightBoundCover = container.findViewById(R.id.right_cover)

        // The click toggles the selection, and the callback receives the new value: true asks for
        // pause, false for play.
        mPausePlayIcon
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mPausePlayIcon.isSelected =
                        !mPausePlayIcon.isSelected
                    mCallback.onPauseClick(mPausePlayIcon.isSelected)
                }
            })

        mBottomPanel = container.findViewById(R.id.rl_video_bottom_panel_1)
        mTitleView = container.findViewById(R.id.top_title)

        mPlayEndLayout.visibility = View.GONE
        // The empty listener makes the end layout clickable, so taps on it are consumed and do not
        // reach the views beneath.
        mPlayEndLayout.setOnClickListener { v -> }
        // Resets the UI to playing from zero before asking the callback to replay. Only a
        // FeedsVideoPlayBean is reported, using its cid and algorithm.
        mReplayButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPlayEndLayout.visibility = View.GONE
                mVideoCoverView.visibility = View.GONE
                mPausePlayIcon.isSelected = false
                mSeekBar.progress = 0
                mCallback.onReplay()
                val data = mData
                if (data != null && data is FeedsVideoPlayBean) {
                    val feedsVideoPlayBean: FeedsVideoPlayBean = data
                    val cid: Int = feedsVideoPlayBean.cid
                    val algorithm: String = feedsVideoPlayBean.algorithm
                    FeedsVideoReportUtil.reportFeedsReplay(cid, algorithm)
                }
            }
        })
        mSeekBar
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Runs for both user drags and code changes, so updateCurrentPlayPosition also
                // refreshes the current-time text through here.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, byUser: Boolean) {
                    BZUtils.updateTextViewWithTimeFormat(mCurrentPlayingSecond, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                // Seeking happens only on release. The bean is given the raw progress, but the
                // callback gets it capped at the bean's total. For example, with max 65000 from
                // updateTotalDuration and a bean total of 60000, releasing at 64000 seeks to
                // 60000.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val data = mData
                    if (data != null) {
                        val seekPosition: Long = seekBar.progress.toLong()
                        data.updateCurrentPlayPosition(seekPosition)
                        if (seekPosition >= data.videoTotalDurationMs) {
                            mCallback.onSeek(data.videoTotalDurationMs)
                        } else {
                            mCallback.onSeek(seekPosition)
                        }
                    }
                }
            })
        mFullScreenView
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mCallback.onEnterfullScreen()
                }
            })
        netCostLayout = container.findViewById(R.id.net_cost_layout)
        // Like the end layout, the cost layout swallows taps so the player underneath does not
        // react.
        netCostLayout.setOnClickListener { view -> }
        totalSize = container.findViewById(R.id.total_size)
        continuePlay = container.findViewById(R.id.resume_play)
        // Sets the shared allow4gCost flag on CRGTCommonPlayerManager, asks the callback to play,
        // hides the prompt, then posts PlayCostAgreeEvent on the default EventBus.
        continuePlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                CRGTCommonPlayerManager.allow4gCost = true
                mCallback.onPauseClick(false)
                hideNetCostLayout()
                EventBus.getDefault().post(CRGTPlayerEvent.PlayCostAgreeEvent())
            }
        })
        costLayoutTitle = container.findViewById(R.id.cost_title)
        initCoverAnimator()
    }

    override fun onChoosePlay() {
        super.onChoosePlay()
        mCurrentState = STATE_CHOOSE
        updateState()
    }

    /**
     * Unlike the other two state changes, this one does not call super.
     */
    override fun onPlayEnd() {
        mCurrentState = STATE_END
        updateState()
    }

    /**
     * Returns early when the state is already init, so the show animations, the reverse slide and
     * the seek reset do not run again.
     */
    override fun onUnchoosePlay() {
        super.onUnchoosePlay()
        if (mCurrentState == STATE_INIT) return
        mCurrentState = STATE_INIT
        updateState()
    }

    /**
     * A null bean is stored but leaves every view as it was. Millisecond values are cast to Int
     * for the seek bar. The pause icon starts selected unless instanceType is 5.
     */
    override fun setData(data: IAlternativePlayVideoBean?) {
        mData = data
        if (data != null) {
            mSeekBar.max = data.videoTotalDurationMs.toInt()
            mSeekBar.progress = data.currentPlayPosition.toInt()
            mTitleView.text = data.title
            BZUtils.updateTextViewWithTimeFormat(
                mTotalPlayDuration,
                data.videoTotalDurationMs.toInt()
            )
            mPausePlayIcon.isSelected = instanceType != 5
            mPausePlayIcon.visibility = View.VISIBLE
            BZUtils.updateTextViewWithTimeFormat(
                mTotalDuration,
                data.videoTotalDurationMs.toInt()
            )
            // Runs before any state change, so with the state at init it shows the total duration
            // and starts the reverse cover slide.
            updateStateByType()
            ImageLoader.with(mVideoCoverView.context)
                .load(data.picUrl)
                .show(mVideoCoverView)
            // Treats totalSize as bytes with floor division and shows at least 1. For example,
            // 3,500,000 gives 3 and shows "3M", while 500,000 gives 0 and shows "1M".
            var mbSize: Int = (data.totalSize / 1024 / 1024)
            if (mbSize == 0) {
                mbSize = 1
            }
            totalSize.text = "" + mbSize + "M"
            costLayoutTitle.text = data.title
        }
    }

    override fun showController() {
        super.showController()
        mSeekBar.isEnabled = true
    }

    /**
     * Marks the icon paused and asks the callback to pause before showing the prompt; continuePlay
     * or hideNetCostLayout undo this.
     */
    override fun showNetCostLayout() {
        super.showNetCostLayout()
        mPausePlayIcon.isSelected = true
        mCallback.onPauseClick(true)
        netCostLayout.visibility = View.VISIBLE
    }

    /**
     * Setting progress also fires the seek listener's onProgressChanged, which writes the same
     * time again; the duration argument is not read here.
     */
    override fun updateCurrentPlayPosition(
        currentPosition: Long,
        duration: Long
    ) {
        mSeekBar.progress = currentPosition.toInt()
        BZUtils.updateTextViewWithTimeFormat(
            mCurrentPlayingSecond,
            currentPosition.toInt()
        )
    }

    /**
     * Each update shows the thin bar, sets its progress from the play position and its secondary
     * progress from the buffered position, both in milliseconds.
     */
    override fun updatePlayPosition(
        mCurrentPlayPosition: Long,
        mDuration: Long,
        mBufferedPosition: Long
    ) {
        updateCurrentPlayPosition(mCurrentPlayPosition, mDuration)
        mProgress.progress = mCurrentPlayPosition.toInt()
        mProgress.visibility = View.VISIBLE
        mProgress.secondaryProgress = mBufferedPosition.toInt()
    }

    /**
     * Init hides the controls and cost prompt, animates the title and pause icon in, shows the
     * covers if needCover allows, and resets the time to zero. Choose clears the covers, shows the
     * controls and slides the side covers out unless already sliding. End hides the pause icon and
     * shows the end layout, with the cover image visible at the end.
     */
    open fun updateState() {
        if (mCurrentState == STATE_INIT) {
            hideController()
            hideNetCostLayout()
            mTitleView.visibility = View.VISIBLE
            val title: Animator = getTopShowAnimator(mTitleView)
            val pause: Animator = getTopShowAnimator(mPausePlayIcon)
            val set: AnimatorSet = AnimatorSet()
            set.playTogether(title, pause)
            set.start()
            mPausePlayIcon.visibility = View.VISIBLE
            mPausePlayIcon.isSelected = true
            if (needCover()) {
                mTransparentCover.visibility = View.VISIBLE
                mVideoCoverView.visibility = View.VISIBLE
            }
            hideLoading()
            mPlayEndLayout.visibility = View.GONE
            mSeekBar.progress = 0
            BZUtils.updateTextViewWithTimeFormat(mCurrentPlayingSecond, 0)
        } else if (mCurrentState == STATE_CHOOSE) {
            mVideoCoverView.visibility = View.GONE
            mPlayEndLayout.visibility = View.GONE
            mPausePlayIcon.isSelected = false
            mBottomPanel.visibility = View.VISIBLE
            mTransparentCover.visibility = View.GONE
            netCostLayout.visibility = View.GONE
            showController()
            if (!mCoverAnimatorSet.isRunning) {
                mCoverAnimatorSet.start()
            }
        } else if (mCurrentState == STATE_END) {
            mVideoCoverView.visibility = View.GONE
            mPausePlayIcon.isSelected = true
            mPausePlayIcon.visibility = View.GONE
            mBottomPanel.visibility = View.VISIBLE
            mTransparentCover.visibility = View.GONE
            mPlayEndLayout.visibility = View.VISIBLE
            mVideoCoverView.visibility = View.VISIBLE
            hideLoading()
        }
        // Runs after every branch, so the total-duration label and the thin bar always end up
        // matching the state and instanceType.
        updateStateByType()
    }

    /**
     * For instanceType 5 only the total-duration label is hidden; the reverse slide and the thin
     * bar are not touched. Other types show the label and slide the covers back in init, and show
     * the thin bar in choose and end.
     */
    open fun updateStateByType() {
        if (instanceType == 5) {
            mTotalDuration.visibility = View.GONE
        } else {
            if (mCurrentState == STATE_INIT) {
                mTotalDuration.visibility = View.VISIBLE
                if (!mReverseCoverAnimatorSet.isRunning) {
                    mReverseCoverAnimatorSet.start()
                }
                mProgress.visibility = View.GONE
            } else if (mCurrentState == STATE_CHOOSE) {
                mTotalDuration.visibility = View.GONE
                mProgress.visibility = View.VISIBLE
            } else if (mCurrentState == STATE_END) {
                mTotalDuration.visibility = View.GONE
                mProgress.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Updates both duration labels and both bar maximums in milliseconds, then gives the bean
     * whole seconds: 65400 ms becomes 65.
     */
    override fun updateTotalDuration(duration: Long) {
        super.updateTotalDuration(duration)
        BZUtils.updateTextViewWithTimeFormat(mTotalPlayDuration, duration.toInt())
        BZUtils.updateTextViewWithTimeFormat(mTotalDuration, duration.toInt())
        mSeekBar.max = duration.toInt()
        mProgress.max = duration.toInt()
        val data = mData
        if (data != null) {
            data.setDuration(duration / 1000)
        }
    }

    public override fun adapterVideoSizeChange(mHeightDiffer: Int) {}

    /**
     * mCurrentState starts at STATE_INIT; only these three values are compared in updateState and
     * updateStateByType.
     */
    companion object {
        val STATE_INIT = 1
        val STATE_CHOOSE = 2
        val STATE_END = 3
    }
}
