package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gathers the data for indoor location: accelerometer, gyroscope, magnetic field, gravity and
 * pressure readings, and a Wi-Fi scan every few seconds. Everything goes to the listeners.
 */
public class CollectionLocator implements SensorEventListener {

    private static final int[] SENSORS = {
            Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD,
            Sensor.TYPE_GRAVITY, Sensor.TYPE_PRESSURE
    };
    private static final long WIFI_SCAN_INTERVAL = 3000L;

    private final Context context;
    private final List<CollectionListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            deliverScan();
        }
    };

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            WifiManager wm = wifiManager();
            try {
                if (wm != null) wm.startScan();
            } catch (SecurityException ignored) {
            }
            handler.postDelayed(this, WIFI_SCAN_INTERVAL);
        }
    };

    public CollectionLocator(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addListener(CollectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts gathering; false when the device has no motion sensors to read. */
    public synchronized boolean start() {
        if (running) return true;
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) return false;
        boolean any = false;
        for (int type : SENSORS) {
            Sensor sensor = sm.getDefaultSensor(type);
            if (sensor != null) {
                any |= sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME, handler);
            }
        }
        if (!any) return false;
        running = true;
        context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        handler.post(scanTask);
        return true;
    }

    public synchronized void stop() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(scanTask);
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) sm.unregisterListener(this);
        try {
            context.unregisterReceiver(scanReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        for (CollectionListener l : listeners) {
            l.onSensorChanged(event.sensor.getType(), now, event.values.clone());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void deliverScan() {
        WifiManager wm = wifiManager();
        if (wm == null) return;
        List<WiFiScanResult> results = new ArrayList<>();
        try {
            for (ScanResult r : wm.getScanResults()) {
                results.add(WiFiScanResult.from(r));
            }
        } catch (SecurityException e) {
            return;
        }
        long now = System.currentTimeMillis();
        for (CollectionListener l : listeners) {
            l.onWifiScanned(now, results);
        }
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
}
