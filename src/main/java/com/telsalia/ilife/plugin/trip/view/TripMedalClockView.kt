/*
 * Shows a medal card that slides its cover aside in a one-second animation to reveal the medal
 * image, three seconds after both its images are set and its first layout pass has run.
 * upDataMedalView and onGlobalLayout each mark one of those two conditions, and whichever runs
 * second posts the delayed message. WeakHandler turns that message into a call to
 * showViewAnimator. isRunning and isOpend track the animation. Tapping the expand image routes to
 * the stored jump target with the trip id and a flag derived from clockFlag, and show and click
 * events are reported along the way.
 */
package com.telsalia.ilife.plugin.trip.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.router.ParamBuilder

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.trip_medal_clock_view.view.*

import unnamed.TextEmptyUtils

class TripMedalClockView : FrameLayout, ViewTreeObserver.OnGlobalLayoutListener {
    private val mWhat = 1
    private var mAnimatorSet: AnimatorSet? = null
    private val mDelayMillis: Long = 3000
    /**
     * Created with the view, so it uses the creating thread's Looper; the view is held weakly so a
     * pending delayed message does not keep a detached view alive.
     */
    private val mHandler = WeakHandler(this)
    /**
     * Set while the reveal animation runs and cleared only when it ends, so repeat calls to
     * showViewAnimator return early.
     */
    private var isRunning = false
    /**
     * Becomes true once the medal is revealed; after that, data updates swap images without
     * queuing another reveal.
     */
    private var isOpend = false
    var isUpDataMedal = false
    var isOnMeasure = false
    var clockFlag = 0
    var travelId = ""
    var mJumpRouter: String? = ""

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.trip_medal_clock_view, this)
        viewTreeObserver.addOnGlobalLayoutListener(this)

        img_expand.setOnClickListener { jumpRouterSource() }
    }

    fun upDataMedalView(
        upperPicUrl: String?, lowerPicUrl: String?,
        colorPicUrl: String?, jumpRouter: String?, travelId: String?, clockFlag: Int
    ) {
        // Marks the data half of the reveal condition; if the first layout has not happened yet,
        // onGlobalLayout posts the message instead.
        isUpDataMedal = true
        ImageLoader.with(context).load(upperPicUrl).show(img_expand)
        ImageLoader.with(context).load(lowerPicUrl).show(img_cover)
        ImageLoader.with(context).load(colorPicUrl).show(img_medal)
        mJumpRouter = jumpRouter
        this.clockFlag = clockFlag
        // A null travel id is stored as an empty string, so routing always gets a string value.
        this.travelId = travelId ?: ""

        //data view 加载完成
        if (isOnMeasure && !isOpend) {
            // Layout is already done, so the 3000 ms countdown to the reveal starts now.
            postMessage()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null token clears every pending message, so a queued reveal cannot fire after detach.
        mHandler.removeCallbacksAndMessages(null)
        // Also removed here in case the view detaches before its first layout pass.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (mAnimatorSet?.isRunning == true) mAnimatorSet?.cancel()
    }

    override fun onGlobalLayout() {
        // Sizes are now known, which showViewAnimator needs to compute its offset.
        isOnMeasure = true
        if (isUpDataMedal)
            postMessage()

        // The listener runs once; later layouts never post the reveal again.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    private fun postMessage() {
        mHandler.sendEmptyMessageDelayed(mWhat, mDelayMillis)
    }

    /**
     * Locks on the view, so the isRunning check-and-set is atomic; a call while the animation runs
     * returns at once.
     */
    @Synchronized
    fun showViewAnimator() {
        if (isRunning)
            return
        isRunning = true
        //外布局偏移范围
        val width: Float = mCoverView.width.toFloat() - img_expand.width

        // The offset is the cover view's width minus the expand image's width, e.g. 300 px minus
        // 80 px gives 220 px. The cover image slides left by that amount while mCoverView slides
        // right by the same amount.
        val imgCoverAnimate = ObjectAnimator.ofFloat(img_cover, "translationX", 0f, -width)

        val imgExpandAnimate = ObjectAnimator.ofFloat(mCoverView, "translationX", 0f, width)

        // The show event is reported as the animation starts, with STATUS taken from clockFlag.
        showMedalEvent()

        mAnimatorSet = AnimatorSet()
        mAnimatorSet?.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                }

                override fun onAnimationEnd(p0: Animator?) {
                    // Final revealed state: square corners, cover hidden, medal visible.
                    mCoverView.radius = 0f
                    img_cover.visibility = View.INVISIBLE
                    img_medal.visibility = View.VISIBLE
                    isOpend = true
                    this@TripMedalClockView.isRunning = false
                }

                override fun onAnimationCancel(p0: Animator?) {
                    isOpend = false
                }

                override fun onAnimationStart(p0: Animator?) {
                }
            })
            // Both animators run together over 1000 ms.
            play(imgCoverAnimate).with(imgExpandAnimate)
            duration = 1000
            start()
        }
    }

    class WeakHandler(view: TripMedalClockView?) : Handler() {
        val mView = WeakReference<TripMedalClockView?>(view)
        override fun handleMessage(msg: Message) {
            // Any message triggers the reveal; nothing happens if the view has already been
            // collected.
            mView.get()?.showViewAnimator()
        }
    }

    /**
     * Routes only when the target is non-null and non-empty. notToday is false only for clockFlag
     * 2 (e.g. 0 gives true), and the click event is reported in every case.
     */
    private fun jumpRouterSource() {
        mJumpRouter?.apply {
            if (!TextEmptyUtils.isEmpty(this)) {
                val params = ParamBuilder().apply {
                    withString("travel_id", travelId)
                    withBoolean("notToday", clockFlag != 2)
                }
                CRGTRouter.to(context, mJumpRouter, params)
            }
        }
        clickMedalEvent()
    }

    private fun showMedalEvent() {
        val hashMap = ArrayMap<String, String>(1)
        // STATUS is "1" for clockFlag 2 and "0" otherwise; clickMedalEvent uses the same mapping.
        hashMap.put("STATUS", if (clockFlag == 2) "1" else "0")
        ReportStartService.reportEvent("c_show_service_49", hashMap)
    }

    private fun clickMedalEvent() {
        val hashMap = ArrayMap<String, String>(1)
        hashMap.put("STATUS", if (clockFlag == 2) "1" else "0")
        ReportStartService.reportEvent("c_click_service_399", hashMap)
    }
}
