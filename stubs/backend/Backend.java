// Stand-in for the app's backend servers (not available here): one loopback HTTP server that answers
// the endpoints the app calls, computed from what the app sent and what it stored before. The app's
// HTTP layer is pointed at it by the "crgt.backend" setting (see HttpKitInit); a rewritten request
// keeps its original host as the first path segment. Each part registers its endpoints in start().
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import libenc.EncLib;

public final class Backend {
    /** The setting that points the app's HTTP layer at a backend. */
    public static final String SETTING = "crgt.backend";

    public interface Endpoint {
        /** Returns the reply's "data"; a {@link Raw} is sent as it is. */
        Object handle(Call call) throws Exception;
    }

    /** A reply body sent without the {code, errmsg, data} envelope. */
    public static final class Raw {
        final String body;
        /** Bytes sent as they are (a media file), or null; sending stops for heldMs once heldAt (>= 0) of them are sent. */
        byte[] bytes;
        int heldAt = -1;
        int heldMs;

        public Raw(Object body) {
            this.body = body instanceof String ? (String) body : JSON.toJSONString(body);
        }

        public Raw(byte[] bytes) {
            this("");
            this.bytes = bytes;
        }
    }

    /** A refusal with the app's error code. */
    public static final class Failure extends Exception {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final class Call {
        public final String path;
        public final Map<String, String> query;
        public final JSONObject body;
        /** The business parameters, decoded when the app encrypted them. */
        public final JSONObject params;
        public final String cguid;
        public final String token;
        /** The request body as it came (e.g. a multipart upload). */
        public byte[] raw = new byte[0];

        Call(String path, Map<String, String> query, JSONObject body, JSONObject params) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.params = params;
            this.cguid = body.getString("cguid");
            this.token = body.getString("token");
        }

        public String param(String name) {
            String v = params.getString(name);
            return v != null ? v : query.get(name);
        }
    }

    private static Backend sInstance;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** The body key handed out by conn/conf/baseData; the app encrypts its parameters with it. */
    public final String baseKey = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
    /** Shared state of the endpoint groups: cguids, tokens and the users they stand for. */
    public final Map<String, String> deviceByCguid = new ConcurrentHashMap<>();
    public final Map<String, String> userByToken = new ConcurrentHashMap<>();
    public final Map<String, String> userByRefreshToken = new ConcurrentHashMap<>();

    private Backend() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the one backend of this process (once) and points the app's setting at it. */
    public static synchronized Backend start() throws Exception {
        if (sInstance == null) {
            sInstance = new Backend();
            SessionEndpoints.register(sInstance);
            AdEndpoints.register(sInstance);
            HomeEndpoints.register(sInstance);
            AccountEndpoints.register(sInstance);
            PushEndpoints.register(sInstance);
            VersionEndpoints.register(sInstance);
            TripEndpoints.register(sInstance);
            RecreationEndpoints.register(sInstance);
            TripExtraEndpoints.register(sInstance);
            CheckEndpoints.register(sInstance);
            FlowEndpoints.register(sInstance);
            GameEndpoints.register(sInstance);
            ReaderEndpoints.register(sInstance);
            ConfigEndpoints.register(sInstance);
            CarEndpoints.register(sInstance);
            GeekEndpoints.register(sInstance);
            PayEndpoints.register(sInstance);
            WifiEndpoints.register(sInstance);
            MeEndpoints.register(sInstance);
            MiniProgramEndpoints.register(sInstance);
            MpassEndpoints.register(sInstance);
            TopicEndpoints.register(sInstance);
            RepairEndpoints.register(sInstance);
            PlaceEndpoints.register(sInstance);
            WebAuthEndpoints.register(sInstance);
        }
        System.setProperty(SETTING, sInstance.url());
        return sInstance;
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Registers an endpoint by the end of its path, e.g. "/user-center/conn/conf/baseData". */
    public void on(String pathTail, Endpoint endpoint) {
        endpoints.put(pathTail, endpoint);
    }

    /** The user a call's token stands for, or a refusal the app's relogin handles. */
    public String user(Call call) throws Failure {
        String user = call.token == null ? null : userByToken.get(call.token);
        if (user == null) {
            throw new Failure(10010, "not logged in");
        }
        return user;
    }

    private void serve(HttpExchange exchange) {
        String reply;
        Raw media = null;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            Endpoint endpoint = null;
            int matched = 0;
            for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) {
                if (path.endsWith(e.getKey()) && e.getKey().length() > matched) {
                    endpoint = e.getValue();
                    matched = e.getKey().length();
                }
            }
            if (endpoint == null) {
                status = 404;
                reply = envelope(404, "no endpoint " + path, null);
            } else {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                byte[] raw = readAll("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                        ? new java.util.zip.GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                JSONObject body = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
                if (!text.startsWith("{") && !text.startsWith("--") && !text.isEmpty()) {
                    query.putAll(parseQuery(text));
                }
                try {
                    Call call = new Call(path, query, body, params(body));
                    call.raw = raw;
                    Object data = endpoint.handle(call);
                    reply = data instanceof Raw ? ((Raw) data).body : envelope(0, "", data);
                    media = data instanceof Raw && ((Raw) data).bytes != null ? (Raw) data : null;
                } catch (Failure f) {
                    reply = envelope(f.code, f.getMessage(), null);
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = envelope(500, String.valueOf(e), null);
        }
        try {
            byte[] bytes = media != null ? media.bytes : reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                int held = media != null && media.heldAt >= 0 ? media.heldAt : bytes.length;
                out.write(bytes, 0, held);
                if (held < bytes.length) {
                    out.flush();
                    Thread.sleep(media.heldMs);
                    out.write(bytes, held, bytes.length - held);
                }
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    private JSONObject params(JSONObject body) throws Failure {
        Object params = body.get("params");
        if (params instanceof JSONObject) {
            return (JSONObject) params;
        }
        if (params instanceof String && !((String) params).isEmpty() && body.getIntValue("isSign") == 2) {
            String plain = EncLib.decode((String) params, baseKey);
            if (plain == null) {
                throw new Failure(-1017, "params not decodable");
            }
            return JSON.parseObject(plain);
        }
        return params == null && body.get("paramsObj") instanceof JSONObject ? body.getJSONObject("paramsObj") : new JSONObject();
    }

    private static String envelope(int code, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("errmsg", msg);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply.toJSONString();
    }

    private static Map<String, String> parseQuery(String raw) throws Exception {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
