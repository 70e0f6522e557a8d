/*
 * Draws a camera overlay: a FrameLayout whose own layer has a centered circle cleared out of it,
 * with a 235dp progress image centered on top that spins once every five seconds while the view is
 * attached. Every constructor runs init, which builds the clearing paint and adds the image;
 * attaching starts the rotation and detaching stops it.
 */
package com.telsalia.checkface.recordface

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

import com.telsalia.checkface.R
import com.telsalia.util.DensityUtils

class RecordFaceShadowView : FrameLayout {
    private var cyclePaint = Paint()
    private lateinit var progressView: ImageView
    /**
     * Subtracted from the view height, so the cleared circle's diameter is the height minus 8dp.
     */
    private val padding = DensityUtils.dp2px(8f)

    constructor(context: Context) : super(context) {
        init()
    }

    private fun animRotate(image: View) {
        // Pivots at the image center; a linear interpolator with infinite restarts gives a
        // constant-speed spin.
        val animRotate = RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animRotate.duration = 5000L
        animRotate.fillAfter = true
        animRotate.interpolator = LinearInterpolator()
        animRotate.repeatMode = Animation.RESTART
        animRotate.repeatCount = Animation.INFINITE
        image.startAnimation(animRotate)
    }

    private fun init() {
        // Rendering into a hardware layer keeps the CLEAR paint erasing pixels of this view's own
        // layer, so the hole shows what lies beneath the view.
        setLayerType(View.LAYER_TYPE_HARDWARE,null)

        cyclePaint.run {
            color = Color.TRANSPARENT
            strokeWidth = 10F
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        progressView = ImageView(this.context)
        progressView.setImageResource(R.drawable.ic_eticket_progress)

        progressView.scaleType = ImageView.ScaleType.FIT_XY
        // Fixed 235dp square, centered by the gravity below, independent of the overlay's own
        // size.
        val layoutParams = LayoutParams(DensityUtils.dp2px(235f), DensityUtils.dp2px(235f))
        layoutParams.gravity = Gravity.CENTER
        this.addView(progressView, layoutParams)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animRotate(this.progressView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopped on detach so the infinite animation does not keep running for a view that is no
        // longer in a window.
        progressView.clearAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //设置透明的，才能抠图出来一个圆洞
        canvas.drawCircle(width/2f, (height / 2f), (height - padding) / 2f, cyclePaint)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }
}
