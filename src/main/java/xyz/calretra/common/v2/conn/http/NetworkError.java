package xyz.calretra.common.v2.conn.http;

import xyz.calretra.common.v2.conn.IHttpRequestError;

/**
 * Errors raised by the HTTP layer itself.
 */
public final class NetworkError {
    private NetworkError() {
    }

    public enum DEFAULT implements IHttpRequestError {
        ERROR_METHOD(-1001, "unsupported request method"),
        ERROR_URL(-1002, "bad request url"),
        ERROR_IO(-1003, "network i/o failed"),
        ERROR_RESPONSE_CODE(-1004, "unexpected response code"),
        ERROR_REDIRECT(-1005, "too many redirects");

        public final int mCode;
        public final String mMessage;

        DEFAULT(int code, String message) {
            this.mCode = code;
            this.mMessage = message;
        }

        @Override
        public int getErrorCode() {
            return mCode;
        }

        @Override
        public String getErrorMessage() {
            return mMessage;
        }
    }
}
