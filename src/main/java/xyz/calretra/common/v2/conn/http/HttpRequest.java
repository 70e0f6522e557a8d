/*
 * Carries one request's URL, method, body, header and redirect flag in final fields, read through
 * IRequest as ConnectionFactory does.
 */
package xyz.calretra.common.v2.conn.http;

public class HttpRequest implements IRequest {

    public final String mRequestUrl;
    public final RequestMethod mMethod;
    public final String mRequestBody;
    /**
     * The reference is final, but the header object can still change through others that hold it,
     * such as the builder that created this request.
     */
    public final CommonHeader mHeader;
    public final boolean isAutoRedirected;

    public HttpRequest(String requestUrl, RequestMethod method, String requestBody, CommonHeader header, boolean followRedirect) {
        mRequestUrl = requestUrl;
        mMethod = method;
        mRequestBody = requestBody;
        mHeader = header;
        isAutoRedirected = followRedirect;
    }

    @Override
    public CommonHeader getHeader() {
        return mHeader;
    }

    @Override
    public String getRequestBody() {
        return mRequestBody;
    }

    @Override
    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    @Override
    public String getRequestURL() {
        return mRequestUrl;
    }

    @Override
    public boolean isAutoRedirected() {
        return isAutoRedirected;
    }
}
