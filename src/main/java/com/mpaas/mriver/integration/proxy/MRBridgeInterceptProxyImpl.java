/*
 * Bridge intercept proxy that marks a fixed set of location, audio-recording and Bluetooth JSAPI
 * names for pre-invoke interception. preDispatch, preInvoke and postInvoke all return false and
 * ignore their arguments. The only behaviour it adds over the default implementation is therefore
 * the name check in shouldInterceptPreInvoke.
 */
package com.mpaas.mriver.integration.proxy;

import com.alibaba.ariver.engine.api.bridge.BridgeResponseHelper;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.integration.proxy.impl.DefaultBridgeInterceptProxyImpl;
import com.alibaba.ariver.kernel.api.node.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MRBridgeInterceptProxyImpl extends DefaultBridgeInterceptProxyImpl {
    public static final String TAG = "LogAbnormalBridgeInterceptProxyImpl";
    /**
     * Three dialog API names, held in a public mutable list that the static initializer fills
     * once.
     */
    public static final List<String> KEY_JSAPI_LIST;
    static {
        KEY_JSAPI_LIST = new ArrayList<>();
        KEY_JSAPI_LIST.add("toast");
        KEY_JSAPI_LIST.add("alert");
        KEY_JSAPI_LIST.add("confirm");
    }
    /**
     * Audio-recording action and event names. All eight are also put in the intercept set below.
     */
    public static final String EVENT_ON_RECORD_START = "recordStart";
    public static final String EVENT_ON_RECORD_STOP = "recordStop";
    public static final String EVENT_ON_RECORD_ERROR = "recordError";
    public static final String EVENT_ON_RECORD_PAUSE = "recordPause";
    public static final String EVENT_ON_RECORD_RESUME = "recordResume";
    public static final String ACTION_START_RECORD = "startAudioRecord";
    public static final String ACTION_STOP_RECORD = "stopAudioRecord";
    public static final String ACTION_CANCEL_RECORD = "cancelAudioRecord";
    //ble蓝牙
    public static final String FUNC_CONNECT_BLE_DEVICE = "connectBLEDevice";
    public static final String FUNC_DISCONNECT_BLE_DEVICE = "disconnectBLEDevice";
    public static final String FUNC_START_BLUETOOTH_DEVICES_DISCOVERY = "startBluetoothDevicesDiscovery";
    public static final String FUNC_STOP_BLUETOOTH_DEVICES_DISCOVERY = "stopBluetoothDevicesDiscovery";
    public static final String FUNC_CLOSE_BLUETOOTH_ADAPTER = "closeBluetoothAdapter";
    /**
     * Both location names go into the intercept set, together with every record and Bluetooth name
     * above.
     */
    public static final String GET_LOCATION = "getLocation";
    public static final String GET_CURRENT_LOCATION = "getCurrentLocation";

    /**
     * Fifteen names in total: two location, three record actions, five record events and five
     * Bluetooth calls. The static block fills the set, and nothing else in this class changes it.
     */
    public static final Set<String> NEED_INTERCEPT_JSAPI_SET;
    static {
        NEED_INTERCEPT_JSAPI_SET = new HashSet<>();
        NEED_INTERCEPT_JSAPI_SET.add(GET_LOCATION);
        NEED_INTERCEPT_JSAPI_SET.add(GET_CURRENT_LOCATION);
        NEED_INTERCEPT_JSAPI_SET.add(ACTION_START_RECORD);
        NEED_INTERCEPT_JSAPI_SET.add(ACTION_STOP_RECORD);
        NEED_INTERCEPT_JSAPI_SET.add(ACTION_CANCEL_RECORD);
        NEED_INTERCEPT_JSAPI_SET.add(EVENT_ON_RECORD_START);
        NEED_INTERCEPT_JSAPI_SET.add(EVENT_ON_RECORD_STOP);
        NEED_INTERCEPT_JSAPI_SET.add(EVENT_ON_RECORD_ERROR);
        NEED_INTERCEPT_JSAPI_SET.add(EVENT_ON_RECORD_PAUSE);
        NEED_INTERCEPT_JSAPI_SET.add(EVENT_ON_RECORD_RESUME);
        NEED_INTERCEPT_JSAPI_SET.add(FUNC_CONNECT_BLE_DEVICE);
        NEED_INTERCEPT_JSAPI_SET.add(FUNC_DISCONNECT_BLE_DEVICE);
        NEED_INTERCEPT_JSAPI_SET.add(FUNC_START_BLUETOOTH_DEVICES_DISCOVERY);
        NEED_INTERCEPT_JSAPI_SET.add(FUNC_STOP_BLUETOOTH_DEVICES_DISCOVERY);
        NEED_INTERCEPT_JSAPI_SET.add(FUNC_CLOSE_BLUETOOTH_ADAPTER);
    }

    @Override
    public boolean preDispatch(NativeCallContext nativeCallContext, BridgeResponseHelper bridgeResponseHelper) {
        return false;
    }

    /**
     * An exact, case-sensitive lookup: getLocation gives true, while GetLocation or toast give
     * false.
     */
    @Override
    public boolean shouldInterceptPreInvoke(String apiName) {
        return NEED_INTERCEPT_JSAPI_SET.contains(apiName);
    }

    @Override
    public boolean preInvoke(Node node, NativeCallContext nativeCallContext, ApiContext apiContext, BridgeResponseHelper bridgeResponseHelper) {
        return false;
    }

    @Override
    public boolean postInvoke(Node node, NativeCallContext nativeCallContext, ApiContext apiContext, BridgeResponseHelper bridgeResponseHelper) {
        return false;
    }
}
