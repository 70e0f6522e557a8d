// Stand-in for AndroidVideoCache's proxy server (not served here): a loopback proxy that streams a URL and keeps it on disk.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ServerSocket server;

    private HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheRoot = new File(base, "video-cache");
        cacheRoot.mkdirs();
    }

    /** A fully cached URL is given as its file; any other goes through the local proxy. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        try {
            ensureStarted();
            return "http://127.0.0.1:" + server.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, k -> new ArrayList<>()).add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> l : listeners.values()) l.remove(listener);
    }

    public synchronized void shutdown() {
        listeners.clear();
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
    }

    private synchronized void ensureStarted() throws IOException {
        if (server != null) return;
        ServerSocket s = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        server = s;
        Thread accept = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket socket = s.accept();
                    Thread worker = new Thread(() -> serve(socket), "video-cache-" + socket.getPort());
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "video-cache-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private File cacheFile(String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : d) name.append(String.format("%02x", b));
            return new File(cacheRoot, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(Socket socket) {
        String url = null;
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String request = in.readLine();
            long from = 0;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("range: bytes=")) {
                    String start = line.substring(13, line.indexOf('-', 13));
                    from = start.isEmpty() ? 0 : Long.parseLong(start);
                }
            }
            if (request == null) return;
            url = URLDecoder.decode(request.split(" ")[1].substring(1), "UTF-8");
            File file = cacheFile(url);
            OutputStream out = s.getOutputStream();
            if (!file.exists()) {
                download(url, file);
            }
            long length = file.length();
            String head = (from > 0 ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n")
                    + "Accept-Ranges: bytes\r\nContent-Length: " + (length - from) + "\r\n"
                    + (from > 0 ? "Content-Range: bytes " + from + "-" + (length - 1) + "/" + length + "\r\n" : "")
                    + "\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            try (InputStream data = new FileInputStream(file)) {
                data.skip(from);
                copy(data, out);
            }
            out.flush();
        } catch (IOException e) {
            notifyError(url, e.getMessage());
        }
    }

    /** Fetches the whole source into a temporary file, then makes it the cache file. */
    private void download(String url, File file) throws IOException {
        File partial = new File(file.getPath() + ".download");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Error fetching " + url + ": " + code);
            }
            long total = connection.getContentLengthLong();
            try (InputStream body = connection.getInputStream(); OutputStream disk = new FileOutputStream(partial)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = body.read(buf)) > 0; ) {
                    disk.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notifyAvailable(partial, url, percent);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!partial.renameTo(file)) {
            throw new IOException("Error keeping " + file);
        }
        notifyAvailable(file, url, 100);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    private void notifyAvailable(File file, String url, int percent) {
        main.post(() -> {
            for (CacheListener l : listenersOf(url)) l.onCacheAvailable(file, url, percent);
        });
    }

    private void notifyError(String url, String message) {
        if (url == null) return;
        main.post(() -> {
            for (CacheListener l : listenersOf(url)) l.onCacheError(-1, message);
        });
    }

    private synchronized List<CacheListener> listenersOf(String url) {
        List<CacheListener> l = listeners.get(url);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(context);
        }
    }
}
