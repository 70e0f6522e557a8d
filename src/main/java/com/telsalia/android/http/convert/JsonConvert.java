package com.telsalia.android.http.convert;

import android.text.TextUtils;

import com.telsalia.android.http.utils.GsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the JSON response body into the given type: String as is, JSONObject and JSONArray
 * with org.json, everything else with Gson. An empty body gives null.
 */
public class JsonConvert<T> implements Converter<T> {

    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null || type == null) {
            return null;
        }
        String text = body.string();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (type == String.class) {
            return (T) text;
        } else if (type == JSONObject.class) {
            return (T) new JSONObject(text);
        } else if (type == JSONArray.class) {
            return (T) new JSONArray(text);
        }
        return GsonUtils.fromJson(text, type);
    }
}
