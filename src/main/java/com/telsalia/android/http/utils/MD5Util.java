package com.telsalia.android.http.utils;

/**
 * MD5 digests as lower-case hex, computed by the app's wifi MD5 helper.
 */
public class MD5Util {

    public static String encrypt_string(String input) {
        if (input == null) {
            return null;
        }
        return com.telsalia.android.wifi.utils.MD5Util.md5(input);
    }
}
