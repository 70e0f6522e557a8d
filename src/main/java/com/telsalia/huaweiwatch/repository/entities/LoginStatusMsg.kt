/*
 * Login-state message with a numeric code, defaulting to zero.
 */
package com.telsalia.huaweiwatch.repository.entities

class LoginStatusMsg(
    url: String,
    var code: Int = 0
):BaseMsg(url) {
}
