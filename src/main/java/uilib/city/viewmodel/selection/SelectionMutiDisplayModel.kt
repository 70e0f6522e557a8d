/*
 * Binds one selection entry to a row inflated from uikit_item_station_name, with a holder from the
 * shared MutiDisplayHolderCreator. bindData copies the model's displayText and secondDisplayText
 * into the two text views and makes a row tap pass the model to clickAction. setModel has to be
 * called before binding. The item always reports itself unpinned and returns no second text of its
 * own.
 */
package uilib.city.viewmodel.selection

import android.view.View
import android.widget.TextView

import com.telsalia.uilib.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementViewHolder

import unnamed.BaseItemModel
import unnamed.Pinnable
import unnamed.SelectionItem

class SelectionMutiDisplayModel<M : SelectionItem> : BaseItemModel<SelectionMutiDisplayModel.ViewHolder>(), Pinnable {
    /**
     * Null until setModel runs. While null, bindData changes nothing on the holder.
     */
    private var model: M? = null
    /**
     * Optional callback. When it is null, a row tap does nothing.
     */
    var clickAction: ((M) -> Unit)? = null

    override fun getLayoutRes(): Int {
        return R.layout.uikit_item_station_name
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return MutiDisplayHolderCreator
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        // With no model, the holder keeps the text and click listener it already had.
        model?.let {
            holder.tvContent.text = it.displayText
            holder.tvPinyin.text = it.secondDisplayText
            holder.itemView.setOnClickListener {
                // Reads the field at click time, not the captured value, so a model set after
                // binding is the one passed.
                clickAction?.invoke(model!!)
            }
        }
    }

    fun setModel(model: M) {
        this.model = model
    }

    /**
     * Always null, whatever the model holds; the model's second text is only shown in tvPinyin.
     */
    override fun getSecondDisplayText(): String? {
        return null
    }

    override val isPinned: Boolean
        get() = false

    object MutiDisplayHolderCreator : CementAdapter.IViewHolderCreator<ViewHolder> {
        override fun create(itemView: View): ViewHolder {
            return ViewHolder(itemView)
        }
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var tvContent : TextView = itemView.findViewById(R.id.text_station_name)
        var tvPinyin : TextView = itemView.findViewById(R.id.text_pingyin)
    }

}
