/*
 * Handles error code 9998 by only logging a debug line. It returns false and shows nothing.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.http.kit.common.IHttpError
import com.telsalia.ilife.xlog.CRGTLog
import kotlinx.coroutines.CoroutineScope

class HttpErrorShowToast : IHttpError<String> {

    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(KDispatchers.main)

    override fun handler(msg: String?, response: Response<String>?): Boolean {
        CRGTLog.d("@== ", "HttpErrorShowToast-handler: ")
        return false
    }

    override fun code(): Int {
        // The value this handler is registered for.
        return 9998
    }

}
