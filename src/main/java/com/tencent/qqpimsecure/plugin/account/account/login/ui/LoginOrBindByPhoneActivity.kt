/*
 * Drives a phone-number screen that either logs in or binds a phone, chosen by the IS_BIND_PHONE
 * extra. The user asks the presenter for an SMS or voice code, then submits the number and code.
 * Click handlers check the input, show the loading dialog and call the presenter, whose
 * IPhoneLoginView callbacks hide the dialog, show errors or route onward. The resend wait lives in
 * shared LoginStatusConfig state: sending a code stores a deadline 60 s ahead, and smsHandler
 * re-posts itself every second to redraw the countdown from that state, so the countdown carries
 * over when the screen is reopened.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.sp.KV
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.RouterUtil
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.toast.CRGTToastUtil
import com.tencent.qqpimsecure.plugin.account.R
import com.tencent.qqpimsecure.plugin.account.account.MiscHelper
import com.tencent.qqpimsecure.plugin.account.account.loading.AnimationLoadDialog
import com.tencent.qqpimsecure.plugin.account.account.login.LoginStatusConfig
import com.tencent.qqpimsecure.plugin.account.account.login.presenter.IPhoneLoginPresenter
import com.tencent.qqpimsecure.plugin.account.account.login.presenter.LoginOrBindByPhonePresenter
import com.tencent.qqpimsecure.plugin.account.account.util.UIUtils
import kotlinx.android.synthetic.main.account_phone_login_layout.*
import unnamed.FastClickUtils

class LoginOrBindByPhoneActivity : BaseToolBarActivity(), IPhoneLoginView {
    private val TAG = "LoginOrBindByPhoneActivity"

    private lateinit var phoneLoginPresenter: IPhoneLoginPresenter
    private lateinit var mLoadingDialog: AnimationLoadDialog
    /**
     * Copied from the launching intent and used only in onLoginSuccess; startFlag stays -1 when
     * the extra is absent, and -1 means the flag is not forwarded.
     */
    private var mJumpUri: String? = null
    private var mExtraBundle: Bundle? = null
    private var startFlag: Int = -1

    /**
     * Handed to the presenter and, in bind mode only, saved under account_username after a
     * successful login.
     */
    private var accountOf12306: String? = null
    /**
     * Fixed in onCreate; it picks the report event ids, the title image and whether accountOf12306
     * is saved.
     */
    private var isBindPhone = false //默认是登录


    /**
     * Returns the activity itself as the view's context for the presenter.
     */
    override fun getContext(): Context {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before the presenter is built because its constructor takes isBindPhone
        // and accountOf12306; changing them afterwards would not reach it.
        intent?.run {
            mJumpUri = getStringExtra("JUMPTOVIEWURI")
            mExtraBundle = getBundleExtra("EXTRA")
            startFlag = getIntExtra("STARTFLAG", -1)
            accountOf12306 = getStringExtra("ACCOUNT_12306")
            isBindPhone = getBooleanExtra("IS_BIND_PHONE", false)
            CRGTLog.i(TAG, "${LoginStatusConfig.fromSource}")
        }
        CRGTLog.i("LoginTransferActivity", "extras:" + intent.extras)
        setContentView(R.layout.account_phone_login_layout)
        phoneLoginPresenter = LoginOrBindByPhonePresenter(this, isBindPhone, accountOf12306)
        initView()
        initEvent()
        // FROM is added only when a source is set, so the open event may carry an empty map.
        var map = HashMap<String, String>()
        LoginStatusConfig.fromSource?.let {
            map.put("FROM", it)
        }
        if (isBindPhone) {
            ReportStartService.reportEvent("p_open_common_28", map)
        } else {
            ReportStartService.reportEvent("p_open_common_29", map)
        }
    }

    override fun onToolBarNavigationClick() {
        // TYPE is "2" in bind mode and "1" in login mode, reported before the base class handles
        // the navigation click.
        val map = HashMap<String, String>(1)
        if (isBindPhone) {
            map["TYPE"] = "2"
        } else {
            map["TYPE"] = "1"
        }
        ReportStartService.reportEvent("c_click_common_70", map)
        super.onToolBarNavigationClick()
    }

    private fun initView() {
        // Prefills the number that onLoginSuccess saved last time; UIUtils.dealCursor is then
        // applied to the field.
        KV.getString("account_phone", "b-")?.let {
            login_phone_number.setText(it)
            UIUtils.dealCursor(login_phone_number)
        }
        mLoadingDialog = AnimationLoadDialog(this)
        mLoadingDialog.setLoadingText("加载中")
        initCountDownView()
        // A number stored when a code was requested earlier replaces the saved one, and focus
        // moves to the code field.
        LoginStatusConfig.lastPhoneNum?.let {
            login_phone_number.text = Editable.Factory.getInstance().newEditable(it)
            login_phone_code.requestFocus()
        }


        if (isBindPhone) {
            title_img.setBackgroundResource(R.drawable.account_quicklogin_bind_logo)
        } else {
            title_img.setBackgroundResource(R.drawable.account_phone_login_icon)
        }
    }

    private fun initCountDownView() {
        // Resumes a countdown still running from an earlier visit: for example 42300 ms left shows
        // "42s" and starts the one-second tick, while 0 or exactly 60000 starts nothing here.
        val loginSmsCountdown = LoginStatusConfig.getLoginSmsCountdown()
        if (loginSmsCountdown < 60000 && loginSmsCountdown > 0) {
            showCountDownSendSmsTip(loginSmsCountdown)
        }
        // The voice link stays clickable until a voice code has been sent, and is visible only
        // after the handler has revealed it once.
        setVoiceTip(!LoginStatusConfig.hasSendVoiceCode)
        if (LoginStatusConfig.hasShowVoiceTip) {
            login_voice_tip_tv.visibility = View.VISIBLE
        } else {
            login_voice_tip_tv.visibility = View.GONE
        }
    }

    private fun initEvent() {
        // Toggling the protocol selection re-checks the login button, because the button also
        // needs the protocol selected.
        protocol_view.setSelectListener {
            updateLoginBtnStatus()
        }
        get_phone_code_btn.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (isBindPhone) {
                ReportStartService.reportEvent("c_click_common_65");
            } else {
                ReportStartService.reportEvent("c_click_member_46");
            }

            if (login_phone_number.text == null) return@setOnClickListener
            clearErrorTip()
            val phoneNum = login_phone_number.text.toString()
            // The deadline is stored 60000 ms ahead before the request is sent, so the first
            // handler tick can show the countdown at once; onSmsCodeFail resets it to 0 if the
            // request fails.
            if (MiscHelper.isMobileNumber(phoneNum)) {
                showLoading()
                get_phone_code_btn.isEnabled = false
                LoginStatusConfig.lastEnableSendCodeTime = System.currentTimeMillis() + 60000
                // Kept in shared state so initView can restore the number when the screen is
                // reopened.
                LoginStatusConfig.lastPhoneNum = phoneNum
                smsHandler.sendEmptyMessage(0)
                phoneLoginPresenter.getSmsCode(phoneNum)
            } else {
                val string = resources.getString(R.string.mobile_ap_error_phone_number)
                showErrorTip(string)
            }
        }
        login_phone_number.addTextChangedListener(watcher)
        login_phone_code.addTextChangedListener(watcher)
        login_button.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // An open loading dialog means a request is already in flight, so a second tap is
            // ignored.
            if (mLoadingDialog.isShowing) {
                return@setOnClickListener
            }
            // Loading is shown before validation, so each failed check below hides it again before
            // returning.
            showLoading()
            if (true == isBindPhone) {
                ReportStartService.reportEvent("c_click_common_66");
            } else {
                ReportStartService.reportEvent("c_click_member_47");
            }

            clearErrorTip()
            val phoneNum = login_phone_number.text?.toString()
            if (phoneNum.isNullOrBlank() || !MiscHelper.isMobileNumber(phoneNum)
            ) {
                hideLoading()

                val string = resources.getString(R.string.mobile_ap_error_phone_number)
                showErrorTip(string)
                return@setOnClickListener
            }
            val code = login_phone_code.text?.toString()
            // Codes shorter than 6 characters are rejected here; longer ones pass this check.
            if (code.isNullOrBlank() || (code?.length ?: 0) < 6) {
                hideLoading()
                val string = resources.getString(R.string.mobile_ap_error_identify_code)
                showErrorTip(string)
                return@setOnClickListener
            }

            // The presenter answers through onLoginSuccess, onLoginFail or loginFail.
            phoneLoginPresenter.login(
                login_phone_number.text.toString(),
                login_phone_code.text.toString()
            )
        }

        // Follows the SMS path but marks hasSendVoiceCode and greys the link first; it shares the
        // same 60 s deadline, so both ways of getting a code wait together.
        login_voice_tip_tv.setOnClickListener {
            clearErrorTip()
            val phoneNum = login_phone_number.text.toString()
            if (MiscHelper.isMobileNumber(phoneNum)) {
                showLoading()
                get_phone_code_btn.isEnabled = false
                LoginStatusConfig.hasSendVoiceCode = true
                setVoiceTip(false)
                LoginStatusConfig.lastEnableSendCodeTime = System.currentTimeMillis() + 60000
                smsHandler.sendEmptyMessage(0)
                phoneLoginPresenter.getVoiceCode(phoneNum)
            } else {
                val string = resources.getString(R.string.mobile_ap_error_phone_number)
                showErrorTip(string)
            }
        }
    }

    //显示发送sms验证码的提示
    private fun showCountDownSendSmsTip(countDown: Long) {
        // Whole seconds are rounded down (59999 ms shows "59s"), and the next tick is queued 1 s
        // later; the loop continues until the handler finds the remaining time outside 0..60000 or
        // its messages are removed.
        get_phone_code_btn.isEnabled = false
        get_phone_code_btn.setTextColor(resources.getColor(R.color.c_C8C9CC))
        val seconds: Int = (countDown / 1000).toInt()
        get_phone_code_btn.text = "${seconds}s后重发"
        smsHandler.sendEmptyMessageDelayed(0, 1000L)
    }

    private fun showRetrySendSmsTip() {
        get_phone_code_btn.isEnabled = true
        get_phone_code_btn.setTextColor(resources.getColor(R.color.c_266EFF))
        get_phone_code_btn.text =
            resources.getString(R.string.account_login_get_smscode_retry)
    }

    /**
     * Only the text from index 9 to the end is coloured, blue when enabled and grey when not, and
     * the view's enabled state follows the same flag.
     */
    private fun setVoiceTip(enable: Boolean) {
        val voiceStr = getString(R.string.account_login_voice_tip)
        val styledText =
            SpannableString(voiceStr)
        if (enable) {
            val span = ForegroundColorSpan(resources.getColor(R.color.c_266eff))
            styledText.setSpan(span, 9, styledText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val span = ForegroundColorSpan(resources.getColor(R.color.c_969799))
            styledText.setSpan(span, 9, styledText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        login_voice_tip_tv.isEnabled = enable
        login_voice_tip_tv.text = styledText
    }

    /**
     * Each message reads the remaining time again from LoginStatusConfig instead of counting
     * locally. Within 0..60000 ms it redraws and re-posts; otherwise it restores the resend button
     * and posts nothing more.
     */
    private val smsHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val lastCountdown = LoginStatusConfig.getLoginSmsCountdown()
            if (lastCountdown <= 60000 && lastCountdown >= 0) {
                showCountDownSendSmsTip(lastCountdown)
            } else {
                showRetrySendSmsTip()
            }
            // The voice link is first revealed once 10 s of the 60 s have passed (50000 ms or less
            // remaining) and stays revealed. After a voice code has been sent, it becomes
            // clickable again only together with the SMS button.
            if (!LoginStatusConfig.hasShowVoiceTip && lastCountdown <= 50000) {
                setVoiceTip(true)
                LoginStatusConfig.hasShowVoiceTip = true
                login_voice_tip_tv.visibility = View.VISIBLE
            } else if (LoginStatusConfig.hasShowVoiceTip && !LoginStatusConfig.hasSendVoiceCode) {
                setVoiceTip(true)
            } else if (LoginStatusConfig.hasShowVoiceTip && LoginStatusConfig.hasSendVoiceCode) {
                setVoiceTip(get_phone_code_btn.isEnabled)
            }
        }
    }

    /**
     * The red underline and the visible text mark an error until clearErrorTip restores the grey
     * line.
     */
    private fun showErrorTip(msg: String) {
        login_tip_line.setBackgroundColor(resources.getColor(R.color.c_FF4E33))
        login_tip_tv.visibility = View.VISIBLE
        login_tip_tv.text = msg
    }

    private fun clearErrorTip() {
        login_tip_line.setBackgroundColor(resources.getColor(R.color.c_ffe8e8e8))
        login_tip_tv.visibility = View.GONE
    }

    /**
     * Shared by the number and code fields; only afterTextChanged does anything.
     */
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            updateLoginBtnStatus()
        }
    }

    /**
     * Enables login only with an 11-character number, a 6-character code and the protocol
     * selected; for example 11 digits with a 5-digit code keeps the button disabled. Only lengths
     * are checked here, and the click handler checks the format. The keyboard is hidden as soon as
     * both lengths match.
     */
    private fun updateLoginBtnStatus() {
        val phoneNum = login_phone_number.text?.toString()
        val phoneNumCorrect = phoneNum?.length == 11
        val code = login_phone_code.text?.toString()
        val codeCorrect = phoneNumCorrect && code?.length == 6
        if (codeCorrect) {
            hideSoftInput()
        }
        login_button.isEnabled = codeCorrect && protocol_view.isSelect()
    }

    private fun hideSoftInput() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(login_phone_number.windowToken, 0)
    }

    override fun onVoiceSuccess() {
        hideLoading()
    }

    override fun onVoiceCodeFail(msg: String) {
        hideLoading()
        showErrorTip(msg)
    }

    private fun showLoading() {
        mLoadingDialog.show()
    }

    private fun hideLoading() {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }

    override fun onSmsSuccess() {
        hideLoading()
    }

    /**
     * Shows the server message, sets the stored deadline to 0 and re-enables the resend button
     * right away so the user can ask again.
     */
    override fun onSmsCodeFail(msg: String) {
        hideLoading()
        showErrorTip(msg)
        LoginStatusConfig.lastEnableSendCodeTime = 0L
        showRetrySendSmsTip()
    }

    override fun onLoginSuccess() {
        // Stops the countdown ticks before the screen leaves.
        smsHandler.removeCallbacksAndMessages(null)
        hideLoading()

        if (isBindPhone) {
            accountOf12306?.let {
                KV.save("account_username", "b-", it)
            }
        }
        // Saved so initView prefills this number next time.
        KV.save("account_phone", "b-", login_phone_number.text.toString())
        CRGTToastUtil.showSuccess("登录成功")
        mJumpUri?.let {
            val builder = ParamBuilder()
            mExtraBundle?.run {
                builder.withBundle("EXTRA", this)
            }
            if (startFlag != -1) {
                builder.withInt("STARTFLAG", startFlag)
            }

            // When RouterUtil.protocolIllegal is true for the URI, it is routed with no extras;
            // otherwise EXTRA, and STARTFLAG when it is not -1, are passed along.
            if (RouterUtil.protocolIllegal(it)) {
                CRGTRouter.to(this, it, null)
            } else {
                CRGTRouter.to(this, it, builder)
            }
        }
        // The activity closes after any routing, and also when no jump URI was given.
        finish()
    }

    /**
     * Shows the message only; loginFail below also hides the loading dialog.
     */
    override fun onLoginFail(msg: String) {
        showErrorTip(msg)
    }

    override fun loginFail(msg: String) {
        hideLoading()
        showErrorTip(msg)
    }

    /**
     * Removes pending ticks so the handler no longer updates this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideSoftInput()
        hideLoading()
        smsHandler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Sends the cancel action through the application context so other components learn the
        // screen was left with back.
        AppHolder.getContext().sendBroadcast(Intent("mobile_account_login_cancel"))
    }
}
