// Stand-in for the UC U4 web engine (com.uc.webview.base.klog, not served here): the log sink of the engine; Instance holds the one in use.
package com.uc.webview.base.klog;

public class ILogger {
    public static class Holder {
        private volatile ILogger mLogger;

        public void set(ILogger logger) {
            mLogger = logger;
        }

        public ILogger get() {
            return mLogger;
        }
    }

    public static final Holder Instance = new Holder();

    public void d(String tag, String msg, Throwable t) {
    }
    public void e(String tag, String msg, Throwable t) {
    }
    public void i(String tag, String msg, Throwable t) {
    }
    public void w(String tag, String msg, Throwable t) {
    }
}
