// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.view;

public interface CollectPerformancePoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onCollectWhenDestroy(com.alibaba.ariver.app.api.Page p0, boolean p1, com.alibaba.ariver.app.api.point.view.CollectPerformanceCallback p2);
    void onFinalized();
    void onInitialized();
    void onPageEnter(com.alibaba.ariver.app.api.Page p0);
    void onPagePause(com.alibaba.ariver.app.api.Page p0);
}
