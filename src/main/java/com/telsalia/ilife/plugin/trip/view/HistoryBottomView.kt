/*
 * A bottom panel that slides between two positions by animating translationY. closeView shifts it
 * down by mShouldTop, and openView returns it to 0. Each animator is created once on first use and
 * cancels the other before it starts. The panel animates to the closed position whenever it is
 * attached to a window.
 */
package com.telsalia.ilife.plugin.trip.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.telsalia.util.DensityUtil

import unnamed.ScreenUtil2

class HistoryBottomView : FrameLayout {
    constructor(context: Context) : super(context) {
        initHeight()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initHeight()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initHeight()
    }

    private var mCloseAnimator: ObjectAnimator? = null
    private var mOpenAnimator: ObjectAnimator? = null

    /**
     * Closed offset in pixels. The constructors replace 400 with screen height minus 160dp, so the
     * panel's top moves 160dp above the screen bottom when it is laid out at the top.
     */
    private var mShouldTop = 400f

    private fun initHeight() {
        mShouldTop = (ScreenUtil2.getScreenHeight() - DensityUtil.dip2px(context, 160f)).toFloat()
    }

    /**
     * Recomputes the offset for a given height in dp. A close animator that already exists keeps
     * the target it was created with.
     */
    private fun setBottomHight(bottomHeight: Float) {
        mShouldTop = (ScreenUtil2.getScreenHeight() - DensityUtil.dip2px(context, bottomHeight)).toFloat()
    }

    fun closeView() {
        clearAnimation()
        // Cancelling the running open animation stops both animators from driving translationY at
        // once.
        mOpenAnimator?.cancel()
        if (mCloseAnimator == null) {
            mCloseAnimator = ObjectAnimator.ofFloat(this, "translationY", mShouldTop)
        }
        mCloseAnimator?.start()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts the panel in the closed position, animated from wherever it is.
        closeView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }

    fun openView() {
        clearAnimation()
        mCloseAnimator?.cancel()

        if (mOpenAnimator == null) {
            mOpenAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f)
        }

        mOpenAnimator?.start()
    }
}
