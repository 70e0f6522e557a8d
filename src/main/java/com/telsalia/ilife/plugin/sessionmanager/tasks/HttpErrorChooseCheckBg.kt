/*
 * Handles error code 8101 without routing directly. When the shared verification time has expired,
 * it starts CheckFace with the verification-choice URL. It always refreshes that time and returns
 * false.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks

import com.telsalia.android.http.model.Response
import com.telsalia.checkface.CheckFace
import com.telsalia.ilife.common.verification.VerificationConstant
import com.telsalia.ilife.http.kit.common.IHttpError
import com.telsalia.ilife.xlog.CRGTLog

class HttpErrorChooseCheckBg : IHttpError<String> {

    /**
     * Created lazily on the first expired call, then reused.
     */
    private val checkFace: CheckFace by lazy { CheckFace(VERIFICATION_DLG_URL) }

    companion object {
        // 验证方式选择
        const val VERIFICATION_DLG_URL = "crgt://ccrgt.com/common/verificationChoose"
    }

    override fun handler(msg: String?, response: Response<String>?): Boolean {
        CRGTLog.d("@== ", "HttpErrorChooseCheckBg-handler: ")
        if (VerificationConstant.isExpired()) {
            // Passes two empty strings and "8101" as the source.
            checkFace.checkNow("", "", code().toString())
        }
        VerificationConstant.updateTime()
        return false
    }

    override fun code(): Int {
        return 8101
    }
}
