/*
 * Shows app-wide text toasts through one shared toast and a ToastStrategy that are bound to each
 * other. init() must run before setGravity, cancel or show, which use the shared fields without
 * null checks. Each show inflates a fresh layout, swaps it into the toast and hands the text to
 * the strategy.
 */
package com.telsalia.android.news.toast;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.telsalia.android.news.R;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.uilib.toast.toast.SafeToast;
import com.telsalia.uilib.toast.toast.ToastStrategy;
import com.telsalia.uilib.view.titlebar.ScreenHelper;

public class NewsToastUtil {

    /**
     * Shared toast, built from the application context in init() and bound to sStrategy whenever
     * both exist.
     */
    public static Toast    sToast;
    public static ToastStrategy sStrategy;

    public static synchronized void cancel() {
        sStrategy.cancel();
    }

    public static void init() {
        if (sStrategy == null) {
            setToastHandler(new ToastStrategy());
        }
        setToast(new SafeToast(AppHolder.getApplication()));
        // Places toasts at the bottom, centered horizontally, 86dp above the bottom edge.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenHelper.dp2px(AppHolder.getContext(),86));
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sToast.setGravity(gravity, xOffset, yOffset);
    }

    /**
     * set the current {@link Toast}
     */
    public static void setToast(Toast toast) {
        sToast = toast;

        // setToast and setToastHandler each bind only when the other field is already set, so
        // either can be called first and the pair still ends up bound.
        if (sStrategy != null) sStrategy.bind(sToast);
    }

    /**
     * set the strategy used to show or cancel the toast.
     */
    public static void setToastHandler(ToastStrategy strategy) {
        sStrategy = strategy;

        if (sToast != null)  sStrategy.bind(sToast);
    }

    public static void setView(View view) {
        // The view's context must be the Application itself; an activity context is rejected with
        // an exception.
        if (!(view.getContext() instanceof Application)) {
            throw new IllegalArgumentException("The view must be initialized using the context of the application");
        } else {
            if (sToast != null) {
                // Cancels any toast still on screen before its view is replaced.
                sToast.cancel();
                sToast.setView(view);
            }
        }
    }

    public static synchronized void show(CharSequence charSequence) {
        // A new view is inflated from the application context on every call, so it passes the
        // check in setView.
        View view = LayoutInflater.from(AppHolder.getContext()).inflate(R.layout.news_toast_view, null);
        setView(view);
        sStrategy.show(charSequence);
    }
}
