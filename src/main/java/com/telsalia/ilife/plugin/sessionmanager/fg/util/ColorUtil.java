/*
 * Turns a color string into an ARGB int, falling back to a plugin color resource when the string
 * cannot be used.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.util;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorRes;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.xlog.CRGTLog;

import javax.annotation.Nullable;

public class ColorUtil {
    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", so "#FF0000" gives
     * 0xFFFF0000. A null or empty string, or one that parseColor rejects with an exception, yields
     * ResUtil.getPluginColor(backupColor) instead, and a rejected string is also logged.
     */
    public static int parse(@Nullable String color, @ColorRes int backupColor) {
        int finalColor = 0;
        if (!TextUtils.isEmpty(color)) {
            try {
                finalColor = Color.parseColor(color);
            } catch (Exception e) {
                CRGTLog.printErrStackTrace("ColorUtil", e);
                finalColor = ResUtil.getPluginColor(backupColor);
            }
        } else {
            finalColor = ResUtil.getPluginColor(backupColor);
        }
        return finalColor;
    }
}
