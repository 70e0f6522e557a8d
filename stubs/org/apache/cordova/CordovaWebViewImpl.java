// Stand-in for Apache Cordova (not served here): the CordovaWebView over one engine.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class CordovaWebViewImpl implements CordovaWebView {
    private final CordovaWebViewEngine engine;
    private CordovaInterface cordova;
    private CordovaPreferences preferences;
    private PluginManager pluginManager;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, CordovaPreferences preferences) {
        if (this.cordova != null) {
            throw new IllegalStateException();
        }
        this.cordova = cordova;
        this.preferences = preferences != null ? preferences : new CordovaPreferences();
        this.pluginManager = new PluginManager(this, cordova);
        engine.init(this, cordova, pluginManager);
    }

    @Override
    public boolean isInitialized() {
        return cordova != null;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public Context getContext() {
        return engine.getView().getContext();
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void loadUrl(String url) {
        loadUrlIntoView(url, true);
    }

    @Override
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        engine.loadUrl(url, false);
    }

    @Override
    public String getUrl() {
        return engine.getUrl();
    }

    @Override
    public boolean canGoBack() {
        return engine.canGoBack();
    }

    @Override
    public boolean backHistory() {
        return engine.goBack();
    }

    /** Delivers a plugin result to the page's cordova.js. */
    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        if (callbackId == null || result.getStatus() == PluginResult.Status.NO_RESULT && !result.getKeepCallback()) {
            return;
        }
        boolean ok = result.getStatus() == PluginResult.Status.OK || result.getStatus() == PluginResult.Status.NO_RESULT;
        final String js = "cordova.callbackFromNative(" + org.json.JSONObject.quote(callbackId) + "," + ok + ","
                + result.getStatus().ordinal() + ",[" + result.getMessage() + "]," + result.getKeepCallback() + ");";
        View view = engine.getView();
        if (view != null) {
            view.post(() -> engine.evaluateJavascript(js, null));
        }
    }

    @Override
    public void handlePause(boolean keepRunning) {
        if (pluginManager != null) {
            pluginManager.onPause(keepRunning);
        }
        if (!keepRunning) {
            engine.setPaused(true);
        }
    }

    @Override
    public void handleResume(boolean keepRunning) {
        engine.setPaused(false);
        if (pluginManager != null) {
            pluginManager.onResume(keepRunning);
        }
    }

    @Override
    public void handleStart() {
        if (pluginManager != null) {
            pluginManager.onStart();
        }
    }

    @Override
    public void handleStop() {
        if (pluginManager != null) {
            pluginManager.onStop();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (pluginManager != null) {
            pluginManager.onNewIntent(intent);
        }
    }

    @Override
    public void handleDestroy() {
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
        engine.destroy();
    }
}
