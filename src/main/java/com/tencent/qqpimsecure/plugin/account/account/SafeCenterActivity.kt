/*
 * A toolbar screen whose cancel-account item routes to the user-cancel page with a request code.
 * The screen closes itself when that page returns RESULT_OK for the same code.
 */
package com.tencent.qqpimsecure.plugin.account.account

import android.content.Intent
import android.os.Bundle

import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.tencent.qqpimsecure.plugin.account.R
import com.tencent.qqpimsecure.plugin.account.account.view.SetItemView

@RouterPath(path = "account/safecenter")
class SafeCenterActivity : BaseToolBarActivity() {
    /**
     * Must match the code checked in onActivityResult, or the screen would never close after a
     * cancel.
     */
    val USERCANCEL_REQUEST_CODE = 11005

    override fun getPageTitle(): String? {
        return "安全中心"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_safe_center)
        findViewById<SetItemView>(R.id.cancel_account).setOnClickListener {
            jumpToUserCancelPage()
        }
    }

    private fun jumpToUserCancelPage() {
        val paramBuilder = ParamBuilder()
        // SINGLE_TOP keeps an existing top instance of the target from being stacked again.
        paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        paramBuilder.setRequestCode(USERCANCEL_REQUEST_CODE)
        CRGTRouter.to(this, "account/usercancel", paramBuilder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result or request code leaves this screen open.
        if (requestCode == USERCANCEL_REQUEST_CODE && resultCode == RESULT_OK) {
            finish()
        }
    }

}
