// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.page, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.page;

public interface PagePausePoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onPagePause(com.alibaba.ariver.app.api.Page p0);
}
