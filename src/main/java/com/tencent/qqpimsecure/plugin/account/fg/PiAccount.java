/*
 * Plugin service entry for the account module. onCreate registers the instance and initializes
 * AccountManager, and onDestroy tears both down. getPlugins exposes AccountComponent when it is
 * enabled. As a ResultListener, it passes a result or an error to a weakly held callback, then
 * clears the reference so that callback is completed at most once.
 */
package com.tencent.qqpimsecure.plugin.account.fg;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import android.content.Context;

import unnamed.AccountComponent;
import unnamed.AppContextHolder;
import unnamed.AccountLogin;
import unnamed.AccountManager;
import unnamed.Logger;
import unnamed.PluginComponent;
import unnamed.PluginHost;
import unnamed.PluginService;

public class PiAccount extends PluginService implements PluginHost.ResultListener {
    private static PiAccount instance = null;
    private final AtomicBoolean started = new AtomicBoolean(false);
    private WeakReference<AccountLogin.Callback> callbackRef = null;

    /**
     * Returns the instance registered by onCreate. Before onCreate or after onDestroy, it returns
     * a new, unregistered object instead.
     */
    public static synchronized PiAccount getInstance() {
        return instance == null ? new PiAccount() : instance;
    }

    public static Context getApplicationContext() {
        return AppContextHolder.getContext();
    }

    @Override
    public void onCreate() {
        Logger.d("PiAccount", "[onCreate] start");
        // The instance is assigned before AccountManager.init, so getInstance already returns this
        // object while init runs.
        instance = this;
        AccountManager.init(this);
        started.set(true);
        Logger.d("PiAccount", "[onCreate] finish");
    }

    @Override
    public void onDestroy() throws Exception {
        Logger.d("PiAccount", "[onDestroy] start");
        // Teardown runs before instance is cleared, so getInstance still returns this object
        // during AccountManager.destroy.
        AccountManager.destroy();
        started.set(false);
        instance = null;
        super.onDestroy();
        Logger.d("PiAccount", "[onDestroy] finish");
    }

    @Override
    public List<PluginComponent> getPlugins() {
        List<PluginComponent> plugins = new ArrayList<>();
        // When the component is disabled, the returned list is empty rather than null.
        if (AccountComponent.isEnabled()) {
            plugins.add(new AccountComponent());
        }
        return plugins;
    }

    @Override
    public void onResult(int requestCode, Bundle callerExtras, Bundle resultExtras) {
        if (callbackRef != null) {
            AccountLogin.Callback callback = callbackRef.get();
            if (callback != null) {
                callback.onComplete(resultExtras);
            }
            callbackRef.clear();
        }
    }

    @Override
    public void onError(int requestCode, Bundle callerExtras, int errorCode, String message) {
        Bundle bundle = new Bundle();
        // Errors go through the same onComplete path as results, in a Bundle whose "result" is
        // 255; errorCode and message are not passed on.
        bundle.putInt("result", 255);
        if (callbackRef != null) {
            AccountLogin.Callback callback = callbackRef.get();
            if (callback != null) {
                callback.onComplete(bundle);
            }
            callbackRef.clear();
        }
    }
}
