// Stand-in for the LK map SDK's core TextUtils (not served here): the members this app calls.
package com.se.core.utils;

public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
