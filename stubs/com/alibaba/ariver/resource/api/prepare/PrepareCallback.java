// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.prepare;

public interface PrepareCallback {
    void prepareAbort();
    void prepareFail(com.alibaba.ariver.resource.api.prepare.PrepareData p0, com.alibaba.ariver.resource.api.prepare.PrepareException p1);
    void prepareFinish(com.alibaba.ariver.resource.api.prepare.PrepareData p0, com.alibaba.ariver.resource.api.models.AppModel p1, android.os.Bundle p2, android.os.Bundle p3);
    void showLoading(boolean p0, com.alibaba.ariver.app.api.EntryInfo p1);
    void startApp(com.alibaba.ariver.resource.api.prepare.PrepareCallbackParam p0);
    void updateLoading(com.alibaba.ariver.app.api.EntryInfo p0);
}
