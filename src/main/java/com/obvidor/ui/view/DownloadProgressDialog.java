/*
 * A dialog with the MapDialog style that shows a progress bar and a percentage label, both updated
 * together through setProgress.
 */
package com.obvidor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qqpimsecure.R;

public class DownloadProgressDialog extends Dialog {

    public ProgressBar mProgressBar;
    public TextView mProgressTips;

    public DownloadProgressDialog(@NonNull Context context) {
        super(context, R.style.MapDialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.layout_download_progress_dialog);
        mProgressBar = findViewById(R.id.progress);
        mProgressTips = findViewById(R.id.progress_tips);
    }

    /**
     * Writes the value to the bar and appends a percent sign for the label. For example, 42 shows
     * as "42%".
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        mProgressTips.setText(progress + "%");
    }
}
