/*
 * Helpers for network calls: ensureNonNull substitutes a failure response for null, and
 * getSystemProxy builds an HTTP proxy from the JVM proxy properties.
 */
package wo.game.zhui.stats.net;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * 网络的相关工具类
 *
 */
public class NetworkUtils2 {
    /**
     * 确保response非null，当response != null的时候，直接返回，
     * 如果 response == null,则返回默认的NetworkResponse
     *
     * @param response NetworkResponse
     * @return NetworkResponse
     */
    public static NetworkResponse ensureNonNull(final NetworkResponse response) {
        if (response == null) {
            // Code -1 makes isSuccess false, so callers treat a missing response as a failed
            // request.
            return new NetworkResponse(-1, "Network Failed!");
        }
        return response;
    }


    @Nullable
    public static Proxy getSystemProxy() {
        Proxy proxy = null;

        // A proxy is returned only when the host is set and the port parses to a positive number.
        // "8080" gives a proxy; "abc" raises NumberFormatException, and it or "0" gives null.
        String proxyHost = System.getProperty("http.proxyHost");
        int proxyPort = -1;

        try {
            String portStr = System.getProperty("http.proxyPort");
            if (!TextUtils.isEmpty(portStr)) {
                proxyPort = Integer.parseInt(portStr);
            }
        } catch (NumberFormatException ex) {
            proxyPort = -1;
        }

        if (proxyHost != null && proxyPort > 0) {
            InetSocketAddress address = new InetSocketAddress(proxyHost, proxyPort);
            proxy = new Proxy(Proxy.Type.HTTP, address);
        }

        return proxy;
    }
}
