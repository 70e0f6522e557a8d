/*
 * Hosts a React Native screen by forwarding Activity lifecycle, key, back, new-intent, result and
 * permission callbacks to a ReactActivityDelegate built in onCreate. It also implements the
 * initView and loadApp container callbacks used with an AsyncReactContainerDelegate built
 * alongside it. Both delegates get their host or context from the RNModuleManager singleton.
 * Outside onCreate, each forwarding call first checks the activity delegate for null, so calls
 * before onCreate or after onDestroy fall back to default Activity behaviour or do nothing.
 */
package com.facebook.react;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.android.rn.util.LogUtil;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.views.CustomReactRootView;

/**
 * Base Activity for React Native applications.
 */
public abstract class AsyncReactActivity extends BaseLitheActivity implements
    DefaultHardwareBackBtnHandler, PermissionAwareActivity, AsyncReactContainerDelegate.AsyncReactContainer {

  public ReactActivityDelegate mDelegate;
  public AsyncReactContainerDelegate mAsyncReactContainerDelegate;
  /**
   * Listener handed to each delegate made by createReactActivityDelegate; onDestroy drops this
   * reference.
   */
  public CustomReactRootView.LifeCycleListener mLifeCycleListener = new StatisticLifeCycleListener();


  /**
   * This method controls the life cycle of RN Activity, Override it if you want a custom
   * {@link ReactActivityDelegate} implementation.
   */
  public ReactActivityDelegate createReactActivityDelegate() {
    // An override must return a non-null delegate, because onCreate calls setReactNativeHost on
    // the result without checking.
    return new ReactActivityDelegate(this, mLifeCycleListener);
  }

  /**
   * Get the {@link ReactNativeHost} held by the activity delegate, or {@code null} if there is none.
   */
  @Override
  public ReactNativeHost getReactNativeHost() {
    return mDelegate != null ? mDelegate.getReactNativeHost() : null;
  }

  /**
   * Set Activity launch options
   */
  @Override
  public void setLaunchOptions(Bundle launchOptions) {
    if (mDelegate != null) {
      mDelegate.setLaunchOptions(launchOptions);
    }
  }

  /**
   * Set Activity Main Component Name
   */
  @Override
  public void setMainComponentName(String mainComponentName) {
    if (mDelegate != null) {
      mDelegate.setMainComponentName(mainComponentName);
    }
  }

  @Override
  public void initView() {
    LogUtil.d(getRNLoadConfig(), "initView");
    if (mDelegate != null) {
      // Passes null saved state, so the delegate starts without whatever bundle onCreate received.
      mDelegate.onCreate(null);
    }
  }

  @Override
  public void loadApp(String appKey) {
    LogUtil.d(getRNLoadConfig(), "loadApp");
    if (mDelegate != null) {
      mDelegate.loadApp(appKey);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The delegate is created and given the shared host before the container delegate is built and
    // started, so an initView or loadApp call made from the container's onCreate already finds
    // mDelegate set.
    mDelegate = createReactActivityDelegate();
    mDelegate.setReactNativeHost(RNModuleManager.get().getReactNativeHost());
    mAsyncReactContainerDelegate = new AsyncReactContainerDelegate(this, RNModuleManager.get().getReactNativeContext());
    mAsyncReactContainerDelegate.onCreate();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (mDelegate != null) {
      mDelegate.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mDelegate != null) {
      mDelegate.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mDelegate != null) {
      mDelegate.onResume();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Teardown handles the container first, then clears the listener and destroys and clears the
    // activity delegate; afterwards the forwarding methods act as if no delegate existed.
    if (mAsyncReactContainerDelegate != null) {
      mAsyncReactContainerDelegate.onDestroy();
    }
    if (mLifeCycleListener != null) {
      mLifeCycleListener = null;
    }
    if (mDelegate != null) {
      mDelegate.onDestroy();

    }
    if (mDelegate != null) {
      mDelegate = null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The delegate is asked first; if it returns true the short-circuit skips super, otherwise
    // super handles the key.
    return mDelegate != null
        ? mDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
        : super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return mDelegate != null
        ? mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)
        : super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    return mDelegate != null
        ? mDelegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event)
        : super.onKeyLongPress(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    // With no delegate the back press is dropped rather than passed to super; with one, super runs
    // only when the delegate returns false.
    if (mDelegate != null && !mDelegate.onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    if (mDelegate != null && !mDelegate.onNewIntent(intent)) {
      super.onNewIntent(intent);
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Goes straight to super, since calling onBackPressed here would forward to the delegate
    // again.
    super.onBackPressed();
  }

  @Override
  public void requestPermissions(
      String[] permissions,
      int requestCode,
      PermissionListener listener) {
    // Without a delegate the request is dropped and the listener is never called.
    if (mDelegate != null) {
      mDelegate.requestPermissions(permissions, requestCode, listener);
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    if (mDelegate != null) {
      mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public Context getContext() {
    // The activity itself serves as the container's context.
    return this;
  }

}
