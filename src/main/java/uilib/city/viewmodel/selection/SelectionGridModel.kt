/*
 * Renders a list of cement models as a three-column grid nested inside one row of an outer list.
 * setData only stores the list, and each bindData replaces the nested adapter's contents with it,
 * so new data appears once the row is bound again. Each view holder sets up its RecyclerView,
 * adapter, layout manager and item decoration once in init, so rebinding a recycled holder does
 * not add another decoration.
 */
package uilib.city.viewmodel.selection

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.uilib.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import com.obvidor.cementadapter.SimpleCementAdapter
import uilib.cityselect.SpaceItemDecoration
import unnamed.BaseCementModel

/**
 * Selection list model for displaying a grid of items in a RecyclerView.
 */
class SelectionGridModel<M : CementModel<*>>(private var context: Context) : BaseCementModel<SelectionGridModel.ViewHolder>(), unnamed.SelectableItem {

    private var items: List<CementModel<*>> = emptyList()

    override fun getLayoutRes(): Int {
        return R.layout.uikit_recyclerview_selection_grid
    }

    override fun isSelectable(): Boolean {
        return false
    }

    /**
     * A new creator is returned on each call; it captures this model's context, which the holder
     * needs to build its GridLayoutManager.
     */
    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(context, itemView)
            }
        }
    }

    /**
     * Set the data for the grid.
     */
    fun setData(items: List<M>) {
        // The list is kept by reference, so changes made to it later show at the next bind.
        this.items = items
    }

    override fun bindData(viewHolder: ViewHolder) {
        super.bindData(viewHolder)
        // Clearing first keeps a recycled holder from still listing the items of the model it
        // showed before; the full notify then redraws every cell.
        viewHolder.adapter.clearData()
        viewHolder.adapter.addDataList(items)
        viewHolder.adapter.notifyDataSetChanged()
    }

    /**
     * View holder for the selection list.
     * Contains a RecyclerView with GridLayoutManager.
     */
    class ViewHolder(context: Context, itemView: View) : CementViewHolder(itemView) {
        var recyclerView: RecyclerView
        var adapter: SimpleCementAdapter

        init {
            recyclerView = itemView.findViewById(R.id.recycler_view)
            adapter = SimpleCementAdapter()
            recyclerView = itemView.findViewById(R.id.recycler_view)
            // Tells RecyclerView that changes to its items do not change its own size.
            recyclerView.setHasFixedSize(true)
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    0, 0, 6, 6,
                    3
                )
            )
            // The span count of 3 sets the number of columns.
            recyclerView.setLayoutManager(GridLayoutManager(context, 3))
            recyclerView.setAdapter(adapter)
        }
    }
}
