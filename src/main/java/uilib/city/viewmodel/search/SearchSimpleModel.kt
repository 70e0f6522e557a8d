/*
 * Single-line search result row model. The adapter gets the layout and the shared
 * ViewHolderCreator from it, and bindData shows the display text of the model from setModel and
 * sets a click listener.
 */
package uilib.city.viewmodel.search

import android.view.View
import android.widget.TextView
import com.telsalia.uilib.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import unnamed.Displayable

/**
 * 单种样式的搜索ViewModel
 * M 实体类型 extends Displayable
 */
class SearchSimpleModel<M : Displayable> : CementModel<SearchSimpleModel.ViewHolder>() {


    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var tvContent: TextView = itemView.findViewById(R.id.text_station_name)
    }

    /**
     * 绑定不同的 VH
     */
    object ViewHolderCreator : CementAdapter.IViewHolderCreator<ViewHolder> {
        override fun create(itemView: View): ViewHolder {
            return ViewHolder(itemView)
        }
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return ViewHolderCreator
    }

    override fun getLayoutRes(): Int {
        return R.layout.uikit_item_search_city
    }

    /**
     * item的M 实体
     */
    private var model: M? = null
    /**
     * item 点击事件
     */
    var clickListener: ((M) -> Unit)? = null
    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        // Binding runs even with no model; the text is then set to null, which clears whatever a
        // recycled row showed before.
        holder.tvContent.text = model?.getDisplayText()
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both model and clickListener are read at click time, so a null model or an unset
                // listener makes the click do nothing.
                model?.let {
                    clickListener?.invoke(it)
                }
            }
        })
    }

    fun setModel(model: M) {
        this.model = model
    }
}
