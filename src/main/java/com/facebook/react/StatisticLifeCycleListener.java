/*
 * Forwards a root view's init, load and draw events to RNModuleManager's page statistics. Init
 * returns onPageInit's result, load ignores pageId, and a draw is reported as a page resume.
 */
package com.facebook.react;

import com.telsalia.android.rn.RNModuleManager;
import com.facebook.react.views.CustomReactRootView;

public class StatisticLifeCycleListener implements CustomReactRootView.LifeCycleListener {

    @Override
    public String onInit(String pageName) {
        return RNModuleManager.get().getPageStatistics().onPageInit(pageName);
    }

    @Override
    public void onLoaded(String pageId, String pageName) {
        RNModuleManager.get().getPageStatistics().onPageLoaded(pageName);
    }

    @Override
    public void onDispatchDraw(String pageName) {
        RNModuleManager.get().getPageStatistics().onPageResume(pageName);
    }
}
