// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): one HTTP header.
package org.apache.http;

public interface Header {
    String getName();

    String getValue();
}
