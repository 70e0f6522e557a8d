// Stand-in for the mPaaS Nebula adapter (host runtime, not served here): base of the view shown while a mini program loads.
package com.mpaas.nebula.adapter.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MPTinyBaseIntermediateLoadingView extends FrameLayout {
    /** The app being loaded, as the loading view sees it. */
    public static class AppInfo extends com.alipay.mobile.nebula.appcenter.model.AppInfo {
    }

    private AppInfo appInfo;
    private boolean failed;

    public MPTinyBaseIntermediateLoadingView(Context context) {
        super(context);
    }

    public MPTinyBaseIntermediateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPTinyBaseIntermediateLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(AppInfo info) {
        appInfo = info;
        failed = false;
    }

    public void update(AppInfo info) {
        appInfo = info;
    }

    public void onError() {
        failed = true;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public boolean isFailed() {
        return failed;
    }
}
