// Part of the backend stand-in: app releases. The operator publishes a release (version code, notes,
// forced or not, the package bytes); the version check answers each app from the version code it
// sends, and the package is served, with its MD5, from a second loopback server (the download host).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VersionEndpoints {
    /** updateType values of the version answer: 1 forced, 2 no update, 3 optional. */
    static final int FORCED = 1;
    static final int NONE = 2;
    static final int OPTIONAL = 3;

    private static volatile JSONObject latest;
    private static final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    private static HttpServer downloads;

    private VersionEndpoints() {
    }

    /** The operator publishes a release; the next version checks of older apps are offered it. */
    public static synchronized void publish(int versionCode, String versionName, String notes, boolean forced,
                                            byte[] apk) throws Exception {
        String name = "ilife-" + versionCode + ".apk";
        packages.put("/" + name, apk);
        JSONObject release = new JSONObject();
        release.put("versionCode", versionCode);
        release.put("validVersion", versionName);
        release.put("title", "V" + versionName);
        release.put("content", notes);
        release.put("forced", forced);
        release.put("packageSize", String.format(java.util.Locale.ROOT, "%.1fM", apk.length / 1048576.0));
        release.put("downloadUrl", downloadHost() + "/" + name);
        release.put("md5", md5(apk));
        latest = release;
    }

    /** The download host's copy of a release's package gets damaged (it no longer matches its MD5). */
    public static void damagePackage(int versionCode) {
        byte[] body = packages.get("/ilife-" + versionCode + ".apk");
        if (body != null) {
            byte[] damaged = body.clone();
            damaged[damaged.length - 1] ^= 0x55;
            packages.put("/ilife-" + versionCode + ".apk", damaged);
        }
    }

    static void register(Backend b) {
        b.on("/infrastructure/version/getMessage", call -> {
            JSONObject release = latest;
            Integer current = call.params.getInteger("versionCode");
            JSONObject answer = new JSONObject();
            answer.put("code", 0);
            if (release == null || (current != null && current >= release.getIntValue("versionCode"))) {
                answer.put("updateType", NONE);
                return new Backend.Raw(answer);
            }
            answer.putAll(release);
            answer.remove("forced");
            answer.put("updateType", release.getBooleanValue("forced") ? FORCED : OPTIONAL);
            return new Backend.Raw(answer);
        });
    }

    /** Serves {@code body} at {@code path} from the loopback download host; returns its URL. */
    static synchronized String serve(String path, byte[] body) throws Exception {
        packages.put(path, body);
        return downloadHost() + path;
    }

    private static String downloadHost() throws Exception {
        if (downloads == null) {
            downloads = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            downloads.createContext("/", exchange -> {
                byte[] body = packages.get(exchange.getRequestURI().getPath());
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            downloads.start();
        }
        return "http://" + downloads.getAddress().getAddress().getHostAddress() + ":" + downloads.getAddress().getPort();
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
