/*
 * Answers the "getMapInfo" bridge call with a JSON object describing the map SDK in use: whether
 * it is 3D, its name and version, oversea support, and whether the newer style applies. An
 * RVMapSDKContext is built from the current SDK, queried for each field, and the object is sent
 * through the bound callback. Any Throwable while building or sending is logged and answered with
 * UNKNOWN_ERROR instead.
 */
package com.alibaba.ariver.commonability.map.jsapi;

import android.text.TextUtils;

import com.alibaba.ariver.commonability.map.sdk.api.RVMapsInitializer;
import com.alibaba.ariver.commonability.map.sdk.utils.MapSDKContext;
import com.alibaba.ariver.commonability.map.sdk.utils.RVMapSDKContext;
import com.alibaba.ariver.commonability.map.sdk.utils.RVMapSDKUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.RVResourceUtils;
import com.alibaba.fastjson.JSONObject;

public class GetMapInfoBridgeExtension extends SimpleBridgeExtension{
    public static final String TAG = "GetMapInfoBridgeExtension";
    public static final String GET_MAP_INFO = "getMapInfo";
    public static final String SDK_NAME_A_MAP = "amap";
    public static final String SDK_NAME_GOOGLE = "google";
    public static final String SDK_NAME_DEFAULT = "map";

    /**
     * Both AMap variants map to "amap" and Google maps to "google"; any other enum value keeps
     * "map". A null SDK value makes the switch throw, which getMapInfo turns into UNKNOWN_ERROR.
     */
    private String getSdkName(RVMapSDKContext context){

        String sdkName = SDK_NAME_DEFAULT;

        switch (context.getMapSDK()){

            case AMap3D:
            case AMap2D:
                sdkName = SDK_NAME_A_MAP;
                break;
            case Google:
                sdkName = SDK_NAME_GOOGLE;
                break;
        }

        return sdkName;
    }

    /**
     * A null or empty version gives false before any comparison. Otherwise the result is true only
     * when compareVersion reports a positive result against "7.0.0".
     */
    private boolean needStyleV7(MapSDKContext sdkContext){
        String version = RVMapsInitializer.getVersion(sdkContext);
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        int compare = RVResourceUtils.compareVersion(version, "7.0.0");
        return compare > 0;
    }

    /**
     * Runs on the urgent executor and answers through the callback instead of a return value.
     */
    @ActionFilter(GET_MAP_INFO)
    @ThreadType(ExecutorType.URGENT)
    public void getMapInfo(@BindingCallback BridgeCallback callback){

        try {
            RVMapSDKContext context = new RVMapSDKContext(RVMapSDKUtils.getCurrentSDK());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is3d", context.is3dMapSdk());
            // Mirrors is3d, so both keys always carry the same value.
            jsonObject.put("isSupportAnim", context.is3dMapSdk());
            jsonObject.put("sdkName", getSdkName(context));
            // May be null or empty, in which case needStyleV7 is false.
            jsonObject.put("sdkVersion", RVMapsInitializer.getVersion(context));
            jsonObject.put("isSupportOversea", RVMapSDKUtils.isMapBoxExists());
            jsonObject.put("needStyleV7", needStyleV7(context));

            callback.sendJSONResponse(jsonObject);
        }catch (Throwable t){
            RVLogger.e(TAG, t);
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
        }

    }


}
