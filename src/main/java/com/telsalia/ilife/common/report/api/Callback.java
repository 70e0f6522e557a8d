/*
 * Declares success and failure callbacks, the failure one carrying a code and message.
 */
package com.telsalia.ilife.common.report.api;

public interface Callback {
    void onSuccess();

    void onFailed(int code, String msg);
}
