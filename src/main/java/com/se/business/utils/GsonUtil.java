/*
 * Converts between JSON and Java objects through one shared Gson instance, built once in the
 * static block with a custom adapter registered for String. The bean, list and map helpers all
 * parse with that instance. jsonFormatter instead builds its own pretty-printing Gson on each
 * call, without the String adapter. Parse errors thrown by Gson are not caught here and reach the
 * caller.
 */
package com.se.business.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON和实体转换工具类
 */
public class GsonUtil {
    /**
     * Assigned once in the static initializer and shared by every helper below.
     */
    private static Gson gson = null;

    //主要在此处加入GsonBuilder检验
    static {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(String.class, new StringConverter());
            gson = builder.create();
        }
    }

    private GsonUtil() {
    }

    /**
     * 转成String json
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成list
     * 解决泛型问题
     *
     * @param gsonString
     * @param type
     * @return
     */
    @SuppressWarnings("unused")
    public static <T> List<T> GsonToList(String gsonString, Class<T> type) {
        List<T> list = null;
        //关键是这里，需要指定ArrayList中的参数类型。
        ParameterizedType listType = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, type);
        list = (List<T>) gson.fromJson(gsonString, listType);
        return list;
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @return
     */
    @SuppressWarnings("unused")
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is a type variable, so it cannot reach the TypeToken at runtime. Gson picks each
            // value's type from the JSON itself, and T only affects the unchecked assignment.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    @SuppressWarnings("unused")
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            // As in GsonToListMaps, values take Gson's default types for their JSON, whatever T
            // the caller names.
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 格式化json字符串
     *
     * @param result
     * @return
     */
    public static String jsonFormatter(String result) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        Gson mgson = gsonBuilder.create();
        // Malformed input makes parse throw. The parsed tree is then written back out with
        // indentation.
        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(result);
        return mgson.toJson(je);
    }
}
