// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): URL helpers.
package com.alibaba.ariver.kernel.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlUtils {
    /** UTF-8 form encoding; the input itself when it cannot be encoded. */
    public static String encode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Encodes start params for an auth log line. */
    public static String encodeOffilineUrlForAuth(String s) {
        return encode(s);
    }

    public static Uri parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPath(String url) {
        Uri uri = parseUrl(url);
        return uri == null ? null : uri.getPath();
    }

    /** The url without its query and fragment. */
    public static String purifyUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = url.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        return url.substring(0, end);
    }

    /** The origin (scheme://host[:port]) of the url, as an Access-Control-Allow-Origin value. */
    public static String getCORSUrl(String url) {
        Uri uri = parseUrl(url);
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        String origin = uri.getScheme() + "://" + uri.getHost();
        if (uri.getPort() != -1) {
            origin += ":" + uri.getPort();
        }
        return origin;
    }
}
