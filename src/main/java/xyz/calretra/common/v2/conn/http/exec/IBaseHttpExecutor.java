package xyz.calretra.common.v2.conn.http.exec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import xyz.calretra.common.v2.conn.IBaseHttpResponse;
import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.IHttpRequestError;
import xyz.calretra.common.v2.conn.http.ConnectionFactory;
import xyz.calretra.common.v2.conn.http.IRequest;
import xyz.calretra.common.v2.conn.http.NetworkError;
import xyz.calretra.common.v2.conn.http.RequestMethod;

/**
 * Runs one request on the calling thread, follows up to five redirects when the request allows
 * it, and reports the outcome to the callback.
 */
public abstract class IBaseHttpExecutor implements Runnable {
    public static final int MAX_REDIRECTS = 5;

    protected final IRequest mRequest;
    protected final IBaseHttpResponseCallback mCallback;

    protected IBaseHttpExecutor(IRequest request, IBaseHttpResponseCallback callback) {
        this.mRequest = request;
        this.mCallback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            IRequest current = mRequest;
            for (int i = 0; ; i++) {
                connection = ConnectionFactory.createNewConnection(current);
                String body = current.getRequestBody();
                if (current.getRequestMethod() == RequestMethod.POST && body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                if (code >= 300 && code < 400 && current.isAutoRedirected()) {
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    connection = null;
                    if (location == null || i >= MAX_REDIRECTS) {
                        fail(NetworkError.DEFAULT.ERROR_REDIRECT);
                        return;
                    }
                    current = new RedirectRequest(current, location);
                    continue;
                }
                if (code < 200 || code >= 300) {
                    fail(NetworkError.DEFAULT.ERROR_RESPONSE_CODE);
                    return;
                }
                final Map<String, List<String>> headers = connection.getHeaderFields();
                final String result;
                try (InputStream in = connection.getInputStream()) {
                    result = readBody(in);
                }
                succeed(code, result, headers);
                return;
            }
        } catch (IOException e) {
            fail(NetworkError.DEFAULT.ERROR_IO);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Consumes the response body and returns the text handed to the callback. */
    protected abstract String readBody(InputStream in) throws IOException;

    protected void fail(IHttpRequestError error) {
        if (mCallback != null) {
            mCallback.failCallback(error);
        }
    }

    protected void succeed(final int code, final String result, final Map<String, List<String>> headers) {
        if (mCallback == null) {
            return;
        }
        mCallback.successCallback(new IBaseHttpResponse() {
            @Override
            public int getResponseCode() {
                return code;
            }

            @Override
            public String getResponseResult() {
                return result;
            }

            @Override
            public Map<String, List<String>> getResponseHeaders() {
                return headers;
            }
        });
    }

    private static final class RedirectRequest implements IRequest {
        private final IRequest origin;
        private final String url;

        RedirectRequest(IRequest origin, String url) {
            this.origin = origin;
            this.url = url;
        }

        @Override
        public xyz.calretra.common.v2.conn.http.CommonHeader getHeader() {
            return origin.getHeader();
        }

        @Override
        public String getRequestBody() {
            return origin.getRequestBody();
        }

        @Override
        public RequestMethod getRequestMethod() {
            return origin.getRequestMethod();
        }

        @Override
        public String getRequestURL() {
            return url;
        }

        @Override
        public boolean isAutoRedirected() {
            return true;
        }
    }
}
