package xyz.calretra.common.v2.conn;

/**
 * A finished request: the status code, the response text (empty for downloads) and the headers.
 */
public interface IBaseHttpResponse {
    int getResponseCode();

    String getResponseResult();

    java.util.Map<String, java.util.List<String>> getResponseHeaders();
}
