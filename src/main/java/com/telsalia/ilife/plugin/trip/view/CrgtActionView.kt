/*
 * Builds a horizontal row of text buttons from a trip's actionInfos, showing at most the first
 * three. Each button reports its trip and action to actionClick when tapped. Each call to
 * setActionData rebuilds the row from scratch, so the views always match the latest trip passed
 * in.
 */
package com.telsalia.ilife.plugin.trip.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.ilife.common.service.entities.trip.TripActInfoEntity
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.util.DensityUtils
import com.telsalia.ilife.plugin.trip.util.setMediumText

@Suppress("unused")
class CrgtActionView : LinearLayout {
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        this.orientation = HORIZONTAL
    }

    /**
     * True gives the highlighted color and background, false the plain ones. setActionData always
     * passes false.
     */
    private fun setStyle(textView: TextView, flag: Boolean) {
        when (flag) {
            true -> {
                textView.setTextColor(textView.resources.getColor(R.color.C_FF266EFF))
                textView.setBackgroundResource(R.drawable.shape_rect_round_2dp_blue)

            }

            false -> {
                textView.setTextColor(textView.resources.getColor(R.color.C_FF323233))
                textView.setBackgroundResource(R.drawable.bg_trip_card_btn)
            }
        }
    }

    /**
     * A fun interface, so callers can assign a lambda.
     */
    fun interface ActionClick {
        fun onClick(trip: UserTripModel?, actionInfo: TripActInfoEntity?)
    }

    /**
     * Read when a button is tapped, so it can be set or replaced after the buttons already exist.
     */
    var actionClick: ActionClick? = null

    /**
     * Locks on this view, so calls made at the same time do not mix their buttons.
     */
    @Synchronized
    fun setActionData(trip: UserTripModel?) {
        // A null trip leaves the old buttons in place. A trip with no actions clears them, because
        // removeAllViews runs before the empty check.
        if (trip == null) return
        this.removeAllViews()
        val actionInfos = trip.actionInfos
        if (actionInfos.isNullOrEmpty()) return
        // For example, five actions give showCount 3, and two actions give 2.
        val showCount = if (actionInfos.size > 3) 3 else actionInfos.size
        for (i in 0 until showCount) {
            val actionInfo = actionInfos[i]
            val serverName = actionInfo.serverName ?: ""
            // Names longer than four characters get a wrap-content width with 8 dp side padding.
            // Shorter names get a fixed 78 dp width with no padding.
            val isLongName = serverName.length > 4

            //自定义TextView
            val textView = TextView(context)
            //自定义布局 param 宽度
            val width: Int = if (isLongName) ViewGroup.LayoutParams.WRAP_CONTENT else DensityUtils.dp2px(78f)
            val lp = LayoutParams(width, DensityUtils.dp2px(30f))
            //textView 距离父控件左侧距离
            lp.setMargins(DensityUtils.dp2px(10f), 0, 0, 0)
            lp.gravity = Gravity.CENTER_VERTICAL

            //textView 设置内边距
            if (isLongName) {
                val padding = DensityUtils.dp2px(8f)
                textView.setPadding(padding, 0, padding, 0)
            } else {
                textView.setPadding(0, 0, 0, 0)
            }
            textView.gravity = Gravity.CENTER
            setMediumText(textView, serverName)
            setStyle(textView, false)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            // This comes after setStyle, so for actions of type "P13" it replaces the text color
            // that setStyle set.
            if (actionInfo.type == "P".plus("13")) {
                textView.setTextColor(Color.parseColor("#c58a2e"))
            }
            textView.isSingleLine = true
            textView.setOnClickListener {
                actionClick?.onClick(trip, actionInfo)
            }
            this.addView(textView, lp)
        }
    }
}
