/*
 * Hosts a React Native app inside a lazily loaded tab fragment. onActivityCreated builds the
 * ReactDelegate and an AsyncReactContainerDelegate that uses this fragment as its container.
 * onLazyLoad then starts the bundle load, which calls back into initView, loadApp and the setters
 * here. Lifecycle, back, key and activity-result events are forwarded to the ReactDelegate, and a
 * permission request keeps its listener until that listener reports it is done.
 */
package com.facebook.react;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.android.rn.util.LogUtil;
import com.telsalia.ilife.framework.lazy.BaseTabFragment;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.views.CustomReactRootView;

public abstract class AsyncReactFragment extends BaseTabFragment implements PermissionAwareActivity, AsyncReactContainerDelegate.AsyncReactContainer {
    public ReactDelegate mReactDelegate;
    public AsyncReactContainerDelegate mAsyncReactContainerDelegate;
    /**
     * Passed to the ReactDelegate, so root view init, load and draw events feed the page
     * statistics.
     */
    public CustomReactRootView.LifeCycleListener mLifeCycleListener = new StatisticLifeCycleListener();
    public @Nullable
    PermissionListener mPermissionListener;
    /**
     * Found in initView(View). loadApp adds the root view only when it was found.
     */
    public ViewGroup mReactRootViewContainer;

    @Override
    public int getLayout() {
        return com.telsalia.android.rn.R.layout.crgt_rn_layout_container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAsyncReactContainerDelegate != null) {
            mAsyncReactContainerDelegate.onDestroy();
        }
        if (mLifeCycleListener != null) {
            mLifeCycleListener = null;
        }
        // The container delegate is torn down first, so its pending callbacks see a null container
        // before the host is destroyed.
        mReactDelegate.onHostDestroy();
        if (mReactDelegate != null) {
            mReactDelegate = null;
        }
    }

    @Override
    public void initView(View rootView) {
        mReactRootViewContainer = rootView.findViewById(com.telsalia.android.rn.R.id.layout_container);
    }

    private ReactDelegate createReactActivityDelegate() {
        return new ReactDelegate(
                getActivity(),
                RNModuleManager.get().getReactNativeHost(),
                mLifeCycleListener);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Needs onActivityCreated to have run first, because the container delegate is created
        // there.
        mAsyncReactContainerDelegate.onCreate();
    }

    @Override
    public void initView() {
        LogUtil.d(getRNLoadConfig(), "initView");
        // Starts nothing while the main component name is null. This is how a "network" load holds
        // back the app until its bundle arrives.
        if (mReactDelegate.getMainComponentName() != null) {
            loadApp(mReactDelegate.getMainComponentName());
        }
    }

    @Override
    public void loadApp(String appKey) {
        LogUtil.d(getRNLoadConfig(), "loadApp");
        // The root view is sized to fill the container.
        mReactDelegate.loadApp(appKey);
        ReactRootView mRootView = mReactDelegate.getReactRootView();
        if (mReactRootViewContainer != null && mRootView != null) {
            mReactRootViewContainer.addView(mRootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mReactDelegate = createReactActivityDelegate();
        // Both delegates draw from RNModuleManager. They must exist before onLazyLoad calls
        // onCreate.
        mAsyncReactContainerDelegate = new AsyncReactContainerDelegate(this, RNModuleManager.get().getReactNativeContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mReactDelegate.onActivityResult(requestCode, resultCode, data, true);
    }

    @Override
    public boolean onBackPressed() {
        return mReactDelegate.onBackPressed();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mReactDelegate.shouldShowDevMenuOrReload(keyCode, event);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        // With no activity the runnable is dropped, so UI work queued after detaching never runs.
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactDelegate.getReactNativeHost();
    }

    @Override
    public void setMainComponentName(String appName) {
        mReactDelegate.setMainComponentName(appName);
    }

    @Override
    public void setLaunchOptions(Bundle launchOptions) {
        mReactDelegate.setLaunchOptions(launchOptions);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        mReactDelegate.onHostResume();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        mReactDelegate.onHostPause();
    }

    @TargetApi(23)
    @Override
    public int checkSelfPermission(String permission) {
        // Goes through the activity, so the fragment must be attached.
        return getActivity().checkSelfPermission(permission);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return getActivity().checkPermission(permission, pid, uid);
    }

    @TargetApi(23)
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only the latest listener is kept, and a new request replaces an earlier one.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener is cleared only when it returns true. One that returns false keeps
        // receiving results.
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
