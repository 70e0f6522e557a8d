/*
 * Shows the trip statistics header. Callers store a MedalRankEntity with updateRankData and an
 * optional Typeface with updateTypeface, and bindData passes both to the ViewHolder, which writes
 * them into five TextViews. Both setters only update fields, so a change shows on the next bind.
 * Until a non-null entity has been stored, the holder returns early and leaves its views as they
 * are.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalRankEntity
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

/**
 * 行程统计
 */
class HistoryTripHeadModel : CementModel<HistoryTripHeadModel.ViewHolder>() {
    private var medalRankEntity: MedalRankEntity? = null
    private var mCurrentTypeface: Typeface? = null
    val itemData: MedalRankEntity?
        get() = medalRankEntity // 行程统计数据

    override fun getLayoutRes(): Int {
        return R.layout.item_trip_history_head
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }

        }
    }

    fun updateRankData(data: MedalRankEntity?) {
        // A null argument is ignored, so the last non-null entity stays in place. This method has
        // no way to clear it.
        if (data == null) return
        medalRankEntity = data
    }

    /**
     * 刷新字体
     */
    fun updateTypeface(typeface: Typeface?) {
        // Null is stored as given, and the holder then leaves each view's current font untouched.
        mCurrentTypeface = typeface
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        holder.bindData(medalRankEntity, mCurrentTypeface)
    }

    /**
     * TODO  关于 ViewHolder  的 属性和方法 是 public  或者读写接口   oop
     */
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        val mTextTimeContent: TextView
        val mTextCount: TextView
        val mTextCity: TextView
        val mTextTypeCount: TextView
        val mTextTime: TextView

        init {
            mTextTimeContent = itemView.findViewById(R.id.text_time_content) //火车时间
            mTextCount = itemView.findViewById(R.id.text_count_content) // 行程数
            mTextCity = itemView.findViewById(R.id.text_city_count_content) // 城市数
            mTextTypeCount = itemView.findViewById(R.id.text_type_content) // 高铁数量/普通列车数量
            mTextTime = itemView.findViewById(R.id.text_time)
        }

        private fun setTextTypeface(currentTypeface: Typeface?) {
            showTypeface(mTextTimeContent, currentTypeface)
            showTypeface(mTextTypeCount, currentTypeface)
            showTypeface(mTextCount, currentTypeface)
            showTypeface(mTextCity, currentTypeface)
        }

        private fun showTypeface(view: TextView, newTypeface: Typeface?) {
            // A null typeface keeps the view's existing font rather than resetting it.
            if (newTypeface == null) return
            view.typeface = newTypeface
        }

        fun bindData(medalRankEntity: MedalRankEntity?, currentTypeface: Typeface?) {
            if (medalRankEntity == null) return
            setTextTypeface(currentTypeface)
            // Values of 60 or more are divided by 60 and truncated, then shown with the
            // trip_train_time_long label: 150 gives "2". Below 60 the value is shown as is with
            // the trip_train_time_long_min label: 45 gives "45".
            if (medalRankEntity.totalTime >= 60) {
                mTextTimeContent.text = (medalRankEntity.totalTime / 60).toInt().toString()
                mTextTime.text = ResUtil.getPluginString(R.string.trip_train_time_long)
            } else {
                mTextTimeContent.text = (medalRankEntity.totalTime).toInt().toString()
                mTextTime.text = ResUtil.getPluginString(R.string.trip_train_time_long_min)
            }
            mTextCount.text = medalRankEntity.totalCount.toString()
            mTextCity.text = medalRankEntity.totalCity
            // TextUtils.isEmpty is true for both null and an empty string, so either case is shown
            // as "0".
            mTextTypeCount.text = if (TextUtils.isEmpty(medalRankEntity.trainTypeNum)) "0" else medalRankEntity.trainTypeNum
        }

    }
}
