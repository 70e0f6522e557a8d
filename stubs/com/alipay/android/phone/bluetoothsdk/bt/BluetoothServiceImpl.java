// Stand-in for the Alipay Bluetooth SDK (not served here): the classic-Bluetooth service over BluetoothAdapter (discovery, pairing, RFCOMM sockets).
package com.alipay.android.phone.bluetoothsdk.bt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.alipay.android.phone.bluetoothsdk.bt.api.BluetoothSocketCallback;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnBondStateListener;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnSendMessageListener;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * BluetoothService over the device's BluetoothAdapter. Socket reads and writes run on worker threads; the
 * callback and the listeners are called on the main thread.
 */
@SuppressLint("MissingPermission")
public class BluetoothServiceImpl implements BluetoothService {
    private static final String TAG = "BluetoothServiceImpl";

    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothSocketCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "bt-socket");
        t.setDaemon(true);
        return t;
    });
    /** socketId -> socket, from create until close or disconnect. */
    final Map<String, BluetoothSocket> sockets = new HashMap<>();
    /** socketId -> the device its socket is for. */
    private final Map<String, BluetoothDevice> socketDevices = new HashMap<>();
    private final Map<String, OnBondStateListener> bonding = new HashMap<>();
    private final Set<BluetoothDeviceMirror> found = new LinkedHashSet<>();
    private boolean allowDuplicates;
    private int interval;
    private boolean reportPending;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                onFound(device);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                int previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                if (state == BluetoothDevice.BOND_BONDED) {
                    finishBond(device.getAddress(), Response.success());
                } else if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING) {
                    finishBond(device.getAddress(), Response.error(Response.USER_DENIED));
                }
            }
        }
    };

    @Override
    public void onCreate(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LoggerFactory.getTraceLogger().warn(TAG, "receiver not registered");
        }
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        for (String socketId : new ArrayList<>(sockets.keySet())) {
            closeBluetoothSocket(socketId);
        }
        main.removeCallbacksAndMessages(null);
        io.shutdown();
    }

    @Override
    public void setBluetoothCallback(BluetoothSocketCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startBluetoothDevicesDiscovery(boolean allowDuplicatesKey, int interval) {
        this.allowDuplicates = allowDuplicatesKey;
        this.interval = Math.max(0, interval);
        found.clear();
        if (adapter == null || !adapter.isEnabled()) {
            if (callback != null) {
                callback.onError(null, Response.DEVICE_NOT_SUPPORT);
            }
            return;
        }
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    private void onFound(BluetoothDevice device) {
        BluetoothDeviceMirror mirror = new BluetoothDeviceMirror(device);
        if (!found.add(mirror) && !allowDuplicates) {
            return;
        }
        if (!reportPending) {
            reportPending = true;
            main.postDelayed(() -> {
                reportPending = false;
                if (callback != null) {
                    callback.onDeviceFound(new ArrayList<>(found));
                }
            }, interval);
        }
    }

    @Override
    public Response createBluetoothSocket(String deviceId, String socketId, SocketParam param) {
        if (adapter == null) {
            return Response.error(Response.DEVICE_NOT_SUPPORT);
        }
        if (sockets.containsKey(socketId)) {
            return Response.error(Response.SOCKET_EXISTED);
        }
        if (param.type != 1 || param.uuid == null) {
            return Response.error(Response.UNKNOWN_SOCKET_PARAM);
        }
        BluetoothDevice device = adapter.getRemoteDevice(deviceId);
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            return Response.error(Response.DEVICE_NOT_SUPPORT);
        }
        try {
            BluetoothSocket socket = param.auth ? device.createRfcommSocketToServiceRecord(param.uuid)
                    : device.createInsecureRfcommSocketToServiceRecord(param.uuid);
            sockets.put(socketId, socket);
            socketDevices.put(socketId, device);
            return Response.success().append("socketId", socketId);
        } catch (IOException e) {
            return Response.error(Response.UNKNOWN.code, e.getMessage());
        }
    }

    @Override
    public Response connect(final String socketId) {
        final BluetoothSocket socket = sockets.get(socketId);
        if (socket == null) {
            return Response.error(Response.SOCKET_NO_EXISTED);
        }
        if (socketDevices.get(socketId).getBondState() != BluetoothDevice.BOND_BONDED) {
            return Response.error(Response.NOT_PAIR);
        }
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        io.execute(() -> {
            try {
                socket.connect();
            } catch (IOException e) {
                sockets.remove(socketId);
                socketDevices.remove(socketId);
                post(() -> callback.onError(socketId, Response.CONNECT_ERROR));
                return;
            }
            post(() -> callback.onSocketStateChanged(socketId, true, null));
            read(socketId, socket);
        });
        return Response.success();
    }

    /** Hands each chunk the device sends to the page until the socket ends. */
    private void read(final String socketId, BluetoothSocket socket) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                final byte[] chunk = Arrays.copyOf(buffer, n);
                post(() -> callback.onMessage(socketId, chunk));
            }
        } catch (IOException e) {
            LoggerFactory.getTraceLogger().info(TAG, "read ended: " + e.getMessage());
        }
        if (sockets.get(socketId) == socket) {
            sockets.remove(socketId);
            socketDevices.remove(socketId);
            post(() -> callback.onSocketStateChanged(socketId, false, Response.DEVICE_DISCONNECTED));
        }
    }

    @Override
    public void write(final String socketId, final byte[] bytes, final OnSendMessageListener listener) {
        final BluetoothSocket socket = sockets.get(socketId);
        if (socket == null) {
            listener.onSendMessage(socketId, false, Response.error(Response.SOCKET_NO_EXISTED));
            return;
        }
        if (!socket.isConnected()) {
            listener.onSendMessage(socketId, false, Response.error(Response.NOT_CONNECTED));
            return;
        }
        io.execute(() -> {
            Response response;
            try {
                socket.getOutputStream().write(bytes);
                socket.getOutputStream().flush();
                response = Response.success();
            } catch (IOException e) {
                response = Response.error(Response.WRITE_ERROR);
            }
            final Response result = response;
            main.post(() -> listener.onSendMessage(socketId, result.toJSONObject().containsKey("success"), result));
        });
    }

    @Override
    public Response closeBluetoothSocket(String socketId) {
        BluetoothSocket socket = sockets.remove(socketId);
        socketDevices.remove(socketId);
        if (socket == null) {
            return Response.error(Response.SOCKET_NO_EXISTED);
        }
        try {
            socket.close();
        } catch (IOException e) {
            LoggerFactory.getTraceLogger().warn(TAG, "close: " + e.getMessage());
        }
        if (callback != null) {
            callback.onSocketStateChanged(socketId, false, Response.CLOSE_BY_API);
        }
        return Response.success();
    }

    @Override
    public void makeBluetoothPair(final String deviceId, byte[] pin, int timeoutMillis, OnBondStateListener listener) {
        BluetoothDevice device = adapter.getRemoteDevice(deviceId);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            listener.onBondStateChanged(deviceId, Response.success());
            return;
        }
        bonding.put(deviceId, listener);
        if (pin != null && pin.length > 0) {
            device.setPin(pin);
        }
        if (!device.createBond()) {
            finishBond(deviceId, Response.error(Response.PAIR_EXCEPTION));
            return;
        }
        if (timeoutMillis > 0) {
            main.postDelayed(() -> finishBond(deviceId, Response.error(Response.OPERATION_TIMEOUT)), timeoutMillis);
        }
    }

    @Override
    public void cancelBluetoothPair(String deviceId, OnBondStateListener listener) {
        BluetoothDevice device = adapter.getRemoteDevice(deviceId);
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            listener.onBondStateChanged(deviceId, Response.success());
            return;
        }
        if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
            device.cancelBondProcess();
        }
        listener.onBondStateChanged(deviceId, device.removeBond() ? Response.success() : Response.error(Response.CANCEL_PAIR_EXCEPTION));
    }

    /** The first outcome of a pair request answers it; later ones (e.g. its timeout) find nothing. */
    private void finishBond(String deviceId, Response response) {
        OnBondStateListener listener = bonding.remove(deviceId);
        if (listener != null) {
            listener.onBondStateChanged(deviceId, response);
        }
    }

    @Override
    public List<BluetoothDeviceMirror> getBluetoothPairs() {
        List<BluetoothDeviceMirror> pairs = new ArrayList<>();
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                pairs.add(new BluetoothDeviceMirror(device));
            }
        }
        return pairs;
    }

    private void post(Runnable event) {
        main.post(() -> {
            if (callback != null) {
                event.run();
            }
        });
    }
}
