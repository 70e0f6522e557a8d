// Stand-in for the Ariver container core (host runtime, not rebuilt): a running app holding its id, start params and page stack.
package com.alibaba.ariver.app;

import android.os.Bundle;
import android.os.Parcel;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineProxy;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.node.NodeInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class AppNode extends NodeInstance implements App {
    private static final AtomicLong sNextToken = new AtomicLong(System.currentTimeMillis());

    protected String appId;
    protected Bundle startParams = new Bundle();
    protected Bundle sceneParams = new Bundle();
    private final AppManager appManager;
    private final long startToken;
    private final List<Page> pages = new CopyOnWriteArrayList<>();
    private final List<PageReadyListener> pageReadyListeners = new CopyOnWriteArrayList<>();
    private AppContext appContext;
    private String appType;
    private ExtensionManager extensionManager;
    private EngineProxy engineProxy;
    private boolean started;
    private boolean paused;
    private boolean destroyed;

    public AppNode() {
        this((AppManager) null);
    }

    public AppNode(AppManager appManager) {
        super(null);
        this.appManager = appManager;
        this.startToken = sNextToken.incrementAndGet();
    }

    /** Rebuilds an app from what was written by writeToParcel. */
    public AppNode(Parcel in) {
        this((AppManager) null);
        appId = in.readString();
        appType = in.readString();
        Bundle start = in.readBundle(getClass().getClassLoader());
        Bundle scene = in.readBundle(getClass().getClassLoader());
        startParams = start == null ? new Bundle() : start;
        sceneParams = scene == null ? new Bundle() : scene;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appType);
        dest.writeBundle(startParams);
        dest.writeBundle(sceneParams);
    }

    public void init(String appId, Bundle startParams, Bundle sceneParams) {
        this.appId = appId;
        this.startParams = startParams == null ? new Bundle() : startParams;
        this.sceneParams = sceneParams == null ? new Bundle() : sceneParams;
        if (appType == null) {
            appType = this.startParams.getString("appType");
        }
    }

    /** Opens a page on top of the stack; true when it was opened. */
    public synchronized boolean pushPage(String url, Bundle startParams, Bundle sceneParams) {
        if (destroyed) {
            return false;
        }
        PageNode page = new PageNode(this, url, startParams, sceneParams);
        pages.add(page);
        for (PageReadyListener listener : pageReadyListeners) {
            listener.onPageReady(page);
        }
        pageReadyListeners.clear();
        return true;
    }

    synchronized void removePage(Page page) {
        pages.remove(page);
    }

    public AppManager getAppManager() {
        return appManager;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppVersion() {
        return startParams.getString("appVersion");
    }

    @Override
    public String getAppType() {
        return appType;
    }

    @Override
    public void setAppType(String type) {
        appType = type;
    }

    @Override
    public boolean isTinyApp() {
        return appType == null || !appType.startsWith("WEB");
    }

    @Override
    public long getStartToken() {
        return startToken;
    }

    @Override
    public String getStartUrl() {
        String url = startParams.getString("url");
        return url != null ? url : startParams.getString("page");
    }

    @Override
    public Bundle getStartParams() {
        return startParams;
    }

    @Override
    public Bundle getSceneParams() {
        return sceneParams;
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    @Override
    public void bindContext(AppContext context) {
        appContext = context;
    }

    @Override
    public Page getActivePage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    @Override
    public Page getPageByIndex(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    @Override
    public int getChildCount() {
        return pages.size();
    }

    @Override
    public int getAlivePageCount() {
        int count = 0;
        for (Page page : pages) {
            if (!page.isExited() && !page.isDestroyed()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean isFirstPage() {
        return pages.size() <= 1;
    }

    /** Called with the next page pushed (at once when a page is already there). */
    @Override
    public void addPageReadyListener(PageReadyListener listener) {
        Page page = getActivePage();
        if (page != null) {
            listener.onPageReady(page);
        } else {
            pageReadyListeners.add(listener);
        }
    }

    public void setExtensionManager(ExtensionManager extensionManager) {
        this.extensionManager = extensionManager;
    }

    @Override
    public ExtensionManager getExtensionManager() {
        return extensionManager;
    }

    public void setEngineProxy(EngineProxy engineProxy) {
        this.engineProxy = engineProxy;
    }

    @Override
    public EngineProxy getEngineProxy() {
        return engineProxy;
    }

    /** Closes the top page; true while a page below it remains. */
    @Override
    public boolean backPressed() {
        Page page = getActivePage();
        if (page == null || page.backPressed()) {
            return page != null;
        }
        if (pages.size() > 1) {
            page.exit(true);
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        started = true;
        if (pages.isEmpty() && getStartUrl() != null) {
            pushPage(getStartUrl(), startParams, sceneParams);
        }
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void pause() {
        paused = true;
        Page page = getActivePage();
        if (page != null) {
            page.pause();
        }
    }

    @Override
    public void resume() {
        paused = false;
        Page page = getActivePage();
        if (page != null) {
            page.resume();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onUserInteraction() {
    }

    @Override
    public void onUserLeaveHint() {
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void exit() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        for (Page page : new ArrayList<>(pages)) {
            page.destroy();
        }
        pages.clear();
        if (appContext != null) {
            appContext.destroy();
        }
    }

    @Override
    public com.alibaba.ariver.kernel.common.multiinstance.InstanceType getInstanceType() {
        return com.alibaba.ariver.kernel.common.multiinstance.MultiInstanceUtils.getDefaultInstanceType();
    }
}
