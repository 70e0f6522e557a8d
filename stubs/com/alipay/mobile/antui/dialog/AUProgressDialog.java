// Stand-in for the AntUI widget library (com.alipay.mobile.antui.dialog, not served here): a spinner while something runs.
package com.alipay.mobile.antui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.alipay.mobile.antui.basic.AUDialog;

public class AUProgressDialog extends AUDialog {
    private final ProgressBar mProgress;

    public AUProgressDialog(Context context) {
        super(context);
        mProgress = new ProgressBar(context);
        setContentView(mProgress);
    }

    public void setProgressVisiable(boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
