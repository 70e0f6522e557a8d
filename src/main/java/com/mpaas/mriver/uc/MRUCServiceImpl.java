/*
 * Implements the MRUCService contract: createWebView picks the UCWebView5 or UCWebView3 wrapper,
 * while getWebViewCoreSoPath and init delegate to an MRUCInitChooserProxy. The chooser comes from
 * RVProxy when one is registered; otherwise a default chooser is built, and
 * MRUCServiceSetup.UC_5_0 decides which one. That same flag steers createWebView,
 * getWebViewCoreSoPath and init. hasUCBundle checks kernel availability only when a config switch
 * enables it.
 */
package com.mpaas.mriver.uc;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.integration.kernel.WebKernelDynamicProxy;
import com.mpaas.mriver.nebula.api.uc.MRUCInitCallback;
import com.mpaas.mriver.nebula.api.uc.MRUCService;
import com.mpaas.mriver.nebula.api.webview.APWebView;
import com.mpaas.mriver.uc.webview.UCWebView3;
import com.mpaas.mriver.uc.webview.UCWebView5;

/**
 * UC init entry
 */
public class MRUCServiceImpl extends MRUCService {
    @Override
    public APWebView createWebView(Context paramContext, boolean paramBoolean, Page paramPage) {
        // The choice follows MRUCServiceSetup.UC_5_0, which is set from the SDK version when that
        // class loads; paramBoolean is not consulted.
        if (MRUCServiceSetup.UC_5_0) {
            return new UCWebView5(paramContext, paramPage);
        } else {
            return new UCWebView3(paramContext, paramPage);
        }
    }

    @Override
    public String getWebViewCoreSoPath() {
        // A null result means no chooser is registered, and a fresh default chooser is then built
        // on each call rather than cached.
        MRUCInitChooserProxy mrucInitChooserProxy = RVProxy.get(null, MRUCInitChooserProxy.class, true);
        if (mrucInitChooserProxy == null) {
            if (MRUCServiceSetup.UC_5_0) {
                mrucInitChooserProxy = new MRDefaultUC5InitChooser();
            } else {
                mrucInitChooserProxy = new MRDefaultUCInitChooser();
            }
        }
        return mrucInitChooserProxy.getWebViewCoreSoPath();
    }

    @Override
    public boolean hasUCBundle() {
        WebKernelDynamicProxy dynamicProxy;
        //when uc dynamic is enabled, return the kernel availability, otherwise return true
        if ("yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_uc_dynamic", ""))) {
            dynamicProxy = RVProxy.get(WebKernelDynamicProxy.class);
            if (dynamicProxy != null) {
                return dynamicProxy.isKernelAvailable();
            }
        }
        return true;
    }

    @Override
    public boolean init(final Context paramContext, final boolean paramBoolean, final Bundle paramBundle, int launchScene) {
        // Forwards with a null callback, so the caller learns the outcome only from the boolean
        // result.
        return init(paramContext, paramBoolean, paramBundle, launchScene, null);
    }
    
    @Override
    public boolean init(final Context context, final boolean interceptForeground, final Bundle bundle, final int launchScene, MRUCInitCallback initCallback) {
        // Runs on every call, before RVProxy is queried for the chooser.
        RVInitializer.init(context);
        
        MRUCInitChooserProxy mrucInitChooserProxy = RVProxy.get(null, MRUCInitChooserProxy.class, true);
        if (mrucInitChooserProxy == null) {
            if (MRUCServiceSetup.UC_5_0) {
                mrucInitChooserProxy = new MRDefaultUC5InitChooser();
            } else {
                mrucInitChooserProxy = new MRDefaultUCInitChooser();
            }
        }
        
        // The mode only picks a debug log line. Values other than 0, 1 and 2 log nothing, and init
        // proceeds the same way in every case.
        switch (mrucInitChooserProxy.getUCInitMode()) {
            case 0:
                RVLogger.d("MRUCService", "init uc by mriver");
                break;
            case 1:
                RVLogger.d("MRUCService", "init uc by nebula");
                break;
            case 2:
                RVLogger.d("MRUCService", "init uc by other");
                break;
        }
        // Both the return value and any callback invocation come entirely from the chooser.
        return mrucInitChooserProxy.triggerInit(context, interceptForeground, bundle, launchScene, initCallback);
    }

}
