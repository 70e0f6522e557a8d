// Stand-in for the Ariver container core (host runtime, not rebuilt): a JS API answer, carried as a JSONObject.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public class BridgeResponse {
    public static final BridgeResponse SUCCESS = new BridgeResponse(successJson());
    public static final BridgeResponse NOT_FOUND = new Error(1, "not implemented!");
    public static final BridgeResponse INVALID_PARAM = new Error(2, "invalid parameter!");
    public static final BridgeResponse UNKNOWN_ERROR = new Error(3, "unknown error!");
    public static final BridgeResponse FORBIDDEN_ERROR = new Error(4, "forbidden!");

    private final JSONObject json;

    protected BridgeResponse(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    private static JSONObject successJson() {
        JSONObject json = new JSONObject();
        json.put("success", true);
        return json;
    }

    /** The answer as sent to JavaScript (a copy, so shared constants stay unchanged). */
    public JSONObject get() {
        return new JSONObject(json);
    }

    public static BridgeResponse newError(int code, String message) {
        return new Error(code, message);
    }

    public static BridgeResponse newValue(JSONObject value) {
        return new BridgeResponse(value);
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }

    /** {"error": code, "errorMessage": message}. */
    public static class Error extends BridgeResponse {
        public Error(int code, String message) {
            super(errorJson(code, message));
        }

        private static JSONObject errorJson(int code, String message) {
            JSONObject json = new JSONObject();
            json.put("error", code);
            json.put("errorMessage", message);
            return json;
        }

        public int getErrorCode() {
            return get().getIntValue("error");
        }

        public String getErrorMessage() {
            return get().getString("errorMessage");
        }
    }

    /** {name: value}. */
    public static class NamedValue extends BridgeResponse {
        public NamedValue(String name, Object value) {
            super(namedJson(name, value));
        }

        private static JSONObject namedJson(String name, Object value) {
            JSONObject json = new JSONObject();
            json.put(name, value);
            return json;
        }
    }
}
