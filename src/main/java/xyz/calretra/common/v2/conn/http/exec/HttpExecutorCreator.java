package xyz.calretra.common.v2.conn.http.exec;

import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.http.IRequest;

public final class HttpExecutorCreator {
    private HttpExecutorCreator() {
    }

    /** A download executor for DOWNLOAD, a text executor for GET and POST, null otherwise. */
    public static IBaseHttpExecutor createHttpExecutor(IRequest request, IBaseHttpResponseCallback callback) {
        if (request == null || request.getRequestMethod() == null || request.getRequestURL() == null) {
            return null;
        }
        switch (request.getRequestMethod()) {
            case DOWNLOAD:
                return new LocalIOExecutor(request, callback);
            case GET:
            case POST:
                return new TextHttpExecutor(request, callback);
            default:
                return null;
        }
    }
}
