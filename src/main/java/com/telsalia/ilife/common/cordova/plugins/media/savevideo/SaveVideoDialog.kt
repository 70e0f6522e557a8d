/*
 * Shows save progress in a dialog that fills the display. Its views are only assigned when
 * onCreate runs initView, so setProgress works only after the dialog has been shown.
 */
package com.telsalia.ilife.common.cordova.plugins.media.savevideo

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.android.hybrid.R
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog

class SaveVideoDialog: CRGTBaseDialog {

     lateinit var tv_progress: TextView

     lateinit var progressBar: ProgressBar

    /**
     * The label and the bar take the same percent value; the call throws if the lateinit views are
     * not yet assigned.
     */
    fun setProgress(progress: Int) {
        tv_progress.text = context.getString(R.string.trip_video_progress, progress.toString())
        progressBar.progress = progress
    }

    constructor(context: Context): super(context)

    private fun initView() {
        val root = layoutInflater.inflate(R.layout.layout_save_video_dlg, null)
        tv_progress = root.findViewById(R.id.tv_pg_value)
        progressBar = root.findViewById(R.id.pg_value)
        // Dismissing here fires the owner's dismiss listener; SaveVideoPage finishes itself when
        // that happens.
        root.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        val metrics = AppHolder.getContext().resources.displayMetrics
        val sw = metrics.widthPixels
        val sh = metrics.heightPixels
        // The content view is sized to the full display width and height in pixels.
        super.setContentView(root, LinearLayout.LayoutParams(sw, sh))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        if (window != null) {
            val attr: WindowManager.LayoutParams = window.attributes
            attr.width = 1024
            attr.height = 1024
        }

        initView()
    }

}
