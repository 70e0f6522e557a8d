/*
 * Exit handling for cube renders that opts out of the common exit steps: destroy-time JsAPI calls
 * are neither collected nor handled, DSL errors are not checked, and checkDslErrorAndExit does
 * nothing.
 */
package com.mpaas.mriver.engine.cube.view;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.ExitCallback;
import com.alibaba.ariver.engine.api.common.CommonExitPerform;
import com.alibaba.fastjson.JSONObject;

public class CubeExitPerform extends CommonExitPerform {

    public CubeExitPerform(Render render) {
        super(render);
    }

    @Override
    public boolean needCollectDestroyJsApi() {
        // cube needn't collect destroy JsAPI
        return false;
    }

    @Override
    public boolean needCheckDslError() {
        return false;
    }

    @Override
    public void handleCollectedApi(String apiName, JSONObject params) {
        return;
    }

    /**
     * The ExitCallback is never invoked, so no completion signal reaches the caller through it.
     */
    @Override
    public void checkDslErrorAndExit(ExitCallback exitCallback) {
        // Do nothing
    }
}
