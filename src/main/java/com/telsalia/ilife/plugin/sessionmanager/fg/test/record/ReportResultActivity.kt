/*
 * Shows the result of a log upload from the boolean "status" extra. A missing extra defaults to
 * false, so it displays the failure state. Success and failure differ in tip text, icon and button
 * label, but the button always just finishes this activity. After a failure the record screen is
 * still beneath it, so finishing returns there for another upload.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test.record

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.plugin.sessionmanager.R

class ReportResultActivity : BaseToolBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_success)
        val status = intent.getBooleanExtra("status", false)
        if (status) {
            findViewById<TextView>(R.id.tv_tip).text = "上传成功"
            findViewById<ImageView>(R.id.iv_picture).setImageResource(R.drawable.report_success_icon)
            findViewById<TextView>(R.id.tv_finish).text = "完成"
        } else {
            findViewById<TextView>(R.id.tv_tip).text = "上传失败"
            findViewById<ImageView>(R.id.iv_picture).setImageResource(R.drawable.report_error_icon)
            findViewById<TextView>(R.id.tv_finish).text = "重新上传"
        }
        findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            finish()
        }
    }

    override fun getPageTitle(): String? {
        return "上传日志"
    }
}
