// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.appinfo, host runtime, not rebuilt): what an app-info update asks for (main package, other apps, force, versions, scene).
package com.alibaba.ariver.resource.api.appinfo;

import androidx.core.util.Pair;

import com.alibaba.ariver.resource.api.models.AppInfoScene;

import java.util.Map;

public class UpdateAppParam {
    private final String appId;
    private final String version;
    private Map<String, String> requestApps;
    private boolean force;
    private String forceVersion;
    private String experienceRequired;
    private AppInfoScene queryScene;

    public UpdateAppParam(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    public UpdateAppParam() {
        this(null, null);
    }

    public String getExperienceRequired() {
        return experienceRequired;
    }
    public String getForceVersion() {
        return forceVersion;
    }
    public AppInfoScene getQueryScene() {
        return queryScene;
    }
    public void setQueryScene(AppInfoScene scene) {
        queryScene = scene;
    }
    public Map<String, String> getRequestApps() {
        return requestApps;
    }
    /** The app asked for by id (and version, null for the newest), or null. */
    public Pair<String, String> getRequestMainPackage() {
        return appId == null ? null : new Pair<>(appId, version);
    }
    public boolean isForce() {
        return force;
    }
    public void setForce(Boolean force) {
        this.force = force != null && force;
    }
    public void setForce(boolean force) {
        this.force = force;
    }
    public void setForceVersion(String forceVersion) {
        this.forceVersion = forceVersion;
    }
    public void setRequestApps(Map<String, String> requestApps) {
        this.requestApps = requestApps;
    }
}
