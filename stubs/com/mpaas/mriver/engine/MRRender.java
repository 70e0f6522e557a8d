// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine;

import android.app.Activity;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.common.CommonBackPerform;

/** Web render of a page. No web kernel is bundled here, so it has no web view and shows nothing. */
public class MRRender extends BaseRenderImpl {
    private MRWebView webView;
    private View view;

    public MRRender(BaseEngineImpl engine, Activity activity, Page page, CreateParams params) {
        super(engine, activity, page, params);
        setBackPerform(new CommonBackPerform(this));
        if (activity != null) {
            view = new View(activity);
        }
    }

    private final com.alibaba.ariver.engine.api.bridge.RenderBridge renderBridge = new com.alibaba.ariver.engine.api.bridge.RenderBridge();

    @Override
    public com.alibaba.ariver.engine.api.bridge.RenderBridge getRenderBridge() {
        return renderBridge;
    }

    public MRWebView getWebView() {
        return webView;
    }

    public void setWebView(MRWebView webView) {
        this.webView = webView;
    }

    @Override
    public View getView() {
        return view;
    }

    public void updatePageStatus(int status) {
        if (getBackPerform() != null) {
            getBackPerform().updatePageStatus(status);
        }
    }
}
