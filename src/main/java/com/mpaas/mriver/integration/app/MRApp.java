/*
 * An App node that adds two fixed package ids to GlobalPackagePool on init, for every app type
 * except NATIVE_CUBE. It also changes pushPage for embedded apps. When config
 * ta_pushwindow_embedpage is yes and a page is already active, a page string containing '#' starts
 * the app again with the part after '#' instead of pushing inside the embed.
 */
package com.mpaas.mriver.integration.app;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.view.EmbedAppContext;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.content.GlobalPackagePool;

public class MRApp extends AppNode {

    public MRApp(AppManager appManager) {
        super(appManager);
    }

    @SuppressWarnings("unused")
    public MRApp(Parcel in) {
        super(in);
    }

    @Override
    public void init(String appId, Bundle startParams, Bundle sceneParams) {
        super.init(appId, startParams, sceneParams);
        if (!TextUtils.equals(getAppType(), "NATIVE_CUBE")) {
            GlobalPackagePool.getInstance().add("66666692");
            GlobalPackagePool.getInstance().add("68687209");
        }
    }

    /**
     * pushPage 的时候，如果是EmbedApp,且顶上有其他的page,则直接startApp
     */
    @Override
    public synchronized boolean pushPage(String page, Bundle startParams, Bundle sceneParams) {
        if (this.getAppContext() instanceof EmbedAppContext && this.getActivePage()!=null) {
            boolean configOpen = "yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("ta_pushwindow_embedpage", ""));
            if (configOpen) {
                // Only the text after the first '#' becomes the page; for example
                // 'index.html#pages/a' gives 'pages/a'. Without a '#', the normal push runs.
                int sharpIndex = page.indexOf("#");
                if (sharpIndex >= 0) {
                    String realPage = page.substring(sharpIndex + 1);
                    startParams.putString("page", realPage);
                    // The app is started from the active page's activity with this node's appId.
                    // The caller's startParams bundle is modified in place.
                    RVMain.startApp(this.getActivePage().getPageContext().getActivity(), appId, startParams, sceneParams);
                    // After the app is started, this returns false and no page is pushed on this
                    // node.
                    return false;
                }
            }
        }
        return super.pushPage(page, startParams, sceneParams);
    }
}
