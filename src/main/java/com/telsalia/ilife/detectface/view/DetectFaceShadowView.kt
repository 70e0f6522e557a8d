/*
 * Frame layout that spins a 235dp progress image in its center and draws a cleared circle to cut a
 * transparent hole. Each of the three constructors calls init, which sets up the clearing paint,
 * turns on a hardware layer and adds the image. Rotation starts when the view is attached to a
 * window and is cleared on detach, so it runs only while the view is attached.
 */
package com.telsalia.ilife.detectface.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.telsalia.ilife.detectface.R
import com.telsalia.util.DensityUtils

class DetectFaceShadowView : FrameLayout {
    lateinit var progressView: ImageView
    var cyclePaint = Paint()
    /**
     * Inset in pixels that is subtracted from the height, which leaves the cleared circle's radius
     * half a padding, 4dp, short of half the height.
     */
    private val padding = DensityUtils.dp2px(8f)
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun animRotate(view: View) {
        // The pivot sits at 0.5 of the image's own width and height, so the image turns about its
        // center.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // One full turn takes 5 seconds; with a linear interpolator and infinite RESTART repeats,
        // the speed stays constant with no easing between laps.
        rotateAnimation.duration = 5 * 1000L
        rotateAnimation.fillAfter = true
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.repeatCount = Animation.INFINITE
        view.startAnimation(rotateAnimation)
    }

    private fun init() {
        // PorterDuff CLEAR needs an offscreen layer to erase only this view's pixels; drawn
        // straight onto the window surface it can leave black instead of a hole.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The color has no effect under CLEAR, which zeroes the destination pixels whatever the
        // source is.
        cyclePaint.color = Color.TRANSPARENT
        cyclePaint.strokeWidth = 10f
        cyclePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        progressView = ImageView(context)
        progressView.setImageResource(R.drawable.ic_detect_face_progress)
        progressView.scaleType = ImageView.ScaleType.FIT_XY
        // The image is a fixed 235dp square centered in the layout, whatever size the view itself
        // has.
        LayoutParams(DensityUtils.dp2px(235f), DensityUtils.dp2px(235f)).apply {
            gravity = Gravity.CENTER
            addView(progressView, this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animRotate(progressView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressView.clearAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a view 300px tall with 24px padding (8dp at density 3) gives a radius of (300 -
        // 24) / 2 = 138px, centered on the view.
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            ((height - padding) / 2f).toFloat(),
            cyclePaint
        )
    }
}
