/*
 * Feed card model for ad items: it binds through the shared base holder with a fixed cover ratio,
 * and reports both ad clicks and ad exposure with the item's type, id, typeId and no fields.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import com.telsalia.android.feeds.FeedsRequiredInterface
import com.telsalia.android.feeds.data.dto.AdItemData
import com.telsalia.android.feeds.data.dto.BaseFeedsBusinessUIData
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter

class AdItemModel(node: AdItemData) : BaseFeedsCementModel<AdItemData>(node) {

    class ViewHolder(itemView: View) : BaseFeedsCementModel.BaseFeedsViewHolder<AdItemData>(itemView) {

        /**
         * 1.335 is above 1, so getPlaceHolder picks the vt placeholder for this card's cover.
         */
        override fun getRatio(): Float {
            return 1.335f
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.first_page_ad_item
    }

    override fun onClick(view: View, data: BaseFeedsBusinessUIData) {
        super.onClick(view, data)
        // onClick receives the base data type, so only AdItemData gets the click report; the base
        // click handling has already run for every type.
        if (data is AdItemData) {
            //广告点击埋点
            FeedsRequiredInterface.reportAdClick(
                data.type,
                data.id,
                data.typeId,
                data.no
            )
        }
    }

    /**
     * Reads the model's own data field rather than a parameter; position is not used.
     */
    override fun onCementModelShow(position: Int) {
        //广告曝光埋点
        FeedsRequiredInterface.reportAdShow(
            data.type,
            data.id,
            data.typeId,
            data.no
        )
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<AdItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<AdItemData>> {
            override fun create(itemView: View): BaseFeedsViewHolder<AdItemData> {
                return ViewHolder(itemView)
            }
        }
    }

}
