// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): a message body.
package org.apache.http;

import java.io.InputStream;

public interface HttpEntity {
    /** The body stream (the client wraps read failures as unchecked). */
    InputStream getContent();

    long getContentLength();

    Header getContentType();

    Header getContentEncoding();
}
