package xyz.calretra.common.v2.conn;

/**
 * Receives the outcome of a request, on the thread that ran it.
 */
public interface IBaseHttpResponseCallback {
    void failCallback(IHttpRequestError error);

    void successCallback(IBaseHttpResponse response);
}
