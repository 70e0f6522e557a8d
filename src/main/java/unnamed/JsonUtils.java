package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON conversions with gson.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    /** Parses a JSON array into a list of the given type; empty for null or blank text. */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return result;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            result.add(GSON.fromJson(element, clazz));
        }
        return result;
    }
}
