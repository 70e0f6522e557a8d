/*
 * Draws four vertical bars that rise from the bottom edge, with their tops sliding down and
 * wrapping round in an endless linear animation. onMeasure fixes each bar's x position, and the
 * animator feeds a 0..1 value into onUpdate. onDraw turns that value plus each bar's own offset
 * into the bar's top. start must be called for anything to move, and pause freezes the bars where
 * they are.
 */
package com.telsalia.android.recreation.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.telsalia.android.recreation.R

class CRGTPlayingView : View {

    /**
     * One density unit in px; onMeasure uses it as the bar width when spacing the bars, and it
     * matches the stroke width set in init.
     */
    private var mColumnWidth: Float = context.resources.displayMetrics.density
    private var mDrawColumnColor: Int = 0
    private var mLocations = arrayOf(0, 0, 0, 0)
    /**
     * Per-bar phase offsets as fractions of the height, so the four bars move out of step.
     */
    private var mLocationY = arrayOf(0.6f, 0.3f, 0.8f, 0.5f)
    private var mCurrentAnimatorValue = 0f
    private lateinit var mAnimator: ValueAnimator
    private var mPaint = Paint()

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        //获取自定义属性
        attrs?.run {
            val ta = context.obtainStyledAttributes(this, R.styleable.CRGTPlayingView)
            // With no attributes this stays 0, and the paint below is given that value as its
            // color.
            mDrawColumnColor =
                ta.getColor(R.styleable.VideoChargeStatus_layout_style, resources.getColor(R.color.c_4da6ff))
            ta.recycle()
        }

        // One pass from 0 to 1 takes 1.5 s and restarts forever, so each bar's top goes round one
        // full cycle per pass.
        mAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { onUpdate(it.animatedValue as Float) }
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        mPaint.color = mDrawColumnColor
        mPaint.strokeWidth = context.resources.displayMetrics.density
        mPaint.style = Paint.Style.FILL
    }

    private fun onUpdate(animatedValue: Float) {
        mCurrentAnimatorValue = animatedValue
        invalidate()
    }

    /**
     * 绘制动画
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        mLocations.indices.forEach {
            // Example: height 100, offset 0.6 and value 0.5 give 110 % 100 = 10, so the bar spans
            // y 10 to 100; as the value grows the top moves down, then wraps back to full height.
            val locationY = (measuredHeight * (mLocationY[it] + mCurrentAnimatorValue)) % measuredHeight
            canvas?.drawLine(
                mLocations[it].toFloat(),
                locationY,
                mLocations[it].toFloat(),
                measuredHeight.toFloat(),
                mPaint
            )
        }
    }

    /**
     * 手动测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 默认的单位为 px
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 宽度 - 柱状线宽度
        val width = measuredWidth - 4 * mColumnWidth
        // Four bar widths are removed first, and the rest is split into three equal gaps. Example:
        // measured width 100 and density 2 give 92 / 3 ≈ 30.67, so x = 1, 33, 65, 97, since each
        // running sum is truncated by toInt.
        val itemWidth = width / 3
        var itemHorizontal = (mColumnWidth / 2).toInt()
        for (i in 0 until mLocations.size) {
            mLocations[i] = itemHorizontal
            itemHorizontal = (mColumnWidth + itemWidth + itemHorizontal).toInt()
        }
    }

    fun start() = mAnimator.start()

    fun pause() = mAnimator.pause()
}
