/*
 * View helpers. They test whether a view is measured, mostly opaque and at least half shown in
 * each direction, convert dp to pixels with system or plugin metrics, and set visibility while
 * reporting whether anything changed.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.telsalia.ilife.framework.utils.ResUtil;

/**
 * @ClassName: ViewUtil
 */
public class ViewUtil {

    // 判断指定view的可见面积是否足够，足够可见返回true，否则返回false
    public static boolean checkVisibleAreaOK(View view, boolean checkWithTopActivity) {
        if (view == null) {
            return false;
        }
        if (checkWithTopActivity) {
            if (!isOnScreen(view)) {
                return false;
            }
        }
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return false;
        }
        // Alpha is read only from API 11 on, and a value below 0.9 counts as hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (view.getAlpha() < 0.9f) {
                return false;
            }
        }
        int mWidth = view.getWidth();
        int mHeight = view.getHeight();
        int[] location = new int[2];
        try {
            // If this throws, location stays {0, 0} and the scroll-off check passes.
            view.getLocationOnScreen(location);
        } catch (Throwable e) {
        }
        // y小于0即向上滚出屏幕，超出一半高度则视为不可见
        if (location[1] < 0) {
            // With height 200, y -120 fails because 120 exceeds 100, while y -80 passes.
            if (-location[1] > mHeight / 2) {
                return false;
            }
        }
        Rect localVisibleRect = new Rect();
        try {
            // If this throws, the rect stays empty and the half-size checks fail for any view at
            // least 2 pixels wide.
            view.getLocalVisibleRect(localVisibleRect);
        } catch (Throwable e) {
        }
        // Halves use integer division: a width of 201 needs at least 100 visible pixels.
        if (localVisibleRect.width() < mWidth / 2) {
            return false;
        }
        if (localVisibleRect.height() < mHeight / 2) {
            return false;
        }
        return true;
    }

    public static float dpToPixel(float dp) {
        // Uses system display metrics and keeps the fraction.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dp2px(float dpValue) {
        // Uses the plugin's resource metrics and truncates toward zero, so 1.5 px becomes 1.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, ResUtil.getPluginResources().getDisplayMetrics());
    }

    public static boolean isOnScreen(View view) {
        if (view == null) {
            return false;
        }
        try {
            if (view.getWindowVisibility() != View.VISIBLE) {
                return false;
            }
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (!view.isShown()) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the visibility really changed; a null view or an unchanged value
     * returns false without touching the view.
     */
    public static boolean setViewVisibility(View view, int visibility) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() == visibility) {
            return false;
        }
        view.setVisibility(visibility);
        return true;
    }
}
