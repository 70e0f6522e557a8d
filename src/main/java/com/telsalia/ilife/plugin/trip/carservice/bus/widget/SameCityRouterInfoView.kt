/*
 * Builds a same-city route card by inflating its layout into this view. setData fills the
 * FlowLayout with one chip per path model, each preceded by an arrow except the first, then sets
 * the info text. Each chip's style depends on the model's type.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.ilife.plugin.trip.carservice.bus.model.RouterPathModel
import com.tencent.tmmp.plugin.carservice.R

import org.apmem.tools.layouts.FlowLayout

class SameCityRouterInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.share_car_bus_same_city_router_ll, this)
        val flowLayout = findViewById<FlowLayout>(R.id.bus_same_router_path_layout)
        // Aligns the chips in the flow layout to the left.
        flowLayout.gravity = Gravity.LEFT
    }

    fun setData(pathList: List<RouterPathModel>, info: String?) {
        // Clearing first makes a repeated setData replace the chips rather than append to them.
        findViewById<FlowLayout>(R.id.bus_same_router_path_layout).removeAllViews()
        pathList.forEachIndexed { index, item ->
            findViewById<FlowLayout>(R.id.bus_same_router_path_layout).addView(
                generateRouterPathItem(
                    item,
                    index != 0
                )
            )
        }
        val infoTv = findViewById<TextView>(R.id.bus_cross_router_tv_info)
        infoTv.text = info
    }

    private fun generateRouterPathItem(model: RouterPathModel?, needArrow: Boolean): View {
        // Inflated with no parent, so the root layout attributes of the item layout are not
        // applied as layout params when the chip is added.
        val ll = LayoutInflater.from(context)
            .inflate(R.layout.sharecar_ll_bus_router, null)
        val arrowIv = ll.findViewById<ImageView>(R.id.share_car_iv_arrow)
        val stationTv = ll.findViewById<TextView>(R.id.share_car_tv_station)
        stationTv.paint.isFakeBoldText = true
        // Type 0 gets the outlined style with blue text; any other type, and a null model, get the
        // filled blue style with white text.
        if (model?.type == 0) {
            stationTv.background =
                context.getDrawable(R.drawable.bg_white_stroke_blue_shape_all)
            stationTv.setTextColor(resources.getColor(R.color.C_266EFF))
        } else {
            stationTv.background =
                context.getDrawable(R.drawable.bg_blue_shape_radius_all)
            stationTv.setTextColor(resources.getColor(R.color.white))
        }

        // needArrow is false only for index 0, so arrows appear between chips and never before the
        // first one.
        if (needArrow) {
            arrowIv.visibility = View.VISIBLE
        } else {
            arrowIv.visibility = View.GONE
        }
        stationTv.text = model?.name
        return ll
    }
}
