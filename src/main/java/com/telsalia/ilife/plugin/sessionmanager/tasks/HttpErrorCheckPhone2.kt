/*
 * Handles error code 8300 by opening the second phone verification page. It waits 1200 ms on the
 * main dispatcher first, and only does so when the shared verification time has expired. It always
 * refreshes that time and returns false, so other handling of the response goes on.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.verification.VerificationConstant
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.http.kit.common.IHttpError
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HttpErrorCheckPhone2 : IHttpError<String> {

    /**
     * A fresh scope is built on every access. The launched job is not kept, so it cannot be
     * cancelled from here.
     */
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(KDispatchers.main)

    companion object {
        const val VERIFICATION_DLG_URL = "crgt://ccrgt.com/common/verificationPhone2"
    }

    override fun handler(msg: String?, response: Response<String>?): Boolean {
        // code=8300
        CRGTLog.d("@== ", "HttpErrorCheckPhone2-handler: ")
        if (VerificationConstant.isExpired()) {
            // The delay runs inside the coroutine, so handler returns at once and the page opens
            // later.
            coroutineScope.launch(KDispatchers.main) {
                delay(1200)
                val params = ParamBuilder()
                // SOURCE is "8300".
                params.withString("SOURCE", code().toString())
                CRGTRouter.to(
                    AppHolder.getContext(),
                    VERIFICATION_DLG_URL,
                    params
                )
            }
        }
        // Stamped before the delayed route runs. A second 8300 within the window finds the time
        // not expired and opens nothing.
        VerificationConstant.updateTime()
        return false
    }

    override fun code(): Int {
        return 8300
    }
}
