/*
 * Plays a one-time reveal of text in the item_bind_view layout. On the first layout pass it
 * records the widths of text_bind and text_bind_sub. Three seconds later it slides cover_view left
 * by their difference over one second, then shows text_bind_sub and hides text_bind. Detaching
 * from the window cancels the pending message and any running slide.
 */
package com.telsalia.ilife.plugin.trip.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import com.telsalia.ilife.plugin.trip.R
import java.lang.ref.WeakReference

class CrgtBindView : FrameLayout, ViewTreeObserver.OnGlobalLayoutListener {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    var mTranslationAnimator: ObjectAnimator? = null
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_bind_view, this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun showViewAnimator() {
        // The slide ends at −(mTextWidth − mTextBindWidth). For widths of 200 and 80 px it moves
        // to −120 px. If the sub text is wider, the value is positive and the view moves right.
        mTranslationAnimator =
            ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.cover_view), "translationX", 0f, -(mTextWidth - mTextBindWidth).toFloat())
        mTranslationAnimator?.run {
            duration = 1000
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<TextView>(R.id.text_bind_sub).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.text_bind).visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
            start()
        }
    }

    /**
     * Both widths are 0 until onGlobalLayout runs, so the slide must not start earlier.
     */
    var mTextWidth = 0
    var mTextBindWidth = 0
    private val mWhat = 1
    private val mDelayMillis = 3000L
    /**
     * Set once the layout listener has removed itself, so onDetachedFromWindow does not remove it
     * a second time.
     */
    private var isRemove = false
    private val mHandler: WeakHandler = WeakHandler(this)

    /**
     * Holds the view through a WeakReference, so a delayed message does not keep a detached view
     * in memory. If the view has been collected, the message does nothing. Handler() binds to the
     * looper of the thread that builds the view.
     */
    class WeakHandler constructor(view: CrgtBindView?) : Handler() {
        private val mView: WeakReference<CrgtBindView?> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            mView.get()?.showViewAnimator()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the queue before the view goes away stops a queued message from starting the
        // slide after detach.
        mHandler?.removeCallbacksAndMessages(null)
        if (!isRemove) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        val value = mTranslationAnimator
        if (value != null && value.isRunning) {
            value.cancel()
        }

    }

    /**
     * Runs only once, because the listener removes itself after the first pass that measures the
     * widths and schedules the delayed slide.
     */
    override fun onGlobalLayout() {
        val findViewById = findViewById<TextView>(R.id.text_bind)
        mTextWidth = findViewById.width

        val viewById = findViewById<TextView>(R.id.text_bind_sub)
        mTextBindWidth = viewById.width

        mHandler?.sendEmptyMessageDelayed(mWhat, mDelayMillis)
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        isRemove = true
    }

}
