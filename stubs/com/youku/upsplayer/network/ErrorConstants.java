// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.network;

/** Error codes of failed ups connections and their messages. */
public class ErrorConstants {
    public static final int ERROR_CONNECT = 3000;
    public static final int ERROR_READ_RESPONSE = 3001;
    public static final int ERROR_NO_NETWORK = 3002;

    public static int getReadResponseErrorCode() {
        return ERROR_READ_RESPONSE;
    }

    public static String getErrorMsg(int code) {
        switch (code) {
            case ERROR_CONNECT:
                return "connect failed";
            case ERROR_READ_RESPONSE:
                return "read response failed";
            case ERROR_NO_NETWORK:
                return "network not available";
            default:
                return null;
        }
    }

    /** Connection failures are reported as negative codes so they never look like HTTP statuses. */
    public static int converRespondCode(int code) {
        return code >= ERROR_CONNECT ? -code : code;
    }
}
