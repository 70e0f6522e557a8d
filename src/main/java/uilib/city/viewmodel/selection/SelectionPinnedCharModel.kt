/*
 * Shows a pinned header row from uikit_item_pinned_header_char for a model that is both
 * Displayable and Pinnable. bindData writes the model's displayText into the one header view,
 * getSecondDisplayText forwards to the model, and isPinned is always true. Call setModel before
 * binding. Without a model, the header text becomes null and the second text is null.
 */
package uilib.city.viewmodel.selection

import android.view.View
import android.widget.TextView

import com.telsalia.uilib.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementViewHolder

import unnamed.BaseItemModel
import unnamed.Displayable
import unnamed.Pinnable

class SelectionPinnedCharModel<M>: BaseItemModel<SelectionPinnedCharModel.ViewHolder>(), Pinnable where M : Displayable, M : Pinnable{
    private var model: M? = null

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        // A null model clears the header text instead of leaving the old value.
        holder.tvContent.text = model?.displayText
    }

    override fun getLayoutRes(): Int {
        return R.layout.uikit_item_pinned_header_char
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return PinnedCharHolderCreator
    }

    fun setModel(model: M) {
        this.model = model
    }

    override fun getSecondDisplayText(): String? {
        return model?.getSecondDisplayText()
    }

    override val isPinned: Boolean
        get() = true

    object PinnedCharHolderCreator : CementAdapter.IViewHolderCreator<ViewHolder> {
        override fun create(itemView: View): ViewHolder {
            return ViewHolder(itemView)
        }
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var tvContent : TextView = itemView.findViewById(R.id.text_pinned_header)
    }

}
