// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
// Runs one React root view inside an activity and passes the activity's lifecycle to the instance.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.views.CustomReactRootView;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final CustomReactRootView.LifeCycleListener mLifeCycleListener;
    private ReactNativeHost mReactNativeHost;
    private String mMainComponentName;
    private Bundle mLaunchOptions;
    private ReactRootView mReactRootView;
    private PermissionListener mPermissionListener;

    public ReactActivityDelegate(Activity activity, CustomReactRootView.LifeCycleListener lifeCycleListener) {
        mActivity = activity;
        mLifeCycleListener = lifeCycleListener;
    }

    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public void setReactNativeHost(ReactNativeHost reactNativeHost) {
        mReactNativeHost = reactNativeHost;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactNativeHost == null ? null : mReactNativeHost.getReactInstanceManager();
    }

    public void setLaunchOptions(Bundle launchOptions) {
        mLaunchOptions = launchOptions;
    }

    public Bundle getLaunchOptions() {
        return mLaunchOptions;
    }

    public void setMainComponentName(String mainComponentName) {
        mMainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mMainComponentName != null) {
            loadApp(mMainComponentName);
        }
    }

    public void loadApp(String appKey) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = new CustomReactRootView(mActivity, mLifeCycleListener);
        mReactRootView.startReactApplication(getReactInstanceManager(), appKey, mLaunchOptions);
        mActivity.setContentView(mReactRootView);
    }

    public void onPause() {
        if (mReactNativeHost != null && mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onHostPause(mActivity);
        }
    }

    public void onResume() {
        if (mReactNativeHost != null && mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onHostResume(mActivity,
                    mActivity instanceof DefaultHardwareBackBtnHandler ? (DefaultHardwareBackBtnHandler) mActivity : null);
        }
    }

    public void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactNativeHost != null && mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onHostDestroy(mActivity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactNativeHost != null && mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactNativeHost != null && mReactNativeHost.hasInstance()
                && mReactNativeHost.getUseDeveloperSupport()) {
            mReactNativeHost.getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    /** Returns true when React handled the back press (it then calls the default handler itself). */
    public boolean onBackPressed() {
        if (mReactNativeHost != null && mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        if (mReactNativeHost != null && mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        mActivity.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
