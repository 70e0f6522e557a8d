/*
 * Binds one train trip, taken from the TripListItem passed to the constructor, into the
 * item_trip_wifi_model row of a Cement adapter list. The adapter builds a ViewHolder through the
 * creator, and the holder caches the row's child views. bindData fills them from the item's
 * tripModel: train number, stations, formatted times, duration, a cross-day label and the action
 * view. A callback set through setActionCallback stays on the model and reaches the action view
 * only during bindData, so it should be registered before the row binds.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TripListItem
import com.telsalia.ilife.plugin.trip.view.CrgtActionView
import com.telsalia.ilife.plugin.trip.view.CrgtRecommendView
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

import pelmelix.common.utils.DateUtils

class TripWifiItemModel(private val mTripListItem: TripListItem) :
    CementModel<TripWifiItemModel.ViewHolder>() {
    private var mActionClick: CrgtActionView.ActionClick? = null
    private var mMenuClick: CrgtRecommendView.MenuClick? = null
    override fun getLayoutRes(): Int {
        return R.layout.item_trip_wifi_model
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    /**
     * Returns the constructor item unchanged; the declared type is nullable although the backing
     * value is not.
     */
    val itemData: TripListItem?
        get() = mTripListItem

    /**
     * Only stored here. bindData copies it onto the action view, so a call made after binding
     * takes effect on the next bind.
     */
    fun setActionCallback(actionClick: CrgtActionView.ActionClick) {
        mActionClick = actionClick
    }

    fun setMenuCallback(menuClick: CrgtRecommendView.MenuClick) {
        mMenuClick = menuClick
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        val itemData = mTripListItem.tripModel
        // Without a tripModel nothing is assigned, and the views keep their previous contents.
        if (itemData != null) {
            holder.mTrainNo.text = itemData.trainNumber
            holder.mStartStation.text = itemData.startStation
            holder.mEndStation.text = itemData.endStation
            holder.mStartTime.text = DateUtils.formartHHmm(itemData.startTime)
            holder.mEndTime.text = DateUtils.formartHHmm(itemData.endTime)
            // Fills the plugin's remain-time format string with DateUtils.remainTime applied to
            // endTime minus startTime.
            holder.mDuration.text = String.format(
                ResUtil.getPluginResources().getString(R.string.main_train_list_remain_time2),
                DateUtils.remainTime(itemData.endTime - itemData.startTime)
            )
            // A positive crossDays, such as 1, is formatted into the cross-day string and shown. A
            // value of 0 or less hides the label as INVISIBLE, so it still takes its space in the
            // row.
            val crossDays = DateUtils.crossDays(itemData.endTime, itemData.startTime)
            if (crossDays > 0) {
                holder.mTvPlus.visibility = View.VISIBLE
                holder.mTvPlus.text = String.format(
                    ResUtil.getPluginResources().getString(R.string.main_train_list_cross_day),
                    crossDays
                )
            } else {
                holder.mTvPlus.visibility = View.INVISIBLE
            }
            // Each bind hands the action view this trip's data and the current callback, which is
            // null until setActionCallback has run.
            holder.mActionView.apply {
                setActionData(itemData)
                actionClick = mActionClick
            }
        }
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        val mActionView: CrgtActionView
        var mBtnMore: ImageButton?
        val mTrainNo: TextView
        val mStartStation: TextView
        val mEndStation: TextView
        val mStartTime: TextView
        val mEndTime: TextView
        val mDuration: TextView
        val mTvPlus: TextView

        /**
         * All lookups run once per inflated row; unlike the other views, mBtnMore is declared
         * nullable and reassignable.
         */
        init {
            mActionView = itemView.findViewById<CrgtActionView>(R.id.mActionView)
            mTrainNo = itemView.findViewById(R.id.tv_train_no)
            mStartStation = itemView.findViewById(R.id.tv_start_station)
            mEndStation = itemView.findViewById(R.id.tv_end_station)
            mStartTime = itemView.findViewById(R.id.tv_start_time)
            mEndTime = itemView.findViewById(R.id.tv_end_time)
            mDuration = itemView.findViewById(R.id.tv_duration)
            mTvPlus = itemView.findViewById(R.id.tv_plus)
            mBtnMore = itemView.findViewById(R.id.btn_more)
        }
    }
}
