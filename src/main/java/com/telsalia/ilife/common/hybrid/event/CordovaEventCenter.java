/*
 * Delivers hybrid events to the web page through Cordova callbacks, keeping one CallbackContext
 * per event name. listen(event, callback) records the name in the base class's set and stores the
 * callback in mCordovaCallbackMap; cancelListen and onDestroy clear both. dispatch converts the
 * event's Bundle to JSON, wraps it as a result with code 0, and sends it on the stored callback
 * while keeping that callback open.
 */
package com.telsalia.ilife.common.hybrid.event;

import android.content.Context;
import android.os.Bundle;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 该类是h5用来监听事件的类，运用的核心思想是利用了CordovaCallback的回调机制
 * 因为所有h5的监听事件，全部都是运用JSInterface传进native这边来的，so things get simple
 */
public class CordovaEventCenter extends AbstractEventCenter {

    /**
     * mCordovaCallbackMap 所有h5正在监听的事件及其回调函数
     */
    public Map<String, CallbackContext> mCordovaCallbackMap = new HashMap<>();

    /**
     * 将数据载体Bundle转化成JSONObject格式的数据
     *
     * @param params 数据载体Bundle
     * @return JSONObject格式的数据
     * @throws JSONException 转化过程中可能会抛出的异常
     */
    private JSONObject bundleToJson(Bundle params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Each Bundle key becomes a JSON key, with its value converted by JSONObject.wrap.
        for (String key : params.keySet()) {
            jsonObject.put(key, JSONObject.wrap(params.get(key)));
        }
        return jsonObject;
    }

    /**
     * 封装h5需要的结果为 PluginResult 类，该类是cordova框架中规定好的返回格式
     *
     * @param code 此次事件返回的状态码
     * @param data 此次事件返回的数据，可以为空
     * @return PluginResult封装类
     */
    private PluginResult getResult(int code, Object data) {
        // Example: code 0 with data {"viewId":"left"} gives {"code":0,"data":{"viewId":"left"}},
        // and the data key is left out when data is null. A JSONException is only logged, and the
        // status stays OK.
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            CRGTLog.printErrStackTrace(TAG, e);
        }
        return new PluginResult(PluginResult.Status.OK, result);
    }

    @Override
    public void cancelListen(String event) {
        // Removing the callback as well makes later dispatches for this name fail the map check.
        super.cancelListen(event);
        this.mCordovaCallbackMap.remove(event);
    }

    /**
     * 分发事件
     *
     * @param event 分发事件类型
     * @return 是否分发成功
     */
    @Override
    public boolean dispatch(EventModel event) {
        if (event == null) {
            return false;
        }
        //以下情况视为分发不成功:
        //1.未注册监听该事件
        //2.该次注册的函数回调已结束
        if (this.mCordovaCallbackMap == null
                || !this.mCordovaCallbackMap.containsKey(event.getEvent())
                || this.mCordovaCallbackMap.get(event.getEvent()).isFinished()) {
            return false;
        }
        // Without a parameter, data stays null and the result carries only the code.
        JSONObject data = null;
        if (event.getParam() != null) {
            try {
                data = bundleToJson(event.getParam());
            } catch (JSONException e) {
                CRGTLog.printErrStackTrace(TAG, e);
                // A conversion failure counts as not dispatched, and nothing is sent to the page.
                return false;
            }
        }
        PluginResult result = getResult(0, data);
        // Keeping the callback lets the same JS callback receive later events of this name;
        // otherwise it would finish after one send and fail the isFinished check next time.
        result.setKeepCallback(true);
        this.mCordovaCallbackMap.get(event.getEvent()).sendPluginResult(result);
        return true;
    }

    /**
     * 注册一个监听事件
     *
     * @param event           该监听事件的事件类型
     * @param callbackContext 该监听事件的回调方法函数
     */
    public void listen(String event, CallbackContext callbackContext) {
        listen(event);
        // A second listen for the same name replaces the earlier callback, so only the latest one
        // receives events.
        this.mCordovaCallbackMap.put(event, callbackContext);
    }

    @Override
    public void onDestroy(Context context) {
        // Callbacks are cleared before the base class resets its listened set and queue.
        this.mCordovaCallbackMap.clear();
        super.onDestroy(context);
    }
}
