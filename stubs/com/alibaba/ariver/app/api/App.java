// Stand-in for the Ariver container core (host runtime, not rebuilt): one running mini app, the parent of its pages.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.EngineProxy;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Scope;

public interface App extends DataNode, Scope {
    interface PageReadyListener {
        void onPageReady(Page page);
    }

    String getAppId();

    com.alibaba.ariver.kernel.common.multiinstance.InstanceType getInstanceType();

    String getAppVersion();

    String getAppType();

    void setAppType(String type);

    boolean isTinyApp();

    long getStartToken();

    String getStartUrl();

    Bundle getStartParams();

    Bundle getSceneParams();

    AppContext getAppContext();

    void bindContext(AppContext context);

    Page getActivePage();

    Page getPageByIndex(int index);

    int getChildCount();

    int getAlivePageCount();

    boolean isFirstPage();

    void addPageReadyListener(PageReadyListener listener);

    ExtensionManager getExtensionManager();

    EngineProxy getEngineProxy();

    boolean backPressed();

    void start();

    void pause();

    void resume();

    void onUserInteraction();

    void onUserLeaveHint();

    boolean isDestroyed();

    void exit();
}
