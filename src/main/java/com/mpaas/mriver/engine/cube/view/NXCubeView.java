/*
 * Concrete cube render that loads a page: the path after "#" in the given URL becomes the CKView's
 * target, is bound and loaded, and any stored scroll callback is registered again. The back
 * handler is then marked finished.
 */
package com.mpaas.mriver.engine.cube.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.common.CommonBackPerform;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.antfin.cube.cubecore.api.CKApp;
import com.antfin.cube.cubecore.api.CKView;
import com.mpaas.mriver.engine.cube.CubeEngineProxy;

public class NXCubeView extends NXBaseViewCubeView {
    public static final String TAG = "NebulaX.AriverEngine:CubeView";

    public NXCubeView(CubeEngineProxy cubeEngineProxy, Activity activity, Node node, CKApp app, CreateParams createParams) {
        super(cubeEngineProxy, activity, node, app, createParams);
    }

    @Override
    public void load(LoadParams loadParams) {
        // The base load runs first; the CKView already exists because the constructor created it.
        super.load(loadParams);
        RVLogger.d(TAG, "nx cube view load url=" + loadParams.url);
        //extract target url fragment
        String realUrl = loadParams.url;
        try {
            realUrl = Uri.parse(realUrl).getFragment();
        }catch (Exception e){
            // On a parse exception realUrl keeps the full original URL.
            RVLogger.e("url prase Exception", e);
        }
        targetUrl = realUrl;
        Bundle results = new Bundle();
        // The Bundle passed to bind starts empty.
        ckView.bind(targetUrl, results);
        ckView.load();
        // Registered again after load so a callback set before loading still gets scroll events.
        if (scrollChangedCallback != null) {
            ckView.setScrollListener(new CKView.CKScrollListener() {
                @Override
                public void onScroll(int x, int y, int oldX, int oldY) {
                    scrollChangedCallback.onScroll(x, y);
                }
            });
        }
        RVLogger.d(TAG, "ckview create result=" + ckView);
        // Marks back handling finished once loading has been started.
        getBackPerform().updatePageStatus(CommonBackPerform.FINISHED);
    }
}
