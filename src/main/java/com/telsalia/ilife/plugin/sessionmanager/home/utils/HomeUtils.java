/*
 * Masks a phone number for display by hiding its fourth to seventh characters.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.utils;

public class HomeUtils {
    public static String getPhone(String phone) {
        if (phone.isEmpty() || phone.length() < 11) {
            return "";
        }
        // For example, "12345678901" becomes "123****8901"; input shorter than 11 characters gives
        // "".
        String result = phone.substring(0, 3) + "****"
                + phone.substring(7);
        return result;
    }
}
