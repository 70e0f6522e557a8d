/*
 * Binds one row of a hot-topic list and handles clicks and exposure reports for it. When bound,
 * the row shows its rank number, with distinct colors for ranks 1 to 3. It also shows the topic
 * title and an optional tag whose background color is parsed from a string. When clicked, the row
 * routes to the bean's routerUrl if present and reports the click. It then sets bean.clicked, and
 * refreshView reads that flag to recolor the title. The holder reference lives from bindData to
 * unbind, so a click recolors the row at once only while it is on screen.
 */
package com.telsalia.android.news.itemmodel

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.telsalia.android.news.R
import com.telsalia.android.news.data.dto.HotPotData
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.news.utils.NewsUtil
import com.telsalia.android.news.utils.ViewUtil
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import com.obvidor.cementadapter.expose.ExposeCementModel

class HotRankListItemModel(var bean: HotPotData.HotPotListBean?) :
    CementModel<HotRankListItemModel.ViewHolder>(), ExposeCementModel {
    var holder: ViewHolder? = null
    override fun getLayoutRes(): Int {
        return R.layout.hot_pot_list_item_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    override fun onCementModelExpose(position: Int, isPull: Boolean) {
        // Null values for the bean, topicId or orderNum are replaced with fallbacks, so an
        // exposure is reported even without a bean.
        NewsReportUtil.reportHotpotItemExpose(bean?.topicId ?: "", bean?.orderNum ?: 0)
    }

    fun onClick(itemView: View, postion: Int) {
        if (bean?.routerUrl != null) {
            val pb = ParamBuilder()
            // The rank travels to the routed screen under the key "hotOrder", or 0 when orderNum
            // is missing.
            pb.bundle.putInt("hotOrder", bean?.orderNum ?: 0)
            NewsUtil.routerTo(itemView.context, bean?.routerUrl!!, pb)
        }
        // The click is reported whether or not a route was opened.
        NewsReportUtil.reportHotpotItemClick(bean?.topicId ?: "", bean?.orderNum ?: 0)

        // The flag is stored on the bean, so a later bindData applies the clicked color again
        // through refreshView.
        bean?.clicked = true
        // If the row is not bound, only the flag changes and the color updates on the next bind.
        if (holder != null) {
            holder?.refreshView(bean)
        }
    }

    override fun bindData(holder: ViewHolder) {
        holder.bindData(bean)
        this.holder = holder
    }

    override fun onCementModelHide(position: Int, isPull: Boolean) {

    }

    override fun unbind(holder: ViewHolder) {
        // The base unbind runs first, then the reference is dropped so clicks stop touching a
        // recycled view.
        super.unbind(holder)
        this.holder = null
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var hotOrderTv: TextView
        var hotContentTv: TextView
        var hotTagTv: TextView

        init {
            hotOrderTv = itemView.findViewById(R.id.hot_post_list_item_order)
            hotOrderTv.paint.isFakeBoldText = true
            hotContentTv = itemView.findViewById(R.id.hot_post_list_item_content)
            hotTagTv = itemView.findViewById(R.id.hot_post_list_item_tag)
        }

        private fun createBackground(color: String): Drawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = ViewUtil.dp2px(2) + 0.5f
            // Color.parseColor throws for strings it cannot parse. That throw is caught and
            // logged, and Color.RED is used instead, so a bad tagColor never breaks binding.
            val colorRes = try {
                Color.parseColor(color)
            } catch (throwable: Throwable) {
                CRGTLog.e("HotRankListItemModel", throwable.message)
                Color.RED
            }
            drawable.setColor(colorRes)
            return drawable
        }

        /**
         * A null bean leaves every view as an earlier bind left it.
         */
        fun bindData(bean: HotPotData.HotPotListBean?) {
            bean?.also {
                hotOrderTv.text = bean.orderNum.toString()
                // Only ranks 1, 2 and 3 get their own colors; 0, negative or larger ranks all use
                // the last color.
                when (bean.orderNum) {
                    1 ->
                        hotOrderTv.setTextColor(Color.parseColor("#FF4E33"))
                    2 ->
                        hotOrderTv.setTextColor(Color.parseColor("#FF7640"))
                    3 ->
                        hotOrderTv.setTextColor(Color.parseColor("#FDC200"))
                    else ->
                        hotOrderTv.setTextColor(Color.parseColor("#7A8599"))
                }

                hotContentTv.text = bean.topicTitle

                // Each branch sets both visibility and text because holders are reused. INVISIBLE
                // keeps the tag's space in the layout, unlike GONE.
                bean.tagString?.also {
                    hotTagTv.visibility = View.VISIBLE
                    hotTagTv.text = it
                } ?: run {
                    hotTagTv.visibility = View.INVISIBLE
                }

                // The background is cleared when there is no tagColor, so a reused view does not
                // keep an earlier row's tag color.
                bean.tagColor?.also { color ->
                    hotTagTv.background = createBackground(color)
                } ?: run {
                    hotTagTv.background = null
                }

                // Applies the clicked or unclicked title color, so a bind always reflects the
                // bean's clicked state.
                refreshView(bean)
            }

        }

        /**
         * A null bean is treated as not clicked.
         */
        fun refreshView(bean: HotPotData.HotPotListBean?) {
            if (bean != null && bean.clicked) {
                hotContentTv.setTextColor(Color.parseColor("#ff969799"))
            } else {
                hotContentTv.setTextColor(Color.parseColor("#ff323233"))
            }
        }

    }
}
