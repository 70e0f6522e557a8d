/*
 * Holds screen metrics and small view and text helpers. init() must run first, because dp2px,
 * getGridWidth and the screen getters read the static fields it sets; before that they hold 0.
 */
package com.telsalia.android.news.utils;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.telsalia.ilife.framework.common.AppHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtil {
    public static int mScreenWidth;
    public static int mScreenHeight;
    public static float mDensity;

    /**
     * 全角转换为半角
     *
     * @param input String
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space (U+3000), which maps to an ASCII space. The code
            // points 65281 to 65374 (U+FF01 to U+FF5E) are shifted by 65248 onto ASCII 33 to 126.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 28.
        return (int) (dp * mDensity + 0.5f);
    }

    public static int getGridHeight(ViewGroup gridView) {
        int height = gridView.getHeight();
        if (height == 0) {
            // If layout has not happened yet, the height reads 0. In that case the view is
            // measured with unspecified specs (0 is MeasureSpec.UNSPECIFIED) to get its natural
            // height.
            gridView.measure(0, 0);
            height = gridView.getMeasuredHeight();
        }
        return height;
    }

    public static int getGridWidth() {
        // Gives three equal columns after 32dp is taken off the screen width, e.g. (1080 - 96) / 3
        // = 328 at density 3.
        return (mScreenWidth - dp2px(32)) / 3;
    }

    public static int getScreenHeight() {
        return mScreenHeight;
    }

    public static int getScreenWidth() {
        return mScreenWidth;
    }

    public static void init() {
        DisplayMetrics dm = AppHolder.getApplication().getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mDensity = dm.density;
    }

    /**
     * Replaces full-width brackets, exclamation marks and colons with their ASCII forms, removes
     * the 『 and 』 corner brackets, and trims the ends.
     */
    public static String stringFilter(String str) {
        String res = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":");
        String regEx = "[『』]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(res);
        return m.replaceAll("").trim();
    }
}
