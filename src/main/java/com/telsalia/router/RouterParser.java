package com.telsalia.router;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Parses route links such as "crgt://host/trip/detail?id=1" or a bare "trip/detail". The
 * ComponentIdentifier picks which part of a link of its own scheme names the target.
 */
public class RouterParser implements IProtocolParser {

    public enum ComponentIdentifier {
        /** the host only: "crgt://trip/detail" gives "trip" */
        HOST,
        /** the path only: "crgt://host/trip/detail" gives "trip/detail" */
        PATH,
        /** scheme, host and path without the query: "crgt://host/trip/detail" */
        ALL
    }

    private final String scheme;
    private final ComponentIdentifier identifier;

    public RouterParser(String scheme, ComponentIdentifier identifier) {
        this.scheme = scheme;
        this.identifier = identifier == null ? ComponentIdentifier.PATH : identifier;
    }

    public String getScheme() {
        return scheme;
    }

    public ComponentIdentifier getIdentifier() {
        return identifier;
    }

    @Override
    public Uri parseUri(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        return Uri.parse(link.trim());
    }

    @Override
    public boolean isOwnScheme(Uri uri) {
        if (uri == null) {
            return false;
        }
        String s = uri.getScheme();
        return TextUtils.isEmpty(s) || (scheme != null && scheme.equalsIgnoreCase(s));
    }

    @Override
    public String parseComponentName(Uri uri) {
        if (uri == null) {
            return "";
        }
        String path = trimSlashes(uri.getPath());
        if (TextUtils.isEmpty(uri.getScheme())) {
            // A bare route: "trip/detail?x=1" is all path.
            if (identifier == ComponentIdentifier.HOST) {
                int slash = path.indexOf('/');
                return slash < 0 ? path : path.substring(0, slash);
            }
            return path;
        }
        String host = uri.getEncodedAuthority() == null ? "" : uri.getEncodedAuthority();
        if (!isOwnScheme(uri) || identifier == ComponentIdentifier.ALL) {
            String encodedPath = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
            return uri.getScheme() + "://" + host + encodedPath;
        }
        if (identifier == ComponentIdentifier.HOST) {
            return host;
        }
        return path;
    }

    static String trimSlashes(String s) {
        if (s == null) {
            return "";
        }
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == '/') {
            start++;
        }
        while (end > start && s.charAt(end - 1) == '/') {
            end--;
        }
        return s.substring(start, end);
    }
}
