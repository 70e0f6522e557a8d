/*
 * Draws a text range as a rounded badge. getSize reserves room for the text, measured at
 * fontSizePx, plus horizontal padding on both sides. draw fills the background and then paints the
 * text in textColor, centred between the line's top and bottom.
 */
package com.telsalia.android.feeds.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.style.ReplacementSpan

class VerticalCenterPaddingColorSpan(
    private val bgColor: Int,
    private val textColor: Int,
    private val mHzPadding: Float,
    private val mVtPadding: Float = mHzPadding,
    private val fontSizePx: Float
) : ReplacementSpan() {

    private fun getCustomTextPaint(srcPaint: Paint): TextPaint {
        val textPaint = TextPaint(srcPaint)
        textPaint.textSize = fontSizePx
        return textPaint
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val metrix = getCustomTextPaint(paint)
        val sub = text?.subSequence(start,end)
        // The padding is truncated before it is doubled, so a text width of 40.5 with mHzPadding
        // 3.7 reserves 40 + 3 * 2 = 46 pixels.
        return metrix.measureText(sub.toString()).toInt() + mHzPadding.toInt() * 2
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val metrix = getCustomTextPaint(paint)
        metrix.color = bgColor
        // The background's height comes from the original paint's metrics, not the fontSizePx
        // copy, and it extends by mVtPadding above the ascent and below the descent.
        val fm = paint.fontMetrics

        val rectF = RectF(
            x, y + fm.ascent - mVtPadding, x + metrix.measureText(text, start, end)
                .toInt() + mHzPadding * 2, y + fm.descent + mVtPadding
        )
        canvas.drawRoundRect(rectF, 1f, 1f, metrix)

        metrix.color = textColor
        if (text != null) {
            val fontMetrics = metrix.fontMetricsInt
            // y cancels out, giving (bottom + top) / 2 - (ascent + descent) / 2; with top 0,
            // bottom 40, ascent -20 and descent 6, the baseline is 20 - (-7) = 27.
            val baseline = y - ((fontMetrics.descent + y + y + fontMetrics.ascent) / 2f - (bottom + top) / 2)
            canvas.drawText(text.subSequence(start, end).toString(),
                x + mHzPadding, baseline, metrix)
        }
    }

}
