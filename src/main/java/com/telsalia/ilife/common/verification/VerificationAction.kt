/*
 * Opens verification screens through CRGTRouter: goFace goes to the face check route and
 * goPhoneMsg to the SMS check route. Both first report the same click event and pass identical
 * sync_source and faceType parameters. goPhoneMsg also adds the phone number as mobileNo.
 */
package com.telsalia.ilife.common.verification

import android.content.Context
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.router.ParamBuilder

class VerificationAction {
    /***
     * 跳转人脸核验页面
     */
    fun goFace(context: Context) {
        ReportStartService.reportEvent("c_click_common_91")
        val bundle = ParamBuilder().apply {
            withString("sync_source", "sync_source_error")
            withString("faceType", "1")
        }
        CRGTRouter.to(
            context,
            "crgt://ccrgt.com/trip/precheckface",
            bundle
        )
    }

    /***
     * 跳转发送短信核验页面
     */
    fun goPhoneMsg(context: Context, phoneNum: String) {
        ReportStartService.reportEvent("c_click_common_91")
        val bundle = ParamBuilder().apply {
            withString("sync_source", "sync_source_error")
            withString("faceType", "1")
            // The number is passed as given, with no check for empty text.
            withString("mobileNo", phoneNum)
        }
        CRGTRouter.to(
            context,
            "crgt://ccrgt.com/trip/checkPhoneMsg",
            bundle
        )
    }
}
