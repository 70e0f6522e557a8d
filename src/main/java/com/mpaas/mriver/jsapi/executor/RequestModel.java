/*
 * Base request holding only its type, fixed at construction.
 */
package com.mpaas.mriver.jsapi.executor;

public class RequestModel {
    public final RequestType type;

    public RequestModel(RequestType type) {
        this.type = type;
    }

    public final RequestType getType() {
        return type;
    }
}
