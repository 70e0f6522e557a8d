/*
 * A vertical card that shows a train route. It inflates train_station_item into itself and wires
 * the embedded CrgtTrainView's callback to update the station name, the station description and
 * the scroll position. updateStation stores the trip model and passes its vNode and its start and
 * end stations to the train view. Tapping the detail text hands the stored model to
 * TrainCardCallBack.
 */
package com.telsalia.ilife.plugin.trip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.R

class CrgtTripStationView : LinearLayout {
    private var mStationView: View? = null
    private var trainCardCallBack: TrainCardCallBack? = null
    private var mUserTripModel: UserTripModel? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.trip_icon_train_station_bg)
        // Inflating with this as root attaches the layout directly, so the later findViewById
        // calls search it.
        mStationView = LayoutInflater.from(context).inflate(R.layout.train_station_item, this)
        val mTrainView = findViewById<CrgtTrainView>(R.id.mTrainView)
        // The train view reports a scroll distance, a station name and a description. The distance
        // is truncated to Int and used as the x scroll target.
        mTrainView.setChangeLogoCallback { distance, stationName, nextDesc ->
            val mTextStationType = findViewById<TextView>(R.id.mTextStationType)
            mTextStationType.text = nextDesc
            val mTextStation = findViewById<TextView>(R.id.mTextStation)
            mTextStation.text = stationName
            val mHorizontalScrollView: HorizontalScrollView =
                findViewById(R.id.mHorizontalScrollView)
            mHorizontalScrollView.smoothScrollTo(distance.toInt(), 0)
        }
        val mTextDetail = findViewById<TextView>(R.id.mTextDetail)
        // Passes the model from the last updateStation call, or null before any call. Nothing
        // happens if no callback is set.
        mTextDetail.setOnClickListener {
            trainCardCallBack?.goTravelPage(mUserTripModel)
        }
    }

    fun setTrainCardCallBack(trainCardCallBack: TrainCardCallBack?) {
        this.trainCardCallBack = trainCardCallBack
    }

    /**
     * 更新城市信息
     */
    fun updateStation(userTripModel: UserTripModel) {
        mUserTripModel = userTripModel
        val startStation = userTripModel.startStation
        val endStation = userTripModel.endStation
        val vNode = userTripModel.vNode
        findViewById<CrgtTrainView>(R.id.mTrainView).updateStation(
            userTripModel.vNode,
            startStation,
            endStation
        )
    }

    /**
     * 后续行程详情页
     */
    interface TrainCardCallBack {
        /**
         * Receives the model stored by updateStation, which is null if updateStation has not been
         * called yet.
         */
        fun goTravelPage(userTripModel: UserTripModel?)
    }

}
