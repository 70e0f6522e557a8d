// Stand-in for Android's legacy AndroidHttpClient (android.net.http, not in android-all): runs the Apache-style requests over HttpURLConnection.
package android.net.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AndroidHttpClient {
    private final String userAgent;
    private final Params params = new Params();
    private final SchemeRegistry schemeRegistry = new SchemeRegistry();
    private volatile boolean closed;
    private final ClientConnectionManager connectionManager = new ClientConnectionManager() {
        @Override
        public SchemeRegistry getSchemeRegistry() {
            return schemeRegistry;
        }

        @Override
        public void shutdown() {
            closed = true;
        }
    };

    private AndroidHttpClient(String userAgent) {
        this.userAgent = userAgent;
        params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
        params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpParams getParams() {
        return params;
    }

    public ClientConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public void close() {
        connectionManager.shutdown();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        if (closed) {
            throw new IllegalStateException("client is closed");
        }
        if (request.isAborted()) {
            throw new IOException("Request already aborted");
        }
        final HttpURLConnection conn = (HttpURLConnection) request.getURI().toURL().openConnection();
        if (request instanceof HttpRequestBase) {
            ((HttpRequestBase) request).setConnection(conn::disconnect);
        }
        conn.setInstanceFollowRedirects(true);
        conn.setConnectTimeout(params.getIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000));
        conn.setReadTimeout(params.getIntParameter(CoreConnectionPNames.SO_TIMEOUT, 20000));
        conn.setRequestMethod(request.getMethod());
        for (Header h : request.getAllHeaders()) {
            conn.addRequestProperty(h.getName(), h.getValue());
        }
        if (!request.containsHeader("User-Agent") && userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        HttpEntity body = request instanceof HttpEntityEnclosingRequestBase
                ? ((HttpEntityEnclosingRequestBase) request).getEntity() : null;
        if (body != null) {
            conn.setDoOutput(true);
            try (InputStream in = body.getContent(); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        }
        int code = conn.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(code, conn.getResponseMessage()));
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            for (String v : e.getValue()) {
                response.addHeader(e.getKey(), v);
            }
        }
        InputStream content = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (content != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(content);
            entity.setContentLength(conn.getContentLengthLong());
            if (conn.getContentType() != null) {
                entity.setContentType(new BasicHeader("Content-Type", conn.getContentType()));
            }
            if (conn.getContentEncoding() != null) {
                entity.setContentEncoding(new BasicHeader("Content-Encoding", conn.getContentEncoding()));
            }
            response.setEntity(entity);
        }
        return response;
    }

    /** The client's settings by name. */
    private static final class Params implements HttpParams {
        private final Map<String, Object> values = new HashMap<>();

        @Override
        public synchronized Object getParameter(String name) {
            return values.get(name);
        }

        @Override
        public synchronized HttpParams setParameter(String name, Object value) {
            values.put(name, value);
            return this;
        }

        @Override
        public synchronized HttpParams copy() {
            Params p = new Params();
            p.values.putAll(values);
            return p;
        }

        @Override
        public synchronized boolean removeParameter(String name) {
            return values.remove(name) != null;
        }

        @Override
        public long getLongParameter(String name, long def) {
            Object v = getParameter(name);
            return v instanceof Number ? ((Number) v).longValue() : def;
        }

        @Override
        public HttpParams setLongParameter(String name, long value) {
            return setParameter(name, value);
        }

        @Override
        public int getIntParameter(String name, int def) {
            Object v = getParameter(name);
            return v instanceof Number ? ((Number) v).intValue() : def;
        }

        @Override
        public HttpParams setIntParameter(String name, int value) {
            return setParameter(name, value);
        }

        @Override
        public double getDoubleParameter(String name, double def) {
            Object v = getParameter(name);
            return v instanceof Number ? ((Number) v).doubleValue() : def;
        }

        @Override
        public HttpParams setDoubleParameter(String name, double value) {
            return setParameter(name, value);
        }

        @Override
        public boolean getBooleanParameter(String name, boolean def) {
            Object v = getParameter(name);
            return v instanceof Boolean ? (Boolean) v : def;
        }

        @Override
        public HttpParams setBooleanParameter(String name, boolean value) {
            return setParameter(name, value);
        }

        @Override
        public boolean isParameterTrue(String name) {
            return getBooleanParameter(name, false);
        }

        @Override
        public boolean isParameterFalse(String name) {
            return !getBooleanParameter(name, false);
        }
    }
}
