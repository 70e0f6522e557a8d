/*
 * Web engine that creates an MRRender for each page and a JavaScript worker for the app. The
 * worker type comes from the app's start parameters, defaulting to JSIWorker, but is forced to
 * WebWorker when no UC bundle is present. The proxied WorkerFactory builds the worker, with an
 * MRWebWorker as fallback. Initialization reports success right after the base init, setup does
 * nothing, and the engine always reports itself ready.
 */
package com.mpaas.mriver.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.mpaas.mriver.engine.android.MRWebWorker;
import com.mpaas.mriver.engine.worker.WorkerFactory;
import com.mpaas.mriver.nebula.api.uc.MRUCService;

import java.util.List;

/**
 * 引擎的实体类
 */
public class MREngineImpl extends BaseEngineImpl {

    public static final String TAG = "MrAriverEngine:MREngineImpl";

    public MREngineImpl(String instanceId, Node parent) {
        super(instanceId, parent);
    }

    @Override
    public Render createRender(Activity activity, Node page, CreateParams createParams) {
        return new MRRender(this, activity, (Page) page, createParams);
    }

    @Override
    public Worker createWorker(Context activity, Node page, String engineType, String globalId) {
        // The page must have an App ancestor, since app is dereferenced below without a null
        // check.
        App app = page.bubbleFindNode(App.class);
        AppModel appModel = app.getData(AppModel.class);
        // Plugins stay null when the app has no AppModel or the model has no app info.
        List plugins = (appModel != null && appModel.getAppInfoModel() != null)
                ? appModel.getAppInfoModel().getPlugins() : null;
        String workerTypeName = BundleUtils.getString(app.getStartParams(), "mrWorkerType", WorkerFactory.WorkerType.JSIWorker.name());
        // Without the UC bundle any requested worker type is overridden, so JSIWorker is used only
        // when the bundle exists.
        if (!MRUCService.getInstance().hasUCBundle()) {
            workerTypeName = WorkerFactory.WorkerType.WebWorker.name();
        }
        RVLogger.d(TAG,"workerTypeName: " + workerTypeName);
        // valueOf throws IllegalArgumentException if mrWorkerType holds a name that is not a
        // WorkerType constant.
        WorkerFactory.WorkerType workerType = WorkerFactory.WorkerType.valueOf(workerTypeName);

        WorkerFactory factory = RVProxy.get(WorkerFactory.class);
        Worker worker = factory.createWorker(workerType, app, globalId, engineType, plugins, null, null);
        // A null result from the factory falls back to an MRWebWorker for the same app and engine
        // type.
        if (worker == null) {
            worker = new MRWebWorker(app, engineType, null);
        }
        // Marked render-ready immediately, whichever worker was built.
        worker.setRenderReady();
        return worker;
    }

    @Override
    public void setup(Bundle setupParams, Bundle userData, EngineSetupCallback callback) {

    }

    @Override
    public void init(InitParams initBundle, EngineInitCallback callback) {
        super.init(initBundle, callback);
        // Success is reported unconditionally once super.init returns.
        callback.initResult(true, null);
    }

    @Override
    public String getInstanceId() {
        return null;
    }

    @Override
    public boolean isReady() {
        // Always ready, so callers never wait on this engine.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
