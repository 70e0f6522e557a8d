package xyz.calretra.ad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import xyz.calretra.common.v2.model.annotation.JsonParseNode;

/**
 * A model whose JsonParseNode fields are written to and read from JSON by key. Supported field
 * types: String, the primitive numbers and boolean, JSONObject, JSONArray and nested models.
 */
public abstract class BaseJsonModel {

    public BaseJsonModel() {
    }

    public BaseJsonModel(String json) {
        parse(json);
    }

    private static Iterable<Field> fields(Class<?> c) {
        java.util.List<Field> result = new java.util.ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getAnnotation(JsonParseNode.class) != null) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        for (Field f : fields(getClass())) {
            try {
                Object value = f.get(this);
                if (value instanceof BaseJsonModel) {
                    value = ((BaseJsonModel) value).toJSONObject();
                }
                if (value != null) {
                    json.put(f.getAnnotation(JsonParseNode.class).key(), value);
                }
            } catch (IllegalAccessException | JSONException ignored) {
            }
        }
        return json;
    }

    public String toJson() {
        return toJSONObject().toString();
    }

    /** Fills the fields from the JSON text; returns false when it is not a JSON object. */
    public boolean parse(String json) {
        if (json == null) {
            return false;
        }
        try {
            parse(new JSONObject(json));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        for (Field f : fields(getClass())) {
            String key = f.getAnnotation(JsonParseNode.class).key();
            if (!json.has(key) || json.isNull(key)) {
                continue;
            }
            try {
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(this, json.optString(key));
                } else if (t == int.class) {
                    f.setInt(this, json.optInt(key));
                } else if (t == long.class) {
                    f.setLong(this, json.optLong(key));
                } else if (t == double.class) {
                    f.setDouble(this, json.optDouble(key));
                } else if (t == float.class) {
                    f.setFloat(this, (float) json.optDouble(key));
                } else if (t == boolean.class) {
                    f.setBoolean(this, json.optBoolean(key));
                } else if (t == JSONObject.class) {
                    f.set(this, json.optJSONObject(key));
                } else if (t == JSONArray.class) {
                    f.set(this, json.optJSONArray(key));
                } else if (BaseJsonModel.class.isAssignableFrom(t)) {
                    BaseJsonModel child = (BaseJsonModel) t.getDeclaredConstructor().newInstance();
                    child.parse(json.optJSONObject(key));
                    f.set(this, child);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public String toString() {
        return toJson();
    }
}
