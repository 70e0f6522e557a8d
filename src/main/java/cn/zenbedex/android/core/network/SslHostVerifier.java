package cn.zenbedex.android.core.network;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SslHostVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (TextUtils.isEmpty(hostname)
                || (!hostname.endsWith(HttpUtil.unscramble("", 30)) && !hostname
                .endsWith(HttpUtil.unscramble("", 70)))) {
            return false;
        }

        final String pHost = session.getPeerHost();
        return (pHost.endsWith(HttpUtil.unscramble("", 22)) || pHost.endsWith(HttpUtil.unscramble("", 56)))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
