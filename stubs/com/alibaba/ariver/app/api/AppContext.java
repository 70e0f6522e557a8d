// Stand-in for the Ariver container core (host runtime, not rebuilt): the UI an app runs in (activity stack, splash, sizes).
package com.alibaba.ariver.app.api;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;

public interface AppContext {
    Context getContext();

    SplashView getSplashView();

    ViewSpecProvider getViewSpecProvider();

    TabBar getTabBar();

    Class<?> getStackBaseActivity();

    void setStackBaseActivity(Class<?> activityClass);

    boolean moveToForeground(Context context, Bundle params);

    boolean moveToBackground();

    void destroy();
}
