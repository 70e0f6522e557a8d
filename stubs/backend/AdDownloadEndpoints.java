// Part of the backend stand-in: the advertisers' download host. An advertiser publishes its app's
// package; a download-type ad points at it, and the host serves it (from a loopback server of its own)
// and counts the downloads.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdDownloadEndpoints {
    private static final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    /** Package path -> how often it was downloaded. */
    public static final Map<String, Integer> DOWNLOADS = new ConcurrentHashMap<>();
    private static HttpServer host;

    private AdDownloadEndpoints() {
    }

    /** An advertiser publishes a package; returns the URL its ads link to. */
    public static synchronized String publish(String name, byte[] apk) throws Exception {
        packages.put("/" + name, apk);
        if (host == null) {
            host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            host.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                byte[] body = packages.get(path);
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    DOWNLOADS.merge(path, 1, Integer::sum);
                    exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            host.start();
        }
        return "http://" + host.getAddress().getAddress().getHostAddress() + ":" + host.getAddress().getPort() + "/" + name;
    }
}
