// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.EngineRouter;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.api.node.Node;

/** Base engine: holds the instance id and owner node, a bridge and a render router. */
public abstract class BaseEngineImpl implements RVEngine {
    private final String instanceId;
    private final Node node;
    private final NativeBridge bridge = new NativeBridge();
    private final EngineRouter router = new EngineRouter();
    private boolean ready;

    public BaseEngineImpl(String instanceId, Node node) {
        this.instanceId = instanceId;
        this.node = node;
    }

    public abstract Render createRender(Activity activity, Node node, CreateParams params);

    public abstract Worker createWorker(Context context, Node node, String workerUrl, String startupParams);

    public void setup(Bundle setupParams, Bundle userData, EngineSetupCallback callback) { }

    public void init(InitParams params, EngineInitCallback callback) {
        ready = true;
    }

    @Override public NativeBridge getBridge() { return bridge; }
    @Override public EngineRouter getEngineRouter() { return router; }
    @Override public Node getNode() { return node; }
    @Override public Render getTopRender() { return router.getTopRender(); }
    @Override public String getAppId() { return null; }
    @Override public String getEngineType() { return null; }
    @Override public String getInstanceId() { return instanceId; }
    @Override public boolean isReady() { return ready; }
    @Override public void onDestroy() { ready = false; }
}
