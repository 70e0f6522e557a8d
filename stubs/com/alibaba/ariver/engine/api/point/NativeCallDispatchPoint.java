// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.point, host runtime, not rebuilt): told before a JS API call is dispatched to its handler.
package com.alibaba.ariver.engine.api.point;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

public interface NativeCallDispatchPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onCallDispatch(NativeCallContext context);
}
