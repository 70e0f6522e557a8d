/*
 * Lets container code answer an HTTP authentication request by forwarding cancel, proceed and the
 * stored-credentials query straight to the engine's HttpAuthHandler; proceed passes its two
 * strings through unchanged and in the same order.
 */
package com.mpaas.mriver.uc.webview;

import com.mpaas.mriver.nebula.api.webview.APHttpAuthHandler;
import com.uc.webview.export.HttpAuthHandler;

public class UCHttpAuthHandlerWrapper implements APHttpAuthHandler{
    public HttpAuthHandler mHttpAuthHandler;
    public UCHttpAuthHandlerWrapper(HttpAuthHandler httpAuthHandler){
        mHttpAuthHandler=httpAuthHandler;
    }
    @Override
    public void cancel() {
        mHttpAuthHandler.cancel();
    }

    @Override
    public void proceed(String s, String s1) {
        mHttpAuthHandler.proceed(s,s1);
    }

    @Override
    public boolean useHttpAuthUsernamePassword() {
        return mHttpAuthHandler.useHttpAuthUsernamePassword();
    }
}
