/*
 * Binds one trip list entry to the trip card layout in a CementAdapter list. The adapter asks for
 * the layout and the holder creator, then calls bindData, which reads the entry's UserTripModel
 * and fills the holder's views. The four click callbacks are stored on the model by their setters
 * and handed to the child views only during bindData, so they must be set before the card is bound
 * or rebound to take effect. The check-in window text and the train number are finished by two
 * helpers that bindData calls in a fixed order.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TripListItem
import com.telsalia.ilife.plugin.trip.util.CheckUtil
import com.telsalia.ilife.plugin.trip.util.TripUtils
import com.telsalia.ilife.plugin.trip.util.setSemiBoldText
import com.telsalia.ilife.plugin.trip.view.CrgtActionView
import com.telsalia.ilife.plugin.trip.view.CrgtCoreTripView
import com.telsalia.ilife.plugin.trip.view.CrgtRecommendView
import com.telsalia.ilife.plugin.trip.view.CrgtTripNotifyView
import com.telsalia.ilife.plugin.trip.view.CrgtTripSeatView
import com.telsalia.ilife.plugin.trip.view.CrgtTripStationView
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import pelmelix.common.utils.DateUtils

class TripCardModel(var mTripListItem: TripListItem) : CementModel<TripCardModel.ViewHolder>() {
    /**
     * Each callback stays null until its setter runs, and a null value is passed to the views as
     * it is.
     */
    var mActionClick: CrgtActionView.ActionClick? = null
    var mTrainClick: CrgtTripStationView.TrainCardCallBack? = null
    var mNotifyClick: CrgtTripNotifyView.NotifyCardCallBack? = null
    var mMenuClick: CrgtRecommendView.MenuClick? = null

    /**
     * The nullable return type never yields null here, because mTripListItem is non-null.
     */
    fun getItemData(): TripListItem? {
        return mTripListItem
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_trip_card_model
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return TripCardViewHolderCreator
    }

    fun setActionCallback(actionClick: CrgtActionView.ActionClick) {
        mActionClick = actionClick
    }

    /**
     * Replaces the entry; the bound views don't change until the adapter calls bindData again.
     */
    fun setItemData(tripListItem: TripListItem) {
        this.mTripListItem = tripListItem
    }

    fun setMenuCallback(menuClick: CrgtRecommendView.MenuClick) {
        mMenuClick = menuClick
    }

    fun setNotifyCallback(notifyClick: CrgtTripNotifyView.NotifyCardCallBack) {
        mNotifyClick = notifyClick
    }

    fun setTrainCallback(trainClick: CrgtTripStationView.TrainCardCallBack) {
        mTrainClick = trainClick
    }

    @SuppressLint("WrongConstant")
    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        CheckUtil.getHasPermission()
        // When tripModel is null the run block is skipped, so nothing is written and a reused
        // holder keeps the values from its previous trip.
        val trip = mTripListItem.tripModel
        trip?.run {
            holder.mImEntryRl.visibility = View.GONE
            // Set here but replaced later by showWifiTrip, which picks the full train number or
            // trainNumber.
            holder.mTrainNo.setSemiBoldText(trainNumber)
            holder.mStartStation.text = startStation
            holder.mEndStation.text = endStation
            holder.mStartTime.text=DateUtils.formartHHmm(startTime)
            holder.mEndTime.text=DateUtils.formartHHmm(endTime)
            // The duration is endTime - startTime, formatted by DateUtils.remainTime into the
            // resource template.
            holder.mDuration.text = String.format(
                ResUtil.getPluginResources().getString(R.string.main_train_list_remain_time2),
                DateUtils.remainTime(endTime - startTime))
            // A crossDays result of 1 makes the plus label visible with 1 formatted into its
            // template, and 0 or less hides it.
            val crossDays = DateUtils.crossDays(endTime, startTime)
            if (crossDays > 0) {
                holder.mTvPlus.visibility = View.VISIBLE
                holder.mTvPlus.text = java.lang.String.format(ResUtil.getPluginResources().getString(R.string.main_train_list_cross_day), crossDays)
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the row doesn't shift
                // between trips.
                holder.mTvPlus.visibility = View.INVISIBLE
            }
        //检票口
            showCheckInWindow(this, holder)

            //操作按钮
            holder.mActionView.setActionData(this)
            // Assigned on every bind, so a reused holder drops the previous card's action
            // callback.
            holder.mActionView.actionClick = mActionClick

            //显示座位
            if (isNumberTicket()) {
                // The seat list is shown only for number tickets, and mCoreTripView ends up GONE
                // in each branch.
                holder.mTripSeatView.visibility = View.VISIBLE
                holder.mTripSeatView.setSeatList(tripTicketEntityList)
                if (locationInfo == null) {
                    holder.mCoreTripView.visibility = View.GONE
                } else {
                    holder.mCoreTripView.visibility = View.GONE
                    // When location info exists, it is given this trip's id.
                    locationInfo.setTravelId(tripId)
                }
            } else {
                holder.mTripSeatView.visibility = View.GONE
                holder.mCoreTripView.visibility = View.GONE
            }

            //推荐
            holder.mRecommendView.setMenuClick(mMenuClick)
            // The menu callback is set even when the list is null or empty and the view is hidden.
            // Otherwise the list and the whole list item are handed over before the view is shown.
            if (recommendInfos == null || recommendInfos.isEmpty()) {
                holder.mRecommendView.visibility = View.GONE
            } else {
                holder.mRecommendView.setMenuData(recommendInfos, mTripListItem)
                holder.mRecommendView.visibility = View.VISIBLE
            }

            //显示wifi车次
            showWifiTrip(this, holder)
            // Each bind replaces the previous listener, and the new one reads this trip's wicket
            // when tapped.
            holder.mCheckInWindow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Only a wicket longer than 9 characters opens the dialog. With 9 characters a
                    // tap does nothing, and with 10 the full text is shown. isEmpty handles null
                    // before length is read.
                    if(TextUtils.isEmpty(wicket) || wicket.length <= 9){
                        return
                    }
                    // The dialog shows the wicket text under the full train number as title, and
                    // its single button uses the shared CheckInDialogListener.
                    CRGTCommonDialogBuilder(holder.mCheckInWindow.context, 18)
                        .buildContent(wicket)
                        .buildOneButtonText("确定")
                        .buildTitle(getFullTrainNo())
                        .buildOneButtonClickListener(CheckInDialogListener)
                        .createDialog()
                        .show()
                }
            })

            holder.mMoreTv.setTextColor(Color.WHITE)
        }
    }

    /**
     * Shows the wifi label only for wifi trips. It puts the full train number in mTrainNo while
     * wifiTripUnCompleted is true, and trainNumber otherwise.
     */
    private fun showWifiTrip(trip: UserTripModel, holder: ViewHolder) {

        holder.mTextWifi.visibility = if (trip.isWifiTrip()) View.VISIBLE else View.GONE
        if (trip.wifiTripUnCompleted()) {
            holder.mTrainNo.text = trip.getFullTrainNo()
        } else {
            holder.mTrainNo.text = trip.trainNumber
        }
    }

    private fun showCheckInWindow(trip: UserTripModel, holder: ViewHolder) {
        // Branches are checked top to bottom and the first match wins: stop state, ongoing,
        // finished, a non-empty wicket, then pending. If none matches, the text is left alone, so
        // a reused holder keeps its earlier text.
        when {
            trip.isStop() -> holder.mCheckInWindow.text = trip.getStopTitle()
            TripUtils.isTripOngoing(trip) -> holder.mCheckInWindow.text = ResUtil.getPluginString(R.string.travelling)
            TripUtils.isTripFinish(trip) -> holder.mCheckInWindow.text = ResUtil.getPluginString(R.string.trip_finish)
            !TextUtils.isEmpty(trip.wicket) ->{
                // Skips the write when the view already shows this wicket.
                if(!TextUtils.equals(holder.mCheckInWindow.text, trip.wicket)){
                    holder.mCheckInWindow.text = trip.wicket
                }
            }
            TripUtils.isTripPending(trip) -> {
                val leftDay: Long = TripUtils.leftDay(trip)
                // A leftDay of 1 or more uses the after-n-days template, so 3 gives that string
                // with 3. A leftDay of 0 or less shows the soon-leave text.
                if (leftDay >= 1) {
                    holder.mCheckInWindow.text = ResUtil.getPluginResources().getString(R.string.after_n_day_leave, leftDay)
                } else {
                    holder.mCheckInWindow.text = ResUtil.getPluginString(R.string.soon_leave)
                }

            }
        }
    }

    /**
     * Looks up every child view once when the holder is created. The adapter then reuses the
     * holder across bindData calls, which is why bindData sets visibility in both branches.
     */
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        val mRecommendView: CrgtRecommendView = itemView.findViewById(R.id.mRecommendView)
        val mActionView: CrgtActionView = itemView.findViewById(R.id.mActionView)
        val mCoreTripView: CrgtCoreTripView = itemView.findViewById(R.id.mCoreTripView)
        val mTripSeatView: CrgtTripSeatView = itemView.findViewById(R.id.mTripSeatView)
        val mTrainNo: TextView = itemView.findViewById(R.id.tv_train_no) as TextView
        val mCheckInWindow: TextView = itemView.findViewById(R.id.tv_check_in_window) as TextView
        val mStartStation: TextView = itemView.findViewById(R.id.tv_start_station) as TextView
        val mEndStation: TextView = itemView.findViewById(R.id.tv_end_station) as TextView
        val mStartTime: TextView = itemView.findViewById(R.id.tv_start_time) as TextView
        val mEndTime: TextView = itemView.findViewById(R.id.tv_end_time) as TextView
        val mDuration: TextView = itemView.findViewById(R.id.tv_duration) as TextView
        val mTvPlus: TextView = itemView.findViewById(R.id.tv_plus)
        /**
         * The nullable cast lets this be null when the layout has no btn_more view, whereas the
         * other casts assume their view exists.
         */
        var mBtnMore: ImageButton? = itemView.findViewById<View>(R.id.btn_more) as ImageButton?

        //wifi车票
        val mTextWifi: TextView = itemView.findViewById(R.id.text_wifi) as TextView
        /**
         * Hidden on every bind that has a trip.
         */
        val mImEntryRl: RelativeLayout = itemView.findViewById(R.id.im_container_entry)
        val mMoreTv: TextView = itemView.findViewById(R.id.im_more_tv)
        val mImUnreadTv: TextView = itemView.findViewById(R.id.conversation_unread)
    }
}
