// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.prepare;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.resource.api.models.AppModel;

/** State of one mini-app launch while it is being prepared: ids, parameters, app info and results. */
public class PrepareContext {
    public String appType;
    /** URL to open instead of the app when preparing fails; null when there is none. */
    public String degradeUrl;

    private final Context context;
    private final String appId;
    private final Bundle startParams;
    private final Bundle sceneParams;
    private final PrepareData prepareData = new PrepareData();
    private AppModel appModel;
    private EntryInfo entryInfo;
    private StepType appCreateStepType;

    public PrepareContext(Context context, String appId, Bundle startParams, Bundle sceneParams) {
        this.context = context;
        this.appId = appId;
        this.startParams = startParams != null ? startParams : new Bundle();
        this.sceneParams = sceneParams != null ? sceneParams : new Bundle();
    }

    public Context getContext() {
        return context;
    }
    public String getAppId() {
        return appId;
    }
    public Bundle getStartParams() {
        return startParams;
    }
    public Bundle getSceneParams() {
        return sceneParams;
    }
    public PrepareData getPrepareData() {
        return prepareData;
    }
    public AppModel getAppModel() {
        return appModel;
    }
    public void setAppModel(AppModel appModel) {
        this.appModel = appModel;
    }
    public EntryInfo getEntryInfo() {
        return entryInfo;
    }
    public void setEntryInfo(EntryInfo entryInfo) {
        this.entryInfo = entryInfo;
    }
    public StepType getAppCreateStepType() {
        return appCreateStepType;
    }
    public void setAppCreateStepType(StepType appCreateStepType) {
        this.appCreateStepType = appCreateStepType;
    }
}
