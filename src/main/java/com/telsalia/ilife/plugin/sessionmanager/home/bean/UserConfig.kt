/*
 * Holds optional tag URL, link URL and title color strings, each defaulting to null.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean

import com.telsalia.ilife.common.service.DontObfuscateInterface

data class UserConfig(
    val tagUrl: String? = null,
    val linkUrl: String? = null,
    val titleColor: String? = null
) : DontObfuscateInterface
