/*
 * Singleton two-level listener that reports the "c_show_common_12" event each time the layout
 * calls onTwoLevel, and always returns true.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import com.telsalia.ilife.common.report.ReportStartService
import com.scwang.smart.refresh.header.listener.OnTwoLevelListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

object TwoLevelReportListener : OnTwoLevelListener {
    override fun onTwoLevel(refreshLayout: RefreshLayout): Boolean {
        ReportStartService.reportEvent("c_show_common_12")
        return true
    }
}
