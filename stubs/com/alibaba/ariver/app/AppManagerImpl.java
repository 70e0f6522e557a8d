// Stand-in for the Ariver container core (host runtime, not rebuilt): the stack of running mini apps (each an AppNode with its first page).
package com.alibaba.ariver.app;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;

import java.util.Stack;

public class AppManagerImpl implements AppManager {
    private final Stack<App> apps = new Stack<>();

    @Override
    public synchronized App startApp(String appId, Bundle startParams, Bundle sceneParams) {
        Bundle start = startParams == null ? new Bundle() : startParams;
        AppNode app = new AppNode(this);
        app.init(appId, start, sceneParams);
        String page = start.getString("page");
        app.pushPage(page == null || page.isEmpty() ? "index" : page, new Bundle(start), sceneParams);
        apps.push(app);
        return app;
    }

    private synchronized void prune() {
        apps.removeIf(App::isDestroyed);
    }

    @Override
    public synchronized App findAppByAppId(String appId) {
        prune();
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (apps.get(i).getAppId() != null && apps.get(i).getAppId().equals(appId)) {
                return apps.get(i);
            }
        }
        return null;
    }

    @Override
    public synchronized App findTopApp() {
        prune();
        return apps.isEmpty() ? null : apps.peek();
    }

    @Override
    public App findTopAppById(String appId) {
        return findAppByAppId(appId);
    }

    @Override
    public synchronized App findAppByToken(long startToken) {
        prune();
        for (App app : apps) {
            if (app.getStartToken() == startToken) {
                return app;
            }
        }
        return null;
    }

    @Override
    public synchronized Stack<App> getAppStack() {
        prune();
        return apps;
    }
}
