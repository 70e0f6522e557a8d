/*
 * Supplies a static list row for the empty medal case by inflating item_trip_empty_medal. The
 * creator wraps each inflated view in a ViewHolder that looks up no child views, and bindData only
 * calls the base class.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.view.View
import com.telsalia.ilife.plugin.trip.R
import com.obvidor.cementadapter.CementAdapter

class EmptyTripMedalModel : com.obvidor.cementadapter.CementModel<EmptyTripMedalModel.ViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_trip_empty_medal
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
    }

    class ViewHolder(itemView: View) : com.obvidor.cementadapter.CementViewHolder(itemView)
}
