// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): a protocol scheme with its socket factory and default port.
package org.apache.http.conn.scheme;

public final class Scheme {
    private final String name;
    private final SocketFactory socketFactory;
    private final int defaultPort;

    public Scheme(String name, SocketFactory factory, int port) {
        this.name = name.toLowerCase(java.util.Locale.ROOT);
        this.socketFactory = factory;
        this.defaultPort = port;
    }

    public String getName() {
        return name;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    public int getDefaultPort() {
        return defaultPort;
    }
}
