package unnamed;

import org.json.JSONObject;

/**
 * Builds the config request and reads the config reply: {code, body: {payload: {json}}}, where
 * json is itself a JSON object in string form.
 */
public class ConfigParser {

    public static String buildRequest() {
        return DeviceInfoJson.buildPayload(0.0D, 0.0D, true).toString();
    }

    /** Never returns null; unparsable input leaves code -1 and no body. */
    public static ParsedConfig parseConfig(String response) {
        ParsedConfig parsed = new ParsedConfig();
        try {
            JSONObject obj = new JSONObject(response);
            parsed.code = obj.optInt("code", -1);
            JSONObject bodyJson = obj.optJSONObject("body");
            if (bodyJson != null) {
                ConfigBody body = new ConfigBody();
                JSONObject payloadJson = bodyJson.optJSONObject("payload");
                if (payloadJson != null) {
                    ConfigPayload payload = new ConfigPayload();
                    payload.json = payloadJson.optString("json");
                    body.payload = payload;
                }
                parsed.body = body;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return parsed;
    }

    /** The payload's JSON object, or an empty one when it does not parse. */
    public static JSONObject parsePayload(String json) {
        try {
            return new JSONObject(json);
        } catch (Throwable t) {
            return new JSONObject();
        }
    }

    public static class ParsedConfig {
        public int code = -1;
        public ConfigBody body;
    }

    public static class ConfigBody {
        public ConfigPayload payload;
    }

    public static class ConfigPayload {
        public String json;
    }
}
