/*
 * Shows a dialog telling the user the account is unverified, inside a transparent activity opened
 * by router path. onCreate reads SOURCE and calls unVerification, which builds the dialog once and
 * shows it with an exposure report. The left button dismisses it, stamps the close time in
 * VerificationConstant and finishes. The right button reports two clicks, routes to the face
 * precheck page with sync_source and faceType parameters, then dismisses, stamps and finishes the
 * same way. onNewIntent only logs, so a reused instance neither shows the dialog again nor rereads
 * SOURCE.
 */
package com.telsalia.ilife.common.verification

import android.content.Intent
import android.os.Bundle
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.tencent.qqpimsecure.R
import java.util.HashMap
import unnamed.StatusBarColorHelper

@RouterPath(path = "common/verification")
class VerificationDialogActivity : BaseLitheActivity() {

    /**
     * Null until unVerification first builds it; later calls reuse the same dialog.
     */
    var unVerificationDialog: CRGTCommonDialog? = null
    var mSource: String? = null
    val TAG: String = "VerificationDialogActivity"

    /**
     * 上报曝光数据
     */
    private fun trackDialogEvent() {
        val map = HashMap<String, String>()
        // Uses "-1" when the intent had no SOURCE extra.
        map["SOURCE"] = if (mSource != null) mSource as String else "-1"
        ReportStartService.reportEvent("c_dialog_common_7", map)
    }

    //点击人脸识别上报
    private fun trackFaceVerification() {
        val map = HashMap<String, String>()
        map["SOURCE"] = if (mSource != null) mSource as String else "-1"
        ReportStartService.reportEvent("c_click_service_460", map)
    }

    private fun unVerification() {
        // Builds the dialog only once, so calling this again re-shows the existing dialog instead
        // of stacking a new one.
        if (unVerificationDialog == null) {
            unVerificationDialog = CRGTCommonDialogBuilder(this, 5)
                .buildTitle(resources.getString(R.string.account_unverification_title))
                .buildContent(resources.getString(R.string.account_unverification_tip))
                .buildLeftText(resources.getString(R.string.account_unverification_cancel))
                .buildRightText(resources.getString(R.string.account_unverification_confirm))
                .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                    override fun onLeftClick() {
                        unVerificationDialog?.dismiss()
                        // Both exits stamp the time, so isExpired measures from whichever button
                        // closed the dialog.
                        VerificationConstant.updateTime()
                        this@VerificationDialogActivity.finish()
                    }

                    override fun onRightClick() {
                        trackFaceVerification()
                        //点击去开通上报
                        ReportStartService.reportEvent("c_click_common_91")
                        val params = ParamBuilder()
                        params.withString(
                            "sync_source",
                            "sync_source_error"
                        )
                        params.withString("faceType", "1");

                        // The activity serves as the navigation context, and the route is started
                        // before finish() is called.
                        CRGTRouter.to(this@VerificationDialogActivity, "crgt://ccrgt.com/trip/precheckface", params)
                        unVerificationDialog?.dismiss()
                        VerificationConstant.updateTime()
                        this@VerificationDialogActivity.finish()
                    }
                })
                .createDialog()
            // Back presses cannot dismiss the dialog, so its two buttons are the only way to leave
            // this screen.
            unVerificationDialog?.setCancelable(false)
        }
        unVerificationDialog?.let {
            // Shows the dialog and sends the exposure report only when it is not already visible,
            // so the event is not counted twice.
            if (!it.isShowing) {
                trackDialogEvent()
                unVerificationDialog?.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before unVerification, because the exposure report sent there includes this value.
        mSource = intent.getStringExtra("SOURCE")
        StatusBarColorHelper.setStatusBarColor(
            this,
            resources.getColor(R.color.transparent)
        )
        unVerification()
        CRGTLog.d(TAG, "onCreate")
    }

    override fun onNewIntent(intent: Intent?) {
        // mSource is not updated and the dialog is not shown again for the new intent.
        super.onNewIntent(intent)
        CRGTLog.d(TAG, "onNewIntent")
    }
}
