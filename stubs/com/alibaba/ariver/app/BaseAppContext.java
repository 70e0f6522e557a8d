// Stand-in for the Ariver container core (host runtime, not rebuilt): the UI context of an app in an activity (fragments, splash, tab bar).
package com.alibaba.ariver.app;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;
import com.alibaba.ariver.app.ui.DefaultViewSpecProvider;

public abstract class BaseAppContext implements AppContext {
    protected App mApp;
    private final FragmentActivity mActivity;
    protected final int mFragmentContainerId;
    protected final int mTabBarContainerId;
    protected IFragmentManager mFragmentManager;
    private Class mStackBase;
    private ViewSpecProvider mDefaultSpecProvider;

    public BaseAppContext(App app, FragmentActivity activity, int fragmentContainerId, int tabBarContainerId) {
        mApp = app;
        mActivity = activity;
        mFragmentContainerId = fragmentContainerId;
        mTabBarContainerId = tabBarContainerId;
        mFragmentManager = createFragmentManager(fragmentContainerId);
    }

    public abstract IFragmentManager createFragmentManager(int containerId);

    public App getApp() {
        return mApp;
    }

    protected boolean isTaskRoot() {
        return mActivity != null && mActivity.isTaskRoot();
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    public IFragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    @Override
    public SplashView getSplashView() {
        return null;
    }

    @Override
    public ViewSpecProvider getViewSpecProvider() {
        if (mDefaultSpecProvider == null) {
            mDefaultSpecProvider = new DefaultViewSpecProvider(mActivity);
        }
        return mDefaultSpecProvider;
    }

    @Override
    public TabBar getTabBar() {
        return null;
    }

    public ViewGroup getTabBarContainer(int id) {
        return mActivity == null ? null : (ViewGroup) mActivity.findViewById(id);
    }

    @Override
    public Class getStackBaseActivity() {
        return mStackBase;
    }

    @Override
    public void setStackBaseActivity(Class activityClass) {
        mStackBase = activityClass;
    }

    @Override
    public boolean moveToForeground(Context context, Bundle params) {
        return false;
    }

    @Override
    public boolean moveToBackground() {
        return mActivity != null && mActivity.moveTaskToBack(true);
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
    }
}
