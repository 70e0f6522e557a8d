package unnamed;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * JSON helpers for push payloads and bridge data.
 */
public class JsonParser2 {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** Parses JSON text into a JSONObject or JSONArray; other text is returned unchanged. */
    public static Object parseObject(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        try {
            if (t.startsWith("{")) {
                return new JSONObject(t);
            }
            if (t.startsWith("[")) {
                return new JSONArray(t);
            }
        } catch (JSONException e) {
            Logger.w("JsonParser2", "not JSON: " + e.getMessage());
        }
        return text;
    }

    /**
     * The message payload in notification params: the value of "payload", "content" or "extra"
     * when present, otherwise all params as a JSON object.
     */
    public static String extractPayload(Map<String, ?> params) {
        if (params == null) {
            return null;
        }
        for (String key : new String[]{"payload", "content", "extra"}) {
            Object value = params.get(key);
            if (value != null) {
                return value.toString();
            }
        }
        return GSON.toJson(params);
    }
}
