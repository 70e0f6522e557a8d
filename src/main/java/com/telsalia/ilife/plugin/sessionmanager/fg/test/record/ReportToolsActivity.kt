/*
 * Entry screen for log reporting, with two actions. One copies the device's CGUID to the clipboard
 * as plain text and confirms with a toast. The other routes to "account/ReportRecord", the path
 * declared by ReportRecordActivity, where a log file is chosen and uploaded.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test.record

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.TextView
import com.telsalia.android.tools.ShieldUtils
import com.telsalia.ilife.common.http.CGuidManager
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil

@RouterPath(path = "account/ReportTools")
class ReportToolsActivity : BaseToolBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_tools)
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clipData: ClipData =
                ClipData.newPlainText("Label", "" + CGuidManager.getInstance().cGuidSync)
            //把数据集设置（复制）到剪贴板
            clipboardManager.setPrimaryClip(clipData)
            CRGTToastUtil.showToast("复制成功");
        }
        findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            // Navigation is skipped whenever isFastExecute returns true, so rapid repeated taps do
            // not each open the record screen.
            if (!ShieldUtils.isFastExecute())
            CRGTRouter.to(this@ReportToolsActivity, "account/ReportRecord", null)
        }
    }

    override fun getPageTitle(): String? {
        return "修复工具"
    }
}
