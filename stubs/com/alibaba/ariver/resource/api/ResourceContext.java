// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api;

public class ResourceContext {
    public Object getApp() {
        return null;
    }
    public Object getAppId() {
        return null;
    }
    public Object getContentProvider() {
        return null;
    }
    public Object getMainPackage() {
        return null;
    }
}
