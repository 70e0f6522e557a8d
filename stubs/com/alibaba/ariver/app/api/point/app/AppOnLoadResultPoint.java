// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.app, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.app;

public interface AppOnLoadResultPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onLoadResult(com.alibaba.ariver.app.api.App app, com.alibaba.ariver.app.api.AppLoadResult result);
}
