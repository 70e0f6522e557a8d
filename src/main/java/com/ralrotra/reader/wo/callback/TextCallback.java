/*
 * Callback that hands a single string value to whoever is listening.
 */
package com.ralrotra.reader.wo.callback;

public interface TextCallback {
    void onText(String value);
}
