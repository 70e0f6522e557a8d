package com.telsalia.uilib.toast.toast;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows texts on one bound toast, always from the main thread. The text goes into the first
 * TextView of the toast's custom view, or into the toast itself when it has none. Texts longer
 * than 20 characters stay on screen for the long duration.
 */
public class ToastStrategy {
    private static final int LONG_TEXT = 20;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Toast mToast;

    public void bind(Toast toast) {
        mToast = toast;
    }

    public void show(final CharSequence text) {
        if (mToast == null || text == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = mToast;
                if (toast == null) {
                    return;
                }
                TextView textView = findTextView(toast.getView());
                if (textView != null) {
                    textView.setText(text);
                } else {
                    toast.setText(text);
                }
                toast.setDuration(text.length() > LONG_TEXT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public void cancel() {
        mHandler.removeCallbacksAndMessages(null);
        if (mToast != null) {
            mToast.cancel();
        }
    }

    static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
