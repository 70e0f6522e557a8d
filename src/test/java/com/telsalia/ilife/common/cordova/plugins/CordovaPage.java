package com.telsalia.ilife.common.cordova.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import java.lang.reflect.Method;

/** An H5 page in the app's web container, opened by route, whose script calls the Cordova bridge. */
public final class CordovaPage {
    public final Activity activity;
    public final WebView webView;

    private CordovaPage(Activity activity) {
        this.activity = activity;
        this.webView = activity.findViewById(R.id.crgt_web_browser);
    }

    /** Opens url in the web container as a route from the main tabs does. */
    public static CordovaPage open(Activity from, String url) throws Exception {
        CRGTRouter.to(from, "crgt://ccrgt.com/common/webview", CRGTRouter.buildParams().withString("url", url));
        return follow(from);
    }

    /** The web page {@code from} (or the app) opened next. */
    public static CordovaPage follow(Activity from) throws Exception {
        return new CordovaPage(AppHost.follow(from));
    }

    /** cordova.exec(service, action, args) from the page; returns the script the page then gets. */
    public String exec(String service, String action, String callbackId, String args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, service, action, callbackId, args);
        AppHost.idle(2000);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
