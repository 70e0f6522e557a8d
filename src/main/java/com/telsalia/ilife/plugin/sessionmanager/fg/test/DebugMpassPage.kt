/*
 * Debug screen for the mini program runtime reached through CrgtMiniProgram.instance. Its buttons
 * start a QR scan, open an app by a fixed id, check for updates, and toggle the debugPay and
 * userIdIsDebug flags. Each toggle writes the flag on the shared instance and then reads it back
 * to refresh its own button label, so each label mirrors the instance state. The info text is
 * reloaded on every resume.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.mpass.CrgtMiniProgram
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.router.RouterPath

@RouterPath(path = "test/DebugMpassPage")
class DebugMpassPage : BaseToolBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_debug_mpass_page)
        setTitle("小程序调试")
        // Must follow setContentView, since it looks up qr_debug_pay in the inflated layout.
        updateTitle()
        findViewById<View>(R.id.qr_demo).setOnClickListener {
            scanPreviewOrDebugQRCode()
        }
        findViewById<View>(R.id.quick_qr_demo).setOnClickListener {
            CrgtMiniProgram.instance.openApp("8888888888888888", Bundle(), null)
        }
        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            CrgtMiniProgram.instance.checkUpdate()
        }
        findViewById<TextView>(R.id.qr_debug_pay).setOnClickListener {
            CrgtMiniProgram.instance.debugPay = !CrgtMiniProgram.instance.debugPay
            updateTitle()
        }

        updateUseIdText()
        findViewById<TextView>(R.id.set_userid).setOnClickListener {
            // Passes the opposite of the current flag; the label is then rebuilt from
            // userIdIsDebug as read back, not from the value passed.
            CrgtMiniProgram.instance.setUseId(!CrgtMiniProgram.instance.userIdIsDebug)
            updateUseIdText()
        }
    }

    private fun scanPreviewOrDebugQRCode() {
        CrgtMiniProgram.instance.scanPreviewOrDebugQRCode(this, Bundle())
    }

    private fun updateTitle() {
        if (CrgtMiniProgram.instance.debugPay) {
            findViewById<TextView>(R.id.qr_debug_pay).text = "关闭支付调试"
        } else {
            findViewById<TextView>(R.id.qr_debug_pay).text = "打开支付调试"
        }
    }

    private fun updateUseIdText() {
        if (CrgtMiniProgram.instance.userIdIsDebug) {
            findViewById<TextView>(R.id.set_userid).text = "当前useid为测试，点击切换为正式"
        } else {
            findViewById<TextView>(R.id.set_userid).text = "当前useid为正式，点击切换为测试"
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume so that changes made on screens opened from here show on
        // return; string concatenation renders a null result as "null".
        findViewById<TextView>(R.id.info).text = "" + CrgtMiniProgram.instance.getInfo()
    }
}
