package com.telsalia.ilife.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.framework.common.AppHolder;

/**
 * Resource lookups against the application context held by AppHolder (the plugins share the host's
 * resources). AppHolder.init must have run first.
 */
public class ResUtil {

    public static Resources getPluginResources() {
        return AppHolder.getContext().getResources();
    }

    public static String getPluginString(int resId) {
        return getPluginResources().getString(resId);
    }

    public static int getPluginColor(int resId) {
        return getPluginResources().getColor(resId);
    }

    public static Drawable getPluginDrawable(int resId) {
        return getPluginResources().getDrawable(resId);
    }

    /**
     * The parent only supplies layout params; the view is not attached to it.
     */
    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        if (parent == null) {
            return null;
        }
        return (T) parent.findViewById(id);
    }
}
