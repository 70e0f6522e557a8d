/*
 * Builds the view holder for SelectionLocationBtnModel rows by wrapping the inflated item view the
 * adapter passes to create; SelectionLocationBtnModel hands out this one shared instance for every
 * row.
 */
package uilib.city.viewmodel.selection

import android.view.View
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementViewHolder

/**
 * View holder creator for SelectionLocationBtnModel.
 */
class LocationBtnViewHolderCreator<VH : CementViewHolder> : CementAdapter.IViewHolderCreator<SelectionLocationBtnModel.ViewHolder> {

    companion object {
        @JvmField
        val instance = LocationBtnViewHolderCreator<CementViewHolder>()
    }

    override fun create(itemView: View): SelectionLocationBtnModel.ViewHolder {
        return SelectionLocationBtnModel.ViewHolder(itemView)
    }
}
