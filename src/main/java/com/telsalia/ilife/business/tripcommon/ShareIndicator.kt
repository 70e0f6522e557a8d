/*
 * Draws a centered row of thin bars as a page indicator, one per data item, with one bar in the
 * selected color. initIndicator rebuilds the bars and keeps them in mIndicators. invalidateSelect
 * later recolors those same bars, so it only has an effect after initIndicator has run.
 */
package com.telsalia.ilife.business.tripcommon

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.telsalia.util.DensityUtil

class ShareIndicator : LinearLayout {
    /**
     * Index 0 colors the selected bar and index 1 colors all the others.
     */
    val mIndicatorRes: IntArray =
        intArrayOf(
            R.color.trip_white,
            R.color.trip_c_66FFFFFF
        )

    /**
     * Created in every constructor through initView, so it is non-null after construction; it
     * holds the bars in the same order as the child views.
     */
    private var mIndicators: MutableList<View>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }


    private fun initView() {
        mIndicators = ArrayList()
    }


    /**
     * Old bars are removed first, so repeated calls don't stack. Null or empty data leaves the
     * view visible but empty, and a currentItem outside 0 until data.size highlights no bar.
     */
    fun initIndicator(
        data: List<Any?>?,
        currentItem: Int
    ) {
        visibility = VISIBLE
        removeAllViews()
        mIndicators?.clear()
        gravity = Gravity.CENTER
        if (data == null || data.isEmpty()) {
            return
        }
        // Each bar is 12 × 2 dp with 3.5 dp on both sides, so it takes 19 dp across; five items
        // take 95 dp.
        val marginLength =
            DensityUtil.dip2px(context.applicationContext, 3.5f)
        val childCount = data.size
        for (i in 0 until childCount) {
            val indicator = View(context)
            val layoutParams = LayoutParams(
                DensityUtil.dip2px(
                    context.applicationContext,
                    12f
                ), DensityUtil.dip2px(
                    context.applicationContext,
                    2f
                )
            )
            layoutParams.setMargins(marginLength, 0, marginLength, 0)
            indicator.layoutParams = layoutParams
            if (i == currentItem) {
                indicator.setBackgroundColor(
                    resources.getColor(
                        mIndicatorRes[0]
                    )
                )
            } else {
                indicator.setBackgroundColor(
                    resources.getColor(
                        mIndicatorRes[1]
                    )
                )
            }
            mIndicators?.add(indicator)
            addView(indicator)
        }
    }

    /**
     * Recolors the existing bars by index without rebuilding them; a position outside the list
     * leaves every bar unselected.
     */
    fun invalidateSelect(
        position: Int
    ) {
        if (mIndicators != null) {
            val mIndicatorSize = mIndicators!!.size
            for (i in 0 until mIndicatorSize) {
                if (i == position) {
                    mIndicators!![i].setBackgroundColor(
                        resources.getColor(
                            mIndicatorRes[0]
                        )
                    )
                } else {
                    mIndicators!![i].setBackgroundColor(
                        resources.getColor(
                            mIndicatorRes[1]
                        )
                    )
                }
            }
        }
    }

}
