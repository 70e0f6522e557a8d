/*
 * Base for handlers that act on one protocol URI. Callers set rawUri, may call parseParameters,
 * then call process.
 */
package com.telsalia.protocol;

import android.content.Context;
import android.net.Uri;

import com.telsalia.router.ParamBuilder;

public abstract class AbsProtocolProcessor {

    public Uri rawUri;
    public String protocol;
    public String host;
    public String path;
    public String scheme;
    public ParamBuilder param;


    public String getParameter(String keyName) {
        // With no URI set, every query lookup gives null.
        if (rawUri == null) return null;
        return rawUri.getQueryParameter(keyName);
    }

    public void setUri(Uri rawUri) {
        this.rawUri = rawUri;

    }

    /**
     * Empty hook. Subclasses override it to read values through getParameter once the URI is set.
     */
    public void parseParameters() {
    }

    public abstract boolean process(Context context);

}
