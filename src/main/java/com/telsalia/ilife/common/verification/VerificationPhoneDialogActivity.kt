/*
 * Asks the user to confirm identity with a phone code, using a non-cancelable dialog in a
 * transparent activity. The confirm button reports a click and asks PhoneNumViewModel for the
 * phone number. The observer registered in onCreate shows or hides a loading dialog, toasts
 * errors, and once a number arrives starts the phone-message flow through VerificationAction and
 * then closes. The cancel button and the phone result are the only ways out, and both record the
 * close time in VerificationConstant. SOURCE is read before anything is shown, so every report
 * carries it.
 */
package com.telsalia.ilife.common.verification

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.router.RouterPath
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.dialog.CRGTLoadingDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.telsalia.uilib.toast.CRGTToastUtil
import com.tencent.qqpimsecure.R
import java.util.HashMap
import unnamed.StatusBarColorHelper

@RouterPath(path = "common/verificationPhone")
class VerificationPhoneDialogActivity : BaseLitheActivity() {

    /**
     * Null until showDialog first builds it; it has no dismiss listener, so dismissing it alone
     * does not finish the activity.
     */
    var dialog: CRGTCommonDialog? = null
    var mSource: String? = null
    private var loadingDialog: CRGTLoadingDialog? = null
    private val action by lazy { VerificationAction() }
    /**
     * This is obtained through ViewModelProvider, so a recreated activity keeps the same
     * instance.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(PhoneNumViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSource = intent.getStringExtra("SOURCE")
        // The first access to the lazy viewModel creates it here, and the observer is registered
        // before the dialog can trigger a request.
        startObserver()
        StatusBarColorHelper.setStatusBarColor(this, resources.getColor(R.color.transparent))

        showDialog()
    }


    /**
     * 上报曝光数据
     */
    private fun trackDialogEvent() {
        val map = HashMap<String, String>()
        // Uses "-1" when the intent had no SOURCE extra.
        map["SOURCE"] = if (mSource != null) mSource as String else "-1"
        ReportStartService.reportEvent("c_dialog_common_7", map)
    }

    //点击手机验证上报
    fun trackPhoneVerification() {
        val map = HashMap<String, String>()
        map["SOURCE"] = if (mSource != null) mSource as String else "-1"
        ReportStartService.reportEvent("c_click_service_459", map)
    }

    /**
     * Called only when the phone number arrives; the cancel button repeats the same dismiss, stamp
     * and finish steps inline.
     */
    private fun close(){
        dialog?.dismiss()
        VerificationConstant.updateTime()
        finish()
    }

    private fun dismissLoadingDialog() {
        // Once the activity is destroyed, the field is left as it is and nothing is dismissed.
        if (isDestroyed) return
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
    }

    private fun showDialog() {
        // Builds the dialog only once, so later calls reuse the existing instance.
        if (dialog == null) {
            dialog = CRGTCommonDialogBuilder(this, 5).
                buildContent(resources.getString(R.string.account_phone_code_tip)).
                buildLeftText(resources.getString(R.string.remind_negative)).
                buildRightText(resources.getString(R.string.trip_verify_phone)).
                buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                    override fun onLeftClick() {//取消
                        dialog?.dismiss()
                        VerificationConstant.updateTime()
                        this@VerificationPhoneDialogActivity.finish()
                    }

                    override fun onRightClick() {//去手机验证
                        trackPhoneVerification()
                        // The outcome arrives through the uiState observer, and the dialog stays
                        // visible until then.
                        viewModel.requestPhoneNumber()
                    }
                }).createDialog()
                // Back presses cannot dismiss the dialog, so only its buttons or a received number
                // end the activity.
                dialog?.setCancelable(false)
        }
        dialog?.let {
            // The exposure report is sent only when the dialog actually goes from hidden to shown.
            if (!it.isShowing) {
                trackDialogEvent()
                dialog?.show()
            }
        }
    }
    private fun showLoadingDialog() {
        // Reuses the existing loading dialog across repeated loading=true states.
        if (loadingDialog == null) {
            loadingDialog = CRGTLoadingDialog(this, "核验中...")
        }
        loadingDialog?.show()
    }

    private fun startObserver() {
        // Fields are handled in order: loading, error, number. A state with both an error message
        // and a number would toast the error and still start the phone flow.
        viewModel.uiState.observe(this) { state ->
            state.loading?.let { isShow ->
                if (isShow) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
            }
            state.errMsg?.let { errMsg ->
                CRGTToastUtil.showToast(errMsg)
            }
            state.phoneNum?.let { relMobile ->
                action.goPhoneMsg(this, relMobile)
                // Runs after the phone flow has been started, so this activity finishes only once
                // the handoff has begun.
                close()
            }
        }
    }
}
