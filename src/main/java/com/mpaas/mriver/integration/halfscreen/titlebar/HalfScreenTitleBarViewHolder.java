/*
 * Title view for half-screen containers that passes status-bar adjustments to its parent title
 * view only when the attached app's half-screen mode equals 2, and drops them in every other mode.
 * attachApp must run before these calls, because the mode check reads mApp.
 */
package com.mpaas.mriver.integration.halfscreen.titlebar;

import android.content.Context;

import com.alibaba.ariver.app.api.App;
import com.mpaas.mriver.integration.halfscreen.HalfscreenUtils;
import com.mpaas.mriver.integration.view.titlebar.MRTitleView;

public class HalfScreenTitleBarViewHolder extends MRTitleView {
    /**
     * Null until attachApp runs; it is handed as is to HalfscreenUtils.getHalfScreenMode on each
     * status-bar call.
     */
    public App mApp;
    public HalfScreenTitleBarViewHolder(Context context) {
        super(context);
    }

    public void attachApp(App app){
        mApp = app;
    }

    @Override
    public void setStatusBarAdjustShow(boolean isStatusBarShow) {
        if (HalfscreenUtils.getHalfScreenMode(mApp) == 2){
            super.setStatusBarAdjustShow(isStatusBarShow);
        }
    }

    @Override
    public void setStatusBarSupport(int foregroundColor, int backgroundColor) {
        if (HalfscreenUtils.getHalfScreenMode(mApp) == 2){
            super.setStatusBarSupport(foregroundColor, backgroundColor);
        }
    }

    @Override
    public void showOptionMenu(boolean isShow) {
        super.showOptionMenu(isShow);
    }
}
