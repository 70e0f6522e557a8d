package com.mpaas.mriver.uc;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.mpaas.mriver.uc.webview.UCWebView;

import java.io.IOException;

/**
 * Sets up the UC kernel. MRUCServiceSetup uses a registered implementation, or else the class it
 * is given (MRDefaultUCSetup or MRDefaultUC5Setup).
 */
public interface MRUCSetupProxy extends Proxiable {

    /**
     * Result of one kernel set-up. onSuccess gets the so path of the kernel (may be empty) and a
     * message; onFailed gets the cause (may be null) and a message.
     */
    interface SetupCallback {
        void onSuccess(String webViewCoreSoPath, String msg);

        void onFailed(Throwable throwable, String errMsg);
    }

    /**
     * Starts set-up and returns whether it was started; the outcome goes to the callback.
     */
    boolean init(boolean isHardwareACOpen, Bundle configBundle, SetupCallback callback) throws IOException;

    void onCoreInited();

    void onWebViewInit(Context context, UCWebView webView);

    void onWebViewCreated(Context context, UCWebView webView);

    void onWebViewCreateException(Throwable th);

    String getCoreZipFilePath(Context context);
}
