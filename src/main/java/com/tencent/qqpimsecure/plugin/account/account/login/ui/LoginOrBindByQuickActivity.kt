/*
 * Runs one quick login or quick phone-bind attempt, then leaves, either for the caller's target
 * page or for LoginOrBindByPhoneActivity. onCreate reads the launch extras, shows a loading dialog
 * and posts the attempt on handler 1500 ms later. The attempt starts the IQuickLogin flow, and a
 * result with a token or access code goes to the presenter, which answers through the
 * ILoginOrBindByQuickView methods. Each callback shown ends in finish(): presenter success routes
 * to mJumpUri, presenter failure shows its message, and SDK failure, an empty token or a switch
 * request falls back to the phone page. onDestroy removes the pending post, so a page closed early
 * never starts the attempt.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.RouterUtil
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.toast.CRGTToastUtil
import com.tencent.qqpimsecure.dao.NewConfigDao
import com.tencent.qqpimsecure.plugin.account.account.loading.LoadingDialog
import com.tencent.qqpimsecure.plugin.account.account.login.LoginStatusConfig
import com.tencent.qqpimsecure.plugin.account.account.login.presenter.LoginOrBindByQuickPresenter
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.IQuickLogin
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.IQuickLoginCallBack
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLogin
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginFactory
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginResult

import java.util.HashMap

class LoginOrBindByQuickActivity : BaseLitheActivity(),
    ILoginOrBindByQuickView {

    /**
     * Built with this activity as its view, so the presenter's results arrive through the onQuick*
     * overrides below.
     */
    private val presenter = LoginOrBindByQuickPresenter(this)
    private var quickLogin: IQuickLogin? = null

    /**
     * Routing target and extras are read from the launch intent; only loginSuccess uses them. A
     * startFlag of -1 means the caller sent none, so STARTFLAG is not forwarded.
     */
    private var mJumpUri: String? = null
    private var mExtraBundle: Bundle? = null
    private var startFlag: Int = -1
    private var mLoadingDialog: LoadingDialog? = null
    private var mBindTipDialog: CRGTCommonDialog? = null
    /**
     * Stays null when QuickLoginFactory.netType is null. It is stamped onto each result's
     * operatorType and reported as TYPE, with -1 standing in for null.
     */
    private var quickLoginType: Int? = null
    private var accountOf12306: String? = null
    /**
     * Chooses the bind path over the login path. It is also forwarded to the phone page, so a
     * fallback keeps the same mode.
     */
    private var isBind: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        intent?.let {
            mJumpUri = it.getStringExtra("JUMPTOVIEWURI")
            mExtraBundle = it.getBundleExtra("EXTRA")
            startFlag = it.getIntExtra("STARTFLAG", -1)
            accountOf12306 = it.getStringExtra("ACCOUNT_12306")
            isBind = it.getBooleanExtra("IS_BIND_PHONE", false)
            CRGTLog.i(TAG, LoginStatusConfig.fromSource + "")
        }
                        CRGTLog.i(TAG, "isBind= $isBind")

        quickLoginType = QuickLoginFactory.netType?.toInt()
                CRGTLog.i(TAG, "quickLoginType= $quickLoginType")
        quickLogin = QuickLogin()
        if (quickLogin == null) {
            gotoPhoneLoginPage()
            return
        }
        try {
            val map = HashMap<String, String>()
            // FROM is added only when LoginStatusConfig.fromSource is non-null;
            // LoginTransferActivity sets that value from its "from" extra.
            LoginStatusConfig.fromSource?.let {
                map["FROM"] = it
            }

            if (isBind) {
                showLoading("免密绑定中")
                ReportStartService.reportEvent("p_open_common_27", map)

                // The attempt runs later, outside this try block. Exceptions thrown inside the
                // posted block are therefore not caught by the catch below.
                handler.postDelayed({
                    bindLogin()
                }, 1500)

            } else {
                showLoading("免密登录中")
                ReportStartService.reportEvent("p_open_common_30", map)
                ReportStartService.reportEvent("600034", 600000)

                handler.postDelayed({
                    normalLogin()
                }, 1500)

            }

        } catch (e: Exception) {
            // Only errors raised while reporting, showing the dialog or posting reach this
            // fallback.
            CRGTLog.printErrStackTrace(TAG, e)
            gotoPhoneLoginPage()
        }
    }

    private fun normalLogin() {
        // The SDK drives its own UI and answers through exactly one of the four callbacks below.
        quickLogin?.normalLogin(this, object : IQuickLoginCallBack {

            override fun onSuccess(result: QuickLoginResult) {
                                CRGTLog.i(TAG, "onSuccess $result")

                // The token status is reported before the result is checked: STATUS 0 here, 1 in
                // onFail.
                reportGetTokenStatus(0, result.code, "", quickLoginType ?: -1)

                // The fallback happens only when both token and accessCode are empty. Either one
                // alone is enough to continue to the presenter.
                if (TextUtils.isEmpty(result.token) && TextUtils.isEmpty(result.accessCode)) {
                    CRGTToastUtil.showToast("免密登录异常，请使用验证码登录")
                    gotoPhoneLoginPage()
                    return
                }
                quickLoginType?.let {
                    result.operatorType = it
                }
                presenter.quickLogin(result)
            }

            override fun onFail(code: Int, msg: String) {
                                CRGTLog.i(TAG, "onFail: code=$code msg=$msg")
                reportGetTokenStatus(1, code, msg, quickLoginType ?: -1)
                CRGTToastUtil.showToast("免密登录异常，请使用验证码登录")
                gotoPhoneLoginPage()
            }

            override fun onChangeLogin() {
                                CRGTLog.i(TAG, "onChangeLogin")
                gotoPhoneLoginPage()
            }

            // TYPE "1" marks a cancel on the login path, while bindLogin sends "2". The page
            // closes without opening the phone page.
            override fun onCancel() {
                val map = HashMap<String, String>(1)
                map["TYPE"] = "1"
                ReportStartService.reportEvent("c_click_common_69", map)
                finish()
            }
        })
    }

    private fun bindLogin() {
        // Mirrors normalLogin, but sends c_click_common_63 instead of a token-status report, and
        // passes accountOf12306 to the presenter.
        quickLogin?.bindLogin(this, object : IQuickLoginCallBack {

            override fun onSuccess(result: QuickLoginResult) {
                                CRGTLog.i(TAG, "onSuccess $result")
                val map = HashMap<String, String>(1)
                if (TextUtils.isEmpty(result.token) && TextUtils.isEmpty(result.accessCode)) {
                    CRGTToastUtil.showToast("免密绑定异常，请使用验证码绑定")
                    map["ERR_CODE"] = "-1"
                    gotoPhoneLoginPage()
                } else {
                    map["ERR_CODE"] = "0"
                    quickLoginType?.let {
                        result.operatorType = it
                    }
                    presenter.quickBind(result, accountOf12306)
                }

                // Sent after either branch, so both outcomes are recorded: ERR_CODE "-1" when the
                // token is empty, "0" when the result is forwarded.
                ReportStartService.reportEvent("c_click_common_63", map)
            }

            override fun onFail(code: Int, msg: String) {
                                CRGTLog.i(TAG, "onFail: code=$code msg=$msg")
                val map = HashMap<String, String>(2)
                map["ERR_CODE"] = "$code"
                map["ERR_MSG"] = msg
                ReportStartService.reportEvent("c_click_common_63", map)

                CRGTToastUtil.showToast("免密绑定异常，请使用验证码绑定")
                gotoPhoneLoginPage()
            }

            override fun onChangeLogin() {
                                CRGTLog.i(TAG, "onChangeLogin")
                gotoPhoneLoginPage()
                ReportStartService.reportEvent("c_click_common_64")
            }

            override fun onCancel() {
                val map = HashMap<String, String>(1)
                map["TYPE"] = "2"
                ReportStartService.reportEvent("c_click_common_69", map)
                finish()
            }
        })

    }

    /**
     * Sends one token-fetch outcome; CARDID falls back to "" when getCarId returns null. For
     * example, a login onFail with code 1002 and quickLoginType 2 sends TYPE=2, STATUS=1,
     * CODE=1002 and MSG=msg.
     */
    private fun reportGetTokenStatus(status: Int, code: Int, msg: String, operatorType: Int) {
        val map = HashMap<String, String>()
        map["TYPE"] = "$operatorType"
        map["STATUS"] = status.toString()
        map["CODE"] = code.toString()
        map["MSG"] = msg
        map["CARDID"] = NewConfigDao.getInstance().getCarId() ?: ""
        ReportStartService.reportEvent("600035", 600000, map)
    }

    /**
     * Declared after onCreate, but property initializers run during construction, so handler
     * already exists when onCreate posts to it.
     */
    private val handler = Handler()

    /**
     * One LoadingDialog is created lazily and reused, and later calls only change its text.
     */
    private fun showLoading(msg: String) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        mLoadingDialog?.setLoadingText(msg)
        mLoadingDialog?.show()
    }

    override fun onDestroy() {
                CRGTLog.i(TAG, "onDestroy: ")
        mLoadingDialog?.dismiss()
        mBindTipDialog?.dismiss()
        // Passing null removes every pending callback, including a login or bind attempt not yet
        // started.
        handler.removeCallbacksAndMessages(null)
        quickLogin?.release()
        super.onDestroy()
        presenter.release()
    }

    /**
     * A presenter failure closes the page after the toast, with no phone-page fallback, unlike SDK
     * failures.
     */
    override fun onQuickLoginFail(msg: String) {
                CRGTLog.i(TAG, "onQuickLoginFail")
        mLoadingDialog?.dismiss()
        CRGTToastUtil.showToast(msg)
        finish()
    }

    override fun onQuickLoginSuccess(code: Int, phone: String) {
        CRGTToastUtil.showSuccess("登录成功")
        loginSuccess(code, phone)
    }

    override fun onQuickBindFail(msg: String) {
                CRGTLog.i(TAG, "onQuickBindFail")
        mLoadingDialog?.dismiss()
        CRGTToastUtil.showToast(msg)
        finish()
    }

    override fun onQuickBindSuccess(code: Int, phone: String) {
        CRGTToastUtil.showSuccess("绑定成功")
        loginSuccess(code, phone)
    }

    /**
     * Shared by login and bind success, which differ only in their toast.
     */
    private fun loginSuccess(code: Int, phone: String) {
                CRGTLog.i(TAG, "onQuickLoginSuccess: code=$code")
        mLoadingDialog?.dismiss()
        // With an empty or null mJumpUri the page simply finishes without routing.
        if (!TextUtils.isEmpty(mJumpUri)) {
            val tmpbuilder = ParamBuilder()
            mExtraBundle?.let {
                tmpbuilder.withBundle("EXTRA", it)
            }
            if (startFlag != -1) {
                tmpbuilder.withInt("STARTFLAG", startFlag)
            }
            // When protocolIllegal returns true, the URI opens with null params, so EXTRA and
            // STARTFLAG are dropped.
            if (RouterUtil.protocolIllegal(mJumpUri)) {
                CRGTRouter.to(this, mJumpUri, null)
            } else {
                CRGTRouter.to(this, mJumpUri, tmpbuilder)
            }
        }
        quickLogin?.release()
        // Nulling after release turns the quickLogin?.release() in onDestroy into a no-op.
        quickLogin = null
        finish()
    }

    private fun gotoPhoneLoginPage() {
        mLoadingDialog?.dismiss()
        val intent = Intent(this, LoginOrBindByPhoneActivity::class.java)
        // All launch extras, including JUMPTOVIEWURI, EXTRA, STARTFLAG and ACCOUNT_12306, are
        // forwarded to the phone page.
        getIntent().extras?.let {
            intent.putExtras(it)
        }

        // Written after putExtras, so it replaces any copied IS_BIND_PHONE value with the current
        // isBind.
        intent.putExtra("IS_BIND_PHONE", isBind)

        startActivity(intent)
        finish()
    }

    companion object {

        const val TAG = "LoginOrBindByQuickActivity"
    }
}
