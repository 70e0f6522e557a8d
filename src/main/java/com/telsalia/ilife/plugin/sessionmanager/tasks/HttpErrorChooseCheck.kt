/*
 * Handles error code 8100 by opening the page for choosing a verification method. It opens
 * immediately, and only when the shared verification time has expired. The handler always
 * refreshes that time and returns false.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.verification.VerificationConstant
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.http.kit.common.IHttpError
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder

class HttpErrorChooseCheck : IHttpError<String> {

    companion object {
        // 验证方式选择
        const val VERIFICATION_DLG_URL = "crgt://ccrgt.com/common/verificationChoose"
    }

    override fun handler(msg: String?, response: Response<String>?): Boolean {
        // code=8100
        CRGTLog.d("@== ", "HttpErrorChooseCheck-handler: ")
        // Skipped while the shared time has not expired, which stops duplicate choice pages.
        if (VerificationConstant.isExpired()) {
            val params = ParamBuilder()
            // SOURCE is "8100".
            params.withString("SOURCE", code().toString())
            CRGTRouter.to(
                AppHolder.getContext(),
                VERIFICATION_DLG_URL,
                params
            )
        }
        // Updated on every call, opened or not.
        VerificationConstant.updateTime()
        return false
    }

    override fun code(): Int {
        return 8100
    }
}
