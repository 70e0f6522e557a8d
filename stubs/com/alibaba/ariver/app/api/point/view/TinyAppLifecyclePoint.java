// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.view, host runtime, not rebuilt): the extension point told when a mini-app page has loaded.
package com.alibaba.ariver.app.api.point.view;

public interface TinyAppLifecyclePoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onPageLoaded(com.alibaba.ariver.app.api.Page page);
}
