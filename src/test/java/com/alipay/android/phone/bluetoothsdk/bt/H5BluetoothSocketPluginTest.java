package com.alipay.android.phone.bluetoothsdk.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Base64;

import com.alibaba.ariver.AriverHost;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A page's classic Bluetooth calls: discovery, pairing, an RFCOMM socket to a paired device, and the error answers. */
@RunWith(RobolectricTestRunner.class)
public class H5BluetoothSocketPluginTest {
    private static final String PRINTER = "00:11:22:AA:BB:CC";
    private static final String SPP = "00001101-0000-1000-8000-00805F9B34FB";

    private final List<JSONObject> pageEvents = new ArrayList<>();
    private H5Page page;
    private H5BluetoothSocketPlugin plugin;

    private JSONObject call(String action, JSONObject params) {
        List<JSONObject> answers = new ArrayList<>();
        plugin.handleEvent(new H5Event(action, params, page, null), new H5BridgeContext(null, answers::add));
        AppHost.idle(100);
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    private static JSONObject params(Object... kv) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json;
    }

    private boolean pageHeard(String action) {
        for (JSONObject e : pageEvents) {
            if (action.equals(e.getJSONObject("data").getString("action"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void discoverPairConnectTalkAndClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        H5Bridge bridge = (action, param, callback) -> pageEvents.add(param);
        page = AriverHost.proxy(H5Page.class, (m, a) -> "getBridge".equals(m) ? bridge : null);
        plugin = new H5BluetoothSocketPlugin();
        plugin.onPrepare(new H5EventFilter());

        // discovery: a device in range is reported to the page
        call("startClassifyBluetoothDiscovery", params("interval", 50));
        assertTrue(adapter.isDiscovering());
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        AppHost.idle(200);
        assertEquals(PRINTER, pageEvents.get(0).getJSONObject("data").getJSONArray("devices").getJSONObject(0).getString("deviceId"));

        // a socket needs a paired device
        assertEquals(60002, call("connectBluetoothSocket", params("socketId", "s1")).getIntValue("error"));
        assertEquals("fail", call("createBluetoothSocket", params("deviceId", "00:11:22:aa:bb:cc", "socketId", "s1")).getString("status"));
        assertTrue(call("createBluetoothSocket", params("deviceId", PRINTER, "socketId", "s1", "uuid", SPP, "auth", true)).getBooleanValue("success"));
        assertEquals(60001, call("createBluetoothSocket", params("deviceId", PRINTER, "socketId", "s1", "uuid", SPP)).getIntValue("error"));
        assertEquals(600013, call("connectBluetoothSocket", params("socketId", "s1")).getIntValue("error"));

        // pairing: answered when the system reports the bond
        shadowOf(printer).setCreatedBond(true);
        List<JSONObject> pairAnswers = new ArrayList<>();
        plugin.handleEvent(new H5Event("makeBluetoothPair", params("deviceId", PRINTER, "pin", "MTIzNA==", "timeout", 30), page, null),
                new H5BridgeContext(null, pairAnswers::add));
        assertEquals("1234", new String(shadowOf(printer).getPin(), StandardCharsets.US_ASCII));
        assertTrue(pairAnswers.isEmpty());
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
        AppHost.idle(100);
        assertTrue(pairAnswers.get(0).getBooleanValue("success"));
        assertEquals(PRINTER, call("getBluetoothPairs", new JSONObject()).getJSONArray("devices").getJSONObject(0).getString("deviceId"));

        // connect, write, receive
        assertTrue(call("connectBluetoothSocket", params("socketId", "s1")).getBooleanValue("success"));
        assertTrue(AppHost.waitFor(() -> pageHeard("BluetoothSocketOpen"), 5000));
        List<JSONObject> written = new ArrayList<>();
        plugin.handleEvent(new H5Event("writeBluetoothSocketValue", params("socketId", "s1",
                "data", Base64.encodeToString("PRINT".getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP)), page, null),
                new H5BridgeContext(null, written::add));
        assertTrue(AppHost.waitFor(() -> !written.isEmpty(), 5000));
        assertTrue(written.get(0).getBooleanValue("success"));
        android.bluetooth.BluetoothSocket socket = ((BluetoothServiceImpl) plugin.mBluetoothService).sockets.get("s1");
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] got = new byte[5];
        assertEquals(5, sink.read(got));
        assertEquals("PRINT", new String(got, StandardCharsets.US_ASCII));
        shadowOf(socket).getInputStreamFeeder().write(new byte[]{0x01, (byte) 0xFF});
        shadowOf(socket).getInputStreamFeeder().flush();
        assertTrue(AppHost.waitFor(() -> pageHeard("BluetoothSocketMessage"), 5000));
        for (JSONObject e : pageEvents) {
            if ("BluetoothSocketMessage".equals(e.getJSONObject("data").getString("action"))) {
                assertEquals("01FF", e.getJSONObject("data").getString("data"));
            }
        }

        // close: the page hears the socket closed; the socket is gone
        assertTrue(call("closeBluetoothSocket", params("socketId", "s1")).getBooleanValue("success"));
        assertTrue(pageHeard("BluetoothSocketClose"));
        shadowOf(socket).getInputStreamFeeder().close();
        assertEquals(60002, call("closeBluetoothSocket", params("socketId", "s1")).getIntValue("error"));
        assertEquals("fail", call("writeBluetoothSocketValue", params("socketId", "s1")).getString("status"));
        plugin.onRelease();
        assertTrue(!adapter.isDiscovering());
    }
}
