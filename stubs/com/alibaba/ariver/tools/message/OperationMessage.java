// Stand-in for the Ariver RVTools debugger (com.alibaba.ariver.tools.message, host runtime, not rebuilt): one message to the tools server: its type and data.
package com.alibaba.ariver.tools.message;

import com.alibaba.fastjson.JSONObject;

public class OperationMessage {
    private final String type;
    private final JSONObject data;

    private OperationMessage(String type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public static OperationMessage create(String type, JSONObject data) {
        return new OperationMessage(type, data);
    }

    public String getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }

    /** {"type": ..., "data": ...}, the data's beans written as JSON. */
    public String toJSONString() {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("data", data);
        return json.toJSONString();
    }
}
