/*
 * Shows one Wi-Fi trip history entry in a Cement adapter list. setTripWifiItemData stores a
 * TripWifiItemInfoModel, and bindData hands it to the ViewHolder. The holder fills the time, train
 * number and count-in views, which it finds once in its property initialisers. Until data is set
 * the model binds null, and no view changes.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.view.View
import android.widget.TextView

import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TripWifiItemInfoModel
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

class WifiTripListItemModel : CementModel<WifiTripListItemModel.ViewHolder>() {

    private var tripListItemModel: TripWifiItemInfoModel? = null

    override fun getLayoutRes(): Int {
        return R.layout.item_trip_wifi_history_new
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    fun setTripWifiItemData(tripListItemModel: TripWifiItemInfoModel) {
        this.tripListItemModel = tripListItemModel
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        holder.bindData(tripListItemModel)
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        private var mTextTime: TextView = itemView.findViewById(R.id.tv_time)
        private var mTextCountIn: TextView = itemView.findViewById(R.id.tv_count_in)
        private var mTextTrainNo: TextView = itemView.findViewById(R.id.tv_train_no)

        fun bindData(data: TripWifiItemInfoModel?) {
            data?.let {
                mTextTime.text = it.date_and_train
                // If wifiTripUnCompleted returns true the row shows fullTrainNo, otherwise
                // trainNO, so the same view switches between the two fields.
                mTextTrainNo.text = if (it.wifiTripUnCompleted()) {
                    it.fullTrainNo
                } else {
                    it.trainNO
                }
                // INVISIBLE rather than GONE keeps the label's space, so rows with and without it
                // keep the same layout.
                mTextCountIn.visibility = if (it.isCountIn) View.VISIBLE else View.INVISIBLE
            }
        }
    }


}
