// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework.app, host runtime, not rebuilt): an app that could not be loaded.
package com.alipay.mobile.framework.app;

public class AppLoadException extends RuntimeException {
    public AppLoadException(String message) {
        super(message);
    }
}
