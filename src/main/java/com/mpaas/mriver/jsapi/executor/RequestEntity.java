/*
 * Pairs a request with the callback that will receive its response, under a random UUID string
 * that keys the pool and must come back as the response id.
 */
package com.mpaas.mriver.jsapi.executor;

import java.util.UUID;

public class RequestEntity {
    public final String id = UUID.randomUUID().toString();
    public RequestModel request;
    public ResponseCallback callback;

    public static RequestEntity of(RequestModel request, ResponseCallback callback) {
        // Both are required; a null throws before anything is pooled.
        if (request == null || callback == null) {
            throw new IllegalArgumentException("request or response is null.");
        }
        RequestEntity entity = new RequestEntity();
        entity.request = request;
        entity.callback = callback;
        return entity;
    }

    public final ResponseCallback getCallback() {
        return callback;
    }

    public String getId() {
        return id;
    }

    public RequestModel getRequest() {
        return this.request;
    }

    public RequestType getType() {
        return request.getType();
    }
}
