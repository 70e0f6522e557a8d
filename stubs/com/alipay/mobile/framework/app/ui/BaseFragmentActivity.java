// Stand-in for the mPaaS framework (com.alipay.mobile.framework.app.ui, not served here): base fragment activity of mPaaS screens; a FragmentActivity with a progress dialog.
package com.alipay.mobile.framework.app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
    private Dialog mProgressDialog;

    /** Shows a spinner; message is not drawn. */
    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        dismissProgressDialog();
        if (isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(new ProgressBar(this));
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        mProgressDialog = dialog;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }
}
