/*
 * Inflates a cross-city route card into itself. setData hands the station list to its BusPathView,
 * which lays the list out with arrows, and sets the info text.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.tmmp.plugin.carservice.R

class CrossCityRouterInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.share_car_bus_cross_city_router_ll, this)
    }

    /**
     * Looks up both children by id on every call; a null info leaves the info text empty.
     */
    fun setData(pathList: List<String>, info: String?) {
        val busPathView = findViewById<BusPathView>(R.id.bus_cross_router_path_layout)
        busPathView.setData(pathList)
        val infoTv = findViewById<TextView>(R.id.bus_cross_router_tv_info)
        infoTv.text = info
    }
}
