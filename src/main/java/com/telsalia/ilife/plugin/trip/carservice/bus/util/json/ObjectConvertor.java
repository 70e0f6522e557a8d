/*
 * Gson deserializer that turns any JSON array into null and hands every other element to
 * EntityJsonHelper.parse with the target type.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import unnamed.EntityJsonHelper;

public class ObjectConvertor implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

    	// For example, a walking value sent as [] gives null instead of being read as an object.
    	if(json.isJsonArray()) {
            return null;
        }
        return EntityJsonHelper.parse(json,typeOfT);
    }
}
