// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): client version and debug flag of the host app.
package com.alibaba.ariver.kernel.common.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class RVKernelUtils {
    private static Application app() {
        RVEnvironmentService env = RVProxy.get(RVEnvironmentService.class, true);
        return env == null ? null : env.getApplicationContext();
    }

    public static String getClientVersion() {
        Application app = app();
        if (app == null) {
            return "";
        }
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isDebug() {
        Application app = app();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
