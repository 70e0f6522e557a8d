/*
 * Holds pending entities by id in one shared concurrent map; remove returns null when the id is
 * unknown or already taken.
 */
package com.mpaas.mriver.jsapi.executor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestEntityPool {
    public static RequestEntityPool shared = new RequestEntityPool();
    public Map<String, RequestEntity> entities = new ConcurrentHashMap<>();

    public static void register(RequestEntity entity) {
        shared.entities.put(entity.getId(), entity);
    }

    public static RequestEntity remove(String id) {
        return shared.entities.remove(id);
    }
}
