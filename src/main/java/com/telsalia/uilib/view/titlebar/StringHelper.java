/*
 * Treats a null or zero-length char sequence as empty; whitespace counts as content.
 */
package com.telsalia.uilib.view.titlebar;

import androidx.annotation.Nullable;

public class StringHelper {

    public static boolean isNullOrEmpty(@Nullable CharSequence str) {
        return null == str || 0 == str.length();
    }

}
