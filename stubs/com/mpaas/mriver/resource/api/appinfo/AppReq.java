// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.appinfo, host runtime, not rebuilt): an app-info request (all apps or the listed ids and versions, scene, forced version).
package com.mpaas.mriver.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.AppInfoScene;

import java.util.Map;

public class AppReq {
    private AppInfoScene scene = AppInfoScene.ONLINE;
    private boolean requestAll;
    private Map<String, String> requestAppIds;
    private String experienceRequired;
    private String forceVersion;

    public AppInfoScene getScene() {
        return scene;
    }
    public boolean isRequestAll() {
        return requestAll;
    }
    public void setRequestAll(boolean requestAll) {
        this.requestAll = requestAll;
    }
    public Map<String, String> getRequestAppIds() {
        return requestAppIds;
    }
    public void setRequestAppIds(Map<String, String> requestAppIds) {
        this.requestAppIds = requestAppIds;
    }
    public void setExperienceRequired(String experienceRequired) {
        this.experienceRequired = experienceRequired;
    }
    public void setForceVersion(String forceVersion) {
        this.forceVersion = forceVersion;
    }
    public void setScene(AppInfoScene scene) {
        this.scene = scene;
    }
}
