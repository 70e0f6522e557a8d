/*
 * Hosts a dialog where the user picks face checking or a phone code check, inside a
 * transparent-status-bar activity that finishes whenever the dialog goes away. The left button
 * reports a click, hands off to the face flow through VerificationAction and closes. The right
 * button reports a click and asks PhoneNumViewModel for the phone number, leaving the dialog open.
 * The observer registered in onCreate turns each uiState into a loading dialog, an error toast,
 * or, once a number arrives, the phone-message flow followed by close. Every report carries the
 * SOURCE extra, or "-1" when the intent has none.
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

/**
 * 人脸和验证码二选一的Dialog
 */
@RouterPath(path = "common/verificationChoose")
internal class VerificationChooseDialogActivity : BaseLitheActivity() {
    /**
     * Built lazily on first access, which is the dismiss-listener call in onCreate, so it exists
     * before showDialog runs.
     */
    private val dialog by lazy { createDialog() }
    private val action by lazy { VerificationAction() }
    /**
     * Non-null only while a loading dialog exists; it is reset to null on dismiss, so the next
     * showLoadingDialog builds a new one.
     */
    private var loadingDialog: CRGTLoadingDialog? = null
    private lateinit var viewModel: PhoneNumViewModel
    var mSource: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before startObserver, which reads this lateinit field and would throw
        // if it were still unset.
        viewModel = ViewModelProvider(this).get(PhoneNumViewModel::class.java)
        startObserver()
        mSource = intent.getStringExtra("SOURCE")
        StatusBarColorHelper.setStatusBarColor(this, resources.getColor(R.color.transparent))
        ReportStartService.reportEvent("p_open_service_182")
        // Back presses and outside touches cancel the dialog, and this listener then finishes the
        // activity so no empty transparent screen is left. The guard skips finish when close
        // already started finishing.
        dialog?.setOnDismissListener {
            if (!isFinishing && !isDestroyed) {
                finish()
            }
        }
        showDialog()
    }

    /**
     * The dismiss below fires the listener, which normally finishes the activity already, so the
     * later check returns early. updateTime still runs on every path.
     */
    private fun close() {
        dialog?.dismiss()
        VerificationConstant.updateTime()
        if (isFinishing || isDestroyed) return
        finish()
    }

    private fun createDialog(): CRGTCommonDialog? {
        // Auto-dismiss is off, so the buttons do not close the dialog themselves. The left button
        // closes through close(), and the right button keeps it visible while the number is
        // fetched.
        val dialog = CRGTCommonDialogBuilder(this, 5)
            .buildContent(resources.getString(R.string.trip_verify_phoneorface))
            .buildLeftText(resources.getString(R.string.trip_verify_face))
            .buildRightText(resources.getString(R.string.trip_verify_phone))
            .buildAutoDismiss(false)
            .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                override fun onLeftClick() { //人脸核验
                    trackFaceVerification()
                    action.goFace(this@VerificationChooseDialogActivity)
                    close()
                }

                override fun onRightClick() { //手机验证码
                    trackPhoneVerification()
                    // The result does not come back here; it arrives through the uiState observer.
                    viewModel.requestPhoneNumber()
                }
            }).createDialog()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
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
        dialog?.let {
            if (!it.isShowing) {
                trackDialogEvent()
                dialog?.show()
            }
        }
    }

    private fun showLoadingDialog() {
        // Reuses an existing instance, so repeated loading=true states show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = CRGTLoadingDialog(this, "核验中...")
        }
        loadingDialog?.show()
    }

    private fun startObserver() {
        // Each state is handled in order: loading, then error, then phone number. For example, a
        // state with loading=false and a phone number first hides the spinner, then starts the
        // phone flow and closes.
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
                close()
            }
        }
    }

    //点击人脸识别上报
    private fun trackFaceVerification() {
        val map = HashMap<String, String>()
        // Falls back to "-1" when the intent had no SOURCE extra; the other two reports use the
        // same rule.
        map["SOURCE"] = if (mSource != null) mSource as String else "-1"
        ReportStartService.reportEvent("c_click_service_460", map)
    }

    //点击手机验证上报
    fun trackPhoneVerification() {
        val map = HashMap<String, String>()
        map["SOURCE"] = if (mSource != null) mSource as String else "-1"
        ReportStartService.reportEvent("c_click_service_459", map)
    }

    //人脸识别/手机验证选择弹窗
    private fun trackDialogEvent() {
        val map = HashMap<String, String>()
        map["SOURCE"] = if (mSource != null) mSource as String else "-1"
        ReportStartService.reportEvent("c_dialog_common_7", map)
    }
}
