/*
 * Returns TripMedalHeadModel.ViewHolder for an inflated medal header view, so the adapter can
 * create holders for that row.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.view.View
import com.obvidor.cementadapter.CementAdapter

object TripMedalHeadViewHolderCreator : CementAdapter.IViewHolderCreator<TripMedalHeadModel.ViewHolder> {
    override fun create(itemView: View): TripMedalHeadModel.ViewHolder {
        return TripMedalHeadModel.ViewHolder(itemView)
    }
}
