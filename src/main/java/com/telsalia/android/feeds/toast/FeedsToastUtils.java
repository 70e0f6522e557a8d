/*
 * Keeps one process-wide toast and the strategy that shows it, so feed code can show a message in
 * a fixed layout from anywhere. init must run first. It creates the strategy if none is set, picks
 * the toast type by platform level and places the toast near the bottom. show and cancel then call
 * the strategy without a null check. setToast and setToastHandler each bind the strategy to the
 * toast if the other is already set, so either may be set first.
 */
package com.telsalia.android.feeds.toast;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.uilib.toast.toast.BaseToast;
import com.telsalia.uilib.toast.toast.SafeToast;
import com.telsalia.uilib.view.titlebar.ScreenHelper;
import com.example.lib_feeds.R;

public class FeedsToastUtils {

    public static ToastFeedsStrategy sStrategy = null;
    public static Toast sToast = null;

    public static void init(Context context) {
        if (sStrategy == null) {
            setToastHandler(new ToastFeedsStrategy());
        }
        // API 25 alone gets SafeToast; every other level gets BaseToast.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            setToast(new SafeToast(AppHolder.getApplication()));
        } else {
            setToast(new BaseToast(AppHolder.getApplication()));
        }
        // Bottom and horizontally centred, raised by 86dp converted to pixels for the screen
        // density.
        setGravity((Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), 0, ScreenHelper.dp2px(AppHolder.getContext(), 86));
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sToast.setGravity(gravity, xOffset, yOffset);
    }

    public static void setToast(Toast toast) {
        sToast = toast;
        if (sStrategy != null) {
            sStrategy.bind(sToast);
        }
    }

    public static void setToastHandler(ToastFeedsStrategy strategy) {
        sStrategy = strategy;
        if (sToast != null) {
            sStrategy.bind(sToast);
        }
    }

    public static void setView(View view) {
        // show inflates from AppHolder.getContext(), so that context must be the Application or
        // every show throws here.
        if (!(view.getContext() instanceof Application)) {
            throw new IllegalArgumentException("The view must be initialized using the context of the application");
        }
        if (sToast != null) {
            // The current toast is cancelled before its view is swapped; if no toast is set yet,
            // the view is dropped.
            sToast.cancel();
            sToast.setView(view);
        }
    }

    public static synchronized void show(CharSequence text) {
        View viewToast = LayoutInflater.from(AppHolder.getContext()).inflate(R.layout.first_page_toast_view, null);
        setView(viewToast);
        sStrategy.show(text);
    }


    public static synchronized void cancel() {
        sStrategy.cancel();
    }
}
