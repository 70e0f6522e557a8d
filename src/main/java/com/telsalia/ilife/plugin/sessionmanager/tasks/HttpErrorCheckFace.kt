/*
 * Handles server error code 8000 by opening the photo verification page. The page opens only when
 * the shared VerificationConstant time has expired, and after a 1200 ms delay on the main
 * dispatcher. The handler always stamps the time afresh and returns false.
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

class HttpErrorCheckFace : IHttpError<String> {

    /**
     * The getter builds a new scope on each access. Nothing here holds or cancels the launched
     * job.
     */
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(KDispatchers.main)

    companion object {
        // 拍照验证界面
        const val VERIFICATION_DLG_URL = "crgt://ccrgt.com/common/verification"
    }

    override fun handler(msg: String?, response: Response<String>?): Boolean {
        CRGTLog.d("@== ", "HttpErrorCheckFace-handler: ")
        // When not expired, no page opens, which limits repeated dialogs from bursts of 8000
        // errors.
        if (VerificationConstant.isExpired()) {
            coroutineScope.launch(KDispatchers.main) {
                delay(1200)
                val params = ParamBuilder()
                // SOURCE is "8000", letting the page know which error sent the user there.
                params.withString("SOURCE", code().toString())
                CRGTRouter.to(
                    AppHolder.getContext(),
                    VERIFICATION_DLG_URL,
                    params
                )
            }
        }
        // Runs on every call, whether or not the page was opened.
        VerificationConstant.updateTime()
        return false
    }

    override fun code(): Int {
        return 8000
    }
}
