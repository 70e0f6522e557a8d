/*
 * Computes pixel sizes for ad containers. A view's usable width comes from its laid-out width or
 * its measured width. Failing both, it is computed recursively from the parent's width minus the
 * parent's padding, or from the screen width when there is no ViewGroup parent, less the view's
 * own margins. The height then follows the ad model's aspect ratio. Display metrics and the screen
 * width are cached in static fields on the first call that needs them.
 */
package com.telsalia.android.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.android.ad.model.AdModel;

public class AdViewUtils {

    public static DisplayMetrics metrics;
    public static int mScreenWidth;

    /**
     * 根据父容器宽度计算广告容器高度
     *
     * @param parentWidth
     * @param adModel
     * @return
     */
    public static int getHeightFromWidth(int parentWidth, AdModel adModel) {
        // Multiplies before dividing so integer truncation happens once: width 1080 with a 640x200
        // model gives 1080*200/640 = 337; an iWidth of 0 throws ArithmeticException.
        return parentWidth * adModel.iHeight / adModel.iWidth;
    }

    public static DisplayMetrics getMetrics(Context context) {
        if (null == metrics) {
            // Only the first caller's context is read; later contexts get the cached metrics.
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    /**
     * 获取单个view的宽度
     *
     * @param view
     * @return
     */
    public static int getParentWidth(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        if (width > 0) {
            return width;
        }
        width = view.getMeasuredWidth();
        if (width > 0) {
            return width;
        }
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view.getParent();
            // Recursion climbs until some ancestor reports a width, e.g. parent width 1080 with
            // 16px padding on each side leaves 1048 before this view's margins.
            width = getParentWidth(group) - group.getPaddingStart() - group.getPaddingEnd();
        } else {
            width = getScreenWidth(view.getContext());
        }
        // Margins are subtracted only on this fallback path, because a laid-out or measured width
        // already excludes them.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            width -= (marginLayoutParams.getMarginStart() + marginLayoutParams.getMarginEnd());
        }
        return width;
    }

    public static int getScreenWidth(Context context) {
        // Zero doubles as "not yet read", so the screen width is fetched once and then reused.
        if (mScreenWidth == 0) {
            mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return mScreenWidth;
    }

    /**
     * 获取view显示的宽高
     *
     * @param view
     * @param adModel
     * @return
     */
    public static int[] getWidthHeight(View view, AdModel adModel) {
        int width = getParentWidth(view);
        int height = getHeightFromWidth(width, adModel);
        return new int[]{width, height};
    }

    /**
     * 获取view显示的宽高
     *
     * @param view
     * @param adModel
     * @param offsetWidth width 直接减去offsetWidth宽度
     * @return
     */
    public static int[] getWidthHeight(View view, AdModel adModel, int offsetWidth) {
        // The offset is removed before the height is derived, so the height keeps the ad's ratio
        // for the reduced width.
        int width = getParentWidth(view) - offsetWidth;
        int height = getHeightFromWidth(width, adModel);
        return new int[]{width, height};
    }
}
