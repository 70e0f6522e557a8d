// Stand-in for the Infosec national-crypto TLS helper (not served here): builds TLS factories with the platform JSSE (no SM2/SM4 suites).
package cn.com.infosec.mobile.tls;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TLSAndroidUtils {

    /** A trust manager that trusts exactly the given Base64 (DER) certificates. */
    public static X509TrustManager createTrustManager(String[] certs) throws GeneralSecurityException, IOException {
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        if (certs != null) {
            for (int i = 0; i < certs.length; i++) {
                X509Certificate cert = (X509Certificate) cf.generateCertificate(
                        new ByteArrayInputStream(Base64.decode(certs[i], Base64.NO_WRAP)));
                trust.setCertificateEntry("ca" + i, cert);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new GeneralSecurityException("no X509TrustManager");
    }

    public static SSLSocketFactory createSSLSocketFactory(String protocol, String[] trustedCerts)
            throws GeneralSecurityException, IOException {
        return context(protocol, null, trustedCerts).getSocketFactory();
    }

    /** Two-way TLS: the client presents the keys of the sign and enc PKCS#12 stores. */
    public static SSLSocketFactory createSSLSocketFactory(String protocol, String[] trustedCerts,
                                                         InputStream signPfx, String signStorePassword, String signKeyPassword,
                                                         InputStream encPfx, String encStorePassword, String encKeyPassword)
            throws GeneralSecurityException, IOException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        char[] keyPass = signKeyPassword == null ? new char[0] : signKeyPassword.toCharArray();
        copyEntries(signPfx, signStorePassword, signKeyPassword, keys, keyPass, "sign");
        copyEntries(encPfx, encStorePassword, encKeyPassword, keys, keyPass, "enc");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, keyPass);
        return context(protocol, kmf.getKeyManagers(), trustedCerts).getSocketFactory();
    }

    private static void copyEntries(InputStream in, String storePassword, String keyPassword, KeyStore target,
                                    char[] targetPass, String prefix) throws GeneralSecurityException, IOException {
        if (in == null) return;
        try {
            KeyStore src = KeyStore.getInstance("PKCS12");
            src.load(in, storePassword == null ? null : storePassword.toCharArray());
            char[] pass = keyPassword == null ? new char[0] : keyPassword.toCharArray();
            for (java.util.Enumeration<String> e = src.aliases(); e.hasMoreElements(); ) {
                String alias = e.nextElement();
                if (src.isKeyEntry(alias)) {
                    target.setKeyEntry(prefix + "-" + alias, src.getKey(alias, pass), targetPass, src.getCertificateChain(alias));
                }
            }
        } finally {
            in.close();
        }
    }

    private static SSLContext context(String protocol, KeyManager[] keyManagers, String[] trustedCerts)
            throws GeneralSecurityException, IOException {
        String p = protocol == null || protocol.toUpperCase().startsWith("GM") ? "TLS" : protocol;
        SSLContext ctx;
        try {
            ctx = SSLContext.getInstance(p);
        } catch (GeneralSecurityException e) {
            ctx = SSLContext.getInstance("TLS");
        }
        TrustManager[] tms = trustedCerts == null || trustedCerts.length == 0 ? null
                : new TrustManager[]{createTrustManager(trustedCerts)};
        ctx.init(keyManagers, tms, null);
        return ctx;
    }
}
