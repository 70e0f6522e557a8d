package com.telsalia.android.web.browser.internal.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;

/**
 * 以 Fragment 承载 Cordova WebView：子类提供 WebView（makeWebView）并布置视图（createViews），
 * 生命周期转发给 WebView 与插件
 */
public class CordovaFragment extends Fragment {

    public CordovaWebView appView;
    public CordovaPreferences preferences;
    public CordovaInterfaceImpl cordovaInterface;
    public boolean keepRunning = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new CordovaPreferences();
    }

    /**
     * 创建 WebView、布置视图并启动插件；需在视图创建后调用
     */
    public void init() {
        if (cordovaInterface == null) {
            cordovaInterface = new CordovaInterfaceImpl((AppCompatActivity) requireActivity()) {
                @Override
                public void startActivityForResult(org.apache.cordova.CordovaPlugin command, Intent intent, int requestCode) {
                    setActivityResultCallback(command);
                    CordovaFragment.this.startActivityForResult(intent, requestCode);
                }
            };
        }
        // plugins and preferences as res/xml/config.xml declares them
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(requireContext());
        preferences = parser.getPreferences();
        appView = makeWebView();
        createViews();
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, parser.getPluginEntries(), preferences);
        }
    }

    public CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(new SystemWebViewEngine(new SystemWebView(requireContext())));
    }

    public void createViews() {
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrlIntoView(url, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cordovaInterface != null) {
            cordovaInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cordovaInterface != null) {
            try {
                cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (appView != null) {
            appView.handleStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume(keepRunning);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appView != null) {
            appView.handlePause(keepRunning);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appView != null) {
            appView.handleStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.handleDestroy();
        }
    }
}
