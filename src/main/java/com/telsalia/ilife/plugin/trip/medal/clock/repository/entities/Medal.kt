/*
 * Describes the medal in a lottery result by its number, icon URL and name, each read from its
 * JSON key.
 */
package com.telsalia.ilife.plugin.trip.medal.clock.repository.entities

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

data class Medal(@SerializedName("medalNO")
                 val medalNO: String,
                 @SerializedName("iconUrl")
                 val iconUrl: String,
                 @SerializedName("name")
                 val name: String) : DontObfuscateInterface
