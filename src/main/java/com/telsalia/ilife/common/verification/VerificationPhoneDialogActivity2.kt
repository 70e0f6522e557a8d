/*
 * Shows a non-cancelable two-button prompt about an unverified phone number, opened through its
 * router path, and closes itself once the prompt is answered. onCreate reads the SOURCE extra,
 * makes the status bar transparent and calls showDlg. showDlg builds the dialog once, reports an
 * event carrying the source, and shows it. Either button dismisses the dialog, calls
 * VerificationConstant.updateTime and finishes the activity. The right button first routes to the
 * check page URL.
 */
package com.telsalia.ilife.common.verification

import android.os.Bundle

import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.router.RouterPath
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.tencent.qqpimsecure.R

import java.util.HashMap

import unnamed.StatusBarColorHelper

@RouterPath(path = "common/verificationPhone2")
class VerificationPhoneDialogActivity2 : BaseLitheActivity() {

    /**
     * Built lazily in showDlg and reused on later calls; null until the first call.
     */
    private var dialog: CRGTCommonDialog? = null
    /**
     * Read from the launching intent in onCreate; reportEvent sends "-1" when it is absent.
     */
    private var mSource: String? = null

    //打点上报信息
    private fun reportEvent() {
        val params = HashMap<String, String>()
        params.put("SOURCE", mSource ?: "-1")
        ReportStartService.reportEvent("c_dialog_common_7", params)
    }

    private fun showDlg() {
        // The elvis keeps an existing dialog, so a repeated call does not rebuild it.
        // setCancelable(false) ignores back-press and outside taps, so only the two buttons can
        // close it.
        dialog = dialog ?: CRGTCommonDialogBuilder(
            this,
            5
        )
            .buildTitle(resources.getString(R.string.account_unverify_phone_title))
            .buildContent(resources.getString(R.string.account_unverify_phone_content))
            .buildLeftText(resources.getString(R.string.cancel))
            .buildRightText(
                resources.getString(R.string.account_unverify_phone_confirm)
            )
            .buildTwoButtonClickListener(object :
                DialogTwoButtonClickListener {
                override fun onLeftClick() {
                    dialog?.dismiss()
                    VerificationConstant.updateTime()
                    finish()
                }

                // Routes before dismissing and finishing, so the target page is opened from this
                // activity's context.
                override fun onRightClick() {
                    CRGTRouter.to(
                        this@VerificationPhoneDialogActivity2,
                        RN_URL_MAIN,
                        null
                    )
                    dialog?.dismiss()
                    VerificationConstant.updateTime()
                    finish()
                }
            }).createDialog().apply { setCancelable(false) }

        // The isShowing check reports the event only when the dialog is actually shown, not on a
        // repeat call while it is already visible.
        dialog?.let {
            if (!it.isShowing) {
                reportEvent()
                it.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before showDlg, since reportEvent inside it reads mSource.
        mSource = intent.getStringExtra("SOURCE");
        StatusBarColorHelper.setStatusBarColor(this, resources.getColor(R.color.transparent))
        showDlg()
    }

    companion object {
        private const val RN_URL_MAIN = "crgt://portal.example/common/rn/Account/pages/number-account/check/index?code=8300"
    }

}
