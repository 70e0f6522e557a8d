package com.telsalia.android.news.data.dto

import com.telsalia.ilife.common.http.DontObfuscateInterface

/**
 * Marker interface with no members, implemented by the Gson response classes.
 */
interface DTO : DontObfuscateInterface
