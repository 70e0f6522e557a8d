// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.point, host runtime, not rebuilt): told when a JS API call sends its result back.
package com.alibaba.ariver.engine.api.point;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

public interface NativeCallResultPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onSendBack(NativeCallContext context, JSONObject result);
}
