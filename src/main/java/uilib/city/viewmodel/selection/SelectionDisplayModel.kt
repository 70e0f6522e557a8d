/*
 * Shows one Displayable item as a text row and reports that item to an optional click listener.
 * setModel must be called before the row is bound, because bindData stops after the base binding
 * while no model is set. The listener field is read only when a click happens, so a listener set
 * after binding still receives clicks.
 */
package uilib.city.viewmodel.selection

import android.view.View
import android.widget.TextView
import com.telsalia.uilib.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementViewHolder
import unnamed.BaseCementModel
import unnamed.Displayable
import unnamed.SelectableItem

/**
 * Generic selection model for displaying text-based items in a RecyclerView.
 */
class SelectionDisplayModel<M : Displayable> : BaseCementModel<SelectionDisplayModel.ViewHolder>(), SelectableItem {

    private var model: M? = null
    private var clickListener: ((M) -> Unit)? = null

    fun setClickListener(clickListener: ((M) -> Unit)?) {
        this.clickListener = clickListener
    }

    fun getClickListener(): ((M) -> Unit)? {
        return clickListener
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.uikit_item_city_name
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return DisplayViewHolderCreator.instance
    }

    override fun bindData(viewHolder: ViewHolder) {
        super.bindData(viewHolder)
        // The model bound at this point is the one reported on click
        val currentModel = model ?: return
        // The text is read once at bind time, so a later change in the item's display text shows
        // only after the row is bound again.
        viewHolder.tvContent.text = currentModel.getDisplayText()
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A null listener makes the click do nothing.
                clickListener?.invoke(currentModel)
            }
        })
    }

    override fun getSubtitle(): String? {
        return null
    }

    fun setModel(model: M) {
        this.model = model
    }

    /**
     * View holder for displaying a text-based selection item.
     */
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        /**
         * The row layout must contain a TextView with id text_station_name.
         */
        var tvContent: TextView = itemView.findViewById(R.id.text_station_name)
    }
}
