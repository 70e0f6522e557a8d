/*
 * Base for workflow units whose only job is to stop the chain: processing does nothing, and the
 * flow continues exactly when onIntercept returns false.
 */
package com.alibaba.ariver.commonability.core.workflow;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

public abstract class InterceptWorkflowUnit implements WorkflowUnit<JSONObject> {

    public abstract boolean onIntercept();

    @Override
    public void onProcess(BridgeCallback callback) {

    }

    @Override
    public boolean onNext() {
        return !onIntercept();
    }
}
