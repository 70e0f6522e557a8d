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
                    // a byte range (a downloader's trial or resume) is served as asked; whole GETs are counted
                    String range = exchange.getRequestHeaders().getFirst("Range");
                    int from = 0;
                    int to = body.length - 1;
                    if (range != null && range.startsWith("bytes=")) {
                        String[] r = range.substring(6).split("-", -1);
                        from = Integer.parseInt(r[0]);
                        to = r[1].isEmpty() ? to : Math.min(to, Integer.parseInt(r[1]));
                        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                    }
                    boolean get = "GET".equals(exchange.getRequestMethod());
                    if (get && from == 0 && to == body.length - 1) {
                        DOWNLOADS.merge(path, 1, Integer::sum);
                    }
                    exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                    exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
                    exchange.sendResponseHeaders(range == null ? 200 : 206, get ? to - from + 1 : -1);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body, from, get ? to - from + 1 : 0);
                    }
                }
                exchange.close();
            });
            host.start();
        }
        return "http://" + host.getAddress().getAddress().getHostAddress() + ":" + host.getAddress().getPort() + "/" + name;
    }
}
