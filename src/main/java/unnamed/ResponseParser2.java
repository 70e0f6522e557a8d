/*
 * Parses a JSON response string into a ParsedResponse that holds a result code and, when present,
 * a callback object along with its URL. emptyJson returns the text of an empty JSON object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 解析通用数据结构
 */
public class ResponseParser2 {

    public static final String KEY_RESULT_CODE = LogKeys.RESULT_CODE;
    public static final String KEY_PLUGIN_ID = LogKeys.PLUGIN_ID;
    public static final String KEY_CALLBACK = LogKeys.DATA;
    public static final String KEY_CALLBACK_URL = LogKeys.CALLBACK_URL;


    public static String emptyJson() {
        JSONObject obj = new JSONObject();
        return obj.toString();
    }

    public static ParsedResponse parseResponse(String response) {
        ParsedResponse resp = new ParsedResponse();

        // Any failure is printed and swallowed, so callers always get a ParsedResponse back; code
        // stays -1 when the input is not JSON or has no result code.
        try {
            JSONObject obj = new JSONObject(response);
            resp.code = obj.optInt(KEY_RESULT_CODE, -1);
            obj.optString(KEY_PLUGIN_ID);

            JSONObject callback = obj.optJSONObject(KEY_CALLBACK);
            // callback and rawCallback stay null when the data key is missing or is not an object.
            if (callback != null) {
                CallbackInfo info = new CallbackInfo();
                info.url = callback.optString(KEY_CALLBACK_URL);
                resp.callback = info;
                resp.rawCallback = callback;
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

        return resp;
    }


    public static class ParsedResponse {
        public int code = -1;
        public CallbackInfo callback;
        public JSONObject rawCallback;
    }

    public static class CallbackInfo {
        public String url;
    }

}
