/*
 * Response model for the video detail configuration. ConfigModel holds a return code, a reason and
 * a list of detail ad items. Each ConfigItemModel carries display text, a picture url and an
 * optional JumpAction. An item counts as supported only when its JumpAction exists and
 * MidChannel.isSupport accepts that action's action and appRoute pair.
 */
package com.telsalia.android.recreation.data.network

import com.telsalia.android.recreation.data.dto.MidChannel
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VideoDetailConfigResponse : CRGTBaseResponseModel() {
    @SerializedName("isSign")
    var isSign: Int = 0

    @SerializedName("data")
    var data: ConfigModel? = null

    class ConfigModel:Serializable,DontObfuscateInterface {
        @SerializedName("ret")
        var ret: String = ""

        @SerializedName("retReason")
        var retReason: String = ""

        @SerializedName("detailAds")
        var detailAds: List<ConfigItemModel>? = null
    }

    class ConfigItemModel(title: String, subTitle: String, pictureUrl: String, clickData: JumpAction?):Serializable,
        DontObfuscateInterface {
        @SerializedName("title")
        var title = ""

        @SerializedName("subTitle")
        var subTitle = ""

        @SerializedName("pictureUrl")
        var pictureUrl = ""

        @SerializedName("clickData")
        var clickData: JumpAction? = null

        /**
         * Copies the constructor arguments into the annotated properties, so items built in code
         * carry the same values that JSON parsing would set.
         */
        init {
            this.title = title
            this.subTitle = subTitle
            this.pictureUrl = pictureUrl
            this.clickData = clickData
        }

        /**
         * Evaluates to false when clickData is null, so an item with no click action is never
         * supported.
         */
        val isSupport: Boolean
            get() = if (clickData != null && clickData!!.isSupport) {
                true
            } else false
    }

    class JumpAction:Serializable,DontObfuscateInterface {
        @SerializedName("action")
        var action: Int = 0

        @SerializedName("appRoute")
        var appRoute: Int = 0

        @SerializedName("actionUrl")
        var actionUrl: String = ""
        /**
         * Computed on each read from action and appRoute; it has no backing field, so it is not
         * part of the serialized JSON.
         */
        val isSupport: Boolean
            get() = MidChannel.isSupport(action, appRoute)

    }
}
