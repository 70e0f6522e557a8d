/*
 * Static view helpers that change visibility and report whether anything changed, clamp values,
 * find the hosting Activity, read single theme attributes, convert dp and measure the navigation
 * bar. getNavigationBarHeight reaches the display through getActivity and returns 0 when the view
 * is not hosted in an Activity.
 */
package com.telsalia.uilib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;

import java.lang.reflect.Method;

public class UIUtil {
    public static final String TAG = "Utils";

    /**
     * Returns true only when the visibility actually changed; a null view returns false.
     */
    public static boolean setViewVisibility(View view, int visibility) {
        if (view == null) return false;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            return true;
        }
        return false;
    }

    /**
     * Clamps val into [start, end], so bound(0, 5, 3) gives 3; if start exceeds end, the result is
     * always end.
     */
    public static float bound(float start, float val, float end) {
        return Math.min(Math.max(start, val), end);
    }

    /**
     * Follows getBaseContext through the wrapper chain until it meets an Activity, and returns
     * null at the first context that is not a wrapper.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Resolves one attribute against the context's theme and returns defaultColor when the theme
     * does not define it.
     */
    public static int getAttrColor(Context context, int themeId, int defaultColor) {
        TypedArray array = context.obtainStyledAttributes(
                new int[]{themeId});
        int color = array.getColor(0, defaultColor);
        array.recycle();
        return color;
    }

    /**
     * The third argument serves as the fallback resource id, not as a color.
     */
    public static int getResouceId(Context context, int themeId, int defaultColor) {
        TypedArray array = context.obtainStyledAttributes(
                new int[]{themeId});
        int color = array.getResourceId(0, defaultColor);
        array.recycle();
        return color;
    }

    public static Drawable getDrawable(Context context, int themeId) {
        TypedArray array = context.obtainStyledAttributes(
                new int[]{themeId});
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }

    public static float getAttrDimens(Context context, int themeId, int defaultColor) {
        TypedArray array = context.obtainStyledAttributes(
                new int[]{themeId});
        float dimens = array.getDimension(0, defaultColor);
        array.recycle();
        return dimens;
    }

    /**
     * Uses the system density and truncates the result, so 3 dp at density 2.75 gives 8.25,
     * returned as 8.
     */
    public static int dp2px(int dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    public static int getNavigationBarHeight(View view) {
        int result = 0;
        Activity activity = getActivity(view);
        if (activity != null) {
            //获取可用高度，如果没有隐藏虚拟按键是不包含虚拟按键的
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int heightNoNav = size.y;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //调用此方法可以获取包含虚拟设备高度的的屏幕高度
                display.getRealSize(size);
            } else {
                //当虚拟设备不可见 且 api 版本小于17时使用
                try {
                    //反射调用此方法获取包含虚拟设备高度的的屏幕尺寸
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    size.x = (Integer) mGetRawW.invoke(display);

                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    size.y = (Integer) mGetRawH.invoke(display);
                } catch (Exception e) {
                }
            }
            // Real height minus usable height, so 2040 and 1920 give 120. If reflection fails,
            // size still holds the getSize result, so the difference and the result are 0.
            int heightNav = size.y > heightNoNav ? (size.y - heightNoNav) : 0;
            result = heightNav;
        }
        return result;
    }
}
