/*
 * Wraps just a url, the same field every BaseMsg carries.
 */
package com.telsalia.huaweiwatch.repository.entities

import com.telsalia.ilife.common.http.DontObfuscateInterface

data class WatchUrl(
    val url:String
):DontObfuscateInterface {
}
