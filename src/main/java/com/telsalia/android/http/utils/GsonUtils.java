/*
 * Static helpers that turn objects into JSON and back by passing each call straight to
 * EntityJsonHelper. The overloads take a String, a Reader or a JsonReader as input, and name the
 * target either as a Class or as a reflective Type.
 */
package com.telsalia.android.http.utils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

import unnamed.EntityJsonHelper;

public class GsonUtils {

    /**
     * Declares Gson's JsonSyntaxException and JsonIOException, so callers can catch bad input at
     * the call site.
     */
    public static <T> T fromJson(String str, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        return EntityJsonHelper.fromJson(str, clazz);
    }

    public static String toJson(Object obj) {
        return EntityJsonHelper.toJson(obj);
    }

    /**
     * Use a Type target for generic results such as a list of objects, whose element type a plain
     * Class cannot carry.
     */
    public static <T> T fromJson(String str, Type type) {
        return EntityJsonHelper.fromJson(str, type);
    }

    public static String toJson(Object obj, Type type) {
        return EntityJsonHelper.toJson(obj, type);
    }

    public static <T> T fromJson(JsonReader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return EntityJsonHelper.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> clazz) throws JsonSyntaxException, JsonIOException {
        return EntityJsonHelper.fromJson(json, clazz);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return EntityJsonHelper.fromJson(json, typeOfT);
    }
}
