// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): a query for a stored app's info by id and version (null version: the newest).
package com.alibaba.ariver.resource.api.models;

public class AppInfoQuery {
    private String appId;
    private String version;

    public static AppInfoQuery make(String appId) {
        return new AppInfoQuery(appId);
    }
    public AppInfoQuery(String appId) {
        this.appId = appId;
    }
    public AppInfoQuery() {
    }
    public AppInfoQuery version(String version) {
        this.version = version;
        return this;
    }
    public String getAppId() {
        return appId;
    }
    public String getVersion() {
        return version;
    }
}
