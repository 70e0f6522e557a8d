// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.tools.message, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.tools.message;

public class OperationMessage {
    public String toJSONString() {
        return null;
    }
    public static com.alibaba.ariver.tools.message.OperationMessage create(String p0, com.alibaba.fastjson.JSONObject p1) {
        return null;
    }
}
