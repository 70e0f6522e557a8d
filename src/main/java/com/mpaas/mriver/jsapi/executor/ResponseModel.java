/*
 * Base response whose id must match the pending request entity's id.
 */
package com.mpaas.mriver.jsapi.executor;

import androidx.annotation.Keep;

@Keep
public class ResponseModel {
    public final String id;
    public ResponseModel(String id) {
        this.id = id;
    }
    public String getId() {
        return this.id;
    }
}
