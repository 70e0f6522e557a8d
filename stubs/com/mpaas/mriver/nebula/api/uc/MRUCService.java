// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.uc, host runtime, not rebuilt): the UC kernel service; MRUCServiceImpl is the implementation in the tree.
package com.mpaas.mriver.nebula.api.uc;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.app.api.Page;
import com.mpaas.mriver.nebula.api.webview.APWebView;

public abstract class MRUCService {
    /** Whether the kernel finished initialising successfully. */
    public static volatile boolean ucReady;

    private static MRUCService sInstance;

    public static synchronized MRUCService getInstance() {
        if (sInstance == null) {
            try {
                sInstance = (MRUCService) Class.forName("com.mpaas.mriver.uc.MRUCServiceImpl").newInstance();
            } catch (Throwable e) {
                return null;
            }
        }
        return sInstance;
    }

    public abstract APWebView createWebView(Context context, boolean useNewEnv, Page page);

    public abstract String getWebViewCoreSoPath();

    public abstract boolean hasUCBundle();

    public boolean init(Context context, boolean interceptForeground) {
        return init(context, interceptForeground, null, 0);
    }

    public abstract boolean init(Context context, boolean interceptForeground, Bundle bundle, int launchScene);

    public abstract boolean init(Context context, boolean interceptForeground, Bundle bundle, int launchScene, MRUCInitCallback callback);
}
