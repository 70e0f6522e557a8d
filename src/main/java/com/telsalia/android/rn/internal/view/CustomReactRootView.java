/*
 * Root view that reports page lifecycle to the page statistics object obtained from
 * RNModuleManager. It reports page init when the React application starts, page loaded through the
 * event listener, and page resume on the first draw. The id returned by onPageInit is stored,
 * passed to JS as the "viewId" launch option, and reused for the two later calls.
 */
package com.telsalia.android.rn.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;

import com.telsalia.android.rn.RNModuleManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import javax.annotation.Nullable;

/**
 * 自定义 ReactRootView，主要用于统计。
 */
public class CustomReactRootView extends ReactRootView {

    /**
     * Ensures onPageResume fires only on the first draw of this view instance. Nothing in this
     * class resets the flag.
     */
    public boolean mIsOnViewDidAppear = false;

    public String mReactRootViewStaticId;

    public CustomReactRootView(Context context) {
        super(context);
    }

    public CustomReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 使用暴露的{@link #setEventListener}
     * 会在ReactContext 初始化之后回调，通知埋点页面加载完成
     *
     * @param reactInstanceManager react 桥接管理器
     * @param moduleName           Module Name，一般为各个子项目的 MainComponentName
     * @param launchOptions        启动参数
     */
    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle launchOptions, @Nullable String initialUITemplate) {
        // This must run before setEventListener and super.startReactApplication, so the id already
        // exists when the listener or the JS side reads it.
        this.mReactRootViewStaticId =
                RNModuleManager.get().getPageStatistics()
                        .onPageInit(moduleName);
        setEventListener(reactContext -> RNModuleManager.get().getPageStatistics().onPageLoaded(mReactRootViewStaticId));
        // A null launchOptions is replaced with a fresh Bundle so viewId can always be added. A
        // Bundle passed in by the caller is modified in place.
        if (null == launchOptions) {
            launchOptions = new Bundle();
        }
        launchOptions.putString("viewId", this.mReactRootViewStaticId);

        super.startReactApplication(reactInstanceManager, moduleName, launchOptions, initialUITemplate);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mIsOnViewDidAppear) {
            mIsOnViewDidAppear = true;
            RNModuleManager.get().getPageStatistics()
                    .onPageResume(mReactRootViewStaticId);
        }
    }
}
