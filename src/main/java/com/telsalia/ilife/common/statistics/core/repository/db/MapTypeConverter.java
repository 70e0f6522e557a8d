/*
 * Lets Room store a String-to-String map in one TEXT column by writing it as JSON and parsing it
 * back on read.
 */
package com.telsalia.ilife.common.statistics.core.repository.db;

import androidx.room.TypeConverter;

import com.telsalia.android.http.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Map 与 JSON 字符串之间的 Room 类型转换
 */
public class MapTypeConverter {
    @TypeConverter
    public static Map<String, String> fromString(String string) {
        // The anonymous TypeToken subclass keeps the full Map<String, String> type, which a plain
        // Map.class would lose.
        return GsonUtils.fromJson(string, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    @TypeConverter
    public static String fromStringMap(Map<String, String> map) {
        return GsonUtils.toJson(map);
    }
}
