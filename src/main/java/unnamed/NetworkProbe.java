/*
 * Checks network reachability by fetching a fixed page and searching its text for expected
 * keywords. checkConnectivity reports success without any request when the configured mode is 0.
 * Otherwise probeUrl opens an HTTP or HTTPS connection with 5-second timeouts, and readStream
 * gathers the body within a 6-second deadline. The result is true when any keyword appears; every
 * failure along the way is swallowed and ends as false.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class NetworkProbe {

    /**
     * Any one of these found in the page counts as success; the array is public and mutable, so
     * changing it changes what checkConnectivity accepts.
     */
    public static String[] keywords = new String[]{"news.baidu.com", "百度一下"};


    /**
     * Builds every socket from the given SSL context, while cipher-suite queries go to the
     * platform's default factory captured at construction.
     */
    public static class TrustingSocketFactory extends SSLSocketFactory {
        public SSLContext sslContext;
        public SSLSocketFactory defaultFactory;

        public TrustingSocketFactory(SSLContext sslContext) throws Throwable {
            this.sslContext = sslContext;
            this.defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return this.defaultFactory.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return this.defaultFactory.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return this.sslContext.getSocketFactory().createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
            return this.sslContext.getSocketFactory().createSocket(host, port, localAddress, localPort);
        }

        @Override
        public Socket createSocket(InetAddress address, int port) throws IOException {
            return this.sslContext.getSocketFactory().createSocket(address, port);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return this.sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
        }
    }

    public static boolean checkConnectivity() {
        // Mode 0 short-circuits to true; otherwise the method and user agent come from LogKeys,
        // and redirects are not followed, so only the first response's body is searched.
        return ConfigStore.networkCheckMode == 0 || probeUrl("http://www.baidu.com", keywords, LogKeys.probeMethod, LogKeys.probeUserAgent, false);
    }

    public static boolean probeUrl(String url, String[] expected, String method, String userAgent, boolean followRedirects) {
        HttpURLConnection connection;
        boolean found = false;
        // https is tested first because the http prefix also matches https URLs; any other scheme
        // leaves the connection null and yields false.
        if (url.startsWith("https")) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null managers make the context use the provider's default key and trust managers
                // and its default randomness.
                sslContext.init(null, null, null);
                // This static call sets the default for every later HttpsURLConnection in the
                // process, not only this one.
                HttpsURLConnection.setDefaultSSLSocketFactory(new TrustingSocketFactory(sslContext));
                connection = (HttpsURLConnection) new URL(url).openConnection();
            } catch (Throwable ignored) {
                connection = null;
            }
        } else if (url.startsWith("http")) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
            } catch (Throwable ignored) {
                connection = null;
            }
        } else {
            connection = null;
        }
        String content = null;
        if (connection != null) {
            try {
                connection.setRequestMethod(method);
                connection.setUseCaches(false);
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(5000);
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                // Requests an uncompressed body so the keyword search runs on plain text.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setInstanceFollowRedirects(followRedirects);
                // Any error, including an HTTP error status that makes getInputStream throw,
                // leaves content null and the probe returns false.
                content = readStream(connection.getInputStream());
            } catch (Throwable ignored) {
            }
            try {
                // Disconnect runs whether or not the read succeeded.
                connection.disconnect();
            } catch (Exception ignored) {
            }
        }
        if (content == null) {
            return false;
        }
        // The loop does not stop at the first match; the result is true if any keyword occurs, and
        // an empty keyword array gives false.
        for (String keyword : expected) {
            if (content.contains(keyword)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Reads line by line and joins lines with no separator, so "ab" and "cd" become "abcd". It
     * stops at the end of the stream or once 6 seconds have passed since the start, returning what
     * it has read so far. The deadline is only checked between lines.
     */
    public static String readStream(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // Stop reading once the deadline has passed
            long deadline = System.currentTimeMillis() + 6000;
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            for (String readLine = bufferedReader.readLine(); readLine != null && deadline > System.currentTimeMillis(); readLine = bufferedReader.readLine()) {
                sb.append(readLine);
            }
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            } catch (Throwable th2) {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw th2;

            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sb.toString();
        }
        try {
            // On this path the reader is never null, because it is created before the loop can
            // run.
            bufferedReader.close();
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
