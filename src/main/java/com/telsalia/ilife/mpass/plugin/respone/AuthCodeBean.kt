/*
 * Response payload holding the authorization code for the auth-code request.
 */
package com.telsalia.ilife.mpass.plugin.respone

import com.telsalia.ilife.common.http.DontObfuscateInterface

class AuthCodeBean : DontObfuscateInterface{
    /**
     * 授权code
     */
    var authCode: String? = null
}
