// Stand-in for the Halley downloader SDK (not served here): text helpers of its reports.
package com.tencent.halley.common;

public class Utils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Makes a value safe for the comma/semicolon separated report line: null becomes "", and the
     * separators and line breaks are replaced.
     */
    public static String changeStrToReport(String s) {
        if (s == null) {
            return "";
        }
        return s.replace(',', ' ').replace(';', ' ').replace('\n', ' ').replace('\r', ' ');
    }
}
