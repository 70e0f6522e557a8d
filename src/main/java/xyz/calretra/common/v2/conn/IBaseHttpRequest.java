package xyz.calretra.common.v2.conn;

public interface IBaseHttpRequest {
    void requestWithGetMethod(String url, IBaseHttpResponseCallback callback);

    void requestWithPostMethod(String url, String body, IBaseHttpResponseCallback callback);
}
