package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the nearby-rule reply: {status, data: {message, items: [...]}}. The data object is also
 * kept as it came.
 */
public class ResponseParser {

    public static String emptyJson() {
        return new JSONObject().toString();
    }

    /** Never returns null; unparsable input leaves status -1 and no data. */
    public static ParsedResponse parseResponse(String response) {
        ParsedResponse parsed = new ParsedResponse();
        try {
            JSONObject obj = new JSONObject(response);
            parsed.status = obj.optInt("status", -1);
            JSONObject dataJson = obj.optJSONObject(LogKeys.DATA);
            if (dataJson != null) {
                ResponseData data = new ResponseData();
                data.message = dataJson.optString(LogKeys.MESSAGE_KEY);
                data.items = dataJson.optJSONArray("items");
                parsed.data = data;
                parsed.rawJson = dataJson;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return parsed;
    }

    public static class ParsedResponse {
        public int status = -1;
        public ResponseData data;
        public JSONObject rawJson;
    }

    public static class ResponseData {
        public String message;
        public JSONArray items;
    }
}
