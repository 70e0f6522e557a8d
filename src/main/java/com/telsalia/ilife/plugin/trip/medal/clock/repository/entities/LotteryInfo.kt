/*
 * Holds the data payload of a medal clock reply: an optional medal, an optional coupon list, the
 * isClock flag and a message.
 */
package com.telsalia.ilife.plugin.trip.medal.clock.repository.entities

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

/**
 * Both medal and coupon may be null, so readers must check them before use.
 */
data class LotteryInfo(@SerializedName("medal")
                       val medal: Medal?,
                       @SerializedName("coupon")
                       val coupon: ArrayList<Coupon>?,
                       @SerializedName("isClock")
                       val isClock: Boolean,
                       @SerializedName("message")
                       val message: String? = null) : DontObfuscateInterface
