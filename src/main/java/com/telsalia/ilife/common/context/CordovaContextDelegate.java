/*
 * Routes IContextDelegate calls from a Cordova plugin to the hosting activity. Every call reads
 * the activity afresh from the CordovaInterface, so it follows whatever activity Cordova currently
 * holds. Closing and going back act only when that activity is an IWebBrowserContainer.
 */
package com.telsalia.ilife.common.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telsalia.android.web.browser.container.ui.IWebBrowserContainer;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * Hybrid容器的Context接口
 */
public class CordovaContextDelegate implements IContextDelegate {

    public CordovaInterface mCordova;
    public CordovaPlugin mCordovaPlugin;

    public CordovaContextDelegate(CordovaInterface cordova, CordovaPlugin cordovaPlugin) {
        mCordova = cordova;
        mCordovaPlugin = cordovaPlugin;
    }

    /**
     * @see IContextDelegate#goBack(boolean)
     */
    @Override
    public void goBack(boolean removeAll) {
        // Both branches post to the UI thread, so goBack returns before the container reacts.
        // removeAll chooses forceClose over the normal back handling.
        if (removeAll) {
            this.mCordova.getActivity().runOnUiThread(()-> {
                if (this.mCordova.getActivity() instanceof IWebBrowserContainer) {
                    ((IWebBrowserContainer) this.mCordova.getActivity()).forceClose();
                }
            });
        } else {
            this.mCordova.getActivity().runOnUiThread(()-> {
                if (this.mCordova.getActivity() instanceof IWebBrowserContainer) {
                    ((IWebBrowserContainer) this.mCordova.getActivity()).onBackButtonPressed();
                }
            });
        }
    }

    @Override
    public Activity getActivity() {
        return this.mCordova.getActivity();
    }

    @Override
    public Context getContext() {
        return this.mCordova.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        this.mCordova.getActivity().startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passing the plugin makes Cordova deliver the result to that plugin's onActivityResult,
        // whereas startActivity above gets no result back.
        this.mCordova.startActivityForResult(this.mCordovaPlugin, intent, requestCode);
    }
}
