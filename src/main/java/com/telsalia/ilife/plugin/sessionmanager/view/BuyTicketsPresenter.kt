/*
 * Routes the user before buying tickets. getWxAuth looks up the real-name state and either calls
 * the listener's jumpTinyApp or shows a reusable auth dialog, whose buttons report an event and
 * then start auth or jump on. How often the dialog has been shown today is kept in KV under the
 * "b-" prefix. isShowWxAuthDialog resets that counter when the stored date is not today and
 * compares it with a cloud-configured limit. The listener is used through safe calls, so until
 * setListener is called the jump paths do nothing.
 */
package com.telsalia.ilife.plugin.sessionmanager.view

import android.content.Context

import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.common.service.entities.account.WxRealNameAuthInfo
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils
import com.telsalia.ilife.plugin.sessionmanager.home.dialog.WxRealNameAuthDialog
import com.telsalia.ilife.sp.KV
import com.telsalia.ilife.xlog.CRGTLog

class BuyTicketsPresenter (val context: Context) {
    private val WX_AUTH_DIALOG_NUMBER = "wx_auth_dialog_number"
    private val WX_AUTH_DIALOG_NUMBER_DATE = "wx_auth_dialog_number_date"

    /**
     * Loaded only by isShowWxAuthDialog; the show listener saves count + 1 from this value without
     * changing it.
     */
    var count = 0

    private var buyTicketsListener: BuyTicketsListener? = null
    private var wxRealNameAuthDialog: WxRealNameAuthDialog? = null

    private fun showWxAuthDialog() {
        // The dialog is built once and reused, while its click and show listeners are set again on
        // every call.
        if (wxRealNameAuthDialog == null) {
            wxRealNameAuthDialog = WxRealNameAuthDialog(context)
        }
        wxRealNameAuthDialog?.setOnClickListener(object : WxRealNameAuthDialog.OnClickListener {
            override fun onClickAuth() {
                //type 1:实名认证
                val map = HashMap<String, String>()
                // Both buttons report the same event name, told apart by type "1" (auth) or "2"
                // (skip to the tiny app).
                map["type"] = "1"
                ReportStartService.reportEvent("c_click_common_97", map)
                AccountTools.wxRealNameAuth(context, "4")
                wxRealNameAuthDialog?.dismiss()
            }

            override fun onClickUnAuth() {
                val map = HashMap<String, String>()
                map["type"] = "2"
                ReportStartService.reportEvent("c_click_common_97", map)
                buyTicketsListener?.jumpTinyApp()
                wxRealNameAuthDialog?.dismiss()
            }
        })
        wxRealNameAuthDialog?.setOnShowListener {
            ReportStartService.reportEvent("c_show_common_14")
            // For example, if isShowWxAuthDialog read 2, showing the dialog saves 3 for today.
            KV.save(WX_AUTH_DIALOG_NUMBER, "b-", count + 1)
        }
        wxRealNameAuthDialog?.show()
    }

    /**
     * A user whose real name is not confirmed gets the auth dialog; a confirmed one, or a failed
     * lookup, continues to the tiny app.
     */
    fun getWxAuth() {
        AccountTools.getWxRealNameAuth(object : Callback<WxRealNameAuthInfo?> {
            override fun onSuccess(data: WxRealNameAuthInfo?) {
                // A null data or authState makes the comparison false, so the dialog is shown.
                if (data?.authState?.contains("1") == true) {
                    buyTicketsListener?.jumpTinyApp()
                } else {
                    showWxAuthDialog()
                }
            }

            // A failed lookup skips the dialog and jumps on, just as a confirmed user does.
            override fun onFailed(errorCode: Int, errMsg: String) {
                buyTicketsListener?.jumpTinyApp()
            }
        })
    }

    fun isShowWxAuthDialog(): Boolean {
        val num = CloudConfig.getInt(
            "real_name_auth_dialog_number",
            "wx_real_name_auth_dialog_show_number"
        )
        CRGTLog.d("wx_real_name_auth_dialog_show_number", num.toString())

        // Runs on every call, so both the returned answer and later dialog shows use the stored
        // count.
        count = KV.getInt(WX_AUTH_DIALOG_NUMBER, "b-", 0)
        val date = DateUtils.getTodayString()
        // On first use the stored date is "", so the counter is reset and today is saved. For
        // example, with a limit of 3 and a stored count of 3 the result is false until the date
        // changes, when the count becomes 0 and the result is true.
        if (date != KV.getString(WX_AUTH_DIALOG_NUMBER_DATE, "b-", "")) {
            KV.save(WX_AUTH_DIALOG_NUMBER, "b-", 0)
            count = KV.getInt(WX_AUTH_DIALOG_NUMBER, "b-", 0)
            KV.save(WX_AUTH_DIALOG_NUMBER_DATE, "b-", date)
        }
        return count < num
    }

    fun setListener(buyTicketsListener: BuyTicketsListener?) {
        this.buyTicketsListener = buyTicketsListener
    }

    interface BuyTicketsListener {
        fun jumpTinyApp()
    }
}
