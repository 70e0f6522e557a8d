// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.executor, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.executor;

public class ResponseCallback {
    public void onResponse(com.mpaas.mriver.jsapi.executor.ResponseModel p0) {
        
    }
}
