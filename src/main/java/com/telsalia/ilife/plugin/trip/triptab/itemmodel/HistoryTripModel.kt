/*
 * Binds one MedalCityEntity into a list row of the Cement adapter. The entity is stored by
 * updateModelData, and the adapter's bindData call hands it to the ViewHolder. The holder writes
 * the start and end cities, a partly colored percentile line, and the distance, count and time
 * into its cached TextViews. updateModelData has to run before the row is bound; otherwise the
 * holder returns early and leaves the views as they were.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import android.view.View
import android.widget.TextView
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalCityEntity
import com.telsalia.ilife.plugin.trip.util.changeColorText
import com.telsalia.ilife.plugin.trip.util.setFakeBoldText
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

class HistoryTripModel : CementModel<HistoryTripModel.ViewHolder>() {
    /**
     * Null until updateModelData is called; itemData gives read-only access to it for code that
     * needs the row's entity.
     */
    private var medalCityEntity: MedalCityEntity? = null

    val itemData: MedalCityEntity?
        get() = medalCityEntity

    override fun getLayoutRes(): Int = R.layout.item_trip_history_content

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> =
        CementAdapter.IViewHolderCreator<ViewHolder> { itemView -> ViewHolder(itemView) }

    fun updateModelData(medalCityEntity: MedalCityEntity?) {
        this.medalCityEntity = medalCityEntity
    }


    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        holder.bindData(medalCityEntity)
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        /**
         * Each view is looked up once, when the adapter creates the holder, not on every bind.
         */
        private val mTextStartStation: TextView = itemView.findViewById(R.id.text_start_station)
        private val mTextEndStation: TextView = itemView.findViewById(R.id.text_end_station)
        private val mTextLevel: TextView = itemView.findViewById(R.id.text_level)
        private val mTextTotalDistance: TextView = itemView.findViewById(R.id.text_total_distance)
        private val mTextTotalCount: TextView = itemView.findViewById(R.id.text_total_count)
        private val mTextTime: TextView = itemView.findViewById(R.id.text_total_time)

        fun bindData(medalCityEntity: MedalCityEntity?) {
            // A null entity resets nothing, so a recycled row keeps the previous entity's text.
            medalCityEntity ?: return

            mTextStartStation.setFakeBoldText(medalCityEntity.startCity)
            mTextEndStation.setFakeBoldText(medalCityEntity.arriveCity)
            // Index 2 skips the two-character prefix so the colored span starts at milePer, e.g.
            // milePer "80%" gives end 5.
            mTextLevel.changeColorText("超过${medalCityEntity.milePer}的用户", color = ResUtil.getPluginColor(R.color.c_FFFF7640), start = 2, end = "${medalCityEntity.milePer}".length + 2)
            // toInt drops any fraction, so a totalMile of 12.9 shows as 12km.
            mTextTotalDistance.text = "${medalCityEntity.totalMile.toInt()}km"
            mTextTotalCount.text = "${medalCityEntity.totalCount}次"
            // Above 60 minutes the time is shown in hours
            mTextTime.text = if (medalCityEntity.totalTime > 60) "${(medalCityEntity.totalTime / 60).toInt()}小时" else "${medalCityEntity.totalTime.toInt()}分钟"
        }
    }
}
