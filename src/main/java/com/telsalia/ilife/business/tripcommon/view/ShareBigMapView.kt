/*
 * Shows one trip's share card with a large map image. Constructing the view inflates the layout
 * from setContentLayout and applies typefaces. setTripShareData later stores the ShareParams and
 * fills the date, times, stations, train number and map from them. The ITripShareView members
 * expose the share type, the title and the FrameLayout holding the card, so callers should fill
 * data through setTripShareData before using shareContentView.
 */
package com.telsalia.ilife.business.tripcommon.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.ilife.business.tripcommon.ITripShareView
import com.telsalia.ilife.business.tripcommon.R
import com.telsalia.ilife.business.tripcommon.dto.ShareParams
import com.telsalia.ilife.business.tripcommon.util.TripUtil
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 分享的大地图
 */
class ShareBigMapView : ConstraintLayout, ITripShareView<Bitmap?> {
    /**
     * Each constructor ends in initView, so the layout's children exist before any data is bound.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Holds the last value passed to setTripShareData and may be null; nothing in this class reads
     * it back.
     */
    var params: ShareParams? = null

    /**
     * Inflates into this view itself, and must run before any findViewById below; typefaces are
     * loaded through the application context.
     */
    private fun initView(context: Context) {
        inflate(context, setContentLayout(), this)
        //设置字体
        val shareStartTime = this.findViewById<TextView>(R.id.share_start_time)
        shareStartTime.typeface = TripUtil.getSemiboldTypeface(context.applicationContext)
        val shareTrainNumber = this.findViewById<TextView>(R.id.share_train_number)
        shareTrainNumber.typeface = TripUtil.getMediumTypeface(context.applicationContext)
        val shareArriveTime = this.findViewById<TextView>(R.id.share_arrive_time)
        shareArriveTime.typeface = TripUtil.getSemiboldTypeface(context.applicationContext)
    }

    /**
     * When params is null nothing is updated, not even the map, so the card keeps what it showed
     * before; a null bitmap leaves the previous map image in place.
     */
    private fun showShareContent(bitmap: Bitmap?, params: ShareParams?) {
        if (null != params) {
            val shareDate = this.findViewById<TextView>(R.id.share_date)
            shareDate.showDayAndWeekly(params.startTimes)
            val shareStartTime = this.findViewById<TextView>(R.id.share_start_time)
            shareStartTime.showTime(params.startTimes)
            val shareArriveTime = this.findViewById<TextView>(R.id.share_arrive_time)
            shareArriveTime.showTime(params.arrivalTimes)
            val shareAllTime = this.findViewById<TextView>(R.id.share_all_time)
            shareAllTime.showDate(params.arrivalTimes,params.startTimes)
            val shareStartStation = this.findViewById<TextView>(R.id.share_start_station)
            shareStartStation.text = params.startStation
            val shareTrainNumber = this.findViewById<TextView>(R.id.share_train_number)
            shareTrainNumber.text = params.trainNumber
            val shareArriveStation = this.findViewById<TextView>(R.id.share_arrive_station)
            shareArriveStation.text = params.arrivalStation
            if (null != bitmap) {
                val mapView = findViewById<RoundedImageView>(R.id.map_view)
                mapView.setImageBitmap(bitmap)
            }
        }
    }

    override val currentShareType: String?
        get() = "map"

    override val currentShareTitle: String?
        get() = context.getString(R.string.trip_share_map_title)

    override val shareContentView: View?
        get() = this.findViewById<FrameLayout>(R.id.re_share_view)

    /**
     * Read by initView during construction to pick the layout in which every id in this class is
     * looked up.
     */
    override fun setContentLayout(): Int {
        return R.layout.trip_layout_share_big_map_item
    }

    override fun updateViewColor(color: Int) {

    }

    /**
     * Entry point for data: params is saved first, then the text fields and the map are refreshed
     * in one pass.
     */
    override fun setTripShareData(params: ShareParams?, bitmap: Bitmap?) {
        this.params = params
        showShareContent(bitmap, params)
    }
}
