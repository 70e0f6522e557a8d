/*
 * Holds one feed entry as parsed by Gson: numeric type codes, identifiers and a set of nullable
 * payload objects, of which the converter reads only the one its type codes select. Serialized
 * names map JSON keys onto fields, and some keys differ from the Kotlin names.
 */
package com.telsalia.android.feeds.data

import com.telsalia.android.feeds.data.dto.ActivityItemData
import com.telsalia.android.feeds.data.dto.AdItemData
import com.telsalia.android.feeds.data.dto.AudioItemData
import com.telsalia.android.feeds.data.dto.DTO
import com.telsalia.android.feeds.data.dto.HotelItemData
import com.telsalia.android.feeds.data.dto.MallItemData
import com.telsalia.android.feeds.data.dto.MfwLiveItemData
import com.telsalia.android.feeds.data.dto.MfwTravelItemData
import com.telsalia.android.feeds.data.dto.MfwVideoItemData
import com.telsalia.android.feeds.data.dto.MovieItemData
import com.telsalia.android.feeds.data.dto.NewsItemData
import com.telsalia.android.feeds.data.dto.OrderMealData
import com.telsalia.android.feeds.data.dto.ShortVideoItemData
import com.telsalia.android.feeds.data.dto.VipItemData
import com.google.gson.annotations.SerializedName

class FeedsListBean : DTO {

    @SerializedName("no")
    var no: Int = 0

    /**
     * Defaults to 0 when absent, which sends DefaultConverter to its bizType branch; only the
     * value 2 overrides bizType.
     */
    @SerializedName("materielType")
    var materielType: Int = 0

    @SerializedName("materielId")
    var materielId: String? = null

    @SerializedName("itemUniqueId")
    var itemUniqueId: String? = null

    /**
     * Selects which data field DefaultConverter wraps; a value it does not list, including this
     * default 0, yields no card.
     */
    @SerializedName("bizType")
    var bizType: Int = 0

    @SerializedName("contentAlgorithmId")
    var contentAlgorithmId: String? = null
    var sortAlgorithmId: String? = null

    /**
     * Read from the JSON key dataLounge, and used when bizType is 2.
     */
    @SerializedName("dataLounge")
    var dataVip: VipItemData? = null

    @SerializedName("dataMfwTravel")
    var dataMfwTravel: MfwTravelItemData? = null

    @SerializedName("dataMfwVideo")
    var dataMfwVideo: MfwVideoItemData? = null

    @SerializedName("dataMfwLive")
    var dataMfwLive: MfwLiveItemData? = null

    @SerializedName("dataMall")
    var dataMall: MallItemData? = null

    @SerializedName("dataActivity")
    var dataActivity: ActivityItemData? = null

    @SerializedName("dataAd")
    var dataAd: AdItemData? = null

    /**
     * The JSON key is spelled dataOrdermeal; this field is read when bizType is 5.
     */
    @SerializedName("dataOrdermeal")
    var dataOrderMeal: OrderMealData? = null

    @SerializedName("dataHotel")
    var dataHotel: HotelItemData? = null

    @SerializedName("dataMovie")
    var dataMovie: MovieItemData? = null

    @SerializedName("dataVideo")
    var dataVideo: ShortVideoItemData? = null

    @SerializedName("dataNews")
    var dataNews: NewsItemData? = null

    @SerializedName("dataAudio")
    var dataAudio: AudioItemData? = null
}
