// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.page, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.page;

public interface BackPressedPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    Boolean handleBackPressed(com.alibaba.ariver.app.api.Page p0);
    Boolean intercept(com.alibaba.ariver.app.api.App p0);
    void onFinalized();
    void onInitialized();
}
