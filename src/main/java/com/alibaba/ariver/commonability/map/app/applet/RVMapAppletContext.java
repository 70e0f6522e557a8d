/*
 * Gives native code a handle on an RVEmbedMapView. setData and call post render data or a named
 * action to the main thread, wrapping the caller's RVDataCallback in an RVDataBridgeCallback. on
 * and off keep one callback per event name, and sendEvent invokes it; RVMapApplet routes container
 * events into sendEvent.
 */
package com.alibaba.ariver.commonability.map.app.applet;

import androidx.annotation.Keep;

import com.alibaba.ariver.commonability.map.app.RVEmbedMapView;
import com.alibaba.ariver.commonability.map.app.bridge.RVDataBridgeCallback;
import com.alibaba.ariver.commonability.map.app.bridge.RVDataCallback;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * RV 地图小程序上下文
 */
@Keep
public class RVMapAppletContext {
    public RVEmbedMapView mMapView;
    public static final String EVENT_REGION_CHANGE = "nbcomponent.map.bindregionchange";
    public static final String TAG = "RVMapAppletContext";

    /**
     * One callback per event name: registering a name again replaces the earlier callback.
     */
    public Map<String, RVDataCallback<JSONObject>> mEventCallbacks;

    public RVMapAppletContext(RVEmbedMapView mapView){
        mMapView = mapView;
        mEventCallbacks = new HashMap<>();
    }

    public void setData(final JSONObject data, final RVDataCallback<JSONObject> dataCallback){
        // Render data always reaches the map view on the main thread, whatever thread setData is
        // called from.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                mMapView.onReceivedRender(data, new RVDataBridgeCallback(dataCallback));
            }
        });
    }

    public void getCenterLocation(JSONObject data, RVDataCallback<JSONObject> dataCallback){
        // The same as call with the action "getCenterLocation".
        call("getCenterLocation", data, dataCallback);
    }

    public void call(final String action, final JSONObject data, final RVDataCallback<JSONObject> dataCallback){
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                mMapView.onReceivedMessage(action, data, new RVDataBridgeCallback(dataCallback));
            }
        });
    }

    public void on(String eventName, RVDataCallback<JSONObject> callback){
        RVLogger.debug(TAG, "eventName:"+eventName);
        mEventCallbacks.put(eventName, callback);
    }

    public void off(String eventName){
        RVLogger.debug(TAG, "eventName:"+eventName);
        mEventCallbacks.remove(eventName);
    }

    public void onRegionChange(RVDataCallback<JSONObject> callback){
        on(EVENT_REGION_CHANGE, callback);
    }

    public void offRegionChange(){
        off(EVENT_REGION_CHANGE);
    }

    public void sendEvent(String event, JSONObject params){
        RVDataCallback<JSONObject> callback = mEventCallbacks.get(event);
        // An event with no registered callback is dropped.
        if(callback != null){
            callback.callback(params);
        }
    }

    public boolean isInterceptParentTouchEvent(){
        // With no map view, true is returned, meaning parent touch events are intercepted by
        // default.
        if(mMapView == null){
            return true;
        }
        return mMapView.isInterceptParentTouchEvent();
    }
}
