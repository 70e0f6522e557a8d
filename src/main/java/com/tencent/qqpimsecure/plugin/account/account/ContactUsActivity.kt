/*
 * A toolbar screen with one item that shows service hours. Tapping the item logs an event, shows a
 * loading dialog and posts an encrypted request for phone records. On success it dials the value
 * of the first record named "servicePhone". The loading dialog is created on first use and reused
 * afterwards. Both callbacks hide it, and an error does nothing else.
 */
package com.tencent.qqpimsecure.plugin.account.account

import android.os.Bundle

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.common.http.ResponseModel
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.http.kit.CHttpUtils
import com.telsalia.router.RouterPath
import com.tencent.qqpimsecure.plugin.account.R
import com.tencent.qqpimsecure.plugin.account.account.loading.LoadingDialog
import com.tencent.qqpimsecure.plugin.account.account.view.SetItemView

import unnamed.PhoneCallUtil

@RouterPath(path = "account/contactus")
class ContactUsActivity : BaseToolBarActivity() {
    /**
     * Null until the first request, then kept for every later tap.
     */
    private var mLoadingDialog: LoadingDialog? = null
    override fun getPageTitle(): String? {
        return "联系我们";
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_contact_us)
        findViewById<SetItemView>(R.id.contact_us).setContent("08:30-21:00")
        findViewById<SetItemView>(R.id.contact_us).setOnClickListener {
            jumpToServiceTel()
        }
    }

    private fun jumpToServiceTel() {
        ReportStartService.reportEvent("540013", 500000)
        getPhone()
    }
    private fun getPhone() {
        showLoadingDialog()
        CHttpUtils.encryptPost(CRGTHttpApi.PHONE).ignoreIsLogin().execute(object : EncryptJsonCallback<ResponseModel<PhoneBean>>() {
            override fun onError(code: Int, msg: String?) {
                hideLoadingDialog()
            }

            override fun onSuccess(response: Response<ResponseModel<PhoneBean>>?) {
                hideLoadingDialog()
                // Each step is null-safe, so a missing body or data gives null, which the next
                // check treats the same as an empty list.
                val records = response?.body()?.data?.records
                if (records.isNullOrEmpty()) {
                    return
                }
                for (recordBean in records) {
                    if (recordBean.name == "servicePhone") {
                        // a service phone entry without a value is skipped
                        recordBean.value?.let {
                            // Skips dialing when the activity is closing, so no call is started
                            // from a screen that is going away.
                            if (!isFinishing){
                                PhoneCallUtil.callPhone(this@ContactUsActivity, it)
                            }
                            // Leaves the loop after the first matching record that has a value, so
                            // later records with the same name are ignored.
                            return
                        }
                    }
                }

            }


        })

    }

    fun showLoadingDialog() {
        if (mLoadingDialog == null) {
            // Built once with this activity and reused, so repeated taps do not stack new dialogs.
            mLoadingDialog = LoadingDialog(this, getString(R.string.loading));
        }

        if (mLoadingDialog != null) {
            mLoadingDialog!!.show()
        }
    }

    fun hideLoadingDialog() {
        // Nothing to dismiss if a request was never started.
        if (mLoadingDialog == null) {
            return
        }
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss();
        }
    }
}
