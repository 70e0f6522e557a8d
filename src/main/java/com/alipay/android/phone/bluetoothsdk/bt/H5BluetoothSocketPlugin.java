/*
 * Connects web pages to classic Bluetooth socket, pairing and discovery operations. handleEvent
 * routes each action registered in onPrepare to a handler. Each handler reads and checks the JSON
 * parameters, calls BluetoothService, and sends a JSON reply through the bridge context. Only
 * createBluetoothSocket and startBluetoothDiscovery create the service and attach mCallback;
 * makeBluetoothPair and getBluetoothPairs reply fail until one of those has run. Events the
 * service raises later pass through mCallback, which wraps each one in a "data" object and pushes
 * it to the current page; onRelease shuts the service down.
 */
package com.alipay.android.phone.bluetoothsdk.bt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.bluetoothsdk.BluetoothHelper;
import com.alipay.android.phone.bluetoothsdk.bt.api.BluetoothSocketCallback;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnBondStateListener;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnSendMessageListener;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BaseFragment;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙经典协议通信Plugin
 *
 */
@TargetApi(18)
public class H5BluetoothSocketPlugin extends H5SimplePlugin {
    public static final String TAG = "H5BluetoothSocketPlugin";
    public H5Service h5Service;
    public static final String RESULT_KEY_STATUS = "status";

    public static final String START_BLUETOOTH_DEVICES_DISCOVERY = "startClassifyBluetoothDiscovery";
    public static final String SOCKET_ID = "socketId";
    public static final String DATA = "data";
    public static final String TIMEOUT = "timeout";
    public static final String TYPE = "type";
    public static final String AUTH = "auth";
    public static final String PORT = "port";
    public static final String CHANNEL = "channel";
    public static final String UUID = "uuid";
    public static final String ENCRYPT = "encrypt";

    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICES = "devices";
    public static final String PIN = "pin";

    public static final String KEY_ACTTION = "action";

    public static final String REASON = "reason";
    public static final String MESSAGE = "message";

    public static final String SOCKET_ERROR = "BluetoothSocketError";
    public static final String SOCKET_MESSAGE = "BluetoothSocketMessage";

    public static final String WRITE_BLUETOOTH_SOCKET_VALUE = "writeBluetoothSocketValue";
    public static final String SOCKET_CLOSE = "BluetoothSocketClose";
    public static final String SOCKET_OPEN = "BluetoothSocketOpen";
    public static final String SOCKET_LISTENING = "BluetoothSocketListening";
    public static final String CREATE_BLUETOOTH_SOCKET = "createBluetoothSocket";
    public static final String CLOSE_BLUETOOTH_SOCKET = "closeBluetoothSocket";
    public static final String CONNECT_BLUETOOTH_SOCKET = "connectBluetoothSocket";
    public static final String KEY_TYPE_CLASSIFY = "classify";

    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_SERVICE_ID = "serviceId";
    public static final String KEY_CHARACTERISTIC_ID = "characteristicId";
    public static final String KEY_DESCRIPTOR_ID = "descriptorId";
    public static final String KEY_TRANSPORT = "transport";
    public static final String KEY_TYPE = "type";
    public static final String KEY_AUTO_CLOSE_ON_PAGE_OFF = "autoClose";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_VALUE = "value";

    public static final String KEY_DEVICES = "devices";
    public static final String KEY_STATE = "state";
    public static final String KEY_ERROR = "error";
    public static final String KEY_ERROR_MESSAGE = "errorMessage";
    public static final String KEY_CONNECTED = "connected";
    public static final String KEY_SERVICES = "services";
    public static final String KEY_CHARACTERISTICS = "characteristics";
    public static final String KEY_CHARACTERISTIC = "characteristic";
    public static final String KEY_DATA = "data";
    public static final String KEY_MTU = "mtu";

    // 获取蓝牙状态事件
    public static final String KEY_IS_SUPPORT_BLE = "isSupportBLE";
    public static final String KEY_AVAILABLE = "available";
    public static final String KEY_DISCOVERING = "discovering";
    public static final String KEY_ALLOWDUPLICATESKEY = "allowDuplicatesKey";
    public static final String KEY_INTERVAL = "interval";

    public static final String MAKE_BLUETOOTH_PAIR = "makeBluetoothPair";
    public static final String CANCEL_BLUETOOTH_PAIR = "cancelBluetoothPair";
    public static final String GET_BLUETOOTH_PAIRS = "getBluetoothPairs";

    public static final String EVENT_BLUETOOTH_DEVICE_FOUND = "bluetoothDeviceFound";
    public static final String EVENT_BLUETOOTH_ADAPTER_STATE_CHANGE = "bluetoothAdapterStateChange";
    public static final String EVENT_BLE_CONNECTION_STATE_CHANGE = "BLEConnectionStateChanged";
    public static final String EVENT_BLE_CHARACTERISTIC_VALUE_CHANGE = "BLECharacteristicValueChange";

    /**
     * Created in onPrepare, then cleared and set to null in onRelease, so it only exists between
     * those two calls.
     */
    public Map<String, List<H5BridgeContext>> h5BridgeContextMap;
    /**
     * Replaced by the page of every incoming event, so getTopH5Page sends callback events to the
     * page that called most recently.
     */
    public H5Page h5Page;

    /**
     * Actions this plugin claims; onPrepare hands them to the event filter. An entry with no
     * branch in handleEvent would be claimed but never answered.
     */
    public static List<String> list = new ArrayList<String>();
    static {
        list.add(START_BLUETOOTH_DEVICES_DISCOVERY);
        list.add(CREATE_BLUETOOTH_SOCKET);
        list.add(WRITE_BLUETOOTH_SOCKET_VALUE);
        list.add(CLOSE_BLUETOOTH_SOCKET);
        list.add(CONNECT_BLUETOOTH_SOCKET);
        list.add(MAKE_BLUETOOTH_PAIR);
        list.add(CANCEL_BLUETOOTH_PAIR);
        list.add(GET_BLUETOOTH_PAIRS);
    }

    public static final String STATUS = "status";
    public static final String RESULT_OK = "ok";
    public static final String RESULT_FAIL = "fail";
    public static final String RESULT_YES = "yes";
    public static final String RESULT_NO = "no";
    /**
     * Null until createBluetoothSocket or startBluetoothDiscovery builds it; handlers that test
     * for null reply fail rather than creating it.
     */
    public BluetoothService mBluetoothService;

    @Override
    public void onPrepare(H5EventFilter filter) {
        LoggerFactory.getTraceLogger().debug("H5BluetoothSocketPlugin" + this, "onPrepare");
        filter.setEventsList(list);
        // Looked up once per prepare; getTopH5Page uses it as a fallback when the remembered page
        // has lost its bridge.
        h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        h5BridgeContextMap = new HashMap<String, List<H5BridgeContext>>();
    }

    @Override
    public void onRelease() {
        LoggerFactory.getTraceLogger().debug("H5BluetoothSocketPlugin" + this, "onRelease");
        super.onRelease();
        // The service is created lazily, so a page that never created a socket or started
        // discovery has nothing to destroy.
        if(mBluetoothService!=null){
            mBluetoothService.onDestroy();
        }
        h5BridgeContextMap.clear();
        h5BridgeContextMap = null;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        LoggerFactory.getTraceLogger().debug(TAG, "handleEvent, event:" + event.getAction() + ",context:" + context);
        String action = event.getAction();
        // Stored before dispatch so that events mCallback raises later, such as socket messages,
        // reach this page.
        h5Page = event.getH5page();
        if (CREATE_BLUETOOTH_SOCKET.equals(action)) {
            createBluetoothSocket(event, context);
        } else if (WRITE_BLUETOOTH_SOCKET_VALUE.equals(action)) {
            writeBluetoothSocketValue(event, context);
        } else if (CLOSE_BLUETOOTH_SOCKET.equals(action)) {
            closeBluetoothSocket(event, context);
        } else if (CONNECT_BLUETOOTH_SOCKET.equals(action)) {
            connectBluetoothSocket(event, context);
        } else if (MAKE_BLUETOOTH_PAIR.equals(action)) {
            makeBluetoothPair(event, context);
        } else if (CANCEL_BLUETOOTH_PAIR.equals(action)) {
            cancelBluetoothPair(event, context);
        } else if (GET_BLUETOOTH_PAIRS.equals(action)) {
            getBluetoothPairs(event, context);
        } else if (START_BLUETOOTH_DEVICES_DISCOVERY.equals(action)) {
            startBluetoothDiscovery(event, context);
        }
        // Returns true for every action, even one matching no branch, so the container treats the
        // call as handled.
        return true;
    }

    /**
     * 开始搜索经典蓝牙设备列表
     */
    private void startBluetoothDiscovery(H5Event event, final H5BridgeContext context) {
        // Lazy creation, repeated in createBluetoothSocket; the callback must be set here or found
        // devices would never reach onDeviceFound.
        if (mBluetoothService == null) {
            mBluetoothService = new BluetoothServiceImpl();
            mBluetoothService.onCreate(LauncherApplicationAgent.getInstance().getApplicationContext());
            mBluetoothService.setBluetoothCallback(mCallback);
        }

        JSONObject params = event.getParam();
        @Deprecated
        boolean allowDuplicatesKey = false;
        // Defaults to false when the page omits the key.
        if (params.containsKey(KEY_ALLOWDUPLICATESKEY)) {
            allowDuplicatesKey = params.getBoolean(KEY_ALLOWDUPLICATESKEY);
        }

        // Defaults to 100 when absent; a present key is read with getIntValue, which gives 0 for a
        // null value.
        int interval = 100;
        if (params.containsKey(KEY_INTERVAL)) {
            interval = params.getIntValue(KEY_INTERVAL);
        }

        params.getBooleanValue(KEY_ALLOWDUPLICATESKEY);
        mBluetoothService.startBluetoothDevicesDiscovery(allowDuplicatesKey, interval);
        JSONObject result = new JSONObject();
        // Replies ok as soon as discovery is requested; devices arrive later as
        // bluetoothDeviceFound events through mCallback.
        result.put(STATUS, getStatusStr(true));
        context.sendBridgeResult(result);
    }

    public static final String INCLUDE_CLASSIC = "includeClassic";

    /**
     * 向蓝牙设备发送数据
     */
    private void writeBluetoothSocketValue(H5Event event, final H5BridgeContext context) {
        JSONObject params = event.getParam();
        // The payload arrives as Base64 text and is decoded to raw bytes below.
        String message = params.getString(DATA);
        String socketId = params.getString(SOCKET_ID);
        // A missing or empty payload or socket id fails at once, before the service is touched.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(socketId)) {
            setFailResultStatus(context);
            return;
        }
        byte[] bytes;
        try {
            // Android's decoder throws IllegalArgumentException on bad padding, which is turned
            // into a fail reply.
            bytes = Base64.decode(message, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            setFailResultStatus(context);
            return;
        }
        // Text that decodes to zero bytes is also rejected, so the service is never asked to write
        // an empty buffer.
        if (bytes == null || bytes.length == 0) {
            setFailResultStatus(context);
            return;
        }

        // The reply is sent from the listener, when the service reports the write result, not on
        // return from write.
        mBluetoothService.write(socketId, bytes, new OnSendMessageListener() {
            @Override
            public void onSendMessage(String socketDesc, boolean isSuccess, Response response) {
                context.sendBridgeResult(response.toJSONObject());
            }
        });
    }



    private void closeBluetoothSocket(H5Event event, H5BridgeContext context) {
        JSONObject params = event.getParam();
        String socketId = params.getString(SOCKET_ID);
        if (TextUtils.isEmpty(socketId)) {
            setFailResultStatus(context);
            return;
        }

        // Closing is synchronous; the Response carries either success:true or the error, message
        // and errorMessage fields.
        Response response = mBluetoothService.closeBluetoothSocket(socketId);

        context.sendBridgeResult(response.toJSONObject());
    }

    private void connectBluetoothSocket(H5Event event, H5BridgeContext context) {
        JSONObject params = event.getParam();
        String socketId = params.getString(SOCKET_ID);
        if (TextUtils.isEmpty(socketId)) {
            setFailResultStatus(context);
            return;
        }

        // Connects the socket previously created under this id and replies with the service's
        // Response as is.
        Response response = mBluetoothService.connect(socketId);

        context.sendBridgeResult(response.toJSONObject());
    }

    /**
     * 创建蓝牙 Socket 连接
     */
    public void createBluetoothSocket(H5Event event, H5BridgeContext context) {
        JSONObject params = event.getParam();

        // An absent type falls back to rfcomm, which SocketParam maps to type 1.
        String type = params.getString(TYPE);
        if (TextUtils.isEmpty(type)) {
            type = "rfcomm";
        }
        String deviceId = params.getString(DEVICE_ID);

        // checkBluetoothAddress accepts only the upper-case colon form, for example
        // "00:11:22:AA:BB:CC", and returns false for null.
        if (!BluetoothAdapter.checkBluetoothAddress(deviceId)) {
            setFailResultStatus(context);
            return;
        }
        // The caller picks this id; later write, connect and close calls use it to find the
        // socket.
        String socketId = params.getString(SOCKET_ID);

        if (TextUtils.isEmpty(socketId)) {
            setFailResultStatus(context);
            return;
        }

        // fastjson's getBooleanValue gives false for a missing key, so auth and encrypt default to
        // off.
        boolean auth = params.getBooleanValue(AUTH);

        // getIntValue gives 0 for a missing port, which overrides the Builder default of -1.
        int portOrChannel = params.getIntValue(PORT);

        String uuidStr = params.getString(UUID);

        boolean encrypt = params.getBooleanValue(ENCRYPT);

        SocketParam socketParam = SocketParam.Builder.create()
                .setType(type)
                .setAuth(auth)
                .setPortOrChannel(portOrChannel)
                .setUUID(uuidStr)
                .setEncrypt(encrypt)
                .build();
        // The service is built only after validation passes, so a rejected call never creates it.
        if (mBluetoothService == null) {
            mBluetoothService = new BluetoothServiceImpl();
            mBluetoothService.onCreate(LauncherApplicationAgent.getInstance().getApplicationContext());
            mBluetoothService.setBluetoothCallback(mCallback);
        }

        Response response = mBluetoothService.createBluetoothSocket(deviceId, socketId, socketParam);

        context.sendBridgeResult(response.toJSONObject());
    }

    /**
     * Fail replies from this plugin have the shape {"status":"fail"}, while service failures use
     * Response's error and message fields, so pages must handle both.
     */
    private void setFailResultStatus(H5BridgeContext context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(STATUS, getStatusStr(false));
        context.sendBridgeResult(jsonObject);
    }

    /**
     * Maps true to "ok" and false to "fail".
     */
    public static String getStatusStr(boolean status) {
        return status ? RESULT_OK : RESULT_FAIL;
    }

    /**
     * 获取当前页面对应的 H5Page
     */
    private H5Page getTopH5Page() {
        // Prefers the page that called most recently while its bridge is attached, then the top H5
        // fragment's page. A null result makes the callbacks drop the event.
        if (h5Page != null && h5Page.getBridge() != null) {
            return h5Page;
        }
        if (h5Service != null) {
            H5BaseFragment fragment = h5Service.getTopH5BaseFragment();
            if (fragment != null) {
                return fragment.getH5Page();
            }
        }
        return null;
    }

    /**
     * Every socket event goes out under the bluetoothAdapterStateChange name with type "classify",
     * and the action field tells listening, error, open, close and message apart. Only found
     * devices use bluetoothDeviceFound.
     */
    public BluetoothSocketCallback mCallback = new BluetoothSocketCallback() {
        @Override
        public void onListening(String socketDesc) {
            // Sent when the socket enters listening state, with only the socket id and the action.
            JSONObject data = new JSONObject();
            data.put(SOCKET_ID, socketDesc);
            data.put(TYPE, KEY_TYPE_CLASSIFY);
            data.put(KEY_ACTTION, SOCKET_LISTENING);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            H5Page h5Page = getTopH5Page();
            if (h5Page != null) {
                h5Page.getBridge().sendToWeb(EVENT_BLUETOOTH_ADAPTER_STATE_CHANGE, jsonObject, null);
            }
        }

        @Override
        public void onError(String socketDesc, Response.Message message) {
            JSONObject data = new JSONObject();
            // The numeric code goes under reason and the text under message.
            data.put(REASON, message.code);
            data.put(MESSAGE, message.message);
            data.put(SOCKET_ID, socketDesc);
            data.put(TYPE, KEY_TYPE_CLASSIFY);
            data.put(KEY_ACTTION, "error");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            H5Page h5Page = getTopH5Page();
            if (h5Page != null) {
                h5Page.getBridge().sendToWeb(EVENT_BLUETOOTH_ADAPTER_STATE_CHANGE, jsonObject, null);
            }
        }

        @Override
        public void onSocketStateChanged(String socketDesc, boolean isOpen, Response.Message message) {

            JSONObject data = new JSONObject();
            data.put(SOCKET_ID, socketDesc);
            // Only a close carries details. Unlike onError, reason here holds the text and status
            // holds the numeric code. A null message sends the close without either field.
            if(!isOpen) {
                if(message!=null) {
                    data.put(REASON, message.message);
                    data.put(STATUS, message.code);
                }
            }
            data.put(TYPE, KEY_TYPE_CLASSIFY);
            data.put(KEY_ACTTION, isOpen ? SOCKET_OPEN : SOCKET_CLOSE);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            H5Page h5Page = getTopH5Page();
            if (h5Page != null) {
                h5Page.getBridge().sendToWeb(EVENT_BLUETOOTH_ADAPTER_STATE_CHANGE, jsonObject, null);
            }
        }

        @Override
        public void onMessage(String socketDesc, byte[] messageBytes) {
            JSONObject data = new JSONObject();
            data.put(SOCKET_ID, socketDesc);
            // Incoming bytes are sent as a hex string, while writeBluetoothSocketValue takes
            // Base64 input.
            data.put(DATA, BluetoothHelper.bytesToHexString(messageBytes));
            data.put(TYPE, KEY_TYPE_CLASSIFY);
            data.put(KEY_ACTTION, SOCKET_MESSAGE);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            H5Page h5Page = getTopH5Page();
            if (h5Page != null) {
                h5Page.getBridge().sendToWeb(EVENT_BLUETOOTH_ADAPTER_STATE_CHANGE, jsonObject, null);
            }
        }

        @Override
        public void onDeviceFound(Collection<BluetoothDeviceMirror> devices) {
            JSONObject data = new JSONObject();
            // fastjson turns the collection into a JSON array of each device's properties.
            data.put(DEVICES, JSON.toJSON(devices));
            data.put(TYPE, KEY_TYPE_CLASSIFY);
            // The action string has the same text as EVENT_BLUETOOTH_DEVICE_FOUND.
            data.put(KEY_ACTTION, "bluetoothDeviceFound");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            H5Page h5Page = getTopH5Page();
            if (h5Page != null) {
                h5Page.getBridge().sendToWeb(EVENT_BLUETOOTH_DEVICE_FOUND, jsonObject, null);
            }
        }
    };

    private void makeBluetoothPair(H5Event event, final H5BridgeContext context) {
        JSONObject params = event.getParam();
        String deviceId = params.getString(DEVICE_ID);

        if (!BluetoothAdapter.checkBluetoothAddress(deviceId)) {
            setFailResultStatus(context);
            return;
        }
        String pinStr = params.getString(PIN);
        // The PIN is optional Base64; if it is missing, null is passed so the service handles
        // pairing without a PIN.
        byte[] pin = pinStr == null ? null : Base64.decode(pinStr, Base64.DEFAULT);
        // Read in seconds and converted below: 10 becomes 10000 milliseconds, and a missing key
        // gives 0.
        int timeout = params.getIntValue(TIMEOUT);
        // Pairing does not create the service; createBluetoothSocket or startBluetoothDiscovery
        // must have run first.
        if (mBluetoothService == null) {
            setFailResultStatus(context);
            return;
        }

        // The reply waits for the service's bond-state callback rather than being sent on return.
        mBluetoothService.makeBluetoothPair(deviceId, pin, timeout * 1000, new OnBondStateListener() {
            @Override
            public void onBondStateChanged(String deviceId, Response response) {

                context.sendBridgeResult(response.toJSONObject());
            }
        });

    }

    private void cancelBluetoothPair(H5Event event, final H5BridgeContext context) {
        JSONObject params = event.getParam();
        String deviceId = params.getString(DEVICE_ID);

        if (!BluetoothAdapter.checkBluetoothAddress(deviceId)) {
            setFailResultStatus(context);
            return;
        }

        // Like pairing, the reply is sent when the service reports the bond change for this
        // device.
        mBluetoothService.cancelBluetoothPair(deviceId, new OnBondStateListener() {
            @Override
            public void onBondStateChanged(String deviceId, Response response) {

                context.sendBridgeResult(response.toJSONObject());
            }
        });
    }

    private void getBluetoothPairs(H5Event event, H5BridgeContext context) {
        // Fails when no service has been created yet, instead of building one just to list bonded
        // devices.
        if (mBluetoothService == null) {
            setFailResultStatus(context);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Whatever the service returns is placed under the devices key with no status field.
        jsonObject.put(DEVICES, mBluetoothService.getBluetoothPairs());
        context.sendBridgeResult(jsonObject);
    }
}
