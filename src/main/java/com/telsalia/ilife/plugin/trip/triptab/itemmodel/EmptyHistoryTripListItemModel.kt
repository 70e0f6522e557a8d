/*
 * Supplies a static row for an empty trip-history list. It inflates item_trip_empty_history and
 * wraps it in a ViewHolder that looks up no child views.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.view.View
import com.telsalia.ilife.plugin.trip.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

//当行程历史列表为空时,显示的item
class EmptyHistoryTripListItemModel : CementModel<EmptyHistoryTripListItemModel.ViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_trip_empty_history
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView)

    /**
     * Only the base bind runs, because the layout takes no data.
     */
    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
    }

}
