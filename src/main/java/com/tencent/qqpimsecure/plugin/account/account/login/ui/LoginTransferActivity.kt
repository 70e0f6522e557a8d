/*
 * Entry for the "account/login" route. It records the caller's "from" extra in
 * LoginStatusConfig.fromSource, and starts LoginOrBindByQuickActivity when
 * QuickLoginFactory.canUseQuickLogin() is true, otherwise LoginOrBindByPhoneActivity. It then
 * finishes at once.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.ui

import android.content.Intent
import android.os.Bundle

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import com.tencent.qqpimsecure.plugin.account.account.login.LoginStatusConfig
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginFactory

@RouterPath(path = "account/login")
class LoginTransferActivity : BaseLitheActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
                CRGTLog.i(TAG, "extras:" + intent.extras)
        // Reset first, so a source left by an earlier login is not reported; only a non-null
        // "from" replaces it.
        LoginStatusConfig.fromSource = null
        intent?.let {
            val fromStr = it.getStringExtra("from")
            if (fromStr != null) {
                LoginStatusConfig.fromSource = fromStr
            }
                        CRGTLog.i(TAG, LoginStatusConfig.fromSource + "")
        }

        usePhoneOrQuickLogin(null, false)

        finish()
    }

    /**
     * Both targets get the caller's extras, the optional ACCOUNT_12306, IS_BIND_PHONE and the
     * caller's intent flags; only the class depends on canUseQuickLogin. Called here with null and
     * false, so ACCOUNT_12306 is not added, and IS_BIND_PHONE is forced to false even if the
     * copied extras held true.
     */
    private fun usePhoneOrQuickLogin(cardId: String?, isBind: Boolean) {//默认优先走免密登录
        if(QuickLoginFactory.canUseQuickLogin()){
            val intent = Intent(this, LoginOrBindByQuickActivity::class.java)
            getIntent()?.extras?.let {
                intent.putExtras(it)
            }
            cardId?.let {
                intent.putExtra("ACCOUNT_12306", it)
            }
            intent.putExtra("IS_BIND_PHONE", isBind)
            intent.flags = getIntent().flags
            startActivity(intent)
        } else {
            val intent = Intent(this, LoginOrBindByPhoneActivity::class.java)
            getIntent()?.extras?.let {
                intent.putExtras(it)
            }
            cardId?.let {
                intent.putExtra("ACCOUNT_12306", it)
            }

            intent.putExtra("IS_BIND_PHONE", isBind)
            intent.flags = getIntent().flags
            startActivity(intent)
        }
    }

    companion object {

        const val TAG = "LoginTransferActivity"
    }
}
