package com.telsalia.uilib.toast.toast;

import android.content.Context;
import android.util.Log;

/**
 * Toast for Android 7.1, where showing a toast whose window token has already gone away throws
 * BadTokenException; the failure is logged instead of crashing the app.
 */
public class SafeToast extends BaseToast {
    private static final String TAG = "SafeToast";

    public SafeToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (RuntimeException e) {
            Log.w(TAG, "toast show failed", e);
        }
    }
}
