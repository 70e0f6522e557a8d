/*
 * Base response model carrying an AuthCodeBean as its data.
 */
package com.telsalia.ilife.mpass.plugin.respone

import com.telsalia.ilife.common.http.CRGTBaseResponseModel

class AuthCodeResponse : CRGTBaseResponseModel() {

    var data: AuthCodeBean? = null
}
