/*
 * Produces TLS sockets for the Apache HTTP client, preferring the isec factory built from a
 * ModuleConfig and falling back to a backup layered factory. createSocket(Socket, host, port,
 * autoClose) picks a factory per host and port, bounds the handshake to 15 seconds and counts
 * handshake failures in failedTimesCache. It then checks the hostname unless the debug bypass
 * applies. connectSocket binds and connects a new or given SSL socket, verifies its hostname, and
 * first pushes the config into the static SSLSocketUtil state before enabling TLS extensions.
 * Where config is null, global ISecConfig values decide the verifier, failure limit, isec use and
 * debug bypass.
 */
package com.mpaas.isec.https;

import android.content.Context;

import com.mpaas.control.api.LicenceUtils;
import com.mpaas.isec.LogCatUtil;
import com.mpaas.isec.api.ConfigType;
import com.mpaas.isec.api.ISecConfig;
import com.mpaas.isec.api.ISecUtil;
import com.mpaas.isec.api.ModuleConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class IsecSSLSocketFactory implements LayeredSocketFactory {

    private final static String TAG = "IsecSSLSocketFactory";

    /**
     * Comes from ISecUtil.getSocketFactoryByConfig; when it is null, createSocket() hands out
     * sockets from backupFactory instead.
     */
    public javax.net.ssl.SSLSocketFactory isecSocketFactory; // may be null

    public org.apache.http.conn.scheme.LayeredSocketFactory backupFactory; // backup SSL factory

    /**
     * Browser-compatible default, kept when a non-null config has no verifier; it is replaced by
     * the config's verifier, or by the global ISecConfig verifier when config itself is null.
     */
    public X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    // failed isec handshakes per host and port;
    // when failed times > allowed failed times the isec factory is no longer used
    public HashMap<ConfigType, Integer> failedTimesCache = new HashMap<ConfigType, Integer>();

    public ModuleConfig config;

    public Context mContext;

    /**
     * The verifier casts require an X509HostnameVerifier, otherwise the constructor throws
     * ClassCastException.
     */
    public IsecSSLSocketFactory(ModuleConfig config, org.apache.http.conn.scheme.LayeredSocketFactory backup, Context context) throws IllegalAccessException, GeneralSecurityException, IOException {

        this.config = config;
        this.isecSocketFactory = ISecUtil.getSocketFactoryByConfig(config);

        // hostname verifier will use config
        if (this.config != null) {
            if (this.config.hostnameVerifier != null) {
                this.hostnameVerifier = (X509HostnameVerifier) this.config.hostnameVerifier;
            }
        } else {
            this.hostnameVerifier = (X509HostnameVerifier) ISecConfig.getHostnameVerifier();
        }

        this.mContext = context;
        this.backupFactory = backup;
    }

    /**
     * add one failed times to HashMap
     */
    private synchronized void addFailedTimes(ConfigType configType) {

        // Synchronized on this, the same lock createSocket holds when reading, because HashMap is
        // not thread-safe; the first failure stores 1, the third stores 3.
        Integer integer = failedTimesCache.get(configType);
        if (integer == null) {
            integer = 1;
            failedTimesCache.put(configType, integer);
        } else {
            failedTimesCache.put(configType, integer + 1);
        }
    }

    /**
     * set socket so time
     */
    private void setSoTimeout(Socket socket, int timeout) throws SocketException {
        // A closed socket is skipped and any exception is only logged, so restoring the timeout in
        // createSocket's finally block cannot replace the handshake's own exception.
        try {
            if (socket.isClosed()) {
                return;
            }

            socket.setSoTimeout(timeout);
        } catch (Exception e) {
            LogCatUtil.warn(TAG, "setSoTimeout exception : " + e.toString());
        }
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {

        if (host == null) {
            throw new IllegalArgumentException("Target host may not be null.");
        }

        if (params == null) {
            throw new IllegalArgumentException("Parameters may not be null.");
        }

        // A given sock must already be an SSLSocket, otherwise ClassCastException; when null,
        // createSocket() supplies one from the isec factory if present.
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());

        // set config
        SSLSocketUtil.setConfig(config);

        // enable TLS extension
        SSLSocketUtil.enableTlsExtensions(sslsock, host);

        // Binds only when a local address or a positive port is requested; a negative port with an
        // address becomes 0 so the system picks a port.
        if ((localAddress != null) || (localPort > 0)) {

            // we need to bind explicitly
            if (localPort < 0) {
                localPort = 0;  // indicates "any"
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        // connect is bounded by connTimeout, and soTimeout applies to reads only after the
        // connection exists.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        sslsock.connect(remoteAddress, connTimeout);

        sslsock.setSoTimeout(soTimeout);
        try {
            // On verification failure the socket is closed before rethrowing so the caller
            // receives no half-open socket.
            hostnameVerifier.verify(host, sslsock);
        } catch (IOException iox) {
            // close the socket before re-throwing the exception
            try {
                sslsock.close();
            } catch (Exception x) { /*ignore*/ }
            throw iox;
        }

        return sslsock;
    }

    /**
     * layers an SSL socket over the given socket, using isec if allowed, otherwise the backup factory
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {

        ConfigType configType = new ConfigType(host, port);

        // 0. get failed times
        Integer integer;
        // Read under the same lock as addFailedTimes.
        synchronized (this) {
            integer = failedTimesCache.get(configType);
        }

        // 1. get allow failed times
        int allowFailedTimes;
        // Per-factory config wins; the global ISecConfig values are used only when no config was
        // given.
        if (config != null) {
            allowFailedTimes = config.allowFailedTimes;
        } else {
            allowFailedTimes = ISecConfig.getAllowFailedTimes();
        }

        // 1.1 get isAllowIsec
        boolean allowIsec;
        if (config != null) {
            allowIsec = config.allowIsec;
        } else {
            allowIsec = ISecConfig.isUseISec();
        }

        // 2. sslsocket
        SSLSocket sslesock = null;

        // 3.1 allow isec, socket factory is not null and failtimes <= allowFailedTimes then will use isec
        if (allowIsec && isecSocketFactory != null &&
                (integer == null || integer.intValue() <= allowFailedTimes)) {

            // Example with allowFailedTimes 2: counts null, 1 and 2 still reach this check, but
            // after a third failed handshake the count 3 exceeds 2 and that host and port use the
            // backup factory. Any non-zero licence result also leaves sslesock null, so the backup
            // factory is used.
            int check = LicenceUtils.licenceValid(mContext, 0x0010, "1");
            if (check == 0) {
                // 4. check succ, well, use isec socket factory to create
                sslesock = (SSLSocket) isecSocketFactory.createSocket(socket, host, port, autoClose);
            } else {
                sslesock = null;
            }
        }

        // 5. backup ssl
        boolean need_handshake = false;
        // need_handshake only records that the isec socket was used, for the success log; backup
        // sockets get SNI added here since they did not come through isec.
        if (sslesock != null) {
            need_handshake = true;
        } else {

            // 6. isec socket not created, use the backup factory
            sslesock = (SSLSocket) backupFactory.createSocket(socket, host, port, autoClose);

            // 6.1 add sni to backup sslesock
            SSLSocketUtil.enableTlsExtensions(sslesock, host);
        }

        // 7. limit the handshake time
        int soTimeout = socket.getSoTimeout();

        // Caps the handshake at 15 seconds on the underlying socket; the previous timeout was
        // saved so the finally block can restore it.
        int socketTimeOut = 15 * 1000; // 15s
        setSoTimeout(socket, socketTimeOut);

        try {
            // 8.1 try shake hands
            sslesock.startHandshake();

            if (need_handshake) {
                LogCatUtil.debug(TAG, "ssl hand shake with isec suc");
            }
        } catch (IOException iox) {
            LogCatUtil.debug(TAG, "ssl hand shake with isec failed");

            // Counted for whichever factory made the socket, so backup handshake failures also
            // push this host and port toward the limit.
            addFailedTimes(configType);

            // close the socket before re-throwing the exception
            try {
                sslesock.close();
            } catch (Exception x) { /*ignore*/ }
            throw iox;
        } finally {
            // restore the original timeout
            setSoTimeout(socket, soTimeout);
        }

        // Hostname verification is skipped only when the app is debuggable per
        // LogCatUtil.isDebugger and the config or global setting allows it.
        boolean allowDebugPastVerify;
        if (config != null) {
            allowDebugPastVerify = config.allowDebugPastVerify;
        } else {
            allowDebugPastVerify = ISecConfig.isAllowDebugPastVerify();
        }

        boolean isDebuggable = LogCatUtil.isDebugger(mContext);
        if (isDebuggable && allowDebugPastVerify) {
            // debug model, return directly

        } else {

            // 9. verify the host name against the certificate
            try {
                // A verification failure closes the socket but, unlike a handshake failure, does
                // not add to the failure count.
                hostnameVerifier.verify(host, sslesock);
            } catch (IOException iox) {
                // close the socket before re-throwing the exception
                try {
                    sslesock.close();
                } catch (Exception x) { /*ignore*/ }
                throw iox;
            }
        }

        return sslesock;
    }

    @Override
    public boolean isSecure(Socket socket) throws IllegalArgumentException {

        // Rejects null, non-SSL and closed sockets; any other socket is reported secure.
        if (socket == null) {
            throw new IllegalArgumentException("Socket may not be null.");
        }

        if (!(socket instanceof SSLSocket)) {
            throw new IllegalArgumentException("Socket not created by this factory.");
        }

        if (socket.isClosed()) {
            throw new IllegalArgumentException("Socket is closed.");
        }

        return true;
    }

    @Override
    public Socket createSocket() throws IOException {

        // Returns an unconnected socket; connectSocket binds and connects it afterwards.
        if (isecSocketFactory == null) {
            return backupFactory.createSocket();
        }
        return isecSocketFactory.createSocket();
    }
}
