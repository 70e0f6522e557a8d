package com.alibaba.ariver.commonability.core.workflow;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;

/**
 * One step of a {@link Workflow}. The workflow calls onProcess, then continues to the next unit
 * when onNext returns true, or calls onError and stops otherwise.
 */
public interface WorkflowUnit<T> {

    void onProcess(BridgeCallback callback);

    boolean onNext();

    void onError(BridgeCallback callback);
}
