// Stand-in for the Tencent X5 (smtt) WebView SDK (not served here): the members this app calls. There is no X5 core; pages run in a framework WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** True when the X5 core is in use; always false here. */
        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    /** Reports on the main thread that init finished without an X5 core. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
