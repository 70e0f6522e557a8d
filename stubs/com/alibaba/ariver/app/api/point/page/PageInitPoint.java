// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.page, host runtime, not rebuilt): told when a page is created.
package com.alibaba.ariver.app.api.point.page;

public interface PageInitPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onPageInit(String url, android.os.Bundle startParams, android.os.Bundle extraData);
}
