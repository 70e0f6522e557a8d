// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): reads a body as text.
package org.apache.http.util;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EntityUtils {
    private EntityUtils() {
    }

    /** The body decoded with the given charset (UTF-8 when null); null for no body. */
    public static String toString(HttpEntity entity, String defaultCharset) {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        InputStream in = entity.getContent();
        if (in == null) {
            return null;
        }
        try (InputStream body = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = body.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(defaultCharset == null ? "UTF-8" : defaultCharset);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
