/*
 * Shows a permission explanation dialog that the user can leave only through its OK button. The
 * button closes the dialog and then calls an optional confirm listener. The setter returns the
 * dialog itself, so it can be chained before show().
 */
package com.telsalia.ilife.plugin.qrcode.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.telsalia.ilife.plugin.qrcode.R;

/**
 * 权限说明对话框
 */

public class QrPermissionDialog extends Dialog {

    private ConfirmListener confirmListener;

    public QrPermissionDialog(@NonNull Context context) {
        super(context, R.style.qr_dialog);
        setContentView(R.layout.qr_dialog_permission);
        // The back key and outside taps are both disabled, so for the user the OK button is the
        // only way out, and it fires onConfirm.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public QrPermissionDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }


    public interface ConfirmListener {
        void onConfirm();
    }
}
