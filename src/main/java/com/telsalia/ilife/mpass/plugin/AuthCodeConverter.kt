/*
 * Decodes the encrypted auth-code response body into AuthCodeResponse.
 */
package com.telsalia.ilife.mpass.plugin

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.mpass.plugin.respone.AuthCodeResponse

class AuthCodeConverter : EncyptConvert<AuthCodeResponse>()
