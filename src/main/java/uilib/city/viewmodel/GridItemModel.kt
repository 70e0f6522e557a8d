/*
 * Grid cell model for the city picker. The adapter asks it for its layout and the shared
 * ViewHolderCreator, then calls bindData, which writes the model's display text into the cell and
 * sets a click that passes that same model to clickListener. setModel must be called before
 * binding; with no model, the cell keeps the text and click listener from its last binding.
 */
package uilib.city.viewmodel

import android.view.View
import android.widget.TextView
import com.telsalia.uilib.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import unnamed.Displayable

/**
 * 城市选择 Grid item model
 * M 内容类型  extends Displayable
 */
class GridItemModel<M : Displayable> : CementModel<GridItemModel.ViewHolder>() {
    /**
     * item的M 实体
     */
    private var model: M? = null
    /**
     * item 点击事件
     */
    var clickListener: ((M) -> Unit)? = null

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var tvContent: TextView = itemView.findViewById(R.id.text_content)
    }

    /**
     * 创建holder 创建器
     */
    object ViewHolderCreator : CementAdapter.IViewHolderCreator<ViewHolder> {
        override fun create(itemView: View): ViewHolder {
            return ViewHolder(itemView)
        }

    }

    /**
     * 获取 布局
     */
    override fun getLayoutRes(): Int {
        return R.layout.uikit_item_selection_grid
    }

    /**
     * 绑定不同的VH
     */
    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<GridItemModel.ViewHolder> {
        // One stateless creator object is shared by every instance.
        return ViewHolderCreator

    }

    /**
     * 更新VH 内容
     */
    override fun bindData(holder: GridItemModel.ViewHolder) {
        super.bindData(holder)
        model?.let {
            holder.tvContent.text = it.getDisplayText()
            holder.itemView.setOnClickListener(ItemClickListener(it,this,holder))
        }

    }

    fun setModel(model: M) {
        this.model = model
    }

    class ItemClickListener<M : Displayable>(val item:M,val owner:GridItemModel<M>, val holder: ViewHolder) : View.OnClickListener {

        override fun onClick(v: View?) {
            // clickListener is read when the click happens, so a listener set after binding still
            // takes effect.
            owner.clickListener?.invoke(item)
        }
    }

}
