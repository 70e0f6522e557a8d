/*
 * Adds the title, subtitle, corner tag, gif and picture fields that Gson fills from JSON, and
 * exposes them through the BaseFeedsUIData properties so views can read any card the same way.
 * Hotel and mall cards override mainTitle to use their own name field.
 */
package com.telsalia.android.feeds.data.dto

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

open class BaseFeedsBusinessUIData : BaseFeedsBusinessData(), BaseFeedsUIData {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    /**
     * 角标url
     */
    @SerializedName("tag")
    var tag: String? = null

    /**
     * gif图
     */
    @SerializedName("gifUrl")
    var gifPic: String? = null

    /**
     * 图url
     */
    @SerializedName("coverPic")
    var coverPic: String? = null

    @SerializedName("imgUrl")
    var imgUrl: String? = null

    override val mainTitle: String? get() {
        return title
    }

    override val subTitle: String? get() {
        return subtitle
    }

    /**
     * Prefers coverPic and falls back to imgUrl. TextUtils.isEmpty counts both null and
     * zero-length text as empty, so an empty coverPic with imgUrl set returns imgUrl. When both
     * are empty, whatever imgUrl holds is returned.
     */
    override val pictureUrl: String? get() {
        return if (TextUtils.isEmpty(coverPic)) {
            imgUrl
        } else {
            coverPic
        }
    }

    override val cornerIconUrl: String? get() {
        return tag
    }

    override val gifUrl: String? get() {
        return gifPic
    }
}
