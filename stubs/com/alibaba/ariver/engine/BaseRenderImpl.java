// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.common.CommonBackPerform;
import com.alibaba.ariver.engine.api.common.CommonExitPerform;
import com.alibaba.ariver.kernel.api.node.DataNode;

/** Base render: keeps the engine, activity, page node and create params; loads remember the url. */
public abstract class BaseRenderImpl implements Render {
    protected final RVEngine mEngine;
    protected final Activity mActivity;
    protected final DataNode mNode;
    protected final CreateParams mCreateParams;
    private CommonBackPerform backPerform;
    private CommonExitPerform exitPerform;
    private String currentUri;
    private final String renderId = String.valueOf(System.identityHashCode(this));

    public BaseRenderImpl(RVEngine engine, Activity activity, DataNode node, CreateParams createParams) {
        mEngine = engine;
        mActivity = activity;
        mNode = node;
        mCreateParams = createParams != null ? createParams : new CreateParams();
    }

    public void setBackPerform(CommonBackPerform perform) { backPerform = perform; }
    public CommonBackPerform getBackPerform() { return backPerform; }
    public void setExitPerform(CommonExitPerform perform) { exitPerform = perform; }
    public CommonExitPerform getExitPerform() { return exitPerform; }

    @Override public Activity getActivity() { return mActivity; }
    @Override public RVEngine getEngine() { return mEngine; }
    @Override public DataNode getPage() { return mNode; }
    @Override public String getCurrentUri() { return currentUri; }
    @Override public String getRenderId() { return renderId; }
    @Override public int getPageId() { return 0; }
    @Override public int getScrollY() { return 0; }
    @Override public String getUserAgent() { return null; }
    @Override public Bundle getStartParams() {
        return mNode instanceof Page ? ((Page) mNode).getStartParams() : null;
    }
    @Override public void load(LoadParams params) {
        if (params != null) currentUri = params.url;
    }
    @Override public void init() { }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void onDestroy() { }
    @Override public void showErrorView(View errorView) { }
    @Override public void setScrollChangedCallback(com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback callback) {
        scrollChangedCallback = callback;
    }
    protected com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback scrollChangedCallback;
    @Override public Bitmap getCapture(int captureRange) { return null; }
}
