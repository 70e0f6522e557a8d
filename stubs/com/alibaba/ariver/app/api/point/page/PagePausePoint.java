// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.page, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.page;

public interface PagePausePoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    Boolean handleBackPressed(com.alibaba.ariver.app.api.Page p0);
    boolean handlePushWindow(com.alibaba.ariver.app.api.Page p0, String p1, android.os.Bundle p2, android.os.Bundle p3);
    Boolean intercept(com.alibaba.ariver.app.api.App p0);
    void onPagePause(com.alibaba.ariver.app.api.Page p0);
}
