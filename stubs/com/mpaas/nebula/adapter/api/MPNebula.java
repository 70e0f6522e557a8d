// Stand-in for the mPaaS Nebula adapter (host runtime, not served here): plugin registrations, installed package table and app start. There is no package server
// here, so updates answer unsuccessful, and no mini-program runtime, so startApp opens the bare H5Activity.
package com.mpaas.nebula.adapter.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MPNebula {
    /** One registered plugin: class, bundle, scope ("page", "session", "service") and actions. */
    public static final class PluginInfo {
        public final String className;
        public final String bundleName;
        public final String scope;
        public final List<String> events;

        PluginInfo(String className, String bundleName, String scope, String[] events) {
            this.className = className;
            this.bundleName = bundleName;
            this.scope = scope;
            this.events = events == null ? Collections.emptyList() : Arrays.asList(events.clone());
        }
    }

    private static final List<PluginInfo> sPlugins = new ArrayList<>();
    private static final Map<String, AppInfo> sApps = new ConcurrentHashMap<>();

    public static synchronized void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        for (int i = 0; i < sPlugins.size(); i++) {
            if (sPlugins.get(i).className.equals(className)) {
                sPlugins.remove(i);
                break;
            }
        }
        sPlugins.add(new PluginInfo(className, bundleName, scope, events));
    }

    public static synchronized List<PluginInfo> getRegisteredPlugins() {
        return new ArrayList<>(sPlugins);
    }

    /** Records the bundled packages as installed, so H5AppProvider knows their versions. */
    public static void loadOfflineNebula(String jsonFileName, MPNebulaOfflineInfo... infos) {
        if (infos == null) {
            return;
        }
        for (MPNebulaOfflineInfo info : infos) {
            AppInfo old = sApps.get(info.appId);
            if (old == null || compareVersion(info.version, old.version) >= 0) {
                sApps.put(info.appId, new AppInfo(info.appId, null, info.version, info.offlinePackageName));
            }
        }
        if (H5Utils.getProvider(H5AppProvider.class.getName()) == null) {
            H5Utils.setProvider(H5AppProvider.class.getName(), (H5AppProvider) sApps::get);
        }
    }

    public static void updateAllApp(MpaasNebulaUpdateCallback callback) {
        if (callback != null) {
            callback.onResult(false, false, "NO_UPDATE_SERVER");
        }
    }

    public static void startApp(String appId, Bundle params) {
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        bundle.putString("appId", appId);
        LauncherApplicationAgent agent = LauncherApplicationAgent.getInstance();
        MicroApplication app = new MicroApplication(appId, bundle);
        agent.getMicroApplicationContext().setTopApplication(app);
        Context context = agent.getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("framework not initialized");
        }
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtras(bundle);
        agent.getMicroApplicationContext().startActivity(app, intent);
    }

    static int compareVersion(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
