/*
 * Parses protocol strings that may or may not be URL-encoded. It first tries the raw string, and
 * if that throws or lacks a scheme, host or path, it parses the URL-decoded form instead.
 */
package com.telsalia.protocol;

import android.net.Uri;
import android.text.TextUtils;

public class RouterUtil {

    // 如果通过urlencode后的协议需要解密，否则直接返回
    public static String decodeProtocol(String scheme) {
        Uri uri = decodeUri(scheme);
        // A null URI becomes "", so callers always get a non-null string.
        return (uri == null) ? "" : uri.toString();
    }

    /**
     * 对有可能进行过encode的uri解码
     *
     * @param rawUri
     * @return
     */
    public static Uri decodeUri(String rawUri) {
        if (TextUtils.isEmpty(rawUri)) {
            return null;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(rawUri);
            if (TextUtils.isEmpty(uri.getScheme())
                    || TextUtils.isEmpty(uri.getHost())
                    || TextUtils.isEmpty(uri.getPath())
            ) {
                // The decoded result is returned as is, even if it still lacks a scheme, host or
                // path.
                return tryParseEncodedUri(rawUri);
            }
        } catch (Exception e) {
            uri = tryParseEncodedUri(rawUri);
        }
        return uri;
    }

    /**
     * 判断一个protocol是否合法，有可能已经经过了UrlEncode
     *
     * @param rawProtocol
     * @return true for legal protocol
     */
    public static boolean protocolIllegal(final String rawProtocol) {
        Uri uri = decodeUri(rawProtocol);
        // Returns true only when the decoded URI has both a scheme and a host. A path is not
        // required.
        return uri != null && !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * 对经过encode的url或uri解码后解析
     *
     * @param rawUrl 已经经过encode的url或uri
     * @return decode后的uri
     */
    public static Uri tryParseEncodedUri(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return null;
        }
        try {
            // If decoding or parsing throws, the exception is ignored and null is returned.
            return Uri.parse(Uri.decode(rawUrl));
        } catch (Exception e) {
        }
        return null;
    }
}
