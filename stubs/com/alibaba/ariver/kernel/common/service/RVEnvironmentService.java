// Stand-in for the Ariver container core (host runtime, not rebuilt): host environment contract.
package com.alibaba.ariver.kernel.common.service;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.lang.ref.WeakReference;

public interface RVEnvironmentService extends Proxiable {
    Application getApplicationContext();

    Resources getResources(String source);

    String convertPlatform(String platform);

    String defaultPlatform();

    String getAppCurrency();

    String getAppExternalStoragePath();

    String getAppGroup();

    String getAppLanguage();

    String getAppName();

    String getAppRegion();

    String getProductId();

    String getProductVersion();

    WeakReference<Activity> getTopActivity();

    boolean isBackgroundRunning();

    int getAppLayoutDirection();

    int getLpid();

    void openUrl(String url);
    String extractAppIdFromUrl(String p0);
}
