/*
 * Drop-down settings for the home header, where every field is nullable and defaults to null, so
 * any of them may be absent.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean

import com.telsalia.ilife.common.service.DontObfuscateInterface

data class DropDownConfig(
        val dropDownImg: String? = null,
        val dropDownFlag: Boolean? = null,
        val dropDownColor: String? = null,
        val linkUrl: String? = null,
        val dropDownTitle: String? = null,
        val titleColor: String? = null
) : DontObfuscateInterface
