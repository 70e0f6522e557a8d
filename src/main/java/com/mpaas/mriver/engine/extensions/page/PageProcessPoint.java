package com.mpaas.mriver.engine.extensions.page;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

/**
 * point that is executed when the web page's load progress has changed
 */
public interface PageProcessPoint extends Extension {
    /**
     * webview progress change point
     *
     * @param url      url that is loaded by webview
     * @param progress progress of webview
     */
    void onProgressChanged(String url, int progress);


    /**
     * Direct dispatcher for onProgressChanged; args must be [String url, Integer progress] in that
     * order.
     */
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(PageProcessPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public final Object doMethodInvoke(String method, Extension extension, Object[] args) throws ExtensionOpt.MismatchMethodException {
                    switch (method) {
                        case "onProgressChanged":
                            ((PageProcessPoint) extension).onProgressChanged((String) args[0], (Integer) args[1]);
                            return null;
                        default:
                            // Method names not handled above are rejected rather than silently
                            // ignored.
                            throw new ExtensionOpt.MismatchMethodException(method + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
