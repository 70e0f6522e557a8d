/*
 * Turns raw error text that mentions an exception into a fixed user-facing message and returns any
 * other text unchanged.
 */
package com.telsalia.ilife.common.util;

import android.text.TextUtils;

public class ExceptionUtil {
    public static final String EXCEPTION_STRING = "exception";
    public static final String SERVICE_GAP_STRING = "系统开小差，请稍后重试";

    public static String getExceptionDescription(String exception) {
        // The check ignores case, so "IOException: timeout" is replaced, while null or empty input
        // is returned as is.
        if(!TextUtils.isEmpty(exception) && exception.toLowerCase().contains(EXCEPTION_STRING)) {
            return SERVICE_GAP_STRING;
        }

        return exception;
    }
}
