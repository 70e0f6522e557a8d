package com.mpaas.mriver.engine.extensions.page;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

/**
 * point that is executed when the web page's title is received
 */
public interface ReceivedTitlePoint extends Extension {
    /**
     * webview title received point
     *
     * @param url   url that is loaded by webview
     * @param title title of the web page
     */
    void onReceivedTitle(String url, String title);


    /**
     * Direct dispatcher for onReceivedTitle; args are [url, title] in that order, and both may be
     * null.
     */
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(ReceivedTitlePoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public final Object doMethodInvoke(String method, Extension extension, Object[] args) throws ExtensionOpt.MismatchMethodException {
                    switch (method) {
                        case "onReceivedTitle":
                            ((ReceivedTitlePoint) extension).onReceivedTitle((String) args[0], (String) args[1]);
                            return null;
                        default:
                            // Method names not handled above throw, so this case list must match
                            // the interface.
                            throw new ExtensionOpt.MismatchMethodException(method + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
