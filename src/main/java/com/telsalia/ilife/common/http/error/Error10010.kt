/*
 * Handles server code 10010 with no side effect, and handler always returns true whatever the
 * input.
 */
package com.telsalia.ilife.common.http.error

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.http.kit.common.IHttpError

class Error10010 : IHttpError<Any> {
    override fun code(): Int {
        return 10010
    }

    override fun handler(msg: String?, response: Response<Any>?): Boolean {
        return true
    }


}
