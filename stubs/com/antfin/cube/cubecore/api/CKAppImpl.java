// Stand-in for the Ant Cube render engine (not served here): the members the integration layer uses.
package com.antfin.cube.cubecore.api;

import com.alibaba.fastjson.JSONObject;

public class CKAppImpl {
    /** Answer of an asynchronous JS bridge call. */
    public interface ICubeJSBridgeCallback {
        void onResult(JSONObject result);
    }
}
