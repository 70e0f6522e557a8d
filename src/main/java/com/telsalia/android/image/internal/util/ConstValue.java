/*
 * Holds the log tag shared by image loader code.
 */
package com.telsalia.android.image.internal.util;

public class ConstValue {
    public static final String TAG = "ImageLoader";
}
