// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.prepare;

public class PrepareContext {
    public String appType;
    public com.alibaba.ariver.resource.api.prepare.StepType getAppCreateStepType() {
        return null;
    }
    public String getAppId() {
        return null;
    }
    public com.alibaba.ariver.app.api.EntryInfo getEntryInfo() {
        return null;
    }
    public android.os.Bundle getSceneParams() {
        return null;
    }
    public android.os.Bundle getStartParams() {
        return null;
    }
}
