package com.mpaas.mriver.engine.extensions.page;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

/**
 * point that is executed before webview shouldOverrideUrlLoading is handled
 */
public interface BeforeShouldLoadUrlPoint extends Extension {


    /**
     * execute when the event is invoked by webview shouldOverrideUrlLoading
     *
     * @param url the url loaded by webview.
     */
    void beforeShouldOverrideUrlLoading(String url);

    /**
     * Registers a direct dispatcher so calls to this point are routed by method name instead of by
     * reflection.
     */
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(BeforeShouldLoadUrlPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public final Object doMethodInvoke(String method, Extension extension, Object[] args) throws ExtensionOpt.MismatchMethodException {
                    // A null method name fails here with NullPointerException, because switch on a
                    // String calls hashCode.
                    switch (method) {
                        case "beforeShouldOverrideUrlLoading":
                            ((BeforeShouldLoadUrlPoint) extension).beforeShouldOverrideUrlLoading((String) args[0]);
                            return null;
                        default:
                            // Any name other than beforeShouldOverrideUrlLoading is rejected, so
                            // renaming the interface method requires renaming this case too.
                            throw new ExtensionOpt.MismatchMethodException(method + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
