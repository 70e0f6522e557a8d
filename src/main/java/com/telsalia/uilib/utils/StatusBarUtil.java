package com.telsalia.uilib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telsalia.uilib.R;

/**
 * Status bar helpers: a transparent full-screen status bar, top padding for the bar area, and dark
 * or light status bar icons.
 */
public class StatusBarUtil {

    /**
     * Draws the page behind a transparent status bar.
     */
    public static void initWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = window.getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Gives the container a top padding of the status bar height (once: a container already padded
     * by this call is left alone).
     */
    public static void setActionBarPadding(Activity activity, ViewGroup container) {
        if (activity == null || container == null) {
            return;
        }
        Object tag = container.getTag(R.id.status_bar_padded);
        if (Boolean.TRUE.equals(tag)) {
            return;
        }
        int height = getStatusBarHeight(activity);
        container.setPadding(container.getPaddingLeft(), container.getPaddingTop() + height,
                container.getPaddingRight(), container.getPaddingBottom());
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            container.setLayoutParams(lp);
        }
        container.setTag(R.id.status_bar_padded, Boolean.TRUE);
    }

    /**
     * @param dark true for dark icons and text (for a light status bar background)
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
