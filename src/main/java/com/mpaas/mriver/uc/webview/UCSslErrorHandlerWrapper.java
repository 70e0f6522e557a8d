package com.mpaas.mriver.uc.webview;

import com.mpaas.mriver.nebula.api.webview.APSslErrorHandler;
import com.uc.webview.export.SslErrorHandler;

/**
 * Passes every call straight through to the wrapped UC handler.
 */
public class UCSslErrorHandlerWrapper implements APSslErrorHandler {
    public SslErrorHandler mSslErrorHandler;

    public UCSslErrorHandlerWrapper(SslErrorHandler sslErrorHandler) {
        mSslErrorHandler = sslErrorHandler;
    }

    @Override
    public void cancel() {
        mSslErrorHandler.cancel();
    }

    @Override
    public void proceed() {
        mSslErrorHandler.proceed();
    }
}
