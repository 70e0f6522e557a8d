/*
 * Builds TripCardModel.ViewHolder from an inflated item view, so the adapter can create holders
 * for the trip card layout.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.view.View
import com.obvidor.cementadapter.CementAdapter

object TripCardViewHolderCreator : CementAdapter.IViewHolderCreator<TripCardModel.ViewHolder> {
    override fun create(itemView: View): TripCardModel.ViewHolder {
        return TripCardModel.ViewHolder(itemView)
    }
}
