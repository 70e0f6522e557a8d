/*
 * Handles error code 8200 by opening the phone verification page at once, with no delay. It does
 * this only when the shared verification time has expired, always refreshes that time, and returns
 * false.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.verification.VerificationConstant
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.http.kit.common.IHttpError
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder

class HttpErrorCheckPhone : IHttpError<String> {

    companion object {
        const val VERIFICATION_DLG_URL = "crgt://ccrgt.com/common/verificationPhone"
    }

    override fun handler(msg: String?, response: Response<String>?): Boolean {
        CRGTLog.d("@== ", "HttpErrorCheckPhone-handler: ")

        if (VerificationConstant.isExpired()) {
            val params = ParamBuilder()
            // SOURCE carries "8200" to the opened page.
            params.withString("SOURCE", code().toString())
            CRGTRouter.to(
                AppHolder.getContext(),
                VERIFICATION_DLG_URL,
                params
            )
        }
        // Updated even when nothing was opened, so the expiry check depends on the latest error of
        // any of these handlers that share VerificationConstant.
        VerificationConstant.updateTime()
        return false
    }

    override fun code(): Int {
        return 8200
    }
}
