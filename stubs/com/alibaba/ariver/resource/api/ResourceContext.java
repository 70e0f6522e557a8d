// Stand-in for the Ariver resource layer (host runtime, not rebuilt): an app's resource state (its app, main package, content provider).
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.content.ResourceProvider;

public class ResourceContext {
    private App app;
    private String appId;
    private ResourceProvider contentProvider;
    private ResourcePackage mainPackage;

    public ResourceContext() {
    }

    public ResourceContext(App app, String appId) {
        this.app = app;
        this.appId = appId;
    }

    public App getApp() {
        return app;
    }

    public String getAppId() {
        return appId;
    }

    public ResourceProvider getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(ResourceProvider provider) {
        contentProvider = provider;
    }

    public ResourcePackage getMainPackage() {
        return mainPackage;
    }

    public void setMainPackage(ResourcePackage mainPackage) {
        this.mainPackage = mainPackage;
    }
}
