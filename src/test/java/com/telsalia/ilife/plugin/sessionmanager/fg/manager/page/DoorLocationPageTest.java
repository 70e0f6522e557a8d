package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.peldavia.protobuf.loc.LocPre;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import net.beldarex.collectionlib.CollectionService;
import net.peldavia.indoorloc.HMLocService;
import net.peldavia.jsbridge.BridgeWebView;
import net.peldavia.location.InDoorLocationBridgeManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.IndoorLocServer;

@RunWith(RobolectricTestRunner.class)
// The bridge is shared by every page and keeps the location client the first page made; the
// position test needs it made on its own page, so the tests run by name and that one comes first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DoorLocationPageTest {

    private static ScanResult ap(String bssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = "CR-STATION";
        r.BSSID = bssid;
        r.level = level;
        r.frequency = 2437;
        r.capabilities = "[ESS]";
        return r;
    }

    /** Starts the positioning server and the app, with the permissions the page asks for granted. */
    private static Application grantedApp() throws Exception {
        IndoorLocServer.start();
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    /** Opens the indoor map page of a station, with the location services it binds. */
    private static DoorLocationPage openPage(Application app) {
        AppHost.bindable(CollectionService.class);
        AppHost.bindable(HMLocService.class);
        return Robolectric.buildActivity(DoorLocationPage.class,
                new Intent(app, DoorLocationPage.class).putExtra("station", "北京南")).setup().get();
    }

    /**
     * The indoor map page asks the native side to locate; the location service sends the access
     * points the phone hears to the positioning server and the page is told the building, floor
     * and position the server found.
     */
    @Test
    public void indoorMapGetsThePositionTheServerFinds() throws Exception {
        Application app = grantedApp();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(ap("3c:46:d8:10:00:01", -50), ap("3c:46:d8:10:00:02", -70)));
        // the phone's motion sensors, which the collection needs
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[]{android.hardware.Sensor.TYPE_ACCELEROMETER, android.hardware.Sensor.TYPE_GYROSCOPE,
                android.hardware.Sensor.TYPE_MAGNETIC_FIELD}) {
            shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(type));
        }

        DoorLocationPage page = openPage(app);
        BridgeWebView web = page.findViewById(R.id.bridge_web_view);
        List<String> scripts = new CopyOnWriteArrayList<>();
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        java.lang.reflect.Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, "native_startUpdataCurLoc", "", "cb_1");

        boolean got = AppHost.waitFor(() -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            if (js != null && !scripts.contains(js)) {
                scripts.add(js);
            }
            return scripts.stream().anyMatch(s -> s.contains("native_UpdataUserCurLoc") && s.contains("110001"));
        }, 20000);
        assertTrue(got);
        LocPre.LocPreReq sent = IndoorLocServer.requests.get(0);
        assertEquals(2, sent.getWifisCount());
        String loc = scripts.stream().filter(s -> s.contains("native_UpdataUserCurLoc") && s.contains("110001")).findFirst().get();
        // the server's answer for the two access points heard: the building and floor of the
        // stronger one, the signal-weighted centre of both
        assertTrue(loc, loc.contains("定位成功"));
        assertTrue(loc, loc.contains("\\\"userCurFloorId\\\":1,"));
        assertTrue(loc, loc.contains("\\\"lat\\\":39.86522"));
        assertTrue(loc, loc.contains("\\\"lon\\\":116.37851"));
    }

    /** The page asks the native side to reload it: it gets its answer and the web view reloads, not goes back. */
    @Test
    public void theReloadRequestIsAnsweredAndReloadsThePage() throws Exception {
        Application app = grantedApp();
        DoorLocationPage page = openPage(app);
        BridgeWebView web = page.findViewById(R.id.bridge_web_view);
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        java.lang.reflect.Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, "native_reloadWebview", "", "cb_reload");
        AppHost.idle(100);

        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.contains("cb_reload") && js.contains("刷新成功"));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(0, shadowOf(web).getGoBackInvocations());
    }

    /** The page asks to stop locating while the user is leaving it: its Wi-Fi listener goes too. */
    @Test
    public void stoppingWhileThePageClosesDropsTheWifiListener() throws Exception {
        Application app = grantedApp();
        DoorLocationPage page = openPage(app);
        BridgeWebView web = page.findViewById(R.id.bridge_web_view);
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        java.lang.reflect.Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        java.util.function.LongSupplier wifiListeners = () -> shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver().getClass().getEnclosingClass() == InDoorLocationBridgeManager.class).count();
        assertEquals(1, wifiListeners.getAsLong());

        page.finish();
        invoke.invoke(bridge, "native_stopUpdataCurLoc", "", "cb_stop");
        AppHost.idle(100);

        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("cb_stop"));
        assertEquals(0, wifiListeners.getAsLong());
    }
}
