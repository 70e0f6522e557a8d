/*
 * Builds the overlay shown over one immersive video. It inflates a control layout into the given
 * container, wires its views once in init, then reflects player state through the
 * IVideoAlternativeControllView callbacks. setData fills the author, text, like count and seek bar
 * from an ImmersePlayVideoBean, and the player pushes progress through updatePlayPosition. Taps on
 * the overlay pass through a Handler that tells a single tap (toggle pause) from a double tap
 * (like). Seeking and pause go back to the player through mCallback; author, back, expand and like
 * changes go to OnImmerseListener, and a like click is also posted on EventBus.
 */
package com.telsalia.android.recreation.immerse

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean
import com.telsalia.android.recreation.bean.ImmersePlayVideoBean
import com.telsalia.android.recreation.util.BZUtils
import com.telsalia.android.recreation.videoplayer.controller.CRGTControlLoadingViewManager
import com.telsalia.android.recreation.videoplayer.controller.IVideoAlternativeControllView
import com.telsalia.android.recreation.videoplayer.controller.VideoAlternativeControlView
import com.telsalia.ilife.view.CrgtLottieView

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

import unnamed.ResUtil2

/**
 * These are message codes for the tap handler, but the handler itself matches the literals 1 and 2
 * rather than these names.
 */
const val SINGLE_CLICK = 1
const val DOUBLE_CLICK = 2

/**
 * Each instance owns one inflated overlay; instanceType and container are only stored and returned
 * by the getters.
 */
class ImmerseControlView(private val instanceType: Int, private val container: ViewGroup) : IVideoAlternativeControllView {

    /**
     * Inflated with attachToRoot false and then added to the container in init, so constructing
     * this view is what inserts it into the container.
     */
    private var contentView: View = LayoutInflater.from(container.context).inflate(R.layout.crgt_video_mask_control_view, container, false)
    private lateinit var ivBack: ImageView
    private lateinit var ivIcon: ImageView
    private lateinit var tvName: TextView
    private lateinit var expandableMask: View
    private lateinit var ivVideoPause: ImageView
    private lateinit var llContent: LinearLayout
    private lateinit var scrollExpandTextView: ImmerseExpandableTextView
    private lateinit var mSeekBar: SeekBar
    private lateinit var llShowProgress: LinearLayout
    private lateinit var mSeekBarText: TextView
    private lateinit var tvTotalProgress: TextView
    private lateinit var mLoadingViewManager: CRGTControlLoadingViewManager
    /**
     * Set only by setData with an ImmersePlayVideoBean; reading it before that throws.
     */
    private lateinit var mData: ImmersePlayVideoBean
    /**
     * Description text of the current item; showExpand hides the expandable text when it is null
     * or empty.
     */
    private var expandText: String? = null
    private var mCallback: VideoAlternativeControlView.VideoAlternativeControlCallback? = null
    /**
     * Left margin of the seek label from the layout. It is captured once so
     * setMarginLeftForTextView can add it back when it repositions the label.
     */
    private var textViewPaddingLeft: Int = 0
    /**
     * Mirrors the player's paused state. Single taps flip it, while changePauseState, onChoosePlay
     * and onPlayEnd overwrite it.
     */
    private var isPause: Boolean = false
    private lateinit var tvLikeNumber: TextView
    private lateinit var lvLikeAnimation: CrgtLottieView
    private lateinit var ivLike: ImageView
    private var onImmerseListener: OnImmerseListener? = null
    /**
     * Times of the last two taps on the overlay in ms. Both are reset to 0 after a double tap, so
     * a third quick tap counts as a new first tap.
     */
    var mLastTime: Long = 0
    var mCurTime: Long = 0
    private var isLike: Boolean = false
    private var likeNumber = 0
    /**
     * One decimal place, used by formatViewer for counts of 10000 and more.
     */
    private var decimalFormat = DecimalFormat("0.0")


    /**
     * Views must be found before clickEvent attaches listeners. The loading manager's retry
     * forwards to mCallback, which stays null until setCallback, so earlier retries do nothing.
     */
    init {
        container.addView(contentView)
        mLoadingViewManager = CRGTControlLoadingViewManager(contentView)
        mLoadingViewManager.setLoadingCallback(object : CRGTControlLoadingViewManager.LoadingViewCallback {
            override fun onRetry() {
                mCallback?.onRetry()
            }
        })
        ivBack = contentView.findViewById(R.id.ivBack)
        ivIcon = contentView.findViewById(R.id.ivIcon)
        tvName = contentView.findViewById(R.id.tvName)
        expandableMask = contentView.findViewById(R.id.expandableMask)
        ivVideoPause = contentView.findViewById(R.id.iv_video_pause)
        llContent = contentView.findViewById(R.id.ll_content)
        llContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onImmerseListener?.onAuthorClick()
            }

        })
        scrollExpandTextView = contentView.findViewById(R.id.scrollExpandTextView)
        mSeekBar = contentView.findViewById(R.id.seek_bar_relative_layout_seek_bar)
        llShowProgress = contentView.findViewById(R.id.ll_show_progress)
        mSeekBarText = contentView.findViewById(R.id.seek_bar_relative_layout_text_view)
        tvTotalProgress = contentView.findViewById(R.id.tv_total_progress)
        textViewPaddingLeft = (mSeekBarText.layoutParams as LinearLayout.LayoutParams).leftMargin
        tvLikeNumber = contentView.findViewById(R.id.tv_like_number)
        lvLikeAnimation = contentView.findViewById(R.id.lv_like_animation)
        ivLike = contentView.findViewById(R.id.iv_like)
        // The like animation loads recreation_like.json with its images from the images/ asset
        // folder and plays once per trigger.
        lvLikeAnimation.setImageAssetsFolder("images/")
        lvLikeAnimation.setAnimation("recreation_like.json")
        lvLikeAnimation.loop(false)
        clickEvent()
    }

    // 1: single tap toggles pause, 2: double tap likes
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Runs 310 ms after a tap unless a second tap cancels it. It flips the pause
                // state, tells the player, and swaps the pause icon and seek thumb to match.
                1 -> {
                    isPause = !isPause
                    mCallback?.onPauseClick(isPause)
                    if (isPause) {
                        ivVideoPause.visibility = View.VISIBLE
                    } else {
                        ivVideoPause.visibility = View.GONE
                    }
                    changeThumb(isPause)
                }

                // A double tap only ever likes: when the item is already liked, it replays the
                // animation without changing the count or notifying the listener. Unlike likeDeal,
                // it never unlikes and posts no EventBus event.
                2 -> {
                    if (!isLike) {
                        ivLike.visibility = View.GONE
                        lvLikeAnimation.visibility = View.VISIBLE
                        likeNumber += 1
                        isLike = !isLike
                        tvLikeNumber.text = formatViewer(likeNumber)
                        onImmerseListener?.likeStatus(isLike)
                    } else {
                        ivLike.visibility = View.GONE
                        lvLikeAnimation.visibility = View.VISIBLE
                    }
                    lvLikeAnimation.playAnimation()
                }
            }
        }
    }

    /**
     * Copies the old thumb's bounds onto the new drawable, so the swap does not shift the thumb
     * along the bar.
     */
    private fun changeThumb(isPause: Boolean) {
        val oldThumb = mSeekBar.thumb
        val bounds = oldThumb.bounds
        val newThumb = ResUtil2.getDrawable2(if (isPause) R.drawable.recreation_immerse_seekbar_thumb else R.drawable.recreation_seekbar_thume_normal)
        newThumb.bounds = bounds
        mSeekBar.thumb = newThumb
    }

    private fun clickEvent() {
        lvLikeAnimation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                likeDeal()
            }
        })

        ivLike.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                likeDeal()
            }
        })
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onImmerseListener?.onClickBack()
            }
        })

        expandableMask.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                scrollExpandTextView.closeExpand()
            }
        })

        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The time label updates only while the drag layout is visible, so progress set by
                // playback leaves it alone.
                if (llShowProgress.visibility == View.VISIBLE) {
                    BZUtils.updateTextViewWithTimeFormat(mSeekBarText, progress)
                }
            }

            // While dragging, the author row and description are hidden and the thumb switches to
            // the drag drawable; onStopTrackingTouch restores all three.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                llShowProgress.visibility = View.VISIBLE
                llContent.visibility = View.GONE
                scrollExpandTextView.visibility = View.GONE
                val oldThumb = mSeekBar.thumb
                val bounds = oldThumb.bounds
                val newThumb = ResUtil2.getDrawable2(R.drawable.recreation_immerse_seekbar_thumb)
                newThumb.bounds = bounds
                mSeekBar.thumb = newThumb
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                llShowProgress.visibility = View.GONE
                llContent.visibility = View.VISIBLE
                showExpand()
                // The bar is set to the released position before the player seeks, so the thumb
                // stays where it was dropped until the next playback update.
                updateCurrentPlayPosition(seekBar.progress.toLong(), seekBar.max.toLong())
                mCallback?.onSeek(seekBar.progress.toLong())
                val oldThumb = mSeekBar.thumb
                val bounds = oldThumb.bounds
                val newThumb = ResUtil2.getDrawable2(R.drawable.recreation_seekbar_thume_normal)
                newThumb.bounds = bounds
                mSeekBar.thumb = newThumb
            }
        })

        scrollExpandTextView.setOnExpandStateChangeListener(object : ImmerseExpandableTextView.OnExpandStateChangeListener {
            override fun onExpandStateChanged(isOpen: Boolean) {
                // While the description is open, the mask covers the video to catch the tap that
                // closes it, and seeking is disabled.
                if (isOpen) {
                    expandableMask.visibility = View.VISIBLE
                    mSeekBar.isEnabled = false
                } else {
                    expandableMask.visibility = View.GONE
                    mSeekBar.isEnabled = true
                }
                onImmerseListener?.onExpandStateChanged(isOpen)
            }
        })

        // A tap within 300 ms of the previous one cancels the pending single tap and sends a like
        // at once; otherwise a single tap is queued for 310 ms. For example, taps at 1000 and 1200
        // ms differ by 200, which is under 300, so the queued pause toggle is removed and only the
        // like runs.
        contentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mLastTime = mCurTime
                mCurTime = System.currentTimeMillis()
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0
                    mLastTime = 0
                    handler.removeMessages(1)
                    handler.sendEmptyMessage(2)
                } else {
                    handler.sendEmptyMessageDelayed(1, 310)
                }
            }
        })


    }


    /**
     * Places the time label over the thumb. For example, progress 30 of max 100 on a 1000 px bar
     * with 20 px padding on each side gives 0.3 × 960 = 288. The code then adds the right padding,
     * the bar's left edge and the saved margin, and subtracts half the label width.
     */
    private fun setMarginLeftForTextView(progress: Int) {
        if (mSeekBar != null && mSeekBarText != null) {
            val layoutParams = mSeekBarText!!.layoutParams as LinearLayout.LayoutParams
            layoutParams.run {
                leftMargin = ((progress.toFloat() / mSeekBar!!.max) * (mSeekBar!!.width - mSeekBar!!.paddingLeft - mSeekBar!!.paddingRight)).toInt()
                leftMargin += (mSeekBar!!.paddingRight - mSeekBarText!!.width / 2 + textViewPaddingLeft + mSeekBar!!.left)
                BZUtils.updateTextViewWithTimeFormat(mSeekBarText, progress)
                mSeekBarText!!.layoutParams = layoutParams
            }
        }
    }

    private fun showExpand() {
        if (expandText == null || TextUtils.isEmpty(expandText)) {
            scrollExpandTextView.visibility = View.GONE
        } else {
            scrollExpandTextView.visibility = View.VISIBLE
        }
    }

    override fun adapterVideoSizeChange(mHeightDiffer: Int) {
    }

    override fun changeMuteState(mute: Boolean) {

    }

    /**
     * Called by the player. Unlike a tap, it only sets the icon and the state; it neither calls
     * back nor swaps the thumb.
     */
    override fun changePauseState(pause: Boolean) {
        if (pause) {
            ivVideoPause.visibility = View.VISIBLE
        } else {
            ivVideoPause.visibility = View.GONE
        }
        isPause = pause
    }

    override fun enterFullScreen() {

    }

    override fun enterMoiveDetail(bean: IAlternativePlayVideoBean?) {
    }

    override fun hideLoading() {
        mLoadingViewManager.hideLoading()
    }

    override fun hideNetCostLayout() {

    }

    fun isUserIntercept(): Boolean {
        return false
    }

    override fun mute(mute: Boolean) {

    }

    /**
     * Resets the overlay for a newly chosen video: playing, progress at 0 and the description
     * closed.
     */
    override fun onChoosePlay() {
        ivVideoPause.visibility = View.GONE
        isPause = false
        mSeekBar.progress = 0
        scrollExpandTextView.closeExpand()
    }

    override fun onLikeClick(like: Boolean) {
        super.onLikeClick(like)
    }

    /**
     * Shows the pause icon and marks the video paused, so the next single tap resumes it through
     * onPauseClick(false).
     */
    override fun onPlayEnd() {
        ivVideoPause.visibility = View.VISIBLE
        isPause = true
    }

    override fun onUnchoosePlay() {
        super.onUnchoosePlay()
    }

    override fun playNext() {
        super.playNext()
    }

    override fun release() {
        mLoadingViewManager.release()
    }

    override fun setCallback(callback: VideoAlternativeControlView.VideoAlternativeControlCallback?) {
        this.mCallback = callback
    }

    override fun setCurrentDisplay(display: CharSequence?) {

    }

    override fun setCurrentProgress(percentage: Int) {

    }

    /**
     * Only ImmersePlayVideoBean data is shown; other beans and null leave the overlay unchanged.
     * Progress is set after updateTotalDuration has set the bar's max.
     */
    override fun setData(current: IAlternativePlayVideoBean?) {
        current?.let {
            if (it is ImmersePlayVideoBean) {
                expandableMask.visibility = View.GONE
                scrollExpandTextView.closeExpand()
                mData = it
                updateTotalDuration(it.getVideoTotalDurationMs())
                mSeekBar.progress = it.getCurrentPlayPosition().toInt()
                ImageLoader.with(contentView.context).load(it.getImmerseIcon()).placeholder(R.drawable.feeds_default_head_icon).circle().show(ivIcon)
                tvName.text = it.getImmerseTitle()
                scrollExpandTextView.text = it.getImmerseContent()
                expandText = it.getImmerseContent()
                likeNumber = it.getImmerseLikeNumber()
                tvLikeNumber.text = formatViewer(likeNumber)
                // A count of 0 or less forces the unliked state whatever likeStatus says, so an
                // unlike cannot take a count of 0 down to -1.
                isLike = if (it.getImmerseLikeNumber() <= 0) false else it.likeStatus()
                if (isLike) {
                    ivLike.setImageResource(R.drawable.recreation_red_dianzan_icon)
                } else {
                    lvLikeAnimation.cancelAnimation()
                    lvLikeAnimation.visibility = View.GONE
                    ivLike.visibility = View.VISIBLE
                    ivLike.setImageResource(R.drawable.recreation_white_dianzan_icon)
                }
                llShowProgress.visibility = View.GONE
                llContent.visibility = View.VISIBLE
                showExpand()
            }

        }
    }

    override fun setHasPreOrNext(hasPre: Boolean, hasNext: Boolean) {
        super.setHasPreOrNext(hasPre, hasNext)
    }

    override fun setNextPlayData(next: IAlternativePlayVideoBean) {
        super.setNextPlayData(next)
    }

    override fun setNowPlayingCount(count: String?) {

    }

    override fun setTitle(title: String?) {

    }

    /**
     * A speed value of 1 is passed on as 2; other values reach the loading manager unchanged.
     */
    override fun showLoding(netSpeed: Int) {
        var final = netSpeed
        if (netSpeed == 1) {
            final = 2
        }
        mLoadingViewManager.showLoading(final)
    }

    override fun showNetCostLayout() {

    }

    /**
     * Positions are narrowed to Int for the SeekBar, so max and progress share whatever unit the
     * player reports.
     */
    override fun updateCurrentPlayPosition(mCurrentPlayPosition: Long, duration: Long) {
        mSeekBar.max = duration.toInt()
        mSeekBar.progress = mCurrentPlayPosition.toInt()
    }

    override fun updateData(current: IAlternativePlayVideoBean?, next: IAlternativePlayVideoBean?) {
    }

    override fun updateFlowData() {
    }

    override fun updatePlayPosition(mCurrentPlayPosition: Long, mDuration: Long, mBufferedPosition: Long) {
        updateCurrentPlayPosition(mCurrentPlayPosition, mDuration)
    }

    /**
     * Sets the bar's max and shows the total as "/" followed by the formatted time that the util
     * returns.
     */
    override fun updateTotalDuration(duration: Long) {
        mSeekBar.max = duration.toInt()
        val totalTime = BZUtils.updateTextViewWithTimeFormat(tvTotalProgress, duration.toInt())
        tvTotalProgress.text = "/" + totalTime
    }

    fun setOnImmerseClickListener(lister: OnImmerseListener) {
        this.onImmerseListener = lister
    }

    fun getInstanceType(): Int {
        return instanceType
    }

    fun getContainer(): ViewGroup {
        return container
    }

    /**
     * Counts under 10000 stay as plain digits. At 10000 and above, a remainder under 500
     * truncates, so 10300 gives 1万. Otherwise one decimal is kept, so 15600 gives 1.6万. A trailing
     * .0 is dropped, so 29960 formats as 3.0 and becomes 3万.
     */
    internal fun formatViewer(viewCount: Int): String {
        var viewers = viewCount.toString()
        if (viewCount >= 10000) {
            val num = viewCount % 10000
            if (num < 500) {
                //余数不足500时取整数
                viewers = ((viewCount - num) / 10000).toString() + "万"
            } else {
                //否则保留一位小数
                viewers = decimalFormat.format(viewCount.toDouble() / 10000) + "万"
                if (viewers.contains(".0")) {
                    //如果小数为0则取整数
                    val index = viewers.indexOf(".0")
                    viewers = viewers.substring(0, index) + "万"
                }
            }
        }
        return viewers
    }

    /**
     * Toggles the like from a tap on the icon or the animation. Unliking restores the white icon
     * and subtracts 1; liking plays the animation and adds 1. Unlike the double tap, it also posts
     * ImmerseSingleLikeEvent, which ImmerseActivity uses to update its list item.
     */
    fun likeDeal(){
        if (isLike) {
            lvLikeAnimation.visibility = View.GONE
            lvLikeAnimation.cancelAnimation()
            ivLike.setVisibility(View.VISIBLE)
            ivLike.setImageResource(R.drawable.recreation_white_dianzan_icon)
            likeNumber -= 1
        } else {
            ivLike.setVisibility(View.GONE)
            lvLikeAnimation.visibility = View.VISIBLE
            lvLikeAnimation.playAnimation()
            likeNumber += 1
        }
        isLike = !isLike
        tvLikeNumber.text = formatViewer(likeNumber)
        onImmerseListener?.likeStatus(isLike)
        EventBus.getDefault().post(ImmerseSingleFragment.ImmerseSingleLikeEvent(isLike))
    }

    /**
     * Callbacks for the object passed to setOnImmerseClickListener; likeStatus receives the new
     * state after both a tap like and a double-tap like.
     */
    interface OnImmerseListener{
        fun onAuthorClick()
        fun onClickBack()
        fun onExpandStateChanged(isOpen:Boolean)
        fun likeStatus(isLike: Boolean)
    }
}
