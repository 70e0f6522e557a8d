/*
 * Builds the view holder for SelectionDisplayModel rows by wrapping the inflated item view the
 * adapter passes to create; SelectionDisplayModel hands out this one shared instance for every
 * row.
 */
package uilib.city.viewmodel.selection

import android.view.View
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementViewHolder

/**
 * View holder creator for SelectionDisplayModel.
 */
class DisplayViewHolderCreator<VH : CementViewHolder> : CementAdapter.IViewHolderCreator<SelectionDisplayModel.ViewHolder> {

    companion object {
        @JvmField
        val instance = DisplayViewHolderCreator<CementViewHolder>()
    }

    override fun create(itemView: View): SelectionDisplayModel.ViewHolder {
        return SelectionDisplayModel.ViewHolder(itemView)
    }
}
