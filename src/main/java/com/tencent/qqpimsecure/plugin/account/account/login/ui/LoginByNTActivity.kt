/*
 * Runs a password login screen for usernames, phone numbers or emails, with an optional card-id
 * field, and hands the network login to LoginByNTPresenter, which reports back through the
 * ILoginByNTView methods this activity implements. onCreate reads the launch extras into fields,
 * builds and wires the views, prefills the inputs, reports the open event and then shows or hides
 * the card-id input from cloud config. The login button is enabled only while both inputs are
 * non-blank and the protocol box is ticked. A tap checks the username against three patterns,
 * shows the loading dialog and passes both texts to the presenter. The presenter then calls
 * onLoginSuccess, which saves the username, routes onward and finishes, or onLoginFail, which
 * counts repeated failures to escalate the hint shown.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.telsalia.android.tools.ShieldUtils
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.sp.KV
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.RouterUtil
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.telsalia.uilib.toast.CRGTToastUtil
import com.tencent.qqpimsecure.plugin.account.ProtocolSelectView
import com.tencent.qqpimsecure.plugin.account.R
import com.tencent.qqpimsecure.plugin.account.account.AccountStore
import com.tencent.qqpimsecure.plugin.account.account.loading.AnimationLoadDialog
import com.tencent.qqpimsecure.plugin.account.account.login.LoginStatusConfig
import com.tencent.qqpimsecure.plugin.account.account.login.presenter.LoginByNTPresenter
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginFactory
import com.tencent.qqpimsecure.plugin.account.account.util.UIUtils
import com.tencent.qqpimsecure.plugin.account.account.view.DrawableCenterTextView

import java.util.HashMap
import java.util.regex.Pattern

import unnamed.ResUtil2

class LoginByNTActivity : BaseToolBarActivity(), ILoginByNTView {
    /**
     * Route opened after a successful login; when null, success just finishes the activity.
     */
    private var mJumpUri: String? = null
    /**
     * When true, the next onResume runs loginAccount once and clears the flag.
     */
    private var isLogin = false
    /**
     * -1 means the launch intent had no STARTFLAG; onLoginSuccess forwards the flag to the router
     * only when it differs from -1.
     */
    private var startFlag = -1
    /**
     * Forwarded under the "EXTRA" key to the route in mJumpUri after login.
     */
    private var mExtraBundle: Bundle? = null
    private var anim_2: ObjectAnimator? = null
    /**
     * Built lazily on the first showResetPassword call, reused after that, and dismissed in
     * onDestroy.
     */
    private var mResetDialog: CRGTCommonDialog? = null
    /**
     * Built lazily on the third code-17024 failure and reused after that.
     */
    private var otherLoginTipDialog: CRGTCommonDialog? = null
    /**
     * Only the exact value "12306" changes the icon, label and button drawable in initView.
     */
    private var loginType: String? = null
    /**
     * Assigned in initView, so showLoading or hideLoading called before onCreate reaches initView
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var mLoadingDialog: AnimationLoadDialog
    /**
     * Filled from cloud config in onCreate; the presenter reads it through showCardId to decide
     * whether to use getCardId.
     */
    private var isShowCardView = true
    /**
     * Counts only failures with code 17024, across the activity's lifetime; nothing resets it.
     */
    private var failCount = 0
    /**
     * Starts true to match the masked password field and the hide icon.
     */
    private var isHidePwd = true

    /**
     * Created at field initialisation with this activity as its view; released in onDestroy.
     */
    private val presenter = LoginByNTPresenter(this)

    /**
     * A letter, then 5 to 29 letters, digits or underscores, so 6 to 30 characters in all:
     * "a12345" matches, "1abcde" does not.
     */
    private val USER_PATTERN = Pattern.compile("^[a-zA-Z]{1}[a-zA-Z0-9_]{5,29}$") // 用户名
    /**
     * Eleven digits starting with 1, with a second digit of 3 to 9: a value starting with 13
     * passes, one starting with 12 fails.
     */
    private val PHONE_PATTERN = Pattern.compile("^1[3456789]\\d{9}$") // 手机号
    /**
     * Local part of letters, digits, underscore, hyphen, dot or CJK characters, then @, a domain,
     * and a final label of 2 to 8 letters.
     */
    private val EMAIL_PATTERN = Pattern.compile("^([A-Za-z0-9_\\-\\.\\u4e00-\\u9fa5])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,8})$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before setContentView and initView because initView branches on
        // loginType.
        intent?.run {
            mJumpUri = getStringExtra("JUMPTOVIEWURI")
            mExtraBundle = getBundleExtra("EXTRA")
            startFlag = getIntExtra("STARTFLAG", -1)
            loginType = getStringExtra("loginType")
            CRGTLog.i(TAG, LoginStatusConfig.fromSource + "")
        }
        // The layout must be set before initView and the rest call findViewById.
        setContentView(R.layout.account_12306_login_layout)

        // This order matters: initView prefills the username from KV, and restoreAccount can then
        // overwrite it with intent or AccountStore values.
        initView()
        initEvent()
        restoreAccount()
        val extra = HashMap<String, String>()
        LoginStatusConfig.fromSource?.let {
            extra["FROM"] = it
        }
        ReportStartService.reportEvent("p_open_common_26", extra)

        // Defaults to true when the cloud config has no entry for this key.
        isShowCardView = CloudConfig.getBool("card_enable", "trip_12306_card_enable", true)
        showCardView(isShowCardView)
    }

    override fun onToolBarNavigationClick() {
        ReportStartService.reportEvent("c_click_common_71")
        super.onToolBarNavigationClick()
    }

    private fun initEvent() {
        // Opens the forget-password route, tagged with a source query when no one is logged in,
        // and closes this screen.
        findViewById<TextView>(R.id.retrieve_pwd).setOnClickListener {
            ReportStartService.reportEvent("c_click_common_62")
            CRGTRouter.to(this@LoginByNTActivity, appendLoginStatus("demo://app.example/common/rn/Account/pages/number-account/forget/index"), null)
            finish()
        }

        // Opens the register route with the same source tagging and closes this screen.
        findViewById<TextView>(R.id.tv_registry).setOnClickListener {
            CRGTRouter.to(this@LoginByNTActivity, appendLoginStatus("demo://app.example/common/rn/Account/pages/number-account/register/index"), null)
            finish()
        }

        // Switches between the two input types named by the inline comment, flips the flag, swaps
        // the icon to match, then puts the cursor back at the end of the text.
        findViewById<ImageView>(R.id.pwd_control).setOnClickListener {
            if (isHidePwd) {//是隐藏密码的话  设置成明文显示密码
                findViewById<EditText>(R.id.login_pwd).inputType = 0x00000090
            } else {
                findViewById<EditText>(R.id.login_pwd).inputType = 0x00000081
            }
            isHidePwd = !isHidePwd
            if (isHidePwd) {
                findViewById<ImageView>(R.id.pwd_control).setBackgroundResource(R.drawable.account_12306_login_pwd_hide)
            } else {
                findViewById<ImageView>(R.id.pwd_control).setBackgroundResource(R.drawable.account_12306_login_pwd_show)
            }
            findViewById<EditText>(R.id.login_pwd).setSelection(findViewById<EditText>(R.id.login_pwd).length())
        }

        // Both inputs share one watcher, so any edit to either one re-checks the button state.
        findViewById<AppCompatEditText>(R.id.login_username).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.login_pwd).addTextChangedListener(watcher)

        findViewById<DrawableCenterTextView>(R.id.login_button).setOnClickListener {
            // The keyboard is hidden before loginAccount so that the loading dialog and any error
            // tip are not covered.
            hideSoftInput()
            ReportStartService.reportEvent("c_click_common_61")
            loginAccount()
        }

        findViewById<TextView>(R.id.other_login_mode).setOnClickListener {
            // Does nothing when ShieldUtils.isFastExecute() returns true. STATUS is "1" when the
            // failure tip is visible and "0" otherwise, then the flow moves to phone or quick
            // login with no username and bind=false.
            if (!ShieldUtils.isFastExecute()) {
                val extra = HashMap<String, String>(1)
                if (findViewById<RelativeLayout>(R.id.other_login_mode_tip).visibility == View.VISIBLE) {
                    extra["STATUS"] = "1"
                } else {
                    extra["STATUS"] = "0"
                }
                ReportStartService.reportEvent("c_click_common_67", extra)
                usePhoneOrQuickBind(null, false)
            }
        }
    }

    private fun initView() {
        if (loginType == "12306") {
            findViewById<ImageView>(R.id.iv_tip).setImageResource(R.drawable.login_12306_account_icon)
            findViewById<TextView>(R.id.login_button).gravity = Gravity.CENTER_VERTICAL
            findViewById<TextView>(R.id.login_button).text = "登录12306购票"
            findViewById<DrawableCenterTextView>(R.id.login_button).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.login_white_train_icon, 0, 0, 0)
        }

        // Reads the same key and namespace that onLoginSuccess writes, so the last successful
        // username is prefilled; the let skips a null value.
        KV.getString("account_username", "b-")?.let {
            findViewById<AppCompatEditText>(R.id.login_username).setText(it)
            UIUtils.dealCursor(findViewById<AppCompatEditText>(R.id.login_username))
        }

        findViewById<EditText>(R.id.login_pwd).apply {
            setTypeface(Typeface.DEFAULT)
        }

        mLoadingDialog = AnimationLoadDialog(this)
        mLoadingDialog.setLoadingText("加载中")

        // Attaches the tip's animation now; showOtherLoginTip makes the tip visible later.
        findViewById<RelativeLayout>(R.id.other_login_mode_tip).apply {
            animation = AnimationUtils.loadAnimation(this@LoginByNTActivity, R.anim.account_login_12306_tip_ani)
        }

        findViewById<ProtocolSelectView>(R.id.protocol_view).apply {
            // Ticking or unticking the protocol box re-checks the button state, just as text edits
            // do.
            setSelectListener { updateLoginBtnStatus() }
        }
    }

    /**
     * Appends the query with "?", so a url with no query, such as "x", becomes
     * "x?source=login12306" when not logged in and stays "x" when logged in.
     */
    private fun appendLoginStatus(url: String): String {
        val isLogin = AccountTools.isLogin()
        if (!isLogin) {
            return "${url}?source=login12306"
        }
        return url
    }

    /**
     * Copies this activity's launch extras, forces IS_BIND_PHONE to true and closes this screen.
     */
    override fun gotoPhoneBindPage() {
        val intent = Intent(this, LoginOrBindByPhoneActivity::class.java)
        val bundle = getIntent().extras
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        intent.putExtra("IS_BIND_PHONE", true)

        startActivity(intent)
        finish()
    }

    /**
     * isNullOrBlank treats input made only of whitespace as empty, so "  " in either field keeps
     * the button disabled.
     */
    private fun updateLoginBtnStatus() {
        findViewById<DrawableCenterTextView>(R.id.login_button).isEnabled =
                !findViewById<AppCompatEditText>(R.id.login_username).text.isNullOrBlank() &&
                        !findViewById<EditText>(R.id.login_pwd).text.isNullOrBlank() &&
                        findViewById<ProtocolSelectView>(R.id.protocol_view).isSelect()
    }


    /**
     * Checks again even though the button is gated: a username that fails every pattern shows an
     * inline tip, while a blank password returns quietly with no tip and no loading dialog.
     */
    private fun loginAccount() {
        val usernameText = findViewById<AppCompatEditText>(R.id.login_username).text

        if (!checkNTUserName(usernameText?.toString())) {
            showErrorTip("请输入正确的用户名")
            return
        }

        val password = findViewById<EditText>(R.id.login_pwd).text

        if (password.isNullOrBlank()) {
            return
        }

        showLoading()
        presenter.login(findViewById<AppCompatEditText>(R.id.login_username).text.toString(), findViewById<EditText>(R.id.login_pwd).text.toString())
    }

    override fun showResetPassword() {
        // Created once and made non-cancelable, so only the buttons can close it; only the right
        // button navigates.
        if (mResetDialog == null) {
            mResetDialog = CRGTCommonDialogBuilder(this, 7)
                    .buildContent(ResUtil2.getString2(R.string.reset_password_message))
                    .buildLeftText(ResUtil2.getString2(R.string.cancel))
                    .buildRightText(ResUtil2.getString2(R.string.reset_now))
                    .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                        override fun onRightClick() {
                            jumpResetPage()
                        }

                        override fun onLeftClick() {
                        }
                    })
                    .createDialog()

            mResetDialog?.setCanceledOnTouchOutside(false)
            mResetDialog?.setCancelable(false)
        }

        // The event is reported only when the dialog is really shown, never for a repeat call
        // while it is already open.
        mResetDialog?.let {
            if (!it.isShowing) {
                ReportStartService.reportEvent("c_dialog_service_11")
                it.show()
            }
        }
    }

    private fun jumpResetPage() {
        ReportStartService.reportEvent("c_click_service_446")
        // Unlike appendLoginStatus, this route always carries the title and source query, whatever
        // the login state.
        CRGTRouter.to(this@LoginByNTActivity, "common/rn/Account/pages/number-account/forget/index?title=重置12306密码&source=login12306", null)
        finish()
    }

    /**
     * Intent values come first: when both userName and pwd are non-empty, both fields are filled
     * and focus moves to the button. Otherwise an empty intent username falls back to
     * AccountStore, and a non-empty name fills only the username and focuses the password.
     */
    private fun restoreAccount() {
        var user: String? = ""
        var pwd: String? = ""
        val intent = intent
        if (intent != null) {
            user = intent.getStringExtra("userName")
            pwd = intent.getStringExtra("pwd")
            if (!user.isNullOrEmpty() && !pwd.isNullOrEmpty()) {
                findViewById<AppCompatEditText>(R.id.login_username).text = Editable.Factory.getInstance().newEditable(user)
                findViewById<EditText>(R.id.login_pwd).text = Editable.Factory.getInstance().newEditable(pwd)
                findViewById<DrawableCenterTextView>(R.id.login_button).requestFocus()
                return
            }
        }

        if (user.isNullOrEmpty()) {
            user = AccountStore.getInstance().loginNTUserName
        }

        if (!user.isNullOrEmpty()) {
            findViewById<AppCompatEditText>(R.id.login_username).text = Editable.Factory.getInstance().newEditable(user)
            findViewById<EditText>(R.id.login_pwd).requestFocus()
            return
        }
    }

    private fun hideSoftInput() {
        // Uses the focused view's window token; when nothing has focus, no call is made.
        currentFocus?.apply {
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun showLoading() {
        mLoadingDialog.show()
    }

    override fun hideLoading() {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }

    /**
     * Saves the typed username under the key initView reads, so the next visit prefills it.
     */
    override fun onLoginSuccess() {
        hideLoading()

        val account: String = findViewById<AppCompatEditText>(R.id.login_username).text.toString()
        KV.save("account_username", "b-", "$account")


        CRGTToastUtil.showSuccess("登录成功")
        mJumpUri?.let { e ->
            val builder = ParamBuilder()

            if (mExtraBundle != null) {
                builder.withBundle("EXTRA", mExtraBundle)
            }

            if (startFlag != -1) {
                builder.withInt("STARTFLAG", startFlag)
            }
            // When RouterUtil.protocolIllegal returns true, the route is opened without the EXTRA
            // and STARTFLAG parameters.
            if (RouterUtil.protocolIllegal(e)) {
                CRGTRouter.to(this, e, null)
            } else {
                CRGTRouter.to(this, e, builder)
            }
        }
        // A missing fromSource is reported as "unknown"; STATUS "0" marks success in the shared
        // s_status_common_8 event.
        val extra = hashMapOf(
                "name" to "success",
                "from" to (LoginStatusConfig.fromSource
                        ?: "unknown"),
                "STATUS" to "0"
        )
        ReportStartService.reportEvent("s_status_common_8", extra)
        finish()
    }

    /**
     * Shows a toast and finishes without calling hideLoading.
     */
    override fun onBindFail() {
        CRGTToastUtil.showToast(ResUtil2.getString2(R.string.login_failed_tip))
        finish()
    }

    /**
     * An empty msg is replaced with a generic string before use. Code 7001 shows the card-id tip
     * inline. Failures with code 17024 escalate: the first shows an inline tip and the other-login
     * hint, the second the inline tip only, the third a dialog, and the fourth and later the
     * dialog's text inline. Any other code shows a toast.
     */
    override fun onLoginFail(code: Int, msg: String) {
        hideLoading()
        var errorMsg = msg
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = ResUtil2.getString2(R.string.mobile_ap_error_login)
        }
        when (code) {
            7001 -> {
                val errorTip = ResUtil2.getString2(R.string.account_nt_card_id_fail)
                showErrorTip(errorTip)
            }

            17024 -> {
                failCount++
                when (failCount) {
                    1 -> {
                        val errorTip = ResUtil2.getString2(R.string.account_nt_login_fail)
                        showErrorTip(errorTip)
                        showOtherLoginTip()
                    }

                    2 -> {
                        val errorTip = ResUtil2.getString2(R.string.account_nt_login_fail)
                        showErrorTip(errorTip)
                    }

                    3 -> {
                        showOhterLoginTipDialog()
                    }

                    else -> {
                        val errorTip = ResUtil2.getString2(R.string.account_login_tip_dialog_content)
                        showErrorTip(errorTip)
                    }
                }

            }

            else -> CRGTToastUtil.showToast(errorMsg)
        }
        // Reported for every failure, with the final message as name and the numeric code as
        // STATUS.
        val extra = hashMapOf(
                "name" to errorMsg,
                "from" to (LoginStatusConfig.fromSource
                        ?: "unknown"),
                "STATUS" to code.toString()
        )
        ReportStartService.reportEvent("s_status_common_8", extra)
    }

    private fun showOtherLoginTip() {
        // Making the tip visible also changes the STATUS the other-login link reports from "0" to
        // "1".
        findViewById<RelativeLayout>(R.id.other_login_mode_tip).visibility = View.VISIBLE
        findViewById<TextView>(R.id.other_login_mode).setTextColor(ResUtil2.getColor2(R.color.c_266EFF))
    }

    private fun showOhterLoginTipDialog() {
        // Built once and reused on later calls.
        if (otherLoginTipDialog == null) {
            otherLoginTipDialog = CRGTCommonDialogBuilder(this, 1)
                    .buildTitle(resources.getString(R.string.account_login_tip_dialog_title))
                    .buildContent(resources.getString(R.string.account_login_tip_dialog_content))
                    .buildLeftText(resources.getString(R.string.account_login_tip_dialog_cancel))
                    .buildRightText(resources.getString(R.string.account_login_tip_dialog_affirm))
                    .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                        // The elvis to Unit lets the expression body return Unit even when the
                        // dialog is null.
                        override fun onLeftClick() = otherLoginTipDialog?.dismiss() ?: Unit
                        override fun onRightClick() {
                            otherLoginTipDialog?.dismiss()
                            val extra = HashMap<String, String>(1)
                            extra["STATUS"] = "1"
                            ReportStartService.reportEvent("c_click_common_67", extra)
                            // Passes "" rather than null, so the next activity receives an empty
                            // ACCOUNT_12306 extra.
                            usePhoneOrQuickBind("", false)
                        }
                    }).createDialog()
        }
        otherLoginTipDialog?.show()
    }

    /**
     * Once shown, the tip stays visible with its latest text; only another call replaces the text.
     */
    private fun showErrorTip(tips: String?) {
        findViewById<TextView>(R.id.login_tip_tv).apply {
            visibility = View.VISIBLE
            text = tips
        }
    }

    private fun showCardView(show: Boolean) {
        // GONE rather than INVISIBLE, so hidden card fields take no layout space.
        findViewById<TextView>(R.id.login_card_title).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<AppCompatEditText>(R.id.login_card_id).visibility = if (show) View.VISIBLE else View.GONE
    }


    override fun showCardId(): Boolean = isShowCardView

    override fun getCardId(): String {
        // Returns "" for a null or empty field, never null.
        return if (findViewById<AppCompatEditText>(R.id.login_card_id).text.isNullOrEmpty())
            ""
        else
            findViewById<AppCompatEditText>(R.id.login_card_id).text.toString()
    }

    override fun closePage() {
        finish()
    }

    /**
     * Chooses the quick-login activity when QuickLoginFactory allows it and the phone activity
     * otherwise. Both copy this activity's extras, add ACCOUNT_12306 only for a non-null username,
     * set IS_BIND_PHONE from bind and then finish this screen.
     */
    override fun usePhoneOrQuickBind(username: String?, bind: Boolean) {
        if (QuickLoginFactory.canUseQuickLogin()) {
            val intent = Intent(this@LoginByNTActivity, LoginOrBindByQuickActivity::class.java)
            getIntent().extras?.let { intent.putExtras(it) }

            if (username != null) {
                intent.putExtra("ACCOUNT_12306", username)
            }
            intent.putExtra("IS_BIND_PHONE", bind)
            startActivity(intent)
        } else {
            val intent = Intent(this@LoginByNTActivity, LoginOrBindByPhoneActivity::class.java)
            getIntent().extras?.let { intent.putExtras(it) }
            if (username != null) {
                intent.putExtra("ACCOUNT_12306", username)
            }
            intent.putExtra("IS_BIND_PHONE", bind)
            startActivity(intent)
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after loginAccount, so each time it is set, only one retry runs.
        if (isLogin) {
            loginAccount()
            isLogin = false
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code RESULT_CODE with RESULT_OK and non-null data carrying extras;
        // any other result is ignored.
        if (requestCode == RESULT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                presenter.loginWithSlideInfo(extras)
            }
        }
    }

    /**
     * Gives the presenter a Context through the view interface.
     */
    override val context: Context get() = this

    private fun checkNTUserName(account: String?): Boolean {
        // Null or blank is rejected at once; otherwise any one of the three patterns is enough, so
        // "user_01" passes through USER_PATTERN.
        return if (account.isNullOrBlank()) {
            false
        } else {
            (USER_PATTERN.matcher(account)).matches() ||   //验证用户名 12306
                    (PHONE_PATTERN.matcher(account)).matches() || //验证手机号 12306
                    (EMAIL_PATTERN.matcher(account)).matches()   //验证邮箱 12306
        }
    }

    private val watcher = object : TextWatcher {
        // Only afterTextChanged acts; the other two callbacks are required by the interface and
        // left empty.
        override fun afterTextChanged(s: Editable?) {
            updateLoginBtnStatus()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        anim_2?.cancel()
        // Dismissing open dialogs here keeps their windows from outliving the activity.
        otherLoginTipDialog?.dismiss()
        mResetDialog?.dismiss()
        // Releases the presenter before the loading dialog is hidden; hideLoading dismisses only a
        // dialog that is showing.
        presenter.release()
        hideLoading()
    }

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_verification_success" -> {
                    isLogin = true
                }
            }
        }
    }

    companion object {
        /**
         * The request code that onActivityResult compares against.
         */
        const val RESULT_CODE = 100
        /**
         * Log tag used with CRGTLog in onCreate.
         */
        const val TAG = "LoginByNTActivity"
    }
}
