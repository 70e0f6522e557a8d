// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.app, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.app;

public interface AppLoadInterceptorPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void intercept(String appId, android.os.Bundle startParams, android.os.Bundle sceneParams, com.alibaba.ariver.app.api.AppLoadResult result);
}
