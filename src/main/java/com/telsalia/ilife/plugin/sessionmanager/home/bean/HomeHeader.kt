/*
 * Home header settings: the background image, theme and status bar flags, the theme colour, and
 * nested user, drop-down and Wi-Fi configs. All fields are nullable and default to null.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean

import com.telsalia.ilife.common.service.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

data class HomeHeader(
        val topBackImg: String? = null,
        val useMourningTheme: Boolean? = null,
        val darkStatusBar: Boolean? = null,
        val themeColor: String? = null,
        val activityStatus: Boolean? = null,
        @SerializedName("userConfig")
        val userConfig: UserConfig? = null,
        @SerializedName("dropDownConfig")
        val dropDownConfig: DropDownConfig? = null,
        @SerializedName("wifiConfig")
        val wiFiConfig: WiFiConfig? = null
) : DontObfuscateInterface
