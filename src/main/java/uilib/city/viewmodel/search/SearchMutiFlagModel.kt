/*
 * Search result row model that shows a name, a second line of text and an optional flag badge. The
 * adapter takes the layout and the shared ViewHolderCreator from it. bindData then fills the row
 * from the model given to setModel and sets a click that passes that model to clickListener. With
 * no model, bindData leaves the row untouched.
 */
package uilib.city.viewmodel.search

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.telsalia.uilib.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import unnamed.FlagDisplayable

/**
 * 多类型展示和格式的站点ViewModel
 * M 实体类型 extends FlagDisplayable
 */
class SearchMutiFlagModel<M : FlagDisplayable> : CementModel<SearchMutiFlagModel.ViewHolder>() {

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var tvContent: TextView = itemView.findViewById(R.id.text_station_name)
        var tvPinyin: TextView = itemView.findViewById(R.id.text_pingyin)
        var tvFlag: TextView = itemView.findViewById(R.id.tv_flag)
    }
    /**
     * 绑定不同的 VH
     */
    object ViewHolderCreator : CementAdapter.IViewHolderCreator<ViewHolder> {
        override fun create(itemView: View): ViewHolder {
            return ViewHolder(itemView)
        }
    }

    class ItemClickListener<M : FlagDisplayable>(val item: M,val owner:SearchMutiFlagModel<M>, val holder: ViewHolder) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The listener is looked up at click time, not when the row is bound.
            owner.clickListener?.invoke(item)
        }
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return ViewHolderCreator
    }

    override fun getLayoutRes(): Int {
        return R.layout.uikit_item_search_station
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
        model?.let {
            holder.tvContent.text = it.getDisplayText()
            holder.tvPinyin.text = it.getSecondDisplayText()
            val flagText = it.getFlagText()
            // A null or empty flag hides the badge. The background resource is set only when text
            // is shown, so getFlagResId is never called for rows without a flag.
            if (flagText == null || TextUtils.isEmpty(flagText)) {
                holder.tvFlag.visibility = View.GONE
            } else {
                // Visibility is set in both branches because holders are recycled, so a badge
                // hidden for an earlier row must be shown again here.
                holder.tvFlag.visibility = View.VISIBLE
                holder.tvFlag.text = flagText
                holder.tvFlag.setBackgroundResource(it.getFlagResId())
            }
            holder.itemView.setOnClickListener (ItemClickListener(it,this,holder))
        }
    }

    fun setModel(model: M) {
        this.model = model
    }

}
