/*
 * Shows the screen for entering the verification code sent for the phone number in the launching
 * intent. The code is submitted through CheckPhoneViewModel. Each state the view model publishes
 * becomes a loading dialog, a toast, or closing the page after success. A separate link opens the
 * SMS composer.
 */
package com.telsalia.checkPhone

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.checkface.R
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.view.FakeBoldTextView
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import com.telsalia.uilib.dialog.dialog.CRGTLoadingDialog
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.titlebar.CustomTitleBar

@RouterPath(path = "trip/checkPhoneMsg")
class CheckPhonePage: BaseLitheActivity() {

    private val viewModel: CheckPhoneViewModel by lazy { CheckPhoneViewModel() }
    /**
     * Built lazily by showLoadingDialog and cleared on dismiss, so each loading cycle gets a fresh
     * dialog.
     */
    var loadingDialog: CRGTLoadingDialog? = null


    private fun showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = CRGTLoadingDialog(this, "核验中...")
        }
        this.loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        if (isDestroyed) return
        if (this.loadingDialog != null) {
            this.loadingDialog?.dismiss()
            this.loadingDialog = null
        }
    }

    private fun startObserver() {
        // A null loading flag leaves the dialog as it is; true shows it and false hides it.
        viewModel.uiState.observe(this) {
            it.loading?.let {
                if (it) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
            }

            // Only the success state sets this flag, so after a failure the page stays open for
            // another try.
            if (it.checkPhoneSuccess == true){
                CRGTToastUtil.showToast("核验成功")
                finish()
            }

            // Empty messages are skipped, so a failure with a blank errmsg shows no toast.
            it.errMsg?.let { errMsg ->
                if (errMsg.isNotEmpty()){
                    CRGTToastUtil.showToast(errMsg)
                }
            }
        }
    }

    /**
     * Only swaps the background between the empty and filled drawables; the button stays
     * clickable, which is why the click handler checks the input again.
     */
    private fun updateBtnState(){
        val inputView = findViewById<EditText>(R.id.input_msg_code)

        if (inputView.text.isEmpty()){
            findViewById<FakeBoldTextView>(R.id.btn_submit).setBackgroundResource(R.drawable.trip_check_phone_blue_round_2)
        }else{
            findViewById<FakeBoldTextView>(R.id.btn_submit).setBackgroundResource(R.drawable.trip_check_phone_enabled_blue_round_2)
        }
    }

    private fun initView() {
        setStatusBarStyle(findViewById<ConstraintLayout>(R.id.actionbar_padding_viewgroup),true)
        findViewById<com.telsalia.uilib.view.titlebar.CustomTitleBar>(R.id.toolbar).addLeftImageButton(R.drawable.icon_left_back,R.id.icon_left_button1).setOnClickListener {
            onBackPressed()
        }
        findViewById<CustomTitleBar>(R.id.toolbar).setTitle(R.string.trip_check_phone)

        val tvSendMsg = findViewById<TextView>(R.id.tv_send_msg)
        tvSendMsg.text = getString(R.string.trip_check_phone_desc1,viewModel.mobileNo)

        findViewById<FakeBoldTextView>(R.id.btn_submit).setOnClickListener {
            val inputView = findViewById<EditText>(R.id.input_msg_code)
            // Empty input sends no request; other text is passed as typed, without trimming.
            if (!inputView.text.isNullOrEmpty()){
                viewModel.checkPhone(findViewById<EditText>(R.id.input_msg_code).text.toString())
            }
        }

        findViewById<EditText>(R.id.input_msg_code).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit, e.g. deleting the last character switches back to the
            // empty-state background.
            override fun afterTextChanged(s: Editable?) {
                updateBtnState()
            }

        })
        
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener{
            // Addresses the composer to a fixed number with a fixed body; if no app can handle it,
            // the tap does nothing, and a failed start is only logged.
            val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:12306"))
            smsIntent.putExtra("sms_body", "666")
            if (smsIntent.resolveActivity(packageManager) != null) {
                try {
                    this@CheckPhonePage.startActivity(smsIntent)
                } catch (e: Exception) {
                    CRGTLog.printErrStackTrace("CheckPhonePage",e)
                }
            }
        }
        

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_phone_page)
        // Registered before any request can be made, so every state from checkPhone reaches the
        // page.
        startObserver()
        // Must come before initView, which puts mobileNo into the prompt text.
        viewModel.initData(this.intent)
        initView()

        // Reports the page-open event on each onCreate.
        ReportStartService.reportEvent(EventId.P_OPEN_SERVICE_181)
    }
}
