/*
 * Declares an extension point that hands webview error details to extensions as a fastjson
 * JSONObject. Inner registers a dispatcher that turns the method name into a typed call.
 */
package com.mpaas.mriver.engine.extensions.page;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;
import com.alibaba.fastjson.JSONObject;

/**
 * point that is executed when the webview receives an error
 */
public interface ReceivedErrorPoint extends Extension {
    /**
     * when an error is received
     *
     * @param jsonObject error info
     */
    void onReceivedError(JSONObject jsonObject);


    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(ReceivedErrorPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public final Object doMethodInvoke(String method, Extension extension, Object[] args) throws ExtensionOpt.MismatchMethodException {
                    switch (method) {
                        // args[0] is cast straight to JSONObject, so a value of another type
                        // throws ClassCastException before the extension runs.
                        case "onReceivedError":
                            ((ReceivedErrorPoint) extension).onReceivedError((JSONObject) args[0]);
                            return null;
                        // Names other than "onReceivedError" are rejected with a
                        // MismatchMethodException of the form "method@class".
                        default:
                            throw new ExtensionOpt.MismatchMethodException(method + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
