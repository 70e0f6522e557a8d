// Stand-in for the UC U4 web engine (com.uc.webview.base, not served here): a known core failure.
package com.uc.webview.base;

public class UCKnownException extends RuntimeException {
    public UCKnownException(String message) {
        super(message);
    }
}
