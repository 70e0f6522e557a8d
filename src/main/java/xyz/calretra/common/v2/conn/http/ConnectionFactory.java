/*
 * Opens and configures every HttpURLConnection from an IRequest. HTTPS connections get the shared
 * TLS factory and host verifier, and all connections get connect and read timeouts, the method
 * name with DOWNLOAD mapped to GET, redirects switched off, and each header entry added. The
 * connection is returned unconnected, so the caller still writes any body and reads the response.
 */
package xyz.calretra.common.v2.conn.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 连接工厂，所有的HTTP的连接都需要配置一定的信息，
 * 因此抽取了工厂模式，便于管理连接
 */
public class ConnectionFactory {

    /**
     * Milliseconds, the unit that setConnectTimeout and setReadTimeout take, so 10 * 1000 is ten
     * seconds.
     */
    public final static int REQ_CONNECTED_TIMEOUT = 10 * 1000;
    public final static int REQ_READ_TIMEOUT = 10 * 1000;

    /**
     * 创建新的连接，所有的连接都走这里
     */
    public static HttpURLConnection createNewConnection(IRequest request) throws IOException {

        URL url = new URL(request.getRequestURL());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(SSLHolder.SSL_SOCKET_FACTORY);
            ((HttpsURLConnection) connection).setHostnameVerifier(SSLHolder.HOSTNAME_VERIFIER);
        }

        connection.setConnectTimeout(REQ_CONNECTED_TIMEOUT);
        connection.setReadTimeout(REQ_READ_TIMEOUT);

        String methodName = request.getRequestMethod().getMethodName();
        //如果因本次请求类型是下载，所以并不能直接将方法 给 Connection 因此在此 做了转换
        methodName = methodName.equalsIgnoreCase(RequestMethod.DOWNLOAD.getMethodName()) ? RequestMethod.GET.getMethodName() : methodName;

        connection.setRequestMethod(methodName);
        //关闭重定向
        connection.setInstanceFollowRedirects(false);

        HashMap<String, String> header = request.getHeader();
        if (!header.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = header.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();

                // addRequestProperty appends values for a key rather than replacing them.
                connection.addRequestProperty(next.getKey(), next.getValue());
            }
        }

        return connection;

    }

    /**
     * Holds single instances shared by all HTTPS connections, created when this nested class is
     * first used.
     */
    public static class SSLHolder {

        public final static SSLSocketFactory SSL_SOCKET_FACTORY = new CommonTLSFactory();

        public final static HostnameVerifier HOSTNAME_VERIFIER = new CommonHostVerifier();

    }
}
