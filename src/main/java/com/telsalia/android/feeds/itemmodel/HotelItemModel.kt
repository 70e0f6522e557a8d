/*
 * Feed card model for hotels: besides the shared title, cover and subtitle, its holder shows a
 * city with its icon, a starting price and a star-level label, on a square cover.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.feeds.data.dto.HotelItemData
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter

class HotelItemModel(node: HotelItemData) : BaseFeedsCementModel<HotelItemData>(node) {

    class ViewHolder(itemView: View) : BaseFeedsViewHolder<HotelItemData>(itemView) {
        private var locationIcon: ImageView
        private var location: TextView
        private var price: TextView
        private var hotelType: TextView

        /**
         * This block runs after the base constructor has already called initView, so these views
         * are not yet set there.
         */
        init {
            locationIcon = itemView.findViewById(R.id.location_icon)
            location = itemView.findViewById(R.id.location)
            price = itemView.findViewById(R.id.price)
            hotelType = itemView.findViewById(R.id.hotel_type)
        }

        override fun bindData(data: HotelItemData) {
            super.bindData(data)
            //绑定城市名
            val cityNameTxt = data.cityName
            // Only null hides the city and its icon; an empty name keeps both visible with empty
            // text.
            if (cityNameTxt == null) {
                location.visibility = View.GONE
                locationIcon.visibility = View.GONE
            } else {
                locationIcon.visibility = View.VISIBLE
                location.visibility = View.VISIBLE
                location.text = cityNameTxt
            }

            //绑定最低价格
            val lowestPrice = data.lowestPrice
            // A null price or star level clears that text, so a recycled holder shows nothing
            // from what it last bound.
            if (lowestPrice != null) {
                // The price is converted to Long, then getPriceStartSpannableString sizes the
                // formatted number at 14dp and the trailing space and 起 at 10dp.
                price.text = getPriceStartSpannableString(lowestPrice.toLong())
            } else {
                price.text = null
            }
            //绑定酒店level
            val hotelLevel = data.hotelStarStr
            if (hotelLevel != null) {
                hotelType.text = hotelLevel
            } else {
                hotelType.text = null
            }
        }

        /**
         * A ratio of 1 sizes the cover square and selects the square placeholder.
         */
        override fun getRatio(): Float {
            return 1f
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.first_page_hotel_item
    }

    /**
     * Returns this file's ViewHolder so the hotel fields and overrides apply to each hotel card.
     */
    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<HotelItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<HotelItemData>> {
            override fun create(itemView: View): BaseFeedsViewHolder<HotelItemData> {
                return ViewHolder(itemView)
            }
        }
    }
}
