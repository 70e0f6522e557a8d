/*
 * Chooses which feed card model to build for each FeedsListBean. A materielType of 2 picks the
 * activity card first; otherwise bizType selects which single nullable payload field is wrapped. A
 * missing payload or an unlisted bizType yields null, which the inherited list convert then drops.
 */
package com.telsalia.android.feeds.converter

import com.telsalia.android.feeds.data.FeedsListBean
import com.telsalia.android.feeds.itemmodel.ActivityItemModel
import com.telsalia.android.feeds.itemmodel.AdItemModel
import com.telsalia.android.feeds.itemmodel.AudioItemModel
import com.telsalia.android.feeds.itemmodel.BaseFeedsCementModel
import com.telsalia.android.feeds.itemmodel.HotelItemModel
import com.telsalia.android.feeds.itemmodel.MallItemModel
import com.telsalia.android.feeds.itemmodel.MfwLiveItemModel
import com.telsalia.android.feeds.itemmodel.MfwNormalItemModel
import com.telsalia.android.feeds.itemmodel.MovieItemModel
import com.telsalia.android.feeds.itemmodel.NewsItemModel
import com.telsalia.android.feeds.itemmodel.OrderMealItemModel
import com.telsalia.android.feeds.itemmodel.ShortVideoItemModel
import com.telsalia.android.feeds.itemmodel.VipItemModel

class DefaultConverter : AbsConverter<FeedsListBean, BaseFeedsCementModel<*>>() {
    /**
     * Example: materielType 0 with bizType 7 reads dataMovie, and if that field is null the result
     * is null even when another payload such as dataHotel is filled.
     */
    override fun convert(dto: FeedsListBean): BaseFeedsCementModel<*>? {
        return when (dto.materielType) {
            // materielType 2 is always shown as an activity card, regardless of bizType
            2 -> {
                // If dataActivity is absent here, the bean yields null, and bizType is not
                // consulted as a fallback.
                dto.dataActivity?.let { ActivityItemModel(it) }
            }
            else -> {
                // Only reached when materielType is not 2; bizType -2 also produces an
                // ActivityItemModel from the same dataActivity field.
                when (dto.bizType) {
                    -1 -> {
                        dto.dataAd?.let { AdItemModel(it) }
                    }
                    2 -> {
                        dto.dataVip?.let { VipItemModel(it) }
                    }
                    5 -> {
                        dto.dataOrderMeal?.let { OrderMealItemModel(it) }
                    }
                    6 -> {
                        dto.dataHotel?.let { HotelItemModel(it) }
                    }
                    7 -> {
                        dto.dataMovie?.let { MovieItemModel(it) }
                    }
                    10 -> {
                        dto.dataMall?.let { MallItemModel(it) }
                    }
                    -2 -> {
                        dto.dataActivity?.let { ActivityItemModel(it) }
                    }
                    -3 -> {
                        dto.dataVideo?.let { ShortVideoItemModel(it) }
                    }
                    -4 -> {
                        dto.dataNews?.let { NewsItemModel(it) }
                    }
                    -5 -> {
                        dto.dataAudio?.let { AudioItemModel(it) }
                    }
                    -7 -> {
                        // Cases -7 and -8 both build MfwNormalItemModel, from two different
                        // payload types.
                        dto.dataMfwTravel?.let { MfwNormalItemModel(it) }
                    }
                    -8 -> {
                        dto.dataMfwVideo?.let { MfwNormalItemModel(it) }
                    }
                    -9 -> {
                        dto.dataMfwLive?.let { MfwLiveItemModel(it) }
                    }
                    else -> null
                }
            }
        }
    }
}
