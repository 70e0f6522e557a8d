package cn.zenbedex.android.shell.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the errors met while collecting, one message per error type. */
public class CollectorError {

    public enum TYPE {
        ERROR_SHORT_INTERVAL("001"),
        ERROR_PROFILE_DELAY("002"),
        ERROR_ALWAYS_DEMOTION("003"),
        ERROR_PROFILE_FAILED("004"),
        ERROR_JSONERROR("005");

        public final String code;

        TYPE(String code) {
            this.code = code;
        }
    }

    private static final Map<TYPE, String> errors = new LinkedHashMap<>();

    public static synchronized void addError(TYPE type, String message) {
        errors.put(type, message == null ? "" : message);
    }

    public static synchronized void addError(TYPE type, JSONObject message) {
        addError(type, message == null ? "" : message.toString());
    }

    public static synchronized void remove(TYPE type) {
        errors.remove(type);
    }

    public static synchronized String getErrorCode() {
        StringBuilder sb = new StringBuilder();
        for (TYPE type : errors.keySet()) {
            if (sb.length() > 0) sb.append(',');
            sb.append(type.code);
        }
        return sb.toString();
    }

    public static synchronized String getErrorMsg() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<TYPE, String> e : errors.entrySet()) {
                json.put(e.getKey().code, e.getValue());
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static JSONObject catchErr(Throwable t) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", t.getClass().getName());
            json.put("msg", String.valueOf(t.getMessage()));
            StackTraceElement[] trace = t.getStackTrace();
            if (trace.length > 0) {
                json.put("at", trace[0].toString());
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
