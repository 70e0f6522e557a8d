/*
 * Declares an extension point that receives a PageFinishedContext when a page finishes loading.
 * Inner registers a dispatcher that maps the method name to a direct call on the extension.
 */
package com.mpaas.mriver.engine.extensions.page;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

/**
 * when page load finished
 */
public interface PageFinishedPoint extends Extension {
    /**
     * when page load finished
     */
    void onPageFinish(PageFinishedContext context);



    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(PageFinishedPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public final Object doMethodInvoke(String method, Extension extension, Object[] args) throws ExtensionOpt.MismatchMethodException {
                    switch (method) {
                        // Only "onPageFinish" is accepted; args[0] must be a PageFinishedContext,
                        // and nothing is returned to the caller.
                        case "onPageFinish":
                            ((com.mpaas.mriver.engine.extensions.page.PageFinishedPoint) extension).onPageFinish((PageFinishedContext) args[0]);
                            return null;
                        default:
                            // Unknown names fail with the method name joined to the implementing
                            // class name by "@".
                            throw new ExtensionOpt.MismatchMethodException(method + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
