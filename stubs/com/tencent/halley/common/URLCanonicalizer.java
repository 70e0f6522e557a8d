// Stand-in for the Halley downloader SDK (not served here): URL normalisation.
package com.tencent.halley.common;

import java.net.URI;

public class URLCanonicalizer {
    /**
     * Lower-cases scheme and host, drops a default port and percent-encodes characters a URL may
     * not carry; returns the input when it cannot be parsed.
     */
    public static String getCanonicalURL(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        try {
            java.net.URL u = new java.net.URL(url.trim());
            String scheme = u.getProtocol().toLowerCase();
            String host = u.getHost() == null ? null : u.getHost().toLowerCase();
            int port = u.getPort() == u.getDefaultPort() ? -1 : u.getPort();
            URI uri = new URI(scheme, u.getUserInfo(), host, port, u.getPath(), u.getQuery(), u.getRef());
            return uri.toASCIIString();
        } catch (Exception e) {
            return url;
        }
    }
}
