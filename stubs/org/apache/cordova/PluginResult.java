// Stand-in for Apache Cordova (not served here): the result a plugin sends back to JavaScript.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {
    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final Status status;
    private final String message;
    private final boolean messageIsString;
    private boolean keepCallback;

    public PluginResult(Status status) {
        this(status, null, false);
    }

    public PluginResult(Status status, String message) {
        this(status, message, true);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, message == null ? null : message.toString(), false);
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, message == null ? null : message.toString(), false);
    }

    public PluginResult(Status status, int i) {
        this(status, String.valueOf(i), false);
    }

    public PluginResult(Status status, float f) {
        this(status, String.valueOf(f), false);
    }

    public PluginResult(Status status, boolean b) {
        this(status, String.valueOf(b), false);
    }

    private PluginResult(Status status, String message, boolean messageIsString) {
        this.status = status;
        this.message = message;
        this.messageIsString = messageIsString;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public Status getStatus() {
        return status;
    }

    /** The payload as JSON text (strings are quoted), "null" when there is none. */
    public String getMessage() {
        if (message == null) {
            return "null";
        }
        return messageIsString ? JSONObject.quote(message) : message;
    }

    public String getStrMessage() {
        return message;
    }
}
