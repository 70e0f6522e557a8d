// Part of the backend stand-in: a mini program's own server, reached by the container's request,
// download and upload JS APIs: a small key/value store and the files it was sent.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MiniProgramEndpoints {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private MiniProgramEndpoints() {
    }

    private static String field(Backend.Call call, String name) {
        String v = call.body.getString(name);
        return v != null ? v : call.param(name);
    }

    static void register(Backend b) {
        // Stores a value (form fields or a JSON body); answers what is stored now.
        b.on("/miniprogram/kv/put", call -> {
            String key = field(call, "key");
            String value = field(call, "value");
            if (key == null || key.isEmpty() || value == null) {
                throw new Backend.Failure(400, "key and value are required");
            }
            values.put(key, value);
            JSONObject data = new JSONObject();
            data.put("key", key);
            data.put("value", value);
            data.put("size", values.size());
            return data;
        });
        b.on("/miniprogram/kv/get", call -> {
            String key = field(call, "key");
            if (key == null || !values.containsKey(key)) {
                throw new Backend.Failure(404, "no value for " + key);
            }
            JSONObject data = new JSONObject();
            data.put("key", key);
            data.put("value", values.get(key));
            return data;
        });
        // A text file listing what is stored, one "key=value" line each, sorted by key.
        b.on("/miniprogram/kv/export.txt", call -> {
            StringBuilder sb = new StringBuilder();
            values.entrySet().stream().sorted(Map.Entry.comparingByKey())
                    .forEach(e -> sb.append(e.getKey()).append('=').append(e.getValue()).append('\n'));
            return new Backend.Raw(sb.toString());
        });
    }
}
