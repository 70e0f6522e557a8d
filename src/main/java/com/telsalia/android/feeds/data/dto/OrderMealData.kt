/*
 * Gson-mapped order card that shows either a single product or a shop, and showType decides which
 * fields fill the shared router, mainTitle, pictureUrl and subTitle slots. Every override switches
 * on isSingleProduct. A product card links to productAppClickUrl and shows productName over
 * shopName with productBackImg. A shop card uses the shop's link, name and logo, with its first
 * tag as subtitle.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

/**
 * @Description: 点餐item数据结构
 */
class OrderMealData: BaseFeedsBusinessUIData(), DTO {
    //...商品属性
    @SerializedName("productName")
    var productName: String? = null

    @SerializedName("productPrice")
    var productPrice: String? = null

    @SerializedName("bizType")
    var bizType = 0
        private set

    //...店铺属性
    // 1:到店 2:外卖
    @SerializedName("shopType")
    var shopType = 1

    @SerializedName("shopName")
    var shopName: String? = null

    @SerializedName("shopLogoImg")
    var shopLogoImg: String? = null

    @SerializedName("shopTagList")
    var shopTagList: ArrayList<String>? = null

    val isTakeOut: Boolean
        get() = shopType == 2

    //...订单时间展示字段
    @SerializedName("shopTypeName")
    var shopTypeName: String? = null
        private set

    @SerializedName("deliveryDateTime")
    var deliveryDateTime: String? = null

    @SerializedName("stationName")
    var stationName: String? = null
        private set

    @SerializedName("couponNames")
    var couponNames: List<String>? = null

    // 显示样式(2:商品卡片展示，其余为店铺展示)
    @SerializedName("showType")
    var showType = 0

    //...主图字段
    @SerializedName("productBackImg")
    var productBackImg: String? = null

    /**
     * Example: showType 2 gives a product card; 0 (the default) or any other value gives a shop
     * card.
     */
    val isSingleProduct: Boolean
        get() = showType == 2

    @SerializedName("brandsName")
    var brandsName: String? = null
        private set

    @SerializedName("shopAppClickUrl")
    var shopAppClickUrl: String? = null
        private set

    @SerializedName("productAppClickUrl")
    var productAppClickUrl: String? = null
        private set

    @SerializedName("merchantShopId")
    var merchantShopId: String? = null
        private set

    override val router: String?
        get() = if (isSingleProduct) {
            productAppClickUrl
        } else {
            shopAppClickUrl
        }

    override val mainTitle: String?
        get() = if (isSingleProduct) {
            productName
        } else {
            shopName
        }

    override val pictureUrl: String?
        get() = if (isSingleProduct) {
                    productBackImg
                } else {
                    shopLogoImg
        }

    /**
     * On a product card the shop name becomes the subtitle, so product and shop appear together.
     */
    override val subTitle: String?
        get() = if (isSingleProduct) {
            shopName
        } else {
            // A null or empty tag list yields no subtitle; otherwise only the first tag is used,
            // e.g. ["A", "B"] gives "A".
            if (shopTagList != null && shopTagList!!.size > 0) {
                shopTagList!![0]
            } else null
        }
}
