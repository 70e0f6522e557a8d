package com.telsalia.ilife.config;

import android.os.Bundle;

import com.telsalia.android.rn.init.DefaultRNModuleConfig;
import com.telsalia.android.rn.init.IRNModuleConfig;
import com.telsalia.ilife.common.report.ReportConfig;
import com.telsalia.ilife.common.statistics.business.page.PageStatistics;
import com.telsalia.ilife.framework.common.AppCommon;
import com.telsalia.ilife.sp.KV;

import unnamed.DebugFlags;

/**
 * App settings for the React Native module; RN pages are counted by PageStatistics.
 */
public class CrgtRNModuleConfig implements IRNModuleConfig, IRNModuleConfig.OnPageStatistics {

    @Override
    public String getAppVersion() {
        return ReportConfig.getInstance().getVersionName();
    }

    /**
     * 0 release; the develop type under the debug flag.
     */
    @Override
    public int getBuildType() {
        return DebugFlags.DEBUG ? AppCommon.TYPE_DEVELOP : AppCommon.TYPE_RELEASE;
    }

    @Override
    public Bundle getExtraParams() {
        Bundle bundle = new Bundle();
        bundle.putString("channel", AppCommon.getChannel());
        bundle.putString("appVersion", getAppVersion());
        bundle.putBoolean("isTestServer", isUseTestServer());
        return bundle;
    }

    @Override
    public boolean isUseTestServer() {
        return DebugFlags.useTestServer;
    }

    @Override
    public boolean isDebug() {
        return DebugFlags.DEBUG || KV.INSTANCE.getBoolean(DefaultRNModuleConfig.RN_DEBUG_KEY, "", false);
    }

    @Override
    public OnPageStatistics getPageStatistics() {
        return this;
    }

    @Override
    public String onPageInit(String rnUri) {
        return PageStatistics.INSTANCE.onPageInit(rnUri);
    }

    @Override
    public void onPageLoaded(String rnUri) {
        PageStatistics.INSTANCE.onPageLoaded(rnUri);
    }

    @Override
    public void onPageReady(String rnUri) {
        PageStatistics.INSTANCE.onPageReady(rnUri);
    }

    @Override
    public void onNetReady(String rnUri) {
        PageStatistics.INSTANCE.onNetReady(rnUri);
    }

    @Override
    public void onPageResume(String rnUri) {
        PageStatistics.INSTANCE.onPageResume(rnUri);
    }
}
