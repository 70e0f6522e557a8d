/*
 * Holds one optional tag name that defaults to null.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean

import com.telsalia.ilife.common.service.DontObfuscateInterface

data class WiFiConfig(val tagName: String? = null) : DontObfuscateInterface
