package xyz.calretra.common.v2.conn;

/**
 * Why a request failed: a code and a readable message.
 */
public interface IHttpRequestError {
    int getErrorCode();

    String getErrorMessage();
}
