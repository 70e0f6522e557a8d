/*
 * Builds TLS socket factories, trust managers and sockets for outgoing connections, using the
 * BouncyCastle JSSE provider ("BCJSSE") or TLSAndroidUtils. initProvider has to run first: it
 * stores the Context in mContext, which the PFX paths check before opening the sign.pfx and
 * enc.pfx assets, and it registers the BC and BCJSSE providers that getSocketFactory and
 * getTrustManager look up by name. Settings come either from the static ISecConfig or from a
 * ModuleConfig, and a null ModuleConfig falls back to ISecConfig. Trusted certificates arrive as
 * Base64 strings and are parsed into a fresh in-memory KeyStore under aliases ca0, ca1 and so on.
 */
package com.mpaas.isec.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.bouncycastle.jsse.provider.BouncyCastleJsseProvider;
import cn.com.infosec.mobile.tls.TLSAndroidUtils;

import com.mpaas.isec.LogCatUtil;
import com.mpaas.isec.https.IsecSSLSocketFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 国密 SSL 工具类
 */

public class ISecUtil {
    /**
     * Context recorded by initProvider; while it is null the PFX paths throw
     * IllegalAccessException. In this class it is read for that check and to open the sign.pfx and
     * enc.pfx assets.
     */
    public static Context mContext;

    /**
     * Returns the first X509KeyManager from a factory of the platform default algorithm. Each
     * checked factory exception is wrapped in KeyManagementException, so callers handle one type.
     */
    public static final KeyManager createDefaultKeyManager()
            throws KeyManagementException {
        try {
            String kmfAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(kmfAlgorithm);
            // Initialize kmf with an empty keystore.
            kmf.init(null, null);
            return findX509KeyManager(kmf.getKeyManagers());
        } catch (NoSuchAlgorithmException e) {
            throw new KeyManagementException(e);
        } catch (UnrecoverableKeyException e) {
            throw new KeyManagementException(e);
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        }
    }

    /**
     * Layers TLS over an already connected socket through the given factory. When autoClose is
     * true, closing the SSLSocket also closes the underlying socket. The cast relies on the
     * factory returning an SSLSocket.
     */
    public static SSLSocket createSSLSocket(SSLSocketFactory factory, Socket socket, String host, int port, boolean autoClose) throws IOException {
        LogCatUtil.debug("[getSocketFactory]", "start create sslSocket");
        return (SSLSocket) factory.createSocket(socket, host, port, autoClose);
    }
    /**
     * Scans in array order and returns the first X509KeyManager. An array with none, including an
     * empty one, throws with the array contents in the message, and a null array throws
     * NullPointerException in the loop.
     */
    public static final X509KeyManager findX509KeyManager(
            KeyManager[] kms) throws KeyManagementException {
        for (KeyManager km : kms) {
            if (km instanceof X509KeyManager) {
                return (X509KeyManager) km;
            }
        }
        throw new KeyManagementException(
                "Failed to find an X509KeyManager in " + Arrays.toString(kms));
    }

    /**
     * Parses exactly one X.509 certificate from Base64 text. Malformed Base64 makes Base64.decode
     * throw IllegalArgumentException, and bytes that are not a certificate throw
     * CertificateException.
     */
    public static X509Certificate getCert(String encCert) throws CertificateException {
        //转为二进制base64
        InputStream inputStream = new ByteArrayInputStream(Base64.decode(encCert, Base64.NO_WRAP));
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        return (X509Certificate) certificateFactory.generateCertificate(inputStream);
    }

    /**
     * Constructs an IsecSSLSocketFactory from the module config, the given layered factory and the
     * context, and returns it as a LayeredSocketFactory.
     */
    public static LayeredSocketFactory getLayeredSocketFactoryByModuleConfig(ModuleConfig config, LayeredSocketFactory httpsLayeredSocketFactory, Context context) throws IllegalAccessException, GeneralSecurityException, IOException {
        return new IsecSSLSocketFactory(config, httpsLayeredSocketFactory, context);
    }

    /**
     * Builds a BCJSSE SSLContext entirely from ISecConfig. The trusted certificates become trust
     * anchors, and when two-way verification is on and a TwoWayCheckConfig exists, the sign and
     * encryption keys are placed in a BKS keystore for the KeyManagerFactory. If two-way is on but
     * getTwoWayCheckConfig returns null, keyManagers stays null and SSLContext.init falls back to
     * its default key manager source.
     */
    public static SSLSocketFactory getSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, NoSuchProviderException, KeyManagementException, UnrecoverableKeyException, IllegalAccessException {
        String[] trustedCerts = ISecConfig.getTrustedCerts();
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) creates an empty store; setCertificateEntry would throw
        // KeyStoreException on a store that was never loaded.
        keyStore.load(null, null);

        // Each certificate gets the alias "ca" plus its index, so three strings become ca0, ca1
        // and ca2. A null trustedCerts array throws NullPointerException here.
        for (int i = 0; i < trustedCerts.length; i++) {
            InputStream is = new ByteArrayInputStream(Base64.decode(trustedCerts[i], Base64.NO_WRAP));
            X509Certificate x509Certificate = (X509Certificate) cf.generateCertificate(is);
            keyStore.setCertificateEntry("ca" + i, x509Certificate);
            LogCatUtil.debug("[getSocketFactory]", "get trust:" + trustedCerts[i]);
        }

        KeyManager[] keyManagers = null;
        if (ISecConfig.isIsTwoWayVerify()) {
            LogCatUtil.debug("[getSocketFactory]", "start double check config");
            // The algorithm name comes from ISecConfig and must exist in BCJSSE. The factory is
            // created before the null check below, so an unknown name fails even when there is no
            // TwoWayCheckConfig.
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(ISecConfig.getPasswordAlgorithm(), "BCJSSE");
            TwoWayCheckConfig twoWayCheckConfig = ISecConfig.getTwoWayCheckConfig();
            // A null config skips key setup silently. Otherwise all four pieces are required,
            // checked in the order enc key, enc cert, sign cert, sign key, and the first missing
            // one throws IllegalAccessException before any keystore work.
            if (twoWayCheckConfig != null) {
                //校验必要数据
                if (twoWayCheckConfig.encPrivateKey == null) {
                    throw new IllegalAccessException("config double verify without encrypt cert private key!!");
                }
                if (twoWayCheckConfig.encCert == null) {
                    throw new IllegalAccessException("config double verify without encrypt cert!!");
                }
                if (twoWayCheckConfig.signCert == null) {
                    throw new IllegalAccessException("config double verify without sign cert!!");
                }
                if (twoWayCheckConfig.signPrivateKey == null) {
                    throw new IllegalAccessException("config double verify without signCert cert private key");
                }


                // A null or empty password string leaves password null, so the entries are stored
                // and later recovered with no password. One password protects both key entries.
                char[] password = null;
                if (!TextUtils.isEmpty(twoWayCheckConfig.password)) {
                    password = twoWayCheckConfig.password.toCharArray();
                }

                InputStream keystoreStream1 = null;
                X509Certificate cert1 = getCert(twoWayCheckConfig.signCert);
                Certificate[] chain1 = new Certificate[1];
                chain1[0] = cert1;
                // The BKS store comes from a new BouncyCastleProvider instance, and loading a null
                // stream initialises it empty. The sign key is stored with a one-certificate chain
                // built from signCert.
                KeyStore ks1 = KeyStore.getInstance("BKS", (java.security.Provider) new BouncyCastleProvider());
                ks1.load(keystoreStream1, null);
                ks1.setKeyEntry(twoWayCheckConfig.signAlias, twoWayCheckConfig.signPrivateKey, password, chain1);
                LogCatUtil.debug("[getSocketFactory]", "double check sign config- cert:"+twoWayCheckConfig.signCert);

                InputStream keystoreStream2 = null;
                X509Certificate cert2 = getCert(twoWayCheckConfig.encCert);
                Certificate[] chain2 = new Certificate[1];
                chain2[0] = cert2;
                KeyStore ks2 = KeyStore.getInstance("BKS", (java.security.Provider) new BouncyCastleProvider());
                ks2.load(keystoreStream2, null);
                ks2.setKeyEntry(twoWayCheckConfig.encAlias, twoWayCheckConfig.encPrivateKey, password, chain2);
                LogCatUtil.debug("[getSocketFactory]", "double check encrypt config- cert:"+twoWayCheckConfig.encCert);

                // The encryption key is also stored in ks1 under encAlias, so ks1 holds both
                // entries and is the store given to the factory. If signAlias equals encAlias,
                // this entry replaces the sign entry.
                ks1.setKeyEntry(twoWayCheckConfig.encAlias, twoWayCheckConfig.encPrivateKey, password, chain2);
                // Must use the same password the entries were stored with, or key recovery fails
                // with UnrecoverableKeyException.
                keyManagerFactory.init(ks1, password);
                keyManagers = keyManagerFactory.getKeyManagers();
            }
        }

        // Trust managers come from a BCJSSE X509 factory over the ca-entry store, so only those
        // certificates act as trust anchors.
        SSLContext sslContext = SSLContext.getInstance(ISecConfig.getSslProtocol(), "BCJSSE");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509", "BCJSSE");
        tmf.init(keyStore);
        sslContext.init(keyManagers, tmf.getTrustManagers(), new SecureRandom());
        LogCatUtil.debug("[getSocketFactory]", "init sslContext");
        return sslContext.getSocketFactory();
    }

    /**
     * Chooses a factory from a ModuleConfig. A null config falls back to getSocketFactoryByPfx;
     * one-way mode builds from the trusted certificates only; two-way mode also loads the sign.pfx
     * and enc.pfx assets with the passwords in pfxBiConfig.
     */
    public static SSLSocketFactory getSocketFactoryByConfig(ModuleConfig config) throws IllegalAccessException, IOException, GeneralSecurityException {

        // This check runs before any config is read, so it also applies to one-way configs, which
        // never use the Context.
        if (mContext == null) {
            throw new IllegalAccessException("ISec ssl has not init!!,please init first!");
        }

        if (config == null) {//使用默认配置
            return getSocketFactoryByPfx();
        }
        String[] trustedCerts = config.trustedCerts;
        if (!config.isTwoWayVerify) {//只使用单向验证
            return TLSAndroidUtils.createSSLSocketFactory(config.sslProtocol, trustedCerts);
        } else {

            if (config.pfxBiConfig == null) {
                throw new IllegalAccessException("pfx has not configured, please config first");
            }
            LogCatUtil.debug("[getSocketFactory]", "start init sslContext from pfx");
            PFXBiConfig biConfig = config.pfxBiConfig;

            String signKeyStorePassword = biConfig.signKeyStorePassword;
            String signKeyPassword = biConfig.signKeyPassword;

            String encKeyStorePassword = biConfig.encKeyStorePassword;
            String encKeyPassword = biConfig.encKeyPassword;

            // The asset names are fixed, and each keystore has its own store password and key
            // password. A missing asset makes open throw IOException.
            AssetManager assetManager = mContext.getAssets();
            return TLSAndroidUtils.createSSLSocketFactory(config.sslProtocol, trustedCerts,
                    assetManager.open("sign.pfx"), signKeyStorePassword, signKeyPassword,
                    assetManager.open("enc.pfx"), encKeyStorePassword, encKeyPassword);
        }
    }

    /**
     * Counterpart of getSocketFactoryByConfig driven by ISecConfig. It returns null when isUseISec
     * is false, so callers must handle a null factory; initPFXSocket passes it on to
     * createSSLSocket, which then throws NullPointerException.
     */
    public static SSLSocketFactory getSocketFactoryByPfx() throws IllegalAccessException, IOException, GeneralSecurityException {

        if (mContext == null) {
            throw new IllegalAccessException("ISec ssl has not init!!,please init first!");
        }

        if (!ISecConfig.isUseISec()) {
            return null;
        }

        String[] trustedCerts = ISecConfig.getTrustedCerts();

        if (!ISecConfig.isIsTwoWayVerify()) {//只使用单向验证
            return TLSAndroidUtils.createSSLSocketFactory(ISecConfig.getSslProtocol(), trustedCerts);

        } else {
            // Two-way mode needs the PFX password holder; the asset files themselves are checked
            // only when they are opened.
            if (ISecConfig.getPfxBiConfig() == null) {
                throw new IllegalAccessException("pfx has not configured, please config first");
            }
            LogCatUtil.debug("[getSocketFactory]", "start init sslContext from pfx");

            String signKeyStorePassword = ISecConfig.getPfxBiConfig().signKeyStorePassword;
            String signKeyPassword = ISecConfig.getPfxBiConfig().signKeyPassword;

            String encKeyStorePassword = ISecConfig.getPfxBiConfig().encKeyStorePassword;
            String encKeyPassword = ISecConfig.getPfxBiConfig().encKeyPassword;

            AssetManager assetManager = mContext.getAssets();
            return TLSAndroidUtils.createSSLSocketFactory(ISecConfig.getSslProtocol(), trustedCerts,
                    assetManager.open("sign.pfx"), signKeyStorePassword, signKeyPassword,
                    assetManager.open("enc.pfx"), encKeyStorePassword, encKeyPassword);
        }
    }

    /**
     * Builds the same ca0, ca1 and onward trust store as getSocketFactory and returns the first
     * trust manager from a BCJSSE X509 factory, cast to X509TrustManager. A null trustedCerts
     * array throws NullPointerException in the loop.
     */
    public static X509TrustManager getTrustManager() throws CertificateException, NoSuchProviderException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        String[] trustedCerts = ISecConfig.getTrustedCerts();
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);

        for (int i = 0; i < trustedCerts.length; i++) {
            InputStream is = new ByteArrayInputStream(Base64.decode(trustedCerts[i], Base64.NO_WRAP));
            X509Certificate x509Certificate = (X509Certificate) cf.generateCertificate(is);
            keyStore.setCertificateEntry("ca" + i, x509Certificate);
        }

        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509", "BCJSSE");
        tmf.init(keyStore);

        LogCatUtil.debug("[getTrustManager]", "init trustManager");
        return (X509TrustManager) tmf.getTrustManagers()[0];

    }


    /**
     * 使用pfx配置文件初始化tsl socket
     */
    public static SSLSocket initPFXSocket(Socket socket, String host, int Port, boolean autoClose) throws IllegalAccessException, IOException, GeneralSecurityException {

        // Requires at least one trusted certificate in ISecConfig before any factory work.
        // getTrustedCerts is called once for the null test and once for the length.
        if (ISecConfig.getTrustedCerts() == null || ISecConfig.getTrustedCerts().length == 0) {
            throw new IllegalAccessException("no certs data,please config certs first!!");
        }

        // The factory is null when ISec use is off, in which case createSSLSocket throws.
        SSLSocketFactory factory = getSocketFactoryByPfx();
        LogCatUtil.debug("[getSocketFactory]", "finish init sslContext from pfx");
        return createSSLSocket(factory, socket, host, Port, autoClose);
    }


    /**
     * It records the Context and makes sure a BouncyCastle provider named BC at version 1.62 or
     * later is installed, then adds the JSSE provider. Security.addProvider returns -1 and changes
     * nothing when a provider of that name is already installed, so on repeated calls the first
     * JSSE provider stays.
     */
    public static void initProvider(Context context) {
        mContext = context;
        Provider provider = Security.getProvider("BC");
        if (provider == null) {
            Security.addProvider(new BouncyCastleProvider());
        } else if (provider.getVersion() < 1.62) {
            Security.removeProvider("BC");
            Security.addProvider(new BouncyCastleProvider());
        }
        // The JSSE provider is configured with the name BC, so it depends on the BC registration
        // just above.
        Security.addProvider(new BouncyCastleJsseProvider("BC"));
    }

    /**
     * 使用自定义证书初始化ssl socket
     */
    public static SSLSocket initVerify(Socket socket, String host, int Port, boolean autoClose) throws IllegalAccessException, IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, KeyManagementException, UnrecoverableKeyException {

        // Same precondition as initPFXSocket, but the factory comes from getSocketFactory's
        // in-memory keystores instead of the PFX assets, and mContext is not checked.
        if (ISecConfig.getTrustedCerts() == null || ISecConfig.getTrustedCerts().length == 0) {
            throw new IllegalAccessException("no certs data,please config certs first!!");
        }

        SSLSocketFactory factory = getSocketFactory();
        return createSSLSocket(factory, socket, host, Port, autoClose);

    }

    /**
     * Builds a trust manager from the given certificate strings through TLSAndroidUtils, without
     * reading ISecConfig.
     */
    public static TrustManager getTrustManager(String[] certs) throws GeneralSecurityException, IOException {
        return TLSAndroidUtils.createTrustManager(certs);
    }

    /**
     * Looks up the ModuleConfig stored in ISecConfig for configType. A null lookup result makes
     * getSocketFactoryByConfig take the default ISecConfig path.
     */
    public static SSLSocketFactory getSocketFactoryByPfx(ConfigType configType) throws IllegalAccessException, IOException, GeneralSecurityException {
        if (mContext == null) {
            throw new IllegalAccessException("ISec ssl has not init!!,please init first!");
        }

        ModuleConfig config = ISecConfig.getConfigByType(configType);
        return getSocketFactoryByConfig(config);
    }

}
