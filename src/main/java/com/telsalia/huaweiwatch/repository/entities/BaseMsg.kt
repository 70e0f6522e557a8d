/*
 * Common base for watch messages, each carrying the url naming its kind.
 */
package com.telsalia.huaweiwatch.repository.entities

import com.telsalia.ilife.common.http.DontObfuscateInterface

open class BaseMsg (
    val url: String
): DontObfuscateInterface {}
