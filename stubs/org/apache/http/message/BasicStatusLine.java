// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): a status code with its reason phrase.
package org.apache.http.message;

import org.apache.http.StatusLine;

public class BasicStatusLine implements StatusLine {
    private final int code;
    private final String reason;

    public BasicStatusLine(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public int getStatusCode() {
        return code;
    }

    @Override
    public String getReasonPhrase() {
        return reason;
    }

    @Override
    public String toString() {
        return "HTTP/1.1 " + code + (reason == null ? "" : " " + reason);
    }
}
