/*
 * Handles back navigation by doing no navigation itself: it reports afterProcess(false) to the
 * callback at once, and a null callback makes it a no-op.
 */
package com.mpaas.mriver.engine;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.GoBackCallback;
import com.alibaba.ariver.engine.api.common.CommonBackPerform;

/**
 * 回退处理
 */
public class MRCommonBackPerform extends CommonBackPerform {
    public MRCommonBackPerform(Render render) {
        super(render);
    }

    @Override
    public void performBack(GoBackCallback callback) {
        if (callback != null) {
            callback.afterProcess(false);
        }
    }
}
