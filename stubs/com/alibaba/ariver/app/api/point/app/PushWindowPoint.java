// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.app, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.app;

public interface PushWindowPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    boolean handlePushWindow(com.alibaba.ariver.app.api.Page page, String url, android.os.Bundle startParams, android.os.Bundle sceneParams);
}
