// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.view;

public interface TitleBarTitleClickPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onTitleClick();
    void onSubTitleClick();
}
