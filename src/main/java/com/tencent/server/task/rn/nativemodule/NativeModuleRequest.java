/*
 * Lets React Native scripts send signed or unsigned requests and log analytics events under the
 * module name GCTRNRequest. post checks the required keys and rejects the call when the script's
 * environment flag disagrees with the native debug setting. It then converts params to a parsed
 * object and hands everything to HybridRequest along with a PromiseCallback. log turns its params
 * into a plain map and passes it to EventLogger.
 */
package com.tencent.server.task.rn.nativemodule;

import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventLogger;
import unnamed.GsonUtils;
import unnamed.HybridRequest;
import unnamed.JsonParser2;
import unnamed.PromiseCallback;
import unnamed.RequestConstants;

/**
 * @description : 桥接——post请求模块
 */
public class NativeModuleRequest extends ReactContextBaseJavaModule {
    public static final String NAME = "GCTRNRequest";
    private static final String ENV_NOT_MATCH = "RN与native环境不匹配";
    private HybridRequest mHybridRequest = new HybridRequest();

    public NativeModuleRequest(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void post(ReadableMap map, final Promise promise) {
        // Calls without host, path or isSign return without settling the promise.
        if (map.hasKey("host") && map.hasKey("path") && map.hasKey("isSign")) {
            //处理RN与native环境不一致的情况
            if (map.hasKey("isProd") && map.getBoolean("isProd") == RequestConstants.IS_DEBUG) {
                // Example: a script sending isProd true to a native build whose IS_DEBUG is true
                // lands here; an absent isProd skips this check entirely.
                Toast.makeText(getReactApplicationContext(), ENV_NOT_MATCH, Toast.LENGTH_LONG).show();
                promise.reject("-1", ENV_NOT_MATCH);
                return;
            }

            String host = map.getString("host");
            String path = map.getString("path");
            boolean isWithoutLogin = map.hasKey("withoutLogin") && map.getBoolean("withoutLogin");
            // Signing needs isSign equal to 1 and a non-debug build, so in debug builds every
            // request is sent unsigned.
            boolean isSign = map.getInt("isSign") == 1 && !RequestConstants.IS_DEBUG;
            Object params = null;

            if (map.hasKey("params")) {
                params = nativeMapToJsonObject(map.getMap("params"));
            }

            PromiseCallback callback = new PromiseCallback(promise);
            mHybridRequest.request(host, path, params, callback, isSign, isWithoutLogin);
        }
    }

    private Object nativeMapToJsonObject(ReadableMap params) {
        String jsonStr = params.toString();
        // Keeps the text from the brace after the first " {" up to, but not including, the last "
        // }": for x {"a":1} } the result is {"a":1}. With no " }" the end index is -1 and
        // substring throws StringIndexOutOfBoundsException.
        String objStr = jsonStr.substring(jsonStr.indexOf(" {") + 1, jsonStr.lastIndexOf(" }"));
        return JsonParser2.parseObject(objStr);
    }

    @ReactMethod
    public void log(ReadableMap params, final Promise promise) {
        if (params != null) {
            Map<String, Object> map = null;
            if (params.hasKey("params") && !params.isNull("params")) {
                // The Gson round trip yields a plain HashMap, with numbers coming back as doubles.
                String json = GsonUtils.toJson(params.getMap("params").toHashMap());
                map = GsonUtils.fromJson(json, HashMap.class);
            }

            // eventId is read whether or not params was present.
            String eventId = params.getString("eventId");
            if (map == null) {
                EventLogger.log(eventId);
            } else {
                EventLogger.log(eventId, map);
            }
        }
    }
}
