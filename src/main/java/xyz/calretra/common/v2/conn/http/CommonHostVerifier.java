/*
 * Defers every HTTPS hostname check to the platform's default HostnameVerifier.
 */
package xyz.calretra.common.v2.conn.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HTTPS Host 校验器
 */
public class CommonHostVerifier implements HostnameVerifier {

    /**
     * 交由系统默认的 Host 校验器判断
     */
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // The default is fetched on each call, so a default set later also applies here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
