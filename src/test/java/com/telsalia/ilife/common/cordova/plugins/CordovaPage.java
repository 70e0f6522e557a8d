package com.telsalia.ilife.common.cordova.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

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

    /** The web page {@code from} (or the app) opened next, past a late start of the main tabs. */
    public static CordovaPage follow(Activity from) throws Exception {
        return new CordovaPage(AppHost.follow(from, WebBrowserActivity.class));
    }

    /** cordova.exec(service, action, args) from the page; returns the answer the page then gets. */
    public String exec(String service, String action, String callbackId, String args) throws Exception {
        return exec(webView, service, action, callbackId, args);
    }

    /**
     * As the page's cordova.js does: asks for the bridge secret (prompt "gap_init:3", the eval bridge), then
     * calls _cordovaNative.exec; the answer is what exec returned (a synchronous reply) or else the script
     * the page is sent next.
     */
    public static String exec(WebView webView, String service, String action, String callbackId, String args) throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        JsPromptResult prompt = JsPromptResult.class.getConstructor(receiver).newInstance(
                Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null));
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), "", "gap_init:3", prompt);
        int secret = Integer.parseInt((String) JsPromptResult.class.getMethod("getStringResult").invoke(prompt));
        Object bridge = shadowOf(webView).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", int.class, String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        String reply = (String) exec.invoke(bridge, secret, service, action, callbackId, args);
        AppHost.idle(2000);
        return reply != null && !reply.isEmpty() ? reply : shadowOf(webView).getLastEvaluatedJavascript();
    }
}
