/*
 * Declares an extension point that is called with an error page URL and an integer error code. Its
 * Inner helper registers a MethodInvokeOptimizer that turns a method name string into a direct,
 * typed call on the extension.
 */
package com.mpaas.mriver.engine.extensions.page;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

/**
 * point that is executed after loading error pages
 */
public interface LoadErrorPagePoint extends Extension {


    /**
     * execute when the error page is loaded
     *
     * @param errorPage error url
     * @param errorCode error code
     */
    void onLoadErrorPage(String errorPage, int errorCode);

    class Inner {
        public static void setupMethodInvokeOptimizer() {
            // Keyed by LoadErrorPagePoint.class, so this dispatcher serves only extensions of this
            // interface.
            ExtensionOpt.setupMethodInvokeOptimizer(LoadErrorPagePoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public final Object doMethodInvoke(String method, Extension extension, Object[] args) throws ExtensionOpt.MismatchMethodException {
                    switch (method) {
                        // The second argument is cast to Integer and auto-unboxed to int, so args
                        // must hold a String and then a non-null Integer.
                        case "onLoadErrorPage":
                            ((LoadErrorPagePoint) extension).onLoadErrorPage((String) args[0], (Integer) args[1]);
                            return null;
                        default:
                            throw new ExtensionOpt.MismatchMethodException(method + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
