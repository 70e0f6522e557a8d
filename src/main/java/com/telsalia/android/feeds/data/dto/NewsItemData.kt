/*
 * Gson-mapped news card whose fields only deserialization fills. Its template picks the background
 * drawable, and its title gets a trailing marker when used as the main title.
 */
package com.telsalia.android.feeds.data.dto

import androidx.annotation.DrawableRes
import com.example.lib_feeds.R
import com.google.gson.annotations.SerializedName

/**
 * 描述： 资讯 数据结构
 */
class NewsItemData: BaseFeedsBusinessUIData(), DTO {

    @SerializedName("newsType")
    var newsType:String?=null
        private set

    @SerializedName("template")
    var template:String?=null
        private set

    @SerializedName("author")
    var author:String?=null
        private set

    @SerializedName("publishTime")
    var publishTime:String?=null
        private set

    @DrawableRes
    fun getBackgroundResource():Int {
        return when(template){
            "train" -> R.drawable.fp_feeds_news_bg_train
            else ->R.drawable.fp_feeds_news_bg_normal
        }
    }

    /**
     * Example: title "Weather" gives "Weather >"; a null title stays null.
     */
    override val mainTitle: String?
        get() = title?.let { "$it >" }

}
