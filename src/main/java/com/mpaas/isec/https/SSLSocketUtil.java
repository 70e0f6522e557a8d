/*
 * Applies TLS extensions, the SNI host name and session tickets, to SSL sockets on Android.
 * enableTlsExtensions tries the SSLCertificateSocketFactory route above API 25 and otherwise uses
 * reflective calls on the platform OpenSSLSocketImpl class. The reflected class, its methods and
 * the certificate socket factory are cached lazily in static fields, so one setup is shared by
 * every caller. The static config, set through setConfig, chooses the trusted certificates only
 * when the cached factory is first built.
 */
package com.mpaas.isec.https;

import android.annotation.TargetApi;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import com.mpaas.isec.LogCatUtil;
import com.mpaas.isec.api.ISecConfig;
import com.mpaas.isec.api.ISecUtil;
import com.mpaas.isec.api.ModuleConfig;

import java.lang.reflect.Method;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

public class SSLSocketUtil {

    public static final String TAG = "SSLSocketUtil";

    /**
     * Stays null when neither platform class loads, which turns enableTlsExtensionsV1 into a
     * logged no-op.
     */
    public static Class<?> openSslSocketClass;

    public static Method setHostname;

    public static Method setUseSessionTickets;

    public static SSLCertificateSocketFactory sslCertificateSocketFactory;

    public static ModuleConfig config;

    /**
     * enableTlsExtensions tests SDK_INT strictly greater than this, so the V2 route starts at API
     * 26.
     */
    public static final int TARGET_NOUGAT = 25;

    public static final void enableTlsExtensions(SSLSocket socket, String hostName) {

        // A null, closed or half-shut socket is logged and left untouched.
        boolean unknownSocket = true;
        if (null == socket) {
            LogCatUtil.warn(TAG, "[enableTlsExtensions] Illegal socket param. socket is null.");
        } else if (socket.isClosed() || socket.isInputShutdown() || socket.isOutputShutdown()) {
            LogCatUtil.warn(TAG, "[enableTlsExtensions] Illegal socket param. socket is closed.");
        } else {
            unknownSocket = false;
        }

        if (unknownSocket) {
            return;
        }

        // When V2 returns false, because no factory could be built or a call threw, V1 is tried as
        // well; at API 25 and below only V1 runs.
        if (Build.VERSION.SDK_INT > TARGET_NOUGAT && enableTlsExtensionsV2(socket, hostName)) {
            // 优先使用V2版设置TLS扩展
        } else {
            enableTlsExtensionsV1(socket, hostName);
        }
    }

    /**
     * 通过反射调用OpenSSLSocketImpl进行TLS扩展（SNI）
     *
     * @param socket
     * @param hostName
     */
    public static void enableTlsExtensionsV1(SSLSocket socket, String hostName) {

        Class<?> localOpenSslSocketClass = getOpenSslSocketClass();
        if (localOpenSslSocketClass == null) {
            LogCatUtil.warn(TAG, "[enableTlsExtensionsV1] localOpenSslSocketClass is null. ");
            return;
        }

        // Sockets that are not OpenSSLSocketImpl instances are skipped silently; any reflective
        // failure is logged and swallowed, so the socket may proceed without SNI.
        if (localOpenSslSocketClass.isInstance(socket)) {
            try {
                Method setUseSessionTickets = getMethodSetUseSessionTickets();
                if (setUseSessionTickets != null) {
                    // Enable session tickets
                    setUseSessionTickets.invoke(socket, true);
                }
                Method setHostname = getMethodSetHostname();
                if (setHostname != null) {
                    // Enable Server Name Indication (SNI)
                    setHostname.invoke(socket, hostName);
                }
            } catch (Throwable e) {
                LogCatUtil.warn(TAG, "This isn't Android 2.3 or better. getMethodSetHostname exception:" + e.toString());
            }
        }
    }

    /**
     * 通过SSLCertificateSocketFactory进行TLS扩展（SNI）
     * @param socket
     * @param hostName
     * @return 设置成功返回true
     */
    @TargetApi(17)
    public static boolean enableTlsExtensionsV2(SSLSocket socket, String hostName) {

        // Sets the host name before session tickets and returns true only if both calls complete.
        SSLCertificateSocketFactory localSocketFactory = getSSLCertificateSocketFactory();
        if (null == localSocketFactory) {
            LogCatUtil.warn(TAG, "[enableTlsExtensionsV2] sslCertificateSocketFactory is null.");
            return false;
        }

        try {
            // Enable Server Name Indication (SNI).
            localSocketFactory.setHostname(socket, hostName);
            // Enable session tickets.
            localSocketFactory.setUseSessionTickets(socket, true);
            return true;
        } catch (Throwable tr) {
            LogCatUtil.error(TAG, "[enableTlsExtensionsV2] enableTlsExtensionsV2 fail. Exception：" + tr.toString(), tr);
            return false;
        }
    }

    /**
     * 动态调用：Socket.setHostname()
     */
    public static final Method getMethodSetHostname() {

        // Cached after the first successful lookup; a failed lookup leaves null so the next call
        // retries.
        if (setHostname != null) {
            return setHostname;
        }

        try {
            setHostname = getOpenSslSocketClass().getMethod("setHostname", String.class);
        } catch (NoSuchMethodException e) {
            LogCatUtil.warn(TAG, "This isn't Android 2.3 or better. getMethodSetHostname exception:" + e.toString());
        }

        return setHostname;
    }

    /**
     * 动态调用：Socket.setUseSessionTickets()
     */
    public static final Method getMethodSetUseSessionTickets() {

        // Same caching as getMethodSetHostname: null after a failed lookup, retried next call.
        if (setUseSessionTickets != null) {
            return setUseSessionTickets;
        }

        try {
            setUseSessionTickets = getOpenSslSocketClass().getMethod("setUseSessionTickets", boolean.class);
        } catch (NoSuchMethodException e) {
            LogCatUtil.warn(TAG, "This isn't Android 2.3 or better. getMethodSetUseSessionTickets exception:" + e.toString());
        }

        return setUseSessionTickets;
    }

    /**
     * 动态引用：OpenSslSocketClass
     */
    public static final Class<?> getOpenSslSocketClass() {
        // Double-checked: an unlocked fast path, then a second check under the class lock so only
        // one thread loads the class.
        if (openSslSocketClass != null) {
            return openSslSocketClass;
        }

        synchronized (SSLSocketUtil.class)
        {
            if (openSslSocketClass != null) {
                return openSslSocketClass;
            }

            try {
                // Tries the Conscrypt class name first, then the Harmony one; if both fail the
                // field stays null and later calls try again.
                try { // 尝试加载Conscrypt中的OpenSSLSocketImpl
                    openSslSocketClass = Class.forName("com.android.org.conscrypt.OpenSSLSocketImpl");
                } catch (ClassNotFoundException e) { // 加载Harmony中的OpenSSLSocketImpl
                    openSslSocketClass = Class.forName("org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImpl");
                }
            } catch (Exception e) {
                // 不是Android环境。
                LogCatUtil.warn(TAG, "This isn't an Android runtime, exception:" + e.toString());
            }
        }

        return openSslSocketClass;
    }

    @TargetApi(14)
    public static final SSLCertificateSocketFactory getSSLCertificateSocketFactory() {

        if (null != sslCertificateSocketFactory) {
            return sslCertificateSocketFactory;
        }

        // 双重检查加锁
        synchronized (SSLSocketUtil.class) {
            if (null != sslCertificateSocketFactory) {
                return sslCertificateSocketFactory;
            }
            try {
                // The int argument is the handshake timeout in milliseconds, 12000 here. Its trust
                // manager is built from the config's trusted certs, or the global ones when config
                // is null, and is not rebuilt after a later setConfig.
                sslCertificateSocketFactory =
                        (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(1000 * 12);
                TrustManager[] tm = new TrustManager[1];
                tm[0] = ISecUtil.getTrustManager(config == null ? ISecConfig.getTrustedCerts() : config.trustedCerts);
                sslCertificateSocketFactory.setTrustManagers(tm);

                return sslCertificateSocketFactory;
            } catch (Throwable tr) {
                LogCatUtil.warn(TAG, "getSSLCertificateSocketFactory fail. exception: " + tr.toString());
            }
        }

        // Reached only when building the factory threw.
        LogCatUtil.warn(TAG, "[getSSLCertificateSocketFactory] sslCertificateSocketFactory is null.");

        return null;
    }

    /**
     * Static and shared: each connectSocket call overwrites it, the last caller wins, and it only
     * affects a certificate socket factory not yet built.
     */
    public static void setConfig(ModuleConfig config) {
        SSLSocketUtil.config = config;
    }
}
