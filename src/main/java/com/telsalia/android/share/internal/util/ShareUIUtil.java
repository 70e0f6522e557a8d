/*
 * Short helpers for UI feedback, currently a single short toast helper.
 */
package com.telsalia.android.share.internal.util;

import android.content.Context;
import android.widget.Toast;

/**
 * usage: Toast 等 UI 操作工具类
 */
public class ShareUIUtil {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


}
