package com.mpaas.isec.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * Host name verifier a module config can carry across processes. It checks names the way a browser
 * does: the certificate's CN or subject alternative names, with one wildcard level.
 */
public class ModuleHostNameVerifier extends AbstractVerifier implements Parcelable {

    private static final X509HostnameVerifier DELEGATE = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    public static final Creator<ModuleHostNameVerifier> CREATOR = new Creator<ModuleHostNameVerifier>() {
        @Override
        public ModuleHostNameVerifier createFromParcel(Parcel in) {
            return new ModuleHostNameVerifier();
        }

        @Override
        public ModuleHostNameVerifier[] newArray(int size) {
            return new ModuleHostNameVerifier[size];
        }
    };

    public ModuleHostNameVerifier() {
    }

    @Override
    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        DELEGATE.verify(host, cns, subjectAlts);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
