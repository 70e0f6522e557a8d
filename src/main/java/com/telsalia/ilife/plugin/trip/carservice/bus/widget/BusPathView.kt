/*
 * Lays out a list of route names as wrapping rows of bold text joined by right-arrow bitmaps, then
 * draws them. setData stores the names and asks for a new layout. onMeasure then rebuilds
 * mDrawInfoList by passing a cursor DrawInfo through handleItem once per name; each call adds
 * placed segments and returns where the next name starts. handleNotEnoughSpace splits a name that
 * overflows its row and feeds the remainder back into handleItem on a new row. onDraw only replays
 * mDrawInfoList, so it shows whatever the last measure pass produced.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.telsalia.uilib.utils.UIUtil
import com.tencent.tmmp.plugin.carservice.R

class BusPathView @JvmOverloads constructor(
    var mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {

    /**
     * Pixel sizes converted from dp once, when the class is first used, and shared by every
     * instance.
     */
    companion object {
        var HORIZON_MARGIN: Int = UIUtil.dp2px(8)
        var VERTICAL_MARGIN: Int = UIUtil.dp2px(6)
        var BITMAP_SRC_HEIGHT = UIUtil.dp2px(10)

    }

    /**
     * Lazy because mPaint is declared further down and is not yet set while earlier properties
     * initialise. The value is the height of one text line, from top to bottom of the font
     * metrics.
     */
    private val mTextHeight by lazy {
        val fontMetrics: Paint.FontMetrics = mPaint.fontMetrics
        fontMetrics.bottom - fontMetrics.top
    }

    /**
     * Names as given to setData; each layout pass reads them from here.
     */
    var mList = mutableListOf<String>()
    /**
     * Output of the last measure pass: placed segments in draw order, each holding its position
     * and arrow flags.
     */
    var mDrawInfoList = mutableListOf<DrawInfo>()
    var mPaint = Paint().apply {
        textSize = UIUtil.dp2px(16).toFloat()
        color = mContext.resources.getColor(R.color.C_323233)
        isAntiAlias = true
        isFakeBoldText = true
    }
    /**
     * Width from the last measure spec; every fit check compares against it.
     */
    var mMeasureWidth = 0
    /**
     * Pixel size of the arrow bitmap, read once in configBitmapSize and used as the width of every
     * arrow.
     */
    var mImageWidth = 0f
    var mImageHeight = 0f

    init {
        configBitmapSize()
    }

    /**
     * Decodes the arrow resource only to read its pixel size; onDraw decodes the same resource
     * again for each arrow it draws.
     */
    private fun configBitmapSize() {
        var srcBitMap = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.share_car_bus_arrow_right
        )
        mImageHeight = srcBitMap.height.toFloat()
        mImageWidth = srcBitMap.width.toFloat()
    }

    /**
     * A null list empties mList but requests no layout or redraw, so the old segments stay until
     * something else triggers a measure.
     */
    fun setData(list: List<String>?) {
        mList.clear()
        if (null != list) {
            mList.addAll(list)
            requestLayout()
            invalidate()
        }
    }

    /**
     * Vertically centres an arrow BITMAP_SRC_HEIGHT tall on the text line whose top is y.
     */
    private fun getImageY(y: Float): Float {
        return y + getTextHeight() / 2 - (BITMAP_SRC_HEIGHT / 2)
    }

    private fun getTextHeight(): Float {
        return mTextHeight
    }

    /**
     * Puts the baseline one descent above the bottom of the line whose top is y.
     */
    private fun getTextY(y: Float): Float {
        return y + getTextHeight() - mPaint.descent()
    }

    /**
     * Fit test for a name followed by its right arrow: start, arrow width, text width and one
     * margin must all stay within mMeasureWidth.
     */
    private fun hasEnoughSpaceWithIcon(text: String, startX: Float): Boolean {
        return startX + mImageWidth + mPaint.measureText(text) + HORIZON_MARGIN <= mMeasureWidth
    }

    private fun hasEnoughSpaceForText(text: String, startX: Float): Boolean {
        return startX + mPaint.measureText(text) <= mMeasureWidth
    }

    /**
     * Returns the whole item instead of throwing when end passes the length or start is negative;
     * an end of 0 yields an empty string.
     */
    private fun getTextSubString(item: String, start: Int, end: Int): String {
        if (item.length < end || start < 0) {
            return item
        }
        return item.substring(start, end)
    }

    /**
     * Drops one character at a time until the prefix fits the rest of the row. At 0 the prefix is
     * empty and the whole item moves to the next row; a row starting at x 0 keeps one character.
     */
    private fun handleNotEnoughSpace(
        index: Int,
        item: String,
        drawInfo: DrawInfo
    ): DrawInfo {
        var testNum = item.length - 1
        while (mPaint.measureText(item, 0, testNum) > (mMeasureWidth - drawInfo.startX)) {
            testNum -= 1
            if (testNum <= 0) {
                break
            }
        }
        // An empty prefix at x 0 would hand the same item to the same place again, without end.
        if (testNum <= 0 && drawInfo.startX == 0f) {
            testNum = 1
        }

        val firstPartText = getTextSubString(item, 0, testNum)
        val lastText = getTextSubString(item, testNum, item.length)
        val firstDrawInfo = DrawInfo(firstPartText, drawInfo.startX, drawInfo.startY)
        firstDrawInfo.needLeftArrow = drawInfo.needLeftArrow
        firstDrawInfo.needRightArrow = false
        mDrawInfoList.add(firstDrawInfo)
        return handleItem(
            index,
            lastText,
            DrawInfo(
                0f,
                firstDrawInfo.startY + getTextHeight() + VERTICAL_MARGIN
            )
        )
    }

    /**
     * Places one name at the cursor originInfo and returns the next cursor, which has no text.
     * There are three cases: the name and its arrow fit, only the name fits, or neither fits and
     * the name is split.
     */
    private fun handleItem(
        index: Int,
        item: String,
        originInfo: DrawInfo
    ): DrawInfo {
        val startX = originInfo.startX
        var startY = originInfo.startY
        if (hasEnoughSpaceWithIcon(item, startX)) {
            val drawInfo = DrawInfo(item, startX, startY)
            drawInfo.needLeftArrow = originInfo.needLeftArrow
            drawInfo.needRightArrow = index != mList.size - 1
            mDrawInfoList.add(drawInfo)
            // Advances past the optional left arrow, the text, a margin, the arrow and another
            // margin. With margin 16, arrow 20 and text 60 starting at x 0, the next cursor lands
            // at 112, or at 148 when a left arrow was drawn.
            var result =
                startX + mPaint.measureText(item) + (HORIZON_MARGIN * 2) + mImageWidth
            if (drawInfo.needLeftArrow) {
                result += HORIZON_MARGIN + mImageWidth
            }
            return DrawInfo(result, startY)
        } else {
            // Only the text fits, so the right arrow is dropped here. The next name starts a new
            // row one text height lower, with needLeftArrow set so the arrow appears in front of
            // it.
            if (hasEnoughSpaceForText(item, startX)) {
                val drawInfo = DrawInfo(item, startX, startY)
                drawInfo.needLeftArrow = originInfo.needLeftArrow
                drawInfo.needRightArrow = false
                mDrawInfoList.add(drawInfo)
                var startX = 0f
                if (drawInfo.needLeftArrow) {
                    startX += HORIZON_MARGIN + mImageWidth
                }
                startY += getTextHeight()
                val info = DrawInfo(startX, startY)
                info.needLeftArrow = true
                return info
            }

            return handleNotEnoughSpace(index, item, originInfo)
        }
    }


    /**
     * Measured height is the last cursor's top plus one line, so an empty list still yields one
     * line of height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mMeasureWidth = MeasureSpec.getSize(widthMeasureSpec)
        // layout is recomputed from scratch on every measure pass
        mDrawInfoList.clear()
        var info = DrawInfo(0f, 0f)
        mList.forEachIndexed { index, item ->
            info = handleItem(index, item, info)
        }
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (info.startY + getTextHeight()).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * For each segment: an optional left arrow at startX, the text after it, then a right arrow
     * one margin past the end of the text. text!! holds because right arrows are only set on
     * segments built with text.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (null != canvas) {
            mDrawInfoList.forEach { item ->
                if (item.needLeftArrow) {
                    val bitMap = BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.share_car_bus_arrow_right
                    )
                    canvas.drawBitmap(bitMap, item.startX, getImageY(item.startY), mPaint)
                }
                var startX = item.startX
                if (item.needLeftArrow) {
                    startX += HORIZON_MARGIN + mImageWidth
                }
                item.text?.run {
                    canvas.drawText(this, startX, getTextY(item.startY), mPaint)
                }
                if (item.needRightArrow) {
                    val bitMap = BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.share_car_bus_arrow_right
                    )
                    canvas.drawBitmap(
                        bitMap,
                        startX + mPaint.measureText(item.text!!) + HORIZON_MARGIN,
                        getImageY(item.startY),
                        mPaint
                    )
                }
            }
        }
    }

    /**
     * Serves both as a placed segment with text and as a text-less cursor passed between
     * handleItem calls.
     */
    inner class DrawInfo {
        var text: String? = null
        var startX = 0f
        var startY = 0f
        var needLeftArrow = false
        var needRightArrow = false

        constructor(text: String?, startX: Float, startY: Float) {
            this.text = text
            this.startX = startX
            this.startY = startY
        }

        constructor(startX: Float, startY: Float) {
            this.startX = startX
            this.startY = startY
        }
    }
}
