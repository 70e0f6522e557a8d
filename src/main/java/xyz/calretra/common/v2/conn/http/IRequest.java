package xyz.calretra.common.v2.conn.http;

public interface IRequest {
    CommonHeader getHeader();

    String getRequestBody();

    RequestMethod getRequestMethod();

    String getRequestURL();

    boolean isAutoRedirected();
}
