// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
// Runs one React root view for a fragment or other non-activity host.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.views.CustomReactRootView;

public class ReactDelegate {
    private final Activity mActivity;
    private final ReactNativeHost mReactNativeHost;
    private final CustomReactRootView.LifeCycleListener mLifeCycleListener;
    private String mMainComponentName;
    private Bundle mLaunchOptions;
    private ReactRootView mReactRootView;

    public ReactDelegate(Activity activity, ReactNativeHost reactNativeHost, CustomReactRootView.LifeCycleListener lifeCycleListener) {
        mActivity = activity;
        mReactNativeHost = reactNativeHost;
        mLifeCycleListener = lifeCycleListener;
    }

    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactNativeHost.getReactInstanceManager();
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    public void setMainComponentName(String mainComponentName) {
        mMainComponentName = mainComponentName;
    }

    public void setLaunchOptions(Bundle launchOptions) {
        mLaunchOptions = launchOptions;
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    public void loadApp(String appKey) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = new CustomReactRootView(mActivity, mLifeCycleListener);
        mReactRootView.startReactApplication(getReactInstanceManager(), appKey, mLaunchOptions);
    }

    public void onHostResume() {
        if (mReactNativeHost.hasInstance()) {
            getReactInstanceManager().onHostResume(mActivity,
                    mActivity instanceof DefaultHardwareBackBtnHandler ? (DefaultHardwareBackBtnHandler) mActivity : null);
        }
    }

    public void onHostPause() {
        if (mReactNativeHost.hasInstance()) {
            getReactInstanceManager().onHostPause(mActivity);
        }
    }

    public void onHostDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactNativeHost.hasInstance()) {
            getReactInstanceManager().onHostDestroy(mActivity);
        }
    }

    public boolean onBackPressed() {
        if (mReactNativeHost.hasInstance()) {
            getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean shouldForwardToReactInstance) {
        if (mReactNativeHost.hasInstance() && shouldForwardToReactInstance) {
            getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    /** The menu key opens the dev options when developer support is on. */
    public boolean shouldShowDevMenuOrReload(int keyCode, KeyEvent event) {
        if (mReactNativeHost.hasInstance() && mReactNativeHost.getUseDeveloperSupport()
                && keyCode == KeyEvent.KEYCODE_MENU) {
            getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return false;
    }
}
