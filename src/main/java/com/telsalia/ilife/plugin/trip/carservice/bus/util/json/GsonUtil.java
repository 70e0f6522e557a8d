/*
 * Builds the Gson instance used to read route models, with ObjectConvertor registered for
 * RNMapWalkingModel and for String.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.util.json;

import com.telsalia.ilife.plugin.trip.carservice.bus.model.RNMapWalkingModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    /**
     * Each call builds a new instance; any String field that arrives as a JSON array, such as
     * detailInfo sent as [], reads as null.
     */
    public static Gson getGson(){
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(RNMapWalkingModel.class, new ObjectConvertor())
                .registerTypeAdapter(String.class,new ObjectConvertor())
                .create();
        return gson;
    }
}
