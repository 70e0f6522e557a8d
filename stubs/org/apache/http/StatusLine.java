// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): the status line of a response.
package org.apache.http;

public interface StatusLine {
    int getStatusCode();

    String getReasonPhrase();
}
