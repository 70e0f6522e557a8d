/*
 * Null-tolerant view helpers: visibility checks, a visibility setter that reports whether anything
 * changed, a test of whether at least half a view is visible, and a dp-to-pixel conversion.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

public class ViewUtil {
    /**
     * True only when the window, the view and all its ancestors (checked by isShown) are visible;
     * any exception counts as not on screen.
     */
    public static boolean isOnScreen(View view) {
        if (view == null) {
            return false;
        }
        try {
            return view.getWindowVisibility() == View.VISIBLE &&
                    view.getVisibility() == View.VISIBLE && view.isShown();
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Returns true only when the visibility actually changed; a null view gives false.
     */
    public static boolean setViewVisibility(View view, int visibility) {
        if (view != null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
                return true;
            }
        }
        return false;
    }

    /**
     * Passes only when the view has a measured size, an alpha of at least 0.9, and at least half
     * its width and height visible.
     */
    public static boolean checkVisibleAreaOK (View view, boolean checkOnScreen){
        if (view == null) {
            return false;
        }
        if (checkOnScreen && !isOnScreen(view)) {
            return false;
        }
        if ((view.getMeasuredWidth() <= 0) || (view.getMeasuredHeight() <= 0)) {
            return false;
        }
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (view.getAlpha() < 0.9f)) {
            return false;
        }
        int width = view.getWidth();
        int height = view.getHeight();

        int[] pos = new int[2];
        try {
            view.getLocationOnScreen(pos);
        } catch (Throwable ignored) {
        }
        // Rejects a view scrolled more than half its height above the screen top: a view of height
        // 200 at y -150 fails, since 150 > 100. If getLocationOnScreen throws, pos stays {0,0} and
        // this check passes.
        if ((pos[1] < 0) && ((-pos[1]) > height / 2)) {
            return false;
        }

        Rect rect = new Rect();
        try {
            view.getLocalVisibleRect(rect);
        } catch (Throwable ignored) {
        }
        // getLocalVisibleRect fills in the part of the view not clipped by its parents; if it
        // throws, the rect stays empty.
        if (rect.width() < width / 2) {
            return false;
        }
        if (rect.height() < height / 2) {
            return false;
        }
        return true;
}

    /**
     * The cast truncates the float result, so 10dp at density 2.75 is 27.5 and becomes 27.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

}
