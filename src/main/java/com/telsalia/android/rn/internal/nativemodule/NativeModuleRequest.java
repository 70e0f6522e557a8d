/*
 * Exposes HTTP posting and event reporting to React Native. getConstants gives JS an "env" value
 * derived from the native build type. post checks the required keys and refuses calls whose isProd
 * flag contradicts the native test-server setting. It then gathers the request fields and passes
 * them to HybridRequest with an RNHybridCallback that settles the JS promise. log turns an
 * optional params map into a HashMap and reports it under eventId.
 */
package com.telsalia.android.rn.internal.nativemodule;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.ilife.common.hybrid.HybridRequest;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * className: NativeModuleRequest
 * description: request module for RN
 */
public class NativeModuleRequest extends AbstractReactContextBaseJavaModule {

    public static final String NAME = "GCTRNRequest";

    public static final String KEY_ENV = "env";
    public static final String ENV_NOT_MATCH = "RN与native环境不匹配";

    public HybridRequest mHybridRequest = new HybridRequest();

    public NativeModuleRequest(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Add some constant to rn
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        // Build type 2 maps to "pre", 3 to "dev", and any other value, including 1 or 0, to
        // "prod".
        switch (RNModuleManager.get().getRnModuleConfig().getBuildType()) {
            case 2:
                map.put(KEY_ENV, "pre");
                break;
            case 3:
                map.put(KEY_ENV, "dev");
                break;
            default:
                map.put(KEY_ENV, "prod");
        }
        return map;
    }

    @ReactMethod
    public void post(ReadableMap params, Promise promise) {
        // If host, path or isSign is missing, nothing is sent and the promise is neither resolved
        // nor rejected.
        if (params.hasKey("host") && params.hasKey("path") && params.hasKey("isSign")) {
            // Mismatch means the flags are equal: isProd=true while the test server is in use, or
            // isProd=false while it is not. Example: isProd=false with isUseTestServer()=false
            // triggers the toast and a reject with "-1".
            if (params.hasKey("isProd") && params.getBoolean("isProd") == (RNModuleManager.get()
                .getRnModuleConfig().isUseTestServer())) {
                CRGTToastUtil.showToast(ENV_NOT_MATCH);
                promise.reject("-1", ENV_NOT_MATCH);
                return;
            }
            String host = getSafeString(params, "host");
            String uri = getSafeString(params, "path");
            HashMap header = getSafeHashMap(params, "header");
            // The value read from "withoutLogin" is passed unchanged as needAuth to
            // HybridRequest.post.
            boolean needAuth = getSafeBoolean(params, "withoutLogin");
            int isSign = getSafeInt(params, "isSign");
            Object requestObject = null;
            if (params.hasKey("params")) {
                requestObject = nativeMapToJsonObject(params.getMap("params"));
            }
            // retry stays -1 when JS omits it.
            int retry = -1;
            if (params.hasKey("retry")) {
                retry = params.getInt("retry");
            }
            RNHybridCallback hybridCallback = new RNHybridCallback(promise);
            // Signing is requested only when isSign is 1 and the test server is off. For example,
            // isSign=1 on the test server sends false.
            mHybridRequest
                .post(host, uri, requestObject, header, hybridCallback,
                    isSign == 1 && !RNModuleManager.get().getRnModuleConfig().isUseTestServer(),
                    needAuth, retry);
        }
    }

    private Object nativeMapToJsonObject(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        // Relies on toString holding the JSON body between the first " {" and the last " }". The
        // +1 skips the space so the slice starts at "{". If " }" is absent, lastIndexOf returns -1
        // and substring throws.
        String str = readableMap.toString();
        String jsonStrBody = str
            .substring(str.indexOf(" {") + 1, str.lastIndexOf(" }"));
        return JSON.parse(jsonStrBody);
    }

    @ReactMethod
    public void log(ReadableMap params, Promise promise) {
        if (params == null) {
            return;
        }
        HashMap map = null;
        // An absent or null params key leads to the map-less reportEvent. Otherwise the map is
        // round-tripped through a JSON string into a plain HashMap.
        if (params.hasKey("params") && !params.isNull("params")) {
            map = JSON
                .parseObject(JSON.toJSONString(params.getMap("params").toHashMap()), HashMap.class);
        }
        // eventId is read without a hasKey check.
        String eventId = params.getString("eventId");
        if (map == null) {
            ReportStartService.reportEvent(eventId);
        } else {
            ReportStartService.reportEvent(eventId, map);
        }
    }
}
