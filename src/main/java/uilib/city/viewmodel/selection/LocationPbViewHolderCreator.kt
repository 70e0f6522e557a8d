/*
 * Builds the view holder for SelectionLocationPbModel rows by wrapping the inflated item view the
 * adapter passes to create; SelectionLocationPbModel hands out this one shared instance for every
 * row.
 */
package uilib.city.viewmodel.selection

import android.view.View
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementViewHolder

/**
 * View holder creator for SelectionLocationPbModel.
 */
class LocationPbViewHolderCreator<VH : CementViewHolder> : CementAdapter.IViewHolderCreator<SelectionLocationPbModel.ViewHolder> {

    companion object {
        @JvmField
        val instance = LocationPbViewHolderCreator<CementViewHolder>()
    }

    override fun create(itemView: View): SelectionLocationPbModel.ViewHolder {
        return SelectionLocationPbModel.ViewHolder(itemView)
    }
}
