/*
 * Turns a tiny-app page's native API calls into on/off states for bluetooth, location and
 * recording, and pushes them to a TinyAppActionStatePoint that is created on first use. The
 * dispatch hook runs when a call starts: it switches a state on, or off for calls like disconnect
 * or stop. The send-back hook runs on the result: it switches states off on record events or when
 * a result carries an "error" key. Both hooks act only when the page, its app being a tiny app and
 * the intercept proxy's shouldInterceptPreInvoke check all pass. A main-looper handler shares the
 * page reference and state point; it clears location after a delay and polls for the record
 * permission. onFinalized drops pending messages and destroys the state point.
 */
package com.mpaas.mriver.integration.view.menu.state;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.point.NativeCallDispatchPoint;
import com.alibaba.ariver.engine.api.point.NativeCallResultPoint;
import com.alibaba.ariver.engine.api.proxy.RVBridgeInterceptProxy;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.lang.ref.WeakReference;

/**
 * 劫持JSApi，展示对应高亮角标
 */
@Keep
public class TinyMenuActionStateExtension implements NativeCallDispatchPoint, NativeCallResultPoint, NodeAware<Page> {

    /**
     * Weak so the extension does not hold the page in memory; getPage returns null before setNode
     * runs or once the page is collected.
     */
    public WeakReference<Page> mPageRef;
    public static final String TAG = "TinyMenu:TinyMenuActionStateExtension";
    /**
     * Message codes understood by InterceptHandler.handleMessage; any other code is ignored there.
     */
    public static final int STOP_LOCATION_STATE = 1001;
    public static final int QUERY_RECORD_PERMISSION = 1003;
    /**
     * Bound to the main looper, so delayed state changes from handleMessage run on the main
     * thread.
     */
    public InterceptHandler mHandler = new InterceptHandler(Looper.getMainLooper());
    public static final String TYPE_BLE_DISCOVER_DEVICE = "discoverDevice";
    public static final String TYPE_BLE_CONNECT_DEVICE = "connectDevice";

    /**
     * Null until getStatePoint first creates it, then reused for every later call and destroyed in
     * onFinalized.
     */
    public TinyAppActionStatePoint mActionStatePoint;

    @Override
    public void setNode(WeakReference<Page> weakNode) {
        mPageRef = weakNode;
    }

    @Override
    public Class<Page> getNodeType() {
        return Page.class;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {
        // Clearing all messages first stops the permission poll, which would otherwise reschedule
        // itself every 500 ms, and keeps a delayed location-off from firing after teardown.
        mHandler.removeCallbacksAndMessages(null);
        // Only destroys a state point that was created; the page passed in may already be null
        // here.
        destroyActionPoint(getPage());
    }

    private void destroyActionPoint(Node node) {
        if (mActionStatePoint != null) {
            mActionStatePoint.destroy(node);
        }
    }

    @Override
    public void onCallDispatch(NativeCallContext nativeCallContext) {
        Page page = getPage();
        if (page == null) {
            RVLogger.e(TAG, "onCallDispatch page is null.");
            return;
        }
        App app = page.getApp();
        if (app == null) {
            RVLogger.e(TAG, "onCallDispatch app is null.");
            return;
        }
        if (!app.isTinyApp()) {
            RVLogger.e(TAG, "onCallDispatch app is not tiny app.");
            return;
        }
        String apiName = nativeCallContext.getName();
        RVBridgeInterceptProxy interceptProxy = RVProxy.get(RVBridgeInterceptProxy.class);
        // Only API names the proxy accepts reach the switch; every other call is ignored.
        if (!interceptProxy.shouldInterceptPreInvoke(apiName)) {
            return;
        }
        onJSApiInvokeMessage(page, apiName);
    }

    @Nullable
    private Page getPage() {
        WeakReference<Page> weakReference = mPageRef;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    @Override
    public void onSendBack(NativeCallContext nativeCallContext, JSONObject result) {
        Page page = getPage();
        if (page == null) {
            RVLogger.e(TAG, "onSendBack page is null.");
            return;
        }
        App app = page.getApp();
        if (app == null) {
            RVLogger.e(TAG, "onSendBack app is null.");
            return;
        }
        if (!app.isTinyApp()) {
            RVLogger.e(TAG, "onSendBack app is not tiny app.");
            return;
        }
        String apiName = nativeCallContext.getName();
        RVBridgeInterceptProxy interceptProxy = RVProxy.get(RVBridgeInterceptProxy.class);
        // The same pre-invoke check filters results, so only the APIs tracked at dispatch are
        // handled here.
        if (!interceptProxy.shouldInterceptPreInvoke(apiName)) {
            return;
        }
        onJSApiCompleteMessage(page, apiName, result);
    }

    private void onJSApiInvokeMessage(Page page, String action) {
        RVLogger.d(TAG, "onJSApiInvokeMessage [" + action + "]");
        // For example, connectBLEDevice sets bluetooth/connectDevice on, while
        // closeBluetoothAdapter clears both the discover and connect sub-states; names not listed
        // change nothing.
        switch (action) {
            case "connectBLEDevice":
                getStatePoint(page).setActionOn(page, "bluetooth", TYPE_BLE_CONNECT_DEVICE);
                break;
            case "disconnectBLEDevice":
                getStatePoint(page).setActionOff(page, "bluetooth", TYPE_BLE_CONNECT_DEVICE);
                break;
            case "stopBluetoothDevicesDiscovery":
                getStatePoint(page).setActionOff(page, "bluetooth", TYPE_BLE_DISCOVER_DEVICE);
                break;
            case "closeBluetoothAdapter":
                getStatePoint(page).setActionOff(page, "bluetooth", TYPE_BLE_DISCOVER_DEVICE);
                getStatePoint(page).setActionOff(page, "bluetooth", TYPE_BLE_CONNECT_DEVICE);
                break;
            case "startBluetoothDevicesDiscovery":
                getStatePoint(page).setActionOn(page, "bluetooth", TYPE_BLE_DISCOVER_DEVICE);
                break;
            case "getCurrentLocation":
            case "getLocation":
                getStatePoint(page).setActionOn(page, "location");
                // 3秒后自动关闭定位状态
                mHandler.sendEmptyMessageDelayed(STOP_LOCATION_STATE, 3000);
                break;
            case "startAudioRecord":
                if (hasRecordPermission()) {
                    getStatePoint(page).setActionOn(page, "record");
                } else {
                    // Without the permission, the handler polls until it is granted and only then
                    // turns record on.
                    mHandler.sendEmptyMessage(QUERY_RECORD_PERMISSION);
                }
                break;
            case "cancelAudioRecord":
            case "stopAudioRecord":
                // Dropping the pending poll first keeps a later permission grant from turning
                // record back on after the stop.
                mHandler.removeMessages(QUERY_RECORD_PERMISSION);
                getStatePoint(page).removeAction(page, "record");
                break;
        }
    }

    private void onJSApiCompleteMessage(Page page, String action, JSONObject result) {
        RVLogger.d(TAG, "onJSApiCompleteMessage [" + action + "]");
        // Record cases react to result event names. Location and bluetooth cases act only when the
        // result has an "error" key, undoing the on state set at dispatch.
        switch (action) {
            case "recordError":
            case "recordStop":
            case "recordPause":
                getStatePoint(page).setActionOff(page, "record");
                break;
            case "recordResume":
                getStatePoint(page).setActionOn(page, "record");
                break;
            case "getLocation":
            case "getCurrentLocation":
                if (result.containsKey("error")) {
                    getStatePoint(page).setActionOff(page, "location");
                    // The delayed off message is no longer needed once the state is already off.
                    mHandler.removeMessages(STOP_LOCATION_STATE);
                }
                break;
            case "startBluetoothDevicesDiscovery":
                if (result.containsKey("error")) {
                    getStatePoint(page).setActionOff(page, "bluetooth", TYPE_BLE_DISCOVER_DEVICE);
                }
                break;
            case "connectBLEDevice":
                if (result.containsKey("error")) {
                    getStatePoint(page).setActionOff(page, "bluetooth", TYPE_BLE_CONNECT_DEVICE);
                }
                break;
        }
    }

    /**
     * Binds the state point to the node passed on the first call; later calls with another node
     * reuse that same instance.
     */
    private TinyAppActionStatePoint getStatePoint(Node node) {
        if (mActionStatePoint == null) {
            mActionStatePoint = ExtensionPoint.as(TinyAppActionStatePoint.class)
                    .node(node).create();
        }
        return mActionStatePoint;
    }

    /**
     * 录音是否授权
     * @return 是否授权
     */
    private boolean hasRecordPermission() {
        // A null app context counts as not granted, which sends startAudioRecord down the polling
        // path.
        Context context = MRAppUtil.getAppContext();
        if (context == null) {
            return false;
        }
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Non-static, so it reads the outer getPage and the shared state point.
     */
    public class InterceptHandler extends Handler {
        public InterceptHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // When the page is gone the message is dropped and not rescheduled, which also ends
            // the permission poll.
            Page page = getPage();
            if (page == null) {
                return;
            }
            switch (msg.what) {
                case STOP_LOCATION_STATE:
                    getStatePoint(page).setActionOff(page, "location");
                    break;

                case QUERY_RECORD_PERMISSION:
                    if (hasRecordPermission()) {
                        getStatePoint((page)).setActionOn(page, "record");
                    } else {
                        // Retries the same code every 500 ms with no limit. It stops only on a
                        // grant, a collected page, stop/cancel removing it, or onFinalized.
                        sendEmptyMessageDelayed(msg.what, 500);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
