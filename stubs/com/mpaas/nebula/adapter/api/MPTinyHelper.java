// Stand-in for the mPaaS Nebula adapter (host runtime, not served here): mini-program helper (virtual host; launching a debug package from an IDE QR code).
package com.mpaas.nebula.adapter.api;

import android.net.Uri;
import android.os.Bundle;

public class MPTinyHelper {
    private static final MPTinyHelper INSTANCE = new MPTinyHelper();
    private volatile String tinyAppVHost;

    public static MPTinyHelper getInstance() {
        return INSTANCE;
    }

    public void setTinyAppVHost(String host) {
        tinyAppVHost = host;
    }

    public String getTinyAppVHost() {
        return tinyAppVHost;
    }

    /** Starts the app named by the QR code's appId parameter, with the code's other parameters. */
    public void launchIdeQRCode(Uri uri, Bundle params) {
        if (uri == null) {
            return;
        }
        String appId = uri.getQueryParameter("_ariver_appid");
        if (appId == null) {
            appId = uri.getQueryParameter("appId");
        }
        if (appId == null) {
            return;
        }
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        bundle.putString("qrcode", uri.toString());
        MPNebula.startApp(appId, bundle);
    }
}
