/*
 * Base dialog for this package: it keeps the creating context, offers a full-screen, portrait
 * window helper with a chosen gravity, and routes show() through a guard check.
 */
package com.telsalia.uilib.dialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.R;

import unnamed.DialogShowGuard;

public class CRGTBaseDialog extends Dialog {

    public static final String TAG = "CRGTBaseDialog";
    /**
     * Kept for subclasses, which inflate layouts and read resources through it.
     */
    public Context mContext;

    public CRGTBaseDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public CRGTBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Both sizes match the parent, so the gravity only places content inside a full-screen window;
     * the changes take effect once setAttributes writes them back.
     */
    public void setWindowAttributes(int gravity) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = gravity;
        attributes.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void show() {
        // When the guard allows, an exception from showing reaches the caller; otherwise it is
        // caught and logged instead.
        if (DialogShowGuard.canShow()) {
            super.show();
        } else {
            try {
                super.show();
            } catch (Exception e) {
                CRGTLog.printErrStackTrace(TAG, e);
            }
        }
    }
}
