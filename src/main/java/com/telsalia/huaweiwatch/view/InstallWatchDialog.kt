/*
 * Centered dialog that prompts the user to install the watch app. The close icon cancels it. The
 * install button cancels it, shows a toast saying where to install, and reports a click event.
 * Both constructors build the view before onCreate runs.
 */
package com.telsalia.huaweiwatch.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.telsalia.huaweiwatch.R
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog
import com.telsalia.uilib.toast.CRGTToastUtil

class InstallWatchDialog: CRGTBaseDialog {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView(context)
    }

    /**
     * Called from both constructors, so the content view is set before onCreate; inflating with a
     * null parent drops the layout root's own layout params.
     */
    private fun initView(context: Context) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_install_watch_dialog, null)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            cancel()
        }

        contentView.findViewById<View>(R.id.tv_install_now).setOnClickListener {
            jumpToInstallPage(it)
        }
        setContentView(contentView)
    }

    /**
     * Opens no page: it only closes the dialog, shows the toast and reports the event.
     */
    private fun jumpToInstallPage(view: View) {
        cancel()
        CRGTToastUtil.showToast("请在华为运动健康上安装")
        ReportStartService.reportEvent("c_click_service_410")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window gravity is applied after super.onCreate, through the base dialog's helper.
        setWindowAttributes(Gravity.CENTER)
    }
}
