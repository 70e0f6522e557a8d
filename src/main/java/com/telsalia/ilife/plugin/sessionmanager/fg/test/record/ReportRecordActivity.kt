/*
 * Lists the log files under sdcard/crgt/temp whose names contain "crgt1", shows each as a
 * yyyy-MM-dd label, and uploads the one the user picks. getLogDate fills pathlist and returns the
 * matching dates, and the two lists stay index-aligned, so timelist[i] is the date of pathlist[i].
 * Both onCreate and the picker callback rely on that alignment to keep the shown date and path in
 * step. The upload click sends device headers plus the chosen date and shows a loading dialog
 * while FileLoader runs. On either outcome it dismisses the dialog and opens ReportResultActivity
 * with a boolean status extra.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test.record

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.telsalia.android.file.FileLoader
import com.telsalia.android.file.listener.UploadTaskListener
import com.telsalia.android.http.model.HttpHeaders
import com.telsalia.android.http.model.HttpParams
import com.telsalia.ilife.common.http.CGuidManager
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog.LoadingDialog
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import unnamed.FileUtils
import unnamed.ListUtils

@RouterPath(path = "account/ReportRecord")
class ReportRecordActivity : BaseToolBarActivity() {
    /**
     * Built lazily on the first open of the picker and reused afterwards.
     */
    private var optionsPickerView: OptionsPickerView<String>? = null
    var timelist = ArrayList<String>()
    var pathlist = ArrayList<String>()
    /**
     * Holds only the file name of the selected log, and the upload click prefixes the directory.
     * It stays null until onCreate finds a log or the picker sets one.
     */
    private var path: String? = null
    private var mLoadingDialog: LoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_record)
        timelist = getLogDate()
        // Because getLogDate sorts newest first, this preselects the most recent log.
        if (timelist.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_time).text = timelist[0]
            path = pathlist[0]
        }
        findViewById<LinearLayout>(R.id.ll_select_time).setOnClickListener {
            showPickBirthDialog()
        }
        findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            val s = "sdcard/crgt/temp/${path}"
            // A missing file shows a toast instead of uploading.
            if (FileUtils.exists(s)) {
                showloadingDialog()
                CRGTLog.d("file", s)
                val headers = HttpHeaders()
                // Besides the CGUID and a fixed platform value, the headers describe the device:
                // model, OS release and brand.
                headers.put("CGUID", CGuidManager.getInstance().cGuidSync)
                headers.put("PLAT", "2")
                headers.put("PT", Build.MODEL)
                headers.put("OSV", Build.VERSION.RELEASE)
                headers.put("PB", Build.BRAND)
                val params = HttpParams()
                // The fileDate value is read back from tv_time rather than derived from path. This
                // works because onCreate and the picker always set both together.
                params.put("fileDate", findViewById<TextView>(R.id.tv_time).text.toString())
                FileLoader.with(this).setFile(s).setHeader(headers).setParams(params)
                    .setUploadUrl("https://t-loggerserver.example/logger/upload")
                    .setListener(object : UploadTaskListener {
                        override fun onUploading(percent: String?) {
                        }

                        override fun onUploadSuccess(t: List<String>?) {
                            dismissLoadingDialog()
                            val intent = Intent(this@ReportRecordActivity, com.telsalia.ilife.plugin.sessionmanager.fg.test.record.ReportResultActivity::class.java)
                            intent.putExtra("status", true)
                            startActivity(intent)
                            // Finishing here means that leaving the result screen skips past this
                            // page.
                            finish()
                        }

                        override fun onError(code: Int, msg: String?) {
                            dismissLoadingDialog()
                            val intent = Intent(this@ReportRecordActivity, ReportResultActivity::class.java)
                            intent.putExtra("status", false)
                            // This activity is not finished, so closing the result screen returns
                            // here to pick and upload again.
                            startActivity(intent)
                        }
                    }).upload()
            } else
                CRGTToastUtil.showToast("文件不存在")
        }
    }

    override fun getPageTitle(): String? {
        return "示例应用修复工具"
    }

    private fun getLogDate(): ArrayList<String> {
        val nameList = FileUtils.listNames("sdcard/crgt/temp")
        val timelist = ArrayList<String>()
        pathlist.clear()
        if (nameList != null) {
            for (name in nameList) {
                if (name.contains("crgt1")) {
                    // Everything after the first underscore is used; with no underscore indexOf
                    // gives -1, so the whole name is kept. For example, "crgt1_12345678x" becomes
                    // "1234-56-78", and names with fewer than eight characters after the
                    // underscore are skipped.
                    val astr = name.substring(name.indexOf("_") + 1)
                    if (astr.length >= 8) {
                        val year = astr.substring(0, 4)
                        val month = astr.substring(4, 6)
                        val day = astr.substring(6, 8)
                        pathlist.add(name)
                        timelist.add("$year-$month-$day")
                    }
                }
            }
            // Both lists are sorted together by date in descending lexical order. For "yyyy-MM-dd"
            // text this puts the latest date first, and onCreate shows index 0.
            val pairs = pathlist.zip(timelist).sortedByDescending { it.second }
            // The lists are refilled in place, so the pathlist field keeps the same object that
            // the picker callback reads.
            pathlist.clear()
            pathlist.addAll(pairs.map { it.first })
            timelist.clear()
            timelist.addAll(pairs.map { it.second })
        }
        return timelist
    }

    private fun showPickBirthDialog() {
        if (optionsPickerView == null) {
            optionsPickerView = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    val findViewById = findViewById<TextView>(R.id.tv_time)
                    findViewById.text = timelist[options1]
                    path = pathlist[options1]
                }
            }).setSubmitText("确定")
                    .setCancelText("取消")
                    .build()
        }
        // The list is set again on every open, and options1 in the callback indexes both timelist
        // and pathlist.
        optionsPickerView?.setPicker(timelist)
        optionsPickerView?.show()
    }

    /**
     * 显示加载的dialog
     */
    private fun showloadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        mLoadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
            // Clearing the reference makes the next showloadingDialog create a fresh dialog.
            mLoadingDialog = null
        }
    }


}
