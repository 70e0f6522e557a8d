// Part of the backend stand-in: the mini-program platform's package host. A developer publishes an
// app's package (a zip) for a version; the host serves it from a loopback server of its own, where the
// app info's package URL points.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MriverPackageHost {
    private static final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    private static HttpServer host;

    private MriverPackageHost() {
    }

    /** Publishes an app's package for a version; returns its package URL. */
    public static synchronized String publish(String appId, String version, byte[] zip) throws Exception {
        String path = "/" + appId + "/" + version + ".amr";
        packages.put(path, zip);
        if (host == null) {
            host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            host.createContext("/", exchange -> {
                byte[] body = packages.get(exchange.getRequestURI().getPath());
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "application/zip");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            host.start();
        }
        return "http://" + host.getAddress().getAddress().getHostAddress() + ":" + host.getAddress().getPort() + path;
    }
}
