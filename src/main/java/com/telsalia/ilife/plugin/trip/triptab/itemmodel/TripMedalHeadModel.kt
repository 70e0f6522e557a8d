/*
 * List model for the trip history medal header row. It supplies the layout and a holder creator to
 * the CementAdapter, but bindData only calls the base class, so nothing is drawn from data here.
 * The holder keeps no view references.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.view.View
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

class TripMedalHeadModel : CementModel<TripMedalHeadModel.ViewHolder>() {
    /**
     * Held for callers through getItemData; bindData never reads it, and it stays null until
     * assigned.
     */
    var medalMainEntity: MedalMainEntity? = null

    fun getItemData(): MedalMainEntity? {
        return medalMainEntity
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_trip_history_medal_head
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return TripMedalHeadViewHolderCreator
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView)
}
