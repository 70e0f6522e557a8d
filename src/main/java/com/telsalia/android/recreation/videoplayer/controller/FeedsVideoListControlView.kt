/*
 * Drives the overlay shown over a video in a feed list: cover image, pause/play icon,
 * remaining-time label, an end screen with a replay button, and a data-cost prompt. A three-value
 * state (initial, chosen, ended) is changed by onChoosePlay, onUnchoosePlay and onPlayEnd, and
 * each change goes through updateState, which sets the visibility of all overlay views together.
 * initView binds every lateinit view and creates mTimeController, so it must run before the other
 * methods touch them. setData fills the views from the bean, and updateTotalDuration stores the
 * duration that later position updates subtract from to show the time left.
 */
package com.telsalia.android.recreation.videoplayer.controller

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.bean.FeedsVideoPlayBean
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean
import com.telsalia.android.recreation.util.BZUtils
import com.telsalia.android.recreation.util.FeedsVideoReportUtil

class FeedsVideoListControlView(var instanceType: Int, container: ViewGroup) :
    VideoAlternativeControlView(instanceType, container) {
    private lateinit var mVideoCoverView: ImageView
    lateinit var mReplayButton: View
    private lateinit var mTransparentCover: View
    private lateinit var mPlayEndLayout: FrameLayout
    lateinit var mPausePlayIcon: ImageView
    private lateinit var timeRemain: TextView
    private lateinit var netCostLayout: RelativeLayout
    private lateinit var totalSize: TextView
    lateinit var continuePlay: TextView
    private lateinit var costLayoutTitle: TextView
    private var mData: IAlternativePlayVideoBean? = null
    private lateinit var contentView: View

    /**
     * Same unit as the play positions; stays 0 until updateTotalDuration runs, and
     * updateCurrentPlayPosition subtracts from it.
     */
    private var totalDuration = 0L
    private val STATE_INIT = 1

    private val STATE_CHOOSE = 2

    private val STATE_END = 3

    /**
     * onUnchoosePlay compares against STATE_INIT to skip resetting views that are already in the
     * initial state.
     */
    private var mCurrentState = STATE_INIT

    override fun onChoosePlay() {
        super.onChoosePlay()
        mCurrentState = STATE_CHOOSE
        updateState()
    }

    override fun onUnchoosePlay() {
        super.onUnchoosePlay()
        if (mCurrentState == STATE_INIT) { // 未选择 直接返回
            return
        }
        mCurrentState = STATE_INIT
        updateState()
    }

    private var mLoadingViewManager: CRGTControlLoadingViewManager? = null
    /**
     * Always true, so the initial state of updateState always shows the cover image and the
     * transparent layer.
     */
    fun needCover(): Boolean {
        return true
    }

    /**
     * The buffered position is ignored; only the play position feeds the remaining-time label.
     */
    override fun updatePlayPosition(
        mCurrentPlayPosition: Long,
        mDuration: Long,
        mBufferedPosition: Long
    ) {
        updateCurrentPlayPosition(mCurrentPlayPosition, mDuration)
    }

    override fun updateTotalDuration(duration: Long) {
        mTimeController.updateTimeInfo(duration)
        BZUtils.updateTextViewWithTimeFormat(timeRemain, duration.toInt())
        // The bean gets whole seconds: 125500 becomes 125, because integer division drops the
        // remainder.
        mData?.setDuration(duration / 1000)
        totalDuration = duration
    }

    override fun updateCurrentPlayPosition(mCurrentPlayPosition: Long, duration: Long) {
        // For example, a total of 60000 and a position of 15000 puts 45000 into the label; the
        // difference is cast to Int before formatting.
        BZUtils.updateTextViewWithTimeFormat(timeRemain, (totalDuration - mCurrentPlayPosition).toInt())
    }



    override fun initBottomControlView() {

    }

    override fun initTopControlView() {

    }

    /**
     * The icon's selected flag mirrors the pause flag; updateState and the net-cost methods set
     * the same flag directly.
     */
    override fun changePauseState(pause: Boolean) {
        super.changePauseState(pause)
        mPausePlayIcon.isSelected = pause
    }

    override fun adapterVideoSizeChange(mHeightDiffer: Int) {
    }

    /**
     * updateState calls this in both the initial and the end states, which also stops the time
     * controller's loop.
     */
    override fun hideController() {
        mPausePlayIcon.visibility = View.GONE
        mTimeController.removeTimeControllerLoop()
    }

    override fun showController() {
        // The hide timer is restarted before the icon is shown, so the controller can hide itself
        // again later.
        mTimeController.updateHideControlTimeController()
        mPausePlayIcon.visibility = View.VISIBLE
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_feeds_list_control_view
    }

    override fun initView(container: ViewGroup) {
        // The base constructor already inflated this layout (getLayoutResId) into its own
        // contentView and added it to the container.
        contentView = (this as VideoAlternativeControlView).contentView
        timeRemain = contentView.findViewById(R.id.time_remain)
        mLoadingViewManager = CRGTControlLoadingViewManager(contentView)
        // This must be assigned before the next line and before hideController or showController
        // use it.
        mTimeController = CRGTCommonPlayerTimeController(instanceType, false)
        mTimeController.updateHideControlTimeController()
        mTransparentCover = contentView.findViewById(R.id.transparent_cover)
        mVideoCoverView = contentView.findViewById<View>(R.id.video_cover_view) as ImageView
        mPausePlayIcon = contentView.findViewById<View>(R.id.video_play_pause_button) as ImageView

        mPlayEndLayout = contentView.findViewById<View>(R.id.play_end_layout) as FrameLayout
        mReplayButton = contentView.findViewById(R.id.replay_button)
        // The end screen stays hidden until onPlayEnd moves the state to STATE_END.
        mPlayEndLayout.visibility = View.GONE
        // An empty click listener makes the layout clickable, so taps on the end screen are
        // consumed instead of reaching views behind it.
        mPlayEndLayout.setOnClickListener(View.OnClickListener {

        })
        mReplayButton.setOnClickListener {
            mPlayEndLayout.visibility = View.GONE
            mVideoCoverView.visibility = View.GONE
            mPausePlayIcon.isSelected = false
            mCallback.onReplay()
            // Only a FeedsVideoPlayBean carries the cid and algorithm that the replay report
            // needs.
            if (mData != null && mData is FeedsVideoPlayBean) {
                val bean = mData as FeedsVideoPlayBean
                FeedsVideoReportUtil.reportFeedsReplay(bean.cid, bean.algorithm)
            }
        }
        netCostLayout = contentView.findViewById<View>(R.id.net_cost_layout) as RelativeLayout
        // This empty listener likewise keeps taps on the cost prompt from passing through.
        netCostLayout.setOnClickListener(View.OnClickListener {

        })
        totalSize = contentView.findViewById<View>(R.id.total_size) as TextView
        continuePlay = contentView.findViewById<View>(R.id.resume_play) as TextView
        costLayoutTitle = contentView.findViewById<View>(R.id.cost_title) as TextView
    }

    override fun setData(current: IAlternativePlayVideoBean?) {
        this.mData = current
        if (null != current) {
            BZUtils.updateTextViewWithTimeFormat(
                timeRemain,
                current.getVideoTotalDurationMs().toInt()
            )
            // The icon starts selected for every instance type except 5.
            mPausePlayIcon.isSelected = instanceType != 5
            mPausePlayIcon.visibility = View.VISIBLE
            updateStateByType()
            ImageLoader.with(mVideoCoverView.context)
                .load(current.getPicUrl())
                .show(mVideoCoverView)
            // Integer division by 1024: 3072 shows "3M", while 512 gives 0, which is raised to 1
            // so the label never reads "0M".
            var totalSize = current.getTotalSize() / 1024
            if (totalSize == 0) {
                totalSize = 1
            }
            this.totalSize.text = totalSize.toString() + "M"
            this.costLayoutTitle.text = current.getTitle()
        }
    }

    override fun showNetCostLayout() {
        super.showNetCostLayout()
        mPausePlayIcon.isSelected = true // 展示流量选择浮层将暂停
        // The callback is also told to pause, so playback matches the icon.
        mCallback.onPauseClick(true)
        netCostLayout.visibility = View.VISIBLE
    }

    override fun hideNetCostLayout() {
        super.hideNetCostLayout()
        netCostLayout.visibility = View.GONE
        // This clears the icon's selection whatever the current state is; updateState relies on
        // the order of its calls to set it back.
        mPausePlayIcon.isSelected = false
    }

    fun updateState() {
        if (mCurrentState == STATE_INIT) {
            hideController()
            // hideNetCostLayout clears the icon's selection, so it must run before the next two
            // lines mark the icon selected again.
            hideNetCostLayout()
            mPausePlayIcon.visibility = View.VISIBLE
            mPausePlayIcon.isSelected = true
            if (needCover()) {
                mTransparentCover.visibility = View.VISIBLE
                mVideoCoverView.visibility = View.VISIBLE
            }
            hideLoading()
            mPlayEndLayout.visibility = View.GONE
        } else if (mCurrentState == STATE_CHOOSE) {
            // In the chosen state every overlay is cleared so the video shows through; the cost
            // layout is hidden directly, without calling the base hideNetCostLayout.
            mVideoCoverView.visibility = View.GONE
            mPlayEndLayout.visibility = View.GONE
            mPausePlayIcon.isSelected = false
            mPausePlayIcon.visibility = View.GONE
            mTransparentCover.visibility = View.GONE
            netCostLayout.visibility = View.GONE
        } else if (mCurrentState == STATE_END) {
            // In the end state only the end layout with the replay button stays visible.
            mVideoCoverView.visibility = View.GONE
            mPlayEndLayout.visibility = View.VISIBLE
            mPausePlayIcon.isSelected = true
            mPausePlayIcon.visibility = View.GONE
            mTransparentCover.visibility = View.GONE
            hideLoading()
            hideController()
        }
        // This runs after every branch, including when the state matches none of them.
        updateStateByType()
    }

    fun updateStateByType() {
        if (instanceType != 5) {
            when (mCurrentState) {
                STATE_INIT -> {
                }
                STATE_CHOOSE -> {
                }
            }
        }
    }

    override fun onPlayEnd() {
        // The replay button hides the end layout but leaves mCurrentState at STATE_END.
        mCurrentState = STATE_END
        updateState()
    }

    /**
     * This builds a new controller on each call, separate from the one initView stores in
     * mTimeController.
     */
    override fun getmTimeController(): CRGTAlternativePlayerTimeController {
        return CRGTCommonPlayerTimeController(mInstanceType, false)
    }
}
