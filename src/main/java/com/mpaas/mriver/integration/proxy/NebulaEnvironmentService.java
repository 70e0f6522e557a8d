/*
 * Answers the kernel's environment queries for the host app. The application context, its
 * resources and the top activity come from the current setup configuration, and the product
 * version is read from the package manager. Most other queries return null, 0, false or a fixed
 * string, and openUrl does nothing.
 */
package com.mpaas.mriver.integration.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.setup.MRSetupComposer;

import java.lang.ref.WeakReference;

public class NebulaEnvironmentService implements RVEnvironmentService {
    @Override
    public Resources getResources(@Nullable String source) {
        // Ignores source and always returns the application's own resources.
        return getApplicationContext().getResources();
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public String getProductVersion() {
        // Reads versionName of the host package; any lookup failure is logged and yields null.
        String versionName = null;
        try {
            versionName = getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception ex) {
            RVLogger.e("Ariver", "getVersion error!", ex);
        }
        return versionName;
    }

    @Override
    public Application getApplicationContext() {
        return MRSetupComposer.current().getApplicationContext();
    }

    @Override
    @Nullable
    public String extractAppIdFromUrl(String url) {
        return null;
    }

    @Override
    public String defaultPlatform() {
        return null;
    }

    /**
     * Maps platform code "1" to "AP" and "2" to "TB"; every other value, including null, maps to
     * null.
     */
    @Override
    public String convertPlatform(String platform) {
        if ("1".equals(platform)) {
            return "AP";
        }
        if ("2".equals(platform)) {
            return "TB";
        }
        return null;
    }

    @Override
    public String getAppLanguage() {
        return null;
    }

    @Override
    public String getAppRegion() {
        return null;
    }

    @Override
    public String getAppCurrency() {
        return null;
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        // Wraps the current top activity in a new weak reference on every call; the wrapped value
        // may itself be null.
        return new WeakReference<Activity>(MRSetupComposer.current().getTopActivity());
    }

    @Override
    public int getLpid() {
        return 0;
    }

    @Override
    public boolean isBackgroundRunning() {
        return false;
    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public String getAppName() {
        return "MP";
    }

    @Override
    public String getAppGroup() {
        return "AriverApp";
    }

    @Override
    public String getAppExternalStoragePath() {
        return null;
    }

    @Override
    public int getAppLayoutDirection() {
        return 0;
    }
}
