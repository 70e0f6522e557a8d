// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.common, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.common;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.GoBackCallback;

public class CommonBackPerform {
    public static final int LOADING = 0;
    public static final int FINISHED = 1;
    protected final Render mRender;
    private int pageStatus = LOADING;

    public CommonBackPerform(Render render) {
        mRender = render;
    }

    public void updatePageStatus(int status) {
        pageStatus = status;
    }

    public int getPageStatus() {
        return pageStatus;
    }

    /** Back is intercepted once the page finished loading. */
    public boolean enableInterceptBack(Render render) {
        return pageStatus == FINISHED;
    }

    public void performBack(GoBackCallback callback) {
        if (callback != null) {
            callback.afterProcess(false);
        }
    }
}
