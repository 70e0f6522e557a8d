/*
 * Gson model for the food push reply. Its nested data and product classes implement VideoFoodData
 * and VideoFoodSingleInfo by forwarding each interface getter to a serialized field. That lets the
 * view bind the parsed response directly, with no separate mapping step.
 */
package com.telsalia.android.recreation.viewfood.api

import com.telsalia.android.recreation.viewfood.VideoFoodData
import com.telsalia.android.recreation.viewfood.VideoFoodSingleInfo
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class FoodPushResponse : CRGTBaseResponseModel() {

    @SerializedName("isSign")
    var isSign: Int = 0
    @SerializedName("data")
    var data: FoodPushData? = null

    class FoodPushData : DontObfuscateInterface, VideoFoodData {

        @SerializedName("productList")
        var productList: List<Produce>? = null// 商品具体对象

        @SerializedName("clickMore")
        var clickMore: String? = null  //app跳转链接

        @SerializedName("runNo")
        var runNo: String? = null

        /**
         * The same "itemId" key is read at both levels. The view passes this panel-level id for
         * the "more" tap and the product's own id for a cover tap.
         */
        @SerializedName("itemId")
        var itemUniId: String? = null   //商品唯一标识

        @SerializedName("smallImg")
        var smallImage: String? = null

        /**
         * Stays 10 when the key is absent, since Gson builds the object through its no-arg
         * constructor.
         */
        @SerializedName("displayTime")
        var displayTime1: Long = 10

        override val trainNum: String? get() = runNo

        override val smallImg: String? get() = smallImage

        override val displayTime: Long get() = displayTime1

        /**
         * A List of Produce can be returned as a List of VideoFoodSingleInfo because Kotlin's
         * read-only List is covariant.
         */
        override val foodList: List<VideoFoodSingleInfo>? get() = productList

        override val itemId: String? get() = itemUniId

        override val clickMoreUrl: String? get() = clickMore
    }

    class Produce : DontObfuscateInterface, VideoFoodSingleInfo {

        @SerializedName("productName")
        var productName: String? = null

        /**
         * A null here on any product makes the view's earliest-delivery value unknown.
         */
        @SerializedName("deliveryDateTime")
        var deliveryDateTime: Long? = null

        @SerializedName("productBackImg")
        var productBackImg: String? = null

        @SerializedName("itemId")
        var itemUniId: String? = null   //商品唯一标识

        @SerializedName("shopType")
        var shopType: Int = 0

        @SerializedName("productAppClickUrl")
        var productAppClickUrl: String? = null  //app跳转链接

        override fun getCover(): String? = productBackImg

        override fun getTitle(): String? = productName

        override fun getDeliverTime(): Long? = deliveryDateTime

        override fun getRouterUrl(): String? = productAppClickUrl

        override fun getItemId(): String? = itemUniId

    }

}
