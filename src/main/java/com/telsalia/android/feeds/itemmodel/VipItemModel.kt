/*
 * Binds a VIP card: the model supplies the layout and holder creator, and the holder shows the
 * station with its icon when one is present, plus the lower of the sale and VIP prices as styled
 * text. The card's cover ratio is 1, so it is square.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.android.feeds.data.dto.VipItemData
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter

class VipItemModel(node: VipItemData) : BaseFeedsCementModel<VipItemData>(node) {
    override fun getLayoutRes(): Int {
        return R.layout.first_page_vip_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<VipItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<VipItemData>> {
            override fun create(itemView: View): BaseFeedsViewHolder<VipItemData> {
                return ViewHolder(itemView)
            }
        }
    }

    class ViewHolder(itemView: View) : BaseFeedsViewHolder<VipItemData>(itemView) {

        var locationIcon: ImageView = itemView.findViewById(R.id.location_icon)
        var location: TextView = itemView.findViewById(R.id.location)
        var price: TextView = itemView.findViewById(R.id.price)

        override fun getRatio(): Float {
            return 1F
        }

        override fun bindData(data: VipItemData) {
            super.bindData(data)
            // The station label and its icon are shown or hidden together; a non-null station gets
            // a fixed suffix appended, and a null station hides both so that a recycled holder
            // does not keep an older station.
            if(data.station!=null){
                location.visibility = View.VISIBLE
                locationIcon.visibility = View.VISIBLE
                location.text = data.station+"站"

                if(data.station==null){
                    location.visibility = View.GONE
                    locationIcon.visibility = View.GONE
                }

            }else{
                location.visibility = View.GONE
                locationIcon.visibility = View.GONE
            }

            // Shows the lower of sale and VIP price, e.g. 120 and 99 give 99; the result of
            // getPriceStartSpannableString is set as styled text.
            price.text = getPriceStartSpannableString(Math.min(data.salePrice,data.vipPrice))
        }

    }
}
