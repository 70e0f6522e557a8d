/*
 * Shows one trip's share card with a small map and separate date, day, weekday and time fields.
 * Construction inflates setContentLayout into this view and sets typefaces. setTripShareData then
 * stores the ShareParams and fills the text and map, while setShareMap can swap in a map image
 * later without touching the text. The ITripShareView members report the type "map", a title
 * string and the FrameLayout holding the card.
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
 * 小地图
 */
class ShareNormalMapView : ConstraintLayout, ITripShareView<Bitmap?> {

    /**
     * Saved by setTripShareData and read by showShareContent.
     */
    var params: ShareParams? = null

    /**
     * Every constructor hands the application context to initView, so inflation and typeface
     * loading use it rather than the given context.
     */
    constructor(context: Context) : super(context) {
        initView((context.applicationContext))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView((context.applicationContext))

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView((context.applicationContext))

    }

    private fun initView(context: Context) {
        inflate(context, setContentLayout(), this)

        //设置字体
        val startTime = this.findViewById<TextView>(R.id.share_start_time)
        startTime.typeface = TripUtil.getSemiboldTypeface(context)

        val trainNumber = this.findViewById<TextView>(R.id.share_train_number)
        trainNumber.typeface = TripUtil.getMediumTypeface(context)

        val arriveTime = this.findViewById<TextView>(R.id.share_arrive_time)
        arriveTime.typeface = TripUtil.getSemiboldTypeface(context)
    }


    private fun showShareContent(bitmap: Bitmap?) {
       // Text fields are filled only when params is set; the start time feeds the date, day and
       // two weekday labels, the second of which gets the extra true flag.
       params?.let {
           val mShareDate = this.findViewById<TextView>(R.id.share_date)
           mShareDate.showDate(it.startTimes)
           val mShareWeeklyTime = this.findViewById<TextView>(R.id.share_time)
           mShareWeeklyTime.showDay(it.startTimes)
           val mShareWeekly = this.findViewById<TextView>(R.id.train_weekly)
           mShareWeekly.showWeekly(it.startTimes)
           val mShareWeeklyEn = this.findViewById<TextView>(R.id.train_weekly_en)
           mShareWeeklyEn.showWeekly(it.startTimes, true)
           val toStationTime = this.findViewById<TextView>(R.id.share_arrive_time)
           toStationTime.showTime(it.arrivalTimes)
           val fromStationTime = this.findViewById<TextView>(R.id.share_start_time)
           fromStationTime.showTime(it.startTimes)
           val fromStationName = this.findViewById<TextView>(R.id.share_start_station)
           fromStationName.text = it.startStation
           val trainNumber = this.findViewById<TextView>(R.id.share_train_number)
           trainNumber.text = it.trainNumber
           val toStationName = this.findViewById<TextView>(R.id.share_arrive_station)
           toStationName.text = it.arrivalStation
           val allTime = this.findViewById<TextView>(R.id.share_all_time)
           allTime.showDate(it.arrivalTimes, it.startTimes)
       }
        // Unlike the text, the map is applied even when params is null, as long as the bitmap is
        // not null.
        if (null != bitmap) {
            val mapView = this.findViewById<RoundedImageView>(R.id.img_map)
            mapView.setImageBitmap(bitmap)
        }
    }

    override fun updateViewColor(color: Int) {

    }

    override val shareContentView: View
        get() = this.findViewById<FrameLayout>(R.id.re_share_view)

    override val currentShareTitle: String?
        get() = context.getString(R.string.trip_share_map_title)


    /**
     * Read by initView during construction, so every view id here is looked up in this layout.
     */
    override fun setContentLayout(): Int {
        return R.layout.trip_layout_share_map_item
    }

    override val currentShareType: String?
        get() = "map"

    /**
     * Replaces the image only when the img_map view exists and the bitmap is non-null; a null
     * bitmap keeps the current map.
     */
    fun setShareMap(bitmap: Bitmap?) {
        if (this.findViewById<RoundedImageView>(R.id.img_map) != null && bitmap != null) {
            val mapView = this.findViewById<RoundedImageView>(R.id.img_map)
            mapView.setImageBitmap(bitmap)
        }
    }

    /**
     * params must be stored before showShareContent, which reads the field rather than an
     * argument.
     */
    override fun setTripShareData(params: ShareParams?, bitmap: Bitmap?) {
        this.params = params
        showShareContent(bitmap)
    }

}
