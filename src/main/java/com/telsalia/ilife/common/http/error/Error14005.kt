/*
 * Handles server code 14005 by asking the login from HttpKitInit to log in again, then returns
 * false.
 */
package com.telsalia.ilife.common.http.error

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.http.kit.HttpKitInit
import com.telsalia.ilife.http.kit.common.IHttpError

class Error14005 : IHttpError<Any> {
    override fun code(): Int {
        return 14005
    }

    override fun handler(msg: String?, response: Response<Any>?): Boolean {
        HttpKitInit.getILogin().relogin()
        return false
    }


}
