// Stand-in for Apache Cordova (not served here): the web view of a Cordova page with its plugins.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface CordovaWebView {
    void init(CordovaInterface cordova, CordovaPreferences preferences);

    boolean isInitialized();

    View getView();

    Context getContext();

    CordovaWebViewEngine getEngine();

    PluginManager getPluginManager();

    CordovaPreferences getPreferences();

    void loadUrl(String url);

    void loadUrlIntoView(String url, boolean recreatePlugins);

    String getUrl();

    boolean canGoBack();

    boolean backHistory();

    void sendPluginResult(PluginResult result, String callbackId);

    void handlePause(boolean keepRunning);

    void handleResume(boolean keepRunning);

    void handleStart();

    void handleStop();

    void onNewIntent(Intent intent);

    void handleDestroy();
}
