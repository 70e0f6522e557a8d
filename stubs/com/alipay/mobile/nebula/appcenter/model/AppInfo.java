// Stand-in for the Nebula H5 container (host runtime, not served here): what the container knows of one installed mini program.
package com.alipay.mobile.nebula.appcenter.model;

public class AppInfo {
    public String app_id;
    public String name;
    public String version;
    public String package_url;

    public AppInfo() {
    }

    public AppInfo(String appId, String name, String version, String packageUrl) {
        this.app_id = appId;
        this.name = name;
        this.version = version;
        this.package_url = packageUrl;
    }

    @Override
    public String toString() {
        return "AppInfo{app_id=" + app_id + ", name=" + name + ", version=" + version + ", package_url=" + package_url + "}";
    }
}
