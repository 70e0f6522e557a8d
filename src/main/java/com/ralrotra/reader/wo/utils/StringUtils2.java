package com.ralrotra.reader.wo.utils;

import android.content.Context;
import android.text.TextUtils;

public class StringUtils2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0 || "null".contentEquals(text);
    }

    /**
     * Trims the text and folds runs of white space to one blank, for titles shown in one line.
     */
    public static String convertText(String text, Context context) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.trim().replaceAll("\\s+", " ");
    }
}
