/*
 * Describes one coupon in the lottery result, with each field bound to its JSON key through
 * SerializedName.
 */
package com.telsalia.ilife.plugin.trip.medal.clock.repository.entities

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

/**
 * Gson does not honour Kotlin null checks or defaults, so title, content and unit can still arrive
 * null when the JSON omits them. subContent, toast and directUrl are declared nullable, and order
 * is a plain Int.
 */
data class Coupon(@SerializedName("title")
                  val title: String,
                  @SerializedName("content")
                  val content: String,
                  @SerializedName("unit")
                  val unit: String,
                  @SerializedName("subContent")
                  val subContent: String? = null,
                  @SerializedName("toast")
                  val toast: String? = null,
                  @SerializedName("directUrl")
                  val directUrl: String? = null,
                  @SerializedName("order")
                  val order: Int) : DontObfuscateInterface
