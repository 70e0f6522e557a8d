/*
 * Draws a vertical dotted line down the horizontal center of the view. init builds a small circle
 * path and sets it on the paint as a PathDashPathEffect. onDraw then draws one straight line,
 * which the effect stamps with a dot at each step.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.util.AttributeSet
import android.view.View

import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.util.DensityUtils

class DotLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * A 1.5dp radius makes each dot 3dp across.
     */
    private var radius: Float = DensityUtils.dp2px(1.5f).toFloat()

    // 两点间的间距,
    private var space: Float = DensityUtils.dp2px(7f).toFloat()

    // 设置画笔
    private var paint: Paint

    init {
        // 设置点
        val path = Path()
        // 设置小圆点
        path.addCircle(0f, 0f, radius, Path.Direction.CCW)
        //绘制点,1、path
        //space：点间距
        //phase：距离开始端多远开始绘制
        val pathDashPathEffect = PathDashPathEffect(path, space, 0f, PathDashPathEffect.Style.ROTATE)

        paint = Paint()
        // 设置点样式
        paint.pathEffect = pathDashPathEffect
        paint.color = resources.getColor(R.color.C_FFCFD6E6)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Start and stop share x = width/2, so the line runs from the top edge to the bottom edge.
        // For a 20px-wide view, it is drawn at x = 10.
        val startX: Float = width / 2f
        val startY = 0f
        val stopX: Float = width / 2f
        val stopY = height.toFloat()
        // 画点, 两点之间的线为点
        canvas.drawLine(startX, startY, stopX, stopY, paint)
    }

}
