/*
 * Runs an ordered list of units against one bridge callback and tells a completion or error
 * listener how the run ended. Units are added through the fluent addUnit chain, which drops null
 * units, and onTrigger then walks them in insertion order. Calling analyse before onTrigger swaps
 * the callback for a CallbackProxy, so every unit and listener after that receives the wrapping
 * proxy.
 */
package com.alibaba.ariver.commonability.core.workflow;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流引擎类<br/>
 * 用于个性化定制插件的工作流，主要分两步<br/>
 * 1.addUnit  插件的工作单元列表<br/>
 * 2.onTrigger 触发工作流执行
 */
public class Workflow {
    public List<WorkflowUnit> mWorkflow = new ArrayList<>();
    public OnCompletedListener mOnCompletedListener;
    public OnErrorListener mOnErrorListener;

    public BridgeCallback mBridgeCallback;

    @Deprecated
    public Workflow(BridgeCallback bridgeCallback) {
        mBridgeCallback = bridgeCallback;
    }

    public static Workflow create(BridgeCallback bridgeCallback) {
        return new Workflow(bridgeCallback);
    }

    private void onCompleted(JSONObject resParam) {
        if (mOnCompletedListener == null) {
            return;
        }
        mOnCompletedListener.onCompleted(resParam, mBridgeCallback);
    }

    private void onError(JSONObject resParam) {
        if (mOnErrorListener == null) {
            return;
        }
        mOnErrorListener.onError(resParam, mBridgeCallback);
    }

    public Workflow addUnit(WorkflowUnit unit) {
        if (unit == null) {
            return this;
        }
        mWorkflow.add(unit);
        return this;
    }

    public void onTrigger() {
        // The same empty result object goes to whichever listener fires, and no unit writes into
        // it here.
        JSONObject resParam = new JSONObject();
        for (WorkflowUnit unit : mWorkflow) {
            unit.onProcess(mBridgeCallback);
            // A unit whose onNext returns false stops the run: its own onError runs first, then
            // the error listener, and later units are skipped. An empty unit list goes straight to
            // completion.
            if (unit.onNext()) {
                continue;
            }
            unit.onError(mBridgeCallback);
            onError(resParam);
            return;
        }
        onCompleted(resParam);
    }

    /**
     * 设置完成监听器
     */
    public Workflow setOnCompletedListener(OnCompletedListener onCompletedListener) {
        mOnCompletedListener = onCompletedListener;
        return this;
    }

    public Workflow setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
        return this;
    }

    public interface OnCompletedListener {
        void onCompleted(JSONObject resParam, BridgeCallback bridgeCallback);
    }

    public interface OnErrorListener {
        void onError(JSONObject resParam, BridgeCallback bridgeCallback);
    }

    /**
     * Same as the three-argument form, with no request parameters recorded.
     */
    public Workflow analyse(String eventId, String appId) {
        analyse(eventId, appId, null);
        return this;
    }

    public Workflow analyse(String eventId, String appId, JSONObject param) {
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            int index = 0;
            // Skips frames up to the first analyse frame of this class, then past all consecutive
            // analyse frames (the two-argument overload adds a second one), so index lands on
            // whoever called analyse.
            while (index < stackTraceElements.length && !isAnalyseFrame(stackTraceElements[index])) {
                index++;
            }
            while (index < stackTraceElements.length && isAnalyseFrame(stackTraceElements[index])) {
                index++;
            }
            if (index >= stackTraceElements.length) {
                return this;
            }
            // The method name of the first frame after the analyse frames is recorded as the JS API
            // name. Without such a frame the callback stays unwrapped.
            StackTraceElement jsApiCalled = stackTraceElements[index];
            mBridgeCallback = new CallbackProxy(mBridgeCallback, param, jsApiCalled.getMethodName(), appId, eventId);
        } catch (Exception ignore) {

        }
        return this;
    }

    /**
     * Matches on both method name and class, so same-named methods in other classes are not
     * skipped.
     */
    private static boolean isAnalyseFrame(StackTraceElement element) {
        return "analyse".equals(element.getMethodName())
                && Workflow.class.getName().equals(element.getClassName());
    }
}
