/*
 * Shared helpers for the news feed: reading login state from the account service, routing a URI
 * through the protocol layer, showing a fetch-success toast only when the main page is on top,
 * shortening view counts and reading the report device ID. One DecimalFormat with half-up rounding
 * is kept for the object's lifetime and used only by formatViewer.
 */
package com.telsalia.android.news.utils

import android.content.Context
import com.telsalia.android.news.R
import com.telsalia.android.news.toast.NewsToastUtil
import com.telsalia.ilife.common.report.ReportConfig
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.framework.common.ActivityHelper
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.protocol.Protocol
import com.telsalia.router.ParamBuilder
import com.telsalia.service.ServiceManager
import java.math.RoundingMode
import java.text.DecimalFormat

object NewsUtil {

    private const val TAG = "FeedsUtil"

    private val decimalFormat = DecimalFormat("0.0")

    init {
        // Half-up rounding makes 1.25 print as 1.3, where the default half-even mode would give
        // 1.2.
        decimalFormat.roundingMode = RoundingMode.HALF_UP
    }


    fun isLogin(): Boolean {
        val accountService = ServiceManager.findService(AccountService::class.java)
        return accountService.isLogin
    }

    internal fun routerTo(context: Context?, uri: String?, builder: ParamBuilder?) {
        Protocol.to(context, uri, builder)
    }

    fun showSuccessTip(count: Int) {
        // Fetches that finish while another screen is on top show no toast.
        if (isMainActivity) {
            val tip = String.format(AppHolder.getContext().resources.getString(R.string.fetch_news_success_toast), count)
            NewsToastUtil.show(tip)
        }
    }

    private val isMainActivity: Boolean
        private get() {
            val activity = ActivityHelper.getTopActivity()
            val canonicalName = activity?.javaClass?.canonicalName
            // A missing top activity or class name counts as not being on the main page.
            return canonicalName?.contains("MainPageView") ?: false
        }

    // Counts of 10000 and more are shown in units of 万
    internal fun formatViewer(viewer: Long): String {
        var t = viewer.toString()
        if (viewer >= 10000) {
            val remainder = viewer % 10000
            // Under 500 left over gives a whole count, so 10400 becomes 1万. Otherwise one decimal
            // is shown, so 12345 becomes 1.2万 and 19600 becomes 2.0万.
            t = if (remainder < 500) {
                "${(viewer - remainder) / 10000}万"
            } else {
                "${decimalFormat.format((viewer.toDouble() / 10000))}万"
            }
        }
        return t
    }

    internal fun getImei(): String {
        return ReportConfig.getInstance().deviceID
    }
}
