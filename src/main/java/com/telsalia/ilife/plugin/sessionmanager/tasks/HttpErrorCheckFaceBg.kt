/*
 * Handles error code 8001 without routing. When the shared verification time has expired, it
 * starts CheckFace with the photo verification URL. It always refreshes that time and returns
 * false.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks

import com.telsalia.android.http.model.Response
import com.telsalia.checkface.CheckFace
import com.telsalia.ilife.common.verification.VerificationConstant
import com.telsalia.ilife.http.kit.common.IHttpError
import com.telsalia.ilife.xlog.CRGTLog

class HttpErrorCheckFaceBg : IHttpError<String> {

    /**
     * Created once, on the first expired call, and reused after that.
     */
    private val checkFace: CheckFace by lazy { CheckFace(VERIFICATION_DLG_URL) }

    companion object {
        // 拍照验证界面
        const val VERIFICATION_DLG_URL = "crgt://ccrgt.com/common/verification"
    }

    override fun handler(msg: String?, response: Response<String>?): Boolean {
        CRGTLog.d("@== ", "HttpErrorCheckFaceBg-handler: ")
        if (VerificationConstant.isExpired()) {
            // Passes two empty strings and the source code "8001".
            checkFace.checkNow("", "", code().toString())
        }
        VerificationConstant.updateTime()
        return false
    }

    override fun code(): Int {
        return 8001
    }
}
