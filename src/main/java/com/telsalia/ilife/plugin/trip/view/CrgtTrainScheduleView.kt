/*
 * Draws a train's stop list as a vertical timeline with one 40dp row per entry: arrival time and
 * delay on the left, a track segment and dot per stop, the stop name with its halt minutes, and
 * the distance on the right. The public updateData stores the full stop list and works out from
 * the clock which stop the train has reached and how far it is toward the next. It then either
 * shows every stop or builds a shorter row list in which runs of stops are replaced by tappable
 * fold rows. resetNewStationIndex maps the journey's start, end and current stop onto positions in
 * that shorter list before a relayout and redraw. onDraw walks the rows calling the per-row draw
 * methods in a fixed order, and a tap on a fold row rebuilds the list with hidden stops put back.
 */
package com.telsalia.ilife.plugin.trip.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity
import java.text.SimpleDateFormat

/**
 * Two lists are kept: cities holds every stop as given, while mFoldStation holds the rows actually
 * drawn, which are stops from cities mixed with fold entries created in foldStation (isFold true,
 * foldNumber hidden stops, isBottomFold for the lower one). mReallyStart, mReallyEnd and
 * mReallyCurrentStation are positions in cities; mNewReallyStart, mNewReallyEnd and, after
 * resetNewStationIndex, mCurrentStation are positions in mFoldStation.
 */
class CrgtTrainScheduleView : View, ISchedule {

    /**
     * 文字大小
     */
    private val mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)

    /**
     * 站点圆圈高度
     */
    private val mPointHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)

    /**
     * 前后间距
     */
    private val mSpaceWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)

    /**
     * 时间星期宽度
     */
    private val mTimeWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics)

    /**
     * 星期/时间/三角形 距离底部距离
     */
    private val mSpaceBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics)

    /**
     * 规定每一项的高度
     */
    private val mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)

    /**
     * 当前view的宽度
     */
    private var mViewWidth: Int = 0

    /**
     * 时间画笔
     */
    private lateinit var mPaintText: Paint
    /**
     * Outline paint for the rounded pill of fold rows; STROKE style means only the border is
     * drawn.
     */
    private lateinit var mPaintExpand: Paint

    /**
     * 背景画笔 过站记个笔
     */
    private lateinit var mBackgroundPaint: Paint

    /**
     * 中间文字画笔
     */
    private lateinit var mPaintCenterText: Paint

    /**
     * 下划线画笔
     */
    private lateinit var mPaintUnderLine: Paint

    /**
     * 下划线画笔 兰色 灰色 虚线
     */
    private lateinit var mPaintBlueDashLine: Paint
    /**
     * Dotted paint for segments outside the journey range; it shares the circle-stamp path effect
     * with mPaintBlueDashLine, and drawBaseLine reassigns its color on every call, so the color
     * set here is only a starting value.
     */
    private lateinit var mPaintDashLine: Paint
    /**
     * Solid paint for segments inside the journey range (isStoke); like mPaintDashLine,
     * drawBaseLine recolors it per segment, so it is blue only while a passed segment of a running
     * train is drawn.
     */
    private lateinit var mPaintBlueUnderLine: Paint

    /**
     * 点画笔
     */
    private lateinit var mPaintPoint: Paint

    /**
     * 保存一些尺寸数据
     */
    private lateinit var mBound: Rect
    /**
     * Text bounds of the fold label, used to center the label and arrow inside the pill.
     */
    private lateinit var mBoundExpand: Rect
    /**
     * Fixed pill shape at the origin, mSpaceWidth wide and mSpaceBottom tall; drawStationFlag
     * translates the canvas rather than moving this rect.
     */
    private lateinit var mBoundBackground: RectF

    /**
     * 进站/出战的 关闭 按钮
     */
    private var mExpandArrow: Drawable? = null
    /**
     * Pill of the upper fold row; if no upper fold row is drawn in a frame it stays empty, so no
     * tap matches it.
     */
    private lateinit var mBoundExpandTop: RectF
    private lateinit var mBoundExpandBottom: RectF


    /**
     * 格式化
     */
    private lateinit var formatter: SimpleDateFormat


    /**
     * 中间文字 垂直方向的偏移量
     */
    private var mCenterTextDistance: Float = 0f

    /**
     * 保存每个要显示的城市
     */
    private val mFoldStation = ArrayList<TrainStatusEntity>()

    /**
     * 火车未启动/启动
     */
    private val TRAIN_NO_START = -1
    private val TRAIN_START = 1

    /**
     * 保存起始站点
     */
    private var startStation: String = ""
    /**
     * Alighting stop name; this and startStation are compared with TextUtils.equals against
     * stationName, in cities and again in the row list.
     */
    private var endStation: String = ""

    /**
     * 保存列车的总数
     */
    private var mAllSize = 0

    /**
     * 假的起始位置
     */
    var mStartX: Float = 0f

    /**
     * 当前已经行驶到的站点
     * 站点+下个站点 的百分比
     * 假 当前站点
     */
    private var mCurrentStation: Int = 0
    /**
     * Fraction of the current segment already travelled, from getCurrentStationInfo; drawBaseLine
     * multiplies the segment height by it, and it is 0 while the train stands at a stop.
     */
    private var mNextPercent = 0f
    /**
     * Position of the reached stop in cities; unlike mCurrentStation it is never remapped to rows,
     * so resetSubTrainList uses it as the exclusive end of the stops hidden by the upper fold.
     */
    private var mReallyCurrentStation = 0

    /**
     * 当前已经行驶到的站点名称
     */
    private var mReallyCurrentStationName: String = ""

    /**
     * 真的最终的 精度 站点
     * 区间的开始/结束 （确定区间 中间的都是兰色）
     */
    private var mReallyStart = -1
    /**
     * Stay -1 when the name is not found; in drawLine a segment i is solid when mReallyStart <= i
     * < mReallyEnd.
     */
    private var mReallyEnd = -1

    /**
     * 折叠/展开 的新站点的 开始/结束 （最终中间使用）
     */
    private var mNewReallyStart = -1
    /**
     * Set by resetNewStationIndex; they stay -1 while that stop is hidden inside a fold, and then
     * drawStationFlag draws no label for it.
     */
    private var mNewReallyEnd = -1

    /**
     * 折叠顶部/底部 两边的
     * 是否折叠
     */
    private var isFoldTop = false
    /**
     * drawStationFlag switches to the row positions whenever either flag is set, and
     * expandTrainList opens only one side when both are set.
     */
    private var isFoldBottom = false

    /**
     * 保存非常重要的一次数据
     */
    private lateinit var cities: List<TrainStatusEntity>

    /**
     * 保存 列车已经到站
     */
    private var isTrainStop = false

    /**
     * 所有的数
     */
    private var mLastPerSize: Int = 0

    /**
     * 底部折叠的数
     */
    private var isBottomFoldNumber = 0

    /**
     * Each constructor runs initPaint, so every lateinit paint and rect exists before the first
     * draw or touch.
     */
    constructor(context: Context?) : super(context) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
    }

    /**
     * Reports false whatever the fold state is.
     */
    override fun isExpandStatus(): Boolean {
        return false
    }

    /**
     *  初始化画笔
     */
    private fun initPaint() {

        // The view renders into its own hardware layer, which onDraw clears with PorterDuff CLEAR
        // before drawing rows.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        // 站点 画笔
        mPaintText = Paint().apply {
            color = Color.parseColor("#323233")
            textSize = mTextSize
            strokeWidth = 1f
            isAntiAlias = true
            isFakeBoldText = true
        }

        mPaintExpand = Paint().apply {
            color = Color.parseColor("#323233")
            strokeWidth = 3f
            isAntiAlias = true
            style = Paint.Style.STROKE
            isFakeBoldText = true
        }

        // Stays null when context is null, and drawExpandItem then draws the count label without
        // an arrow.
        mExpandArrow = context?.getDrawable(R.drawable.ic_travel_detail_unfold)?.apply {
            DrawableCompat.setTint(this, Color.parseColor("#323233"))
        }

        // 中点背景 画笔
        mBackgroundPaint = Paint().apply {
            strokeWidth = 5f
            color = Color.parseColor("#266EFF")
            isAntiAlias = true
        }

        // 中点文字 画笔
        mPaintCenterText = Paint().apply {
            color = Color.WHITE
            textSize = mTextSize
            isAntiAlias = true
        }

        // 下划线画笔
        mPaintUnderLine = Paint().apply {
            color = Color.parseColor("#CFD6E6")
            strokeWidth = 5f
            isAntiAlias = true
        }
        //下划线画笔
        mPaintBlueUnderLine = Paint().apply {
            color = Color.parseColor("#266EFF")
            strokeWidth = 5f
            isAntiAlias = true
        }

        // 点画笔
        mPaintPoint = Paint().apply {
            color = Color.parseColor("#266EFF")
            strokeWidth = mPointHeight
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        // 实例化尺寸数据
        mBound = Rect()
        mBoundExpand = Rect()
        mBoundExpandTop = RectF()
        mBoundExpandBottom = RectF()
        mBoundBackground = RectF().apply {
            top = 0f
            left = 0f
            right = mSpaceWidth
            bottom = mSpaceBottom
        }

        val arcPath = Path()
        val padding = 6f
        // The stamp is a circle of radius mPointHeight / 6 (1dp for the 6dp point height) repeated
        // every 10px along the line, which produces the dotted track.
        arcPath.addCircle(0f, 0f, mPointHeight / padding, Path.Direction.CCW)
        val pathEffect = PathDashPathEffect(arcPath, 10f, 0f, PathDashPathEffect.Style.ROTATE)
        mPaintBlueDashLine = Paint().apply {
            this.pathEffect = pathEffect
            strokeWidth = mPointHeight / padding
            isAntiAlias = true
            color = Color.parseColor("#266EFF")
        }
        arcPath.addCircle(0f, 0f, mPointHeight / padding, Path.Direction.CCW)
        mPaintDashLine = Paint().apply {
            this.pathEffect = pathEffect
            strokeWidth = mPointHeight / padding
            isAntiAlias = true
            color = Color.parseColor("#CFD6E6")
        }
        formatter = SimpleDateFormat("HH:mm")

        // 文字垂直方向的偏移量
        val fontMetrics = mPaintCenterText.fontMetrics
        // Baseline offset that centers text on a y coordinate, equal to −(top + bottom) / 2; e.g.
        // top −12 and bottom 3 give 15 / 2 − 3 = 4.5, so drawing at next + 4.5 centers the glyph
        // box on next.
        mCenterTextDistance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom

    }

    /**
     * 绘制 时间（已出发）
     */
    override fun drawTime(canvas: Canvas, startX: Float, next: Float, index: Int, size: Int) {
        // index is a row position in mFoldStation; onDraw never calls this for fold rows.
        val entity = mFoldStation[index]
        val stationTime = entity.arriveTime ?: ""

        // These bounds stay in mBound and give drawCityName and drawCityMileage the same y, so
        // drawTime has to run first in each row.
        mPaintText.getTextBounds(stationTime, 0, stationTime.length, mBound)

        // 保证和日期在同一水平线上
        val y = next + (mBound.bottom - mBound.top) / 2
        mPaintText.setColor(Color.parseColor("#323232"))
        canvas.drawText(stationTime, mSpaceWidth, y, mPaintText)

        // Delay color is #FF4FC480 when delayTime is zero or negative and #FFFF7640 when positive;
        // a delay text containing the on-time word then overrides it with gray.
        if (entity.delayTime <= 0) {
            mPaintText.setColor(Color.parseColor("#FF4FC480"))
        } else {
            mPaintText.setColor(Color.parseColor("#FFFF7640"))
        }

        if (entity.sDelayTime.contains("正点")) {
            mPaintText.setColor(Color.parseColor("#FF969799"))
        }

        // The delay text is blanked once the trip is marked stopped; it sits 4.5 row heights from
        // the left edge, 180dp with 40dp rows.
        val delayTime = if (isTrainStop) "" else entity.sDelayTime
        canvas.drawText(delayTime, mItemHeight * 4.5F, y, mPaintText)
    }

    /**
     * 右边城市 距离
     */
    override fun drawCityMileage(canvas: Canvas, startX: Float, next: Float, index: Int, size: Int) {
        val stationInfo = mFoldStation[index]
        val miles = stationInfo.miles

        val mileage = "$miles"
        // y is taken from mBound as drawTime left it, before the next lines overwrite mBound with
        // the distance text bounds.
        val y = next + (mBound.bottom - mBound.top) / 2
        // Row 0 is always the first stop, so it shows a fixed origin label instead of a distance.
        val milesText = if (index == 0) "始发" else "$mileage km"
        mPaintText.getTextBounds(milesText, 0, milesText.length, mBound)
        // Right-aligns the text mSpaceWidth from the right edge; mViewWidth is captured once, on
        // the first onDraw.
        val x = mViewWidth - mBound.right - mSpaceWidth
        canvas.drawText(milesText, x, y, mPaintText)
    }

    /**
     * 绘制 城市名字 停车时间
     */
    override fun drawCityName(canvas: Canvas, startX: Float, next: Float, index: Int, size: Int) {
        val stationInfo = mFoldStation[index]

        // Names start two time widths plus 16px right of mStartX; with the default 50dp mStartX
        // that is 80dp + 16px, the same x as a fold pill.
        val x = startX + mTimeWidth + mTimeWidth + 16
        val y = next + (mBound.bottom - mBound.top) / 2

        // A halt time is appended with a minute mark only when stopOverTime is positive, e.g. name
        // + " 3'".
        val stationName = stationInfo.stationName + if (stationInfo.stopOverTime > 0) " ${stationInfo.stopOverTime}'" else ""

        mPaintText.setColor(Color.parseColor("#323232"))

        canvas.drawText(
            stationName,
            x,
            y,
            mPaintText
        )
    }

    /**
     * 绘制展开/折叠
     *
     * @param bottomFold  true 底部的折叠 ， false 顶部的折叠
     */
    override fun drawExpandItem(
        canvas: Canvas,
        startX: Float,
        next: Float,
        index: Int,
        size: Int,
        bottomFold: Boolean
    ) {
        // Fold rows are synthetic entries from foldStation, so only foldNumber is read from the
        // entity.
        val entity = mFoldStation[index]
        val pointSize= mPointHeight
        val x = startX + mTimeWidth + mTimeWidth + 16
        // The pill spans one row height plus the point height (46dp by default) and is 2 ×
        // mTextSize tall, centered on the row.
        val rightExpand = x + mItemHeight + pointSize

        if (bottomFold) {
            // These rectangles are also the tap targets checked in onTouchEvent. onDraw clears
            // them first, so they hold only the fold rows of the last draw.
            mBoundExpandBottom.set(x, next - mTextSize, rightExpand, next + mTextSize)
            canvas.drawRoundRect(mBoundExpandBottom, mTextSize, mTextSize, mPaintExpand)
        } else {
            mBoundExpandTop.set(x, next - mTextSize, rightExpand, next + mTextSize)
            canvas.drawRoundRect(mBoundExpandTop, mTextSize, mTextSize, mPaintExpand)
        }

        val expandTextOrigin = "${entity.foldNumber} 站"


        mPaintText.getTextBounds(expandTextOrigin, 0, expandTextOrigin.length, mBoundExpand)
        val width = mBoundExpand.width().toFloat()
        // The arrow is drawn as a square with side mTextSize, after a 0.4 × mTextSize gap.
        val moreWidth = mTextSize
        // center 中间 x
        val center = if (bottomFold) {
            // Centers label, gap and arrow as one group: left + (pillWidth − groupWidth) / 2; e.g.
            // a 120px pill, a 30px label and 25px text size give a group of 30 + 10 + 25 = 65px
            // starting 27.5px in.
            mBoundExpandBottom.left + (mBoundExpandBottom.width() - (width + mTextSize * 0.4f + moreWidth)) / 2
        } else {
            mBoundExpandTop.left + (mBoundExpandTop.width() - (width + mTextSize * 0.4f + moreWidth)) / 2
        }

        /**
         * 文字垂直偏移量
         */
        val textY = next - (mPaintText.fontMetrics.ascent + mPaintText.fontMetrics.descent) / 2
        // textY places the midpoint of ascent and descent on next, so the label is vertically
        // centered in the pill.
        canvas.drawText(expandTextOrigin, center, textY, mPaintText)

        mExpandArrow?.let {
            // Arrow box runs from the end of the label plus the gap, one mTextSize wide, spanning
            // next ± mTextSize / 2; the coordinates are truncated to Int for setBounds.
            val f = next - moreWidth / 2
            val f1 = center + width + mTextSize * 0.4f
            val f2 = center + width + mTextSize * 0.4f + moreWidth
            val f3 = next - moreWidth / 2 + moreWidth
            it.setBounds(
                f1.toInt(),
                f.toInt(),
                f2.toInt(),
                f3.toInt()
            )
            it.draw(canvas)
        }
    }

    /**
     * 绘制 展开 之后的横线
     */
    override fun drawExpandLine(canvas: Canvas, startX: Float, next: Float, index: Int, size: Int, isStoke: Boolean) {
        // Fold rows get a segment to the next row like station rows, but the highlight comes from
        // the fold entry's isStoke set in foldStation instead of the range test in drawLine.
        drawBaseLine(canvas, startX, next, index, size, isStoke)
    }

    /**
     * 绘制 普通横线
     * 知道上面都是哪里精确的 区间了
     * 区间的
     * 开始/结束 index
     */
    override fun drawLine(canvas: Canvas, startX: Float, next: Float, index: Int, size: Int, indexReally: Int) {
        // indexReally is a position in cities (onDraw passes station.index − 1); e.g. with start 2
        // and end 5, segments 2, 3 and 4 are solid.
        val isStoke = mReallyStart <= indexReally && mReallyEnd > indexReally
        drawBaseLine(canvas, startX, next, index, size, isStoke)
    }

    /**
     * 绘制站点之间的连线
     *
     * isStoke 是否渲染成高亮
     */
    private fun drawBaseLine(canvas: Canvas, startX: Float, next: Float, index: Int, size: Int, isStoke: Boolean) {
        // Row centers are index × rowHeight + rowHeight / 2, so each segment runs from this row's
        // center to the next row's; the last row draws none.
        val lastIndex = size - 1
        val x = startX + mTimeWidth

        /**
         * 灰色无论什么时候都是要画的
         */
        if (index != lastIndex) {
            // Base layer: the whole segment in gray, solid or dotted by isStoke; both paints are
            // reset here, so no segment inherits the blue left by a previous call.
            mPaintDashLine.color = Color.parseColor("#B8BECC")
            mPaintBlueUnderLine.color = Color.parseColor("#B8BECC")
            val rightNext = (index + 1) * mItemHeight + mItemHeight / 2

            val paint = if (isStoke) mPaintBlueUnderLine else mPaintDashLine
            canvas.drawLine(x, next, x, rightNext, paint)
        }

        /**
         * 如果当前状态 已经乘车 且 mCurrentStation>=index
         */
        if (index != lastIndex && mCurrentStation >= index) {
            // Overlay for segments at or before the current row: blue for a running train, gray
            // when the trip is stopped, so a stopped trip shows no progress.
            mPaintDashLine.color = Color.parseColor(if (isTrainStop) "#B8BECC" else "#266EFF")
            mPaintBlueUnderLine.color = Color.parseColor(if (isTrainStop) "#B8BECC" else "#266EFF")

            val rightNext = (index + 1) * mItemHeight + mItemHeight / 2
            // Only the segment leaving the current row is partly covered.
            val isActive = index == mCurrentStation

            if (isActive) {
                // Cover length is the segment height times mNextPercent; e.g. row 2 spans 100dp to
                // 140dp, and at 0.25 the overlay ends at 110dp.
                val runDistance = (rightNext - next) * mNextPercent
                mPaintDashLine.color = Color.parseColor(if (isTrainStop) "#B8BECC" else "#266EFF")
                mPaintBlueUnderLine.color = Color.parseColor(if (isTrainStop) "#B8BECC" else "#266EFF")
                // 当前站 已乘车的
                val y = next + runDistance
                val paint = if (isStoke) mPaintBlueUnderLine else mPaintDashLine
                canvas.drawLine(x, next, x, y, paint)
            } else {
                // Segments before the current row are covered completely.
                val paint = if (isStoke) mPaintBlueUnderLine else mPaintDashLine
                // 已乘车过 此站
                canvas.drawLine(x, next, x, rightNext, paint)
            }

        }
    }

    /**
     * 绘制中间 圆圈
     */
    override fun drawPoint(canvas: Canvas, startX: Float, next: Float, index: Int, size: Int) {
        val x = startX + mTimeWidth
        // Gray for rows after the current one or when stopped, blue otherwise; the radius is a
        // fixed 6px, centered 3px above the row center.
        mPaintPoint.color = Color.parseColor(if ((mCurrentStation < index) ||isTrainStop)"#B8BECC"  else "#266EFF")
        canvas.drawCircle(x,next-3f,6f, mPaintPoint)
    }

    /**
     * 绘制 中间的背景
     */
    override fun drawStationFlag(canvas: Canvas, startX: Float, next: Float, index: Int) {
        // When a fold is present, rows and cities differ, so the row positions from
        // resetNewStationIndex are used; without folds both lists line up and the positions in
        // cities apply.
        val start = if (isFoldTop || isFoldBottom) mNewReallyStart else mReallyStart
        val end = if (isFoldTop || isFoldBottom) mNewReallyEnd else mReallyEnd
        val x = startX + mTimeWidth

        // Only the boarding and alighting rows get a label; if both fall on the same row, the
        // start label and color win.
        if (!(index == end || index == start)) return
        // The boarding pill is blue and the alighting pill #FF7640 once the train has reached that
        // row; both are gray before then or when stopped.
        mBackgroundPaint.color = if (index == start) {
            Color.parseColor(if ((mCurrentStation < index) || isTrainStop)"#B8BECC"  else "#266EFF")
        } else {
            Color.parseColor(if ((mCurrentStation < index) || isTrainStop)"#B8BECC"  else "#FF7640")
        }

        canvas.save()
        // The translation centers the fixed-size pill on (x, next); save/restore keeps it from
        // shifting anything drawn later.
        canvas.translate(x - mBoundBackground.width() / 2, next - mBoundBackground.height() / 2)
        canvas.drawRoundRect(
            mBoundBackground,
            mSpaceBottom / 2,
            mSpaceBottom / 2,
            mBackgroundPaint
        )
        canvas.restore()

        val text = if (index == start) "发" else "到"

        mPaintCenterText.getTextBounds(text, 0, text.length, mBound)
        val y = next + mCenterTextDistance
        // Horizontal centering subtracts half the text's right bound; y uses the precomputed
        // baseline offset.
        canvas.drawText(text, x - (mBound.right / 2), y, mPaintCenterText)

    }

    /**
     * 绘制最终上面的View
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // CLEAR sets every pixel to transparent; the color argument has no effect in that mode.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
        mBoundExpandTop.setEmpty()
        mBoundExpandBottom.setEmpty()
        // 获取当前宽度
        if (mViewWidth == 0) mViewWidth = width

        val size = mFoldStation.size
        for (index in 0 until size) {
            // Row center y; e.g. row 3 with 40dp rows is at 140dp.
            val next = index * mItemHeight + mItemHeight / 2

            // mStartX is computed once, at row 0 of the first draw, from mBound.right; on the very
            // first draw mBound is still empty, so mStartX becomes 2.5 × mSpaceWidth (50dp) unless
            // it was set from outside.
            if (index == 0 && mStartX == 0f) {
                val timeRight = mBound.right
                mStartX = (timeRight + mSpaceWidth * 2 + mSpaceWidth / 2).toFloat()
            }
            val station = mFoldStation[index]
            // Fold rows get only a segment and the pill; station rows call the draw methods in an
            // order that matters, since drawCityName and drawCityMileage read the bounds drawTime
            // left in mBound.
            if (station.isFold) {
                drawExpandLine(canvas, mStartX, next, index, size, station.isStoke)
                drawExpandItem(canvas, mStartX, next, index, size, station.isBottomFold)
            } else {
                drawTime(canvas, mStartX, next, index, size)
                drawLine(canvas, mStartX, next, index, size, station.index - 1)
                drawPoint(canvas, mStartX, next, index, size)
                drawCityName(canvas, mStartX, next, index, size)
                drawCityMileage(canvas, mStartX, next, index, size)
                drawStationFlag(canvas, mStartX, next, index)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is one row height per entry, e.g. 9 rows × 40dp = 360dp; it changes with
        // mFoldStation, which is why onAgainCanvas requests layout.
        setMeasuredDimension(widthMeasureSpec, (mFoldStation.size * mItemHeight).toInt())
    }


    /**
     * 折叠展开按钮
     */
    private val openBottom = 1
    /**
     * Tap codes passed to expandTrainList: 0 for the upper fold row, 1 for the lower.
     */
    private var openTop = 0

    /**
     * 展开 车站
     */
    private fun expandTrainList(openStatus: Int) {
        // Partial opening happens only while both folds exist; with one fold, any tap rebuilds the
        // full list, so after one side is opened, tapping the other fold shows every stop.
        if (isFoldBottom && isFoldTop) {
            resetSubTrainList(openStatus)
        } else resetAllTrainList()
    }

    private fun resetSubTrainList(openStatus: Int) {
        if (mFoldStation.isNullOrEmpty()) return

        // Removes only the tapped fold row, chosen by isBottomFold; the other fold row and all
        // stop rows stay.
        val iterator = mFoldStation.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val isExpandTrainItem = if (openStatus == openBottom){
                item.isFold && item.isBottomFold
            } else{
                item.isFold && !item.isBottomFold
            }

            if (isExpandTrainItem) {
                iterator.remove()
            }
        }
        // The upper fold hid cities 1 until mReallyCurrentStation, which go back in at row 1,
        // after the first stop; e.g. 20 stops with current 8 restores stops 1–7.
        if (openStatus == openTop) {
            isFoldTop = false
            // 顶部展开需要加上的
            // 排除本身
            mFoldStation.addAll(1, cities.subList(1, mReallyCurrentStation))
        } else {
            // 底部展开需要加上的
            // 排除本身
            isFoldBottom = false
            // The lower fold hid the isBottomFoldNumber stops just before the last;
            // subList(mAllSize − n − 1, mAllSize − 1) returns them for insertion before the last
            // row, e.g. 20 stops and n 5 give stops 14–18.
            val index = mAllSize-isBottomFoldNumber
            val subList = cities.subList(index-1, mAllSize-1)
            val posit = mFoldStation.size - 1
            mFoldStation.addAll(posit, subList)
        }
        // Row positions shifted, so start, end and current are remapped and the view is
        // remeasured.
        resetNewStationIndex()

    }

    private fun resetAllTrainList() {
        isFoldBottom = false
        isFoldTop = false
        // Rebuilds from the stored cities with isReset true, which clears mFoldStation and lists
        // every stop without folds.
        updateData(this.cities, true)

    }

    /**
     * 更新展开后的数据
     * 包括
     * 实际本身的 点击范围 以及 中间的颜色
     */
    private fun resetNewStationIndex() {
        val startIndex = 0
        val lastIndex = mFoldStation.size - 1
        /**
         * 展开后 开始/结束 position
         */
        for (index in startIndex until lastIndex) {
            val info = mFoldStation[index]
            val info1 = mFoldStation[index + 1]
            if (TextUtils.equals(
                    startStation,
                    info.stationName
                )
            ) mNewReallyStart = index
            if (TextUtils.equals(
                    endStation,
                    info1.stationName
                )
            ) mNewReallyEnd = index + 1


            // mCurrentStation becomes the row of the reached stop's name; if that name is in no
            // row, it keeps its previous value.
            if (TextUtils.equals(mReallyCurrentStationName, info.stationName)) {
                mCurrentStation = index
            } else if (TextUtils.equals(mReallyCurrentStationName, info1.stationName)) {
                mCurrentStation = index + 1
            }
        }

        onAgainCanvas()
    }

    /**
     * 重新 绘制上面的View
     */
    private fun onAgainCanvas() {
        // requestLayout because the row count drives the height in onMeasure; invalidate to
        // redraw.
        requestLayout()
        invalidate()
    }

    /**
     * 根据 更新 展开折叠的 数据
     * size > 8 才会处理
     *
     * 就几个条件： 顶部折叠（开始） 底部折叠（结束）
     * 显示几条 这是一个问题
     * 这里用 8条
     *
     *
     */
    private fun foldStation(currentIndex: Int, stations: List<TrainStatusEntity>) {

        // Up to 8 stops are shown unfolded with both fold flags still false, so drawing uses
        // positions in cities; the branches below only append and rely on the caller having
        // cleared mFoldStation.
        if (stations.isNullOrEmpty() || stations.size <= 8) {
            mFoldStation.clear()
            mFoldStation.addAll(stations)
            onAgainCanvas()
            return
        }

        val lastIndex = stations.lastIndex
        val index = 0
        val startIndex = 1
        val subSize = 6
        val lastItem = lastIndex

        // Position of the final stop; a current index equal to it means the train has reached the
        // end.
        val lastCurrent = mAllSize - 1
        // "始发站" 所在下表 位于 0
        if (currentIndex == TRAIN_NO_START) {
            // 列车未启动 ，底部折叠
            val sumSize = mAllSize - 8
            // Not started: stops 0–6, a lower fold of mAllSize − 8 stops, then the last stop, 9
            // rows in all; e.g. 20 stops give 0–6, a fold of 12 (7–18), and 19.
            for (i in 0..subSize) {
                val cityInfo = stations[i]
                mFoldStation.add(cityInfo)
            }

            val trainEntity = TrainStatusEntity().apply {
                isFold = true
                foldNumber = sumSize
                // The fold is solid when stop 6, the one just above it, lies inside the journey
                // range.
                isStoke = subSize>= mReallyStart && subSize < mReallyEnd
                isBottomFold = true
            }
            mFoldStation.add(trainEntity)
            val lastItemCity = stations[lastItem]
            mFoldStation.add(lastItemCity)
            isFoldBottom = true

        } else if (currentIndex == lastCurrent) {
            // 列车已到达终点站，顶部折叠
            val sumSize = mAllSize - 3
            // Arrived: first stop, an upper fold of mAllSize − 3 stops, then the second-to-last
            // and last stops; e.g. 20 stops give 0, a fold of 17 (1–17), 18 and 19.
            val last = stations.lastIndex - 1
            val startItemCity = stations[index]
            mFoldStation.add(startItemCity)

            val trainEntity = TrainStatusEntity().apply {
                isFold = true
                foldNumber = sumSize
                isStoke = (mReallyStart + startIndex) <= last && mReallyEnd >= last
                isBottomFold = false
            }
            mFoldStation.add(trainEntity)
            val lastItemCity = stations[last]
            mFoldStation.add(lastItemCity)
            val lastStationCity = stations[lastItem]
            mFoldStation.add(lastStationCity)
            isFoldTop = true

        } else {
            val currentItemIndex = currentIndex
            // 当前位置的总站数
            val currentStartStations = mAllSize - currentItemIndex
            // A current stop within the first six uses the same layout and fold count as a train
            // not yet started.
            if (currentItemIndex < subSize) {
                //未到达显示部分
                val sumSize = mAllSize - 8
                for (i in 0..subSize) {
                    val cityInfo = stations[i]
                    mFoldStation.add(cityInfo)
                }
                val trainEntity = TrainStatusEntity()
                trainEntity.let {
                    it.isFold = true
                    it.foldNumber = sumSize
                    it.isStoke = currentItemIndex <= mReallyEnd
                    it.isBottomFold = true
                }

                mFoldStation.add(trainEntity)
                // isBottomFoldNumber is not set in the single-fold branches; with one fold a tap
                // goes through resetAllTrainList, which does not read it.
                isFoldBottom = true
                val lastStationCity = stations[lastItem]
                mFoldStation.add(lastStationCity)
            } else {
                //已达到处理情况
                mFoldStation.add(stations[index])
                //增加一个 折叠
                val trainEntity = TrainStatusEntity().apply {
                    // The upper fold hides stops 1 to currentIndex − 1, that is currentIndex − 1
                    // of them.
                    isFold = true
                    foldNumber = currentItemIndex - 1
                    isStoke = currentItemIndex >= mReallyStart
                    isBottomFold = false
                }
                mFoldStation.add(trainEntity)
                isFoldTop = true

                // Counts stops from the current one to the end: 7 or fewer are all listed, while
                // more than 7 lists six and folds the rest except the last.
                if (currentStartStations == 7) {
                    // 正常 从当前到结束
                    for (i in currentItemIndex until mAllSize) {
                        //递归所有点放到集合中
                        mFoldStation.add(stations[i])
                    }
                } else if (currentStartStations > 7) {
                    // 展示后面6个 并折叠（剩余）
                    val foldNumber2 = currentStartStations - subSize - startIndex
                    // E.g. 20 stops with current 8 leave 12: rows for 8–13, then foldNumber2 = 12
                    // − 6 − 1 = 5 hides 14–18, then stop 19.
                    for (i in currentItemIndex until (currentItemIndex + subSize)) {
                        //递归所有点放到集合中
                        mFoldStation.add(stations[i])
                    }

                    val trainEntity2 = TrainStatusEntity().apply {
                        isFold = true
                        foldNumber = foldNumber2
                        // 是否加重 颜色
                        isStoke = lastItem <= mReallyEnd
                        isBottomFold = true
                    }
                    // Kept for resetSubTrainList, which needs the hidden count to rebuild the
                    // lower stops.
                    isBottomFoldNumber = foldNumber2
                    mFoldStation.add(trainEntity2)
                    isFoldBottom = true

                    //把最后一个站 放到集合中
                    val currentStation = stations[lastItem]
                    mFoldStation.add(currentStation)
                } else {
                    // 正常 从当前到结束
                    for (i in currentItemIndex until mAllSize) {
                        //递归所有点放到集合中
                        mFoldStation.add(stations[i])
                    }
                }


            }
        }
        // Maps start, end and current onto the new rows, then triggers layout and redraw.
        resetNewStationIndex()

    }

    /**
     * @param stations 数据源
     * @param startStation 出发站(中文名)
     * @param endStation 终点站(中文名)
     * @param isReset 是否开单手动更新所有
     */
    private fun getCurrentStationInfo(
        stations: List<TrainStatusEntity>,
        startStation: String, endStation: String,
        isReset: Boolean = false
    ) {
        // 重置当前站点
        mCurrentStation = -1
        // All position fields are reset here, but mReallyCurrentStation and its name are not, so
        // they keep earlier values when no time window matches now.
        mReallyStart = -1
        mReallyEnd = -1
        mNewReallyStart = -1
        mNewReallyEnd = -1
        //获取当前时间戳
        val currentTimeStamp = getTimeIgnoreSeconds()
        val startIndex = 0
        mAllSize = stations.size
        mLastPerSize = mAllSize - 1

        // Walks every adjacent pair (i, i+1); later pairs overwrite earlier ones, so the furthest
        // pair matching the clock decides the current stop.
        for (index in startIndex until mLastPerSize) {
            val station = stations[index]
            val stationNext = stations[index + 1]
            // 取出 开始/结束站点位置
            if (TextUtils.equals(
                    startStation,
                    station.stationName
                )
            ) mReallyStart = index
            if (TextUtils.equals(
                    endStation,
                    stationNext.stationName
                )
            ) mReallyEnd = index + 1

            // Between leaving stop i and reaching stop i+1 the train is on segment i; e.g. leaving
            // 10:00, arriving 10:20, now 10:05 gives mNextPercent 5 / 20 = 0.25.
            if (currentTimeStamp > station.realtimeStart && currentTimeStamp < stationNext.realtimeArrive) {
                // 当前时间大于上一站的发车时间，切小于下一站的到达时间，则判定位当前已经到达的站点
                mCurrentStation = index
                mReallyCurrentStation = index
                mReallyCurrentStationName = stations[index].stationName
                //开始到下站一共的毫秒数
                val durationTime = stationNext.realtimeArrive - station.realtimeStart
                //当前已经过去的时间
                val passTime = currentTimeStamp - station.realtimeStart
                mNextPercent = (passTime.toFloat() / (durationTime).toFloat())
            } else if (currentTimeStamp >= stationNext.realtimeArrive) {
                //当前时间大于等于下一站的到站时间，则表示已经完全到达当前站点
                mCurrentStation = index + 1
                mReallyCurrentStation = index + 1
                mReallyCurrentStationName = stations[index + 1].stationName
                mNextPercent = 0f
            }
        }

        // Fold flags are cleared before the rows are rebuilt; foldStation sets them again for each
        // fold it adds.
        isFoldTop = false
        isFoldBottom = false
        // isReset lists every stop without fold rows; resetAllTrainList relies on this.
        if (isReset) {
            mFoldStation.clear()
            mFoldStation.addAll(stations)
            onAgainCanvas()
        } else {
            foldStation(mCurrentStation, stations)
        }
    }

    /**
     * 获取忽略秒的时间戳
     */
    private fun getTimeIgnoreSeconds(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        // Truncates to the whole minute, e.g. 125,000 ms becomes 120,000 ms, so comparisons with
        // stop times work at minute steps.
        return currentTimeMillis - currentTimeMillis % (1000 * 60)
    }

    /**
     * Entry point from outside: clears the rows, stores the stops and the trip's boarding,
     * alighting and stopped state, then recomputes progress and rows; with isReset false, lists
     * longer than 8 stops are folded.
     */
    fun updateData(cities: List<TrainStatusEntity>, mUserTrip: UserTripModel, isReset: Boolean = false) {
        mFoldStation.clear()
        this.cities = cities
        startStation = mUserTrip.startStation
        endStation = mUserTrip.endStation
        isTrainStop = mUserTrip.isStop
        getCurrentStationInfo(cities, startStation, endStation, isReset)
    }

    /**
     * @param stations 数据源
     * @param isReset 是否开始手动更新所有
     */
    private fun updateData(
        stations: List<TrainStatusEntity>,
        isReset: Boolean = false
    ) {
        // Keeps the stored stop names and stopped flag and does not clear mFoldStation itself;
        // with isReset true, getCurrentStationInfo clears it.
        this.cities = stations
        getCurrentStationInfo(stations, this.startStation, this.endStation, isReset)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        val x = event.x
        val y = event.y
        // Only ACTION_DOWN inside a fold pill is consumed, with the upper pill tested first; every
        // other event goes to the default handling.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (mBoundExpandTop.contains(x, y)) {
                    expandTrainList(openTop)
                    return true

                } else if (mBoundExpandBottom.contains(x, y)) {
                    expandTrainList(openBottom)
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

}
