/*
 * Holds config key names for hoisting embedded web views. Each query method returns false and
 * markPageHoistEmbed does nothing, so no page is reported as hoisted and no hoisting is shown.
 */
package com.mpaas.mriver.integration.embed;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;

public class MREmbeddedWebviewHoistingHelper {

    public static final String TAG = "NXEmbeddedWebviewHoistingHelper";
    public static final String KEY_PLUGIN_WHITELIST = "ta_webviewPluginWhiteList";
    public static final String HOIST_EMBED_WEBVIEW_WHITELIST = "ta_enable_hoist_embed_webView_whiteList";
    public static final String HOIST_EMBED_WEBVIEW_BLACKLIST = "ta_enable_hoist_embed_webView_blackList";
    public static final String MONITOR_REGISTER_WORK_SUCCESS = "register_work_success";

    /**
     * Returns false for any page, null included.
     */
    public static boolean isPageHoistedEmbedWebView(Page page) {
        return false;
    }

    public static void markPageHoistEmbed(Page page) {
    
    }

    public static boolean showEmbeddedWebviewHoisting(App startApp, Bundle requestData, String startAppId,
                                                String targetAppId) {
        return false;
    }

}
