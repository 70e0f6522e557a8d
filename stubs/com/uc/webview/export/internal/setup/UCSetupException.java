// Stand-in for the UC U4 web engine (com.uc.webview.export.internal.setup, not served here): a failed core set-up.
package com.uc.webview.export.internal.setup;

public class UCSetupException extends Exception {
    public UCSetupException(String message) {
        super(message);
    }
}
