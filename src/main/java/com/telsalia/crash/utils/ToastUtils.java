/*
 * Shows the text as a long toast through the application context held by AppHolder.
 */
package com.telsalia.crash.utils;

import android.widget.Toast;

import com.telsalia.ilife.framework.common.AppHolder;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(AppHolder.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
