// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.util;

import android.text.TextUtils;

/** The stream format a play URL names: "hls", "mp4", "flv", or "" when unknown. */
public class UrlUtils {
    public static String getProtoFormat(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.endsWith(".m3u8")) {
            return "hls";
        }
        if (path.endsWith(".mp4")) {
            return "mp4";
        }
        if (path.endsWith(".flv")) {
            return "flv";
        }
        return "";
    }
}
