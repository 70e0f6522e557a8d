package cn.zenbedex.android.core.device;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;

import org.json.JSONObject;

import cn.zenbedex.android.core.annotation.JsonKey;
import cn.zenbedex.android.core.device2.ReportPayload;
import cn.zenbedex.android.core.payload.DataHolder;
import cn.zenbedex.android.core.payload.Payload;
import cn.zenbedex.android.core.payload.ValueHolder;
import cn.zenbedex.android.core.sensor.SensorValues;

/**
 * Collects the device profile for one report and offers static readers of single values.
 */
public class DeviceDataSource {

    /** Status returned by {@link #getStatusCode()} when the source can collect. */
    public static final int STATUS_READY = 233;
    public static final int STATUS_NO_CONTEXT = 0;
    private static final int MAX_PAYLOAD = 512 * 1024;

    public final Context context;
    public final DataHolder data = new DataHolder();
    private String override;
    private boolean filled;

    public DeviceDataSource(Context context) {
        this.context = context;
    }

    public static DeviceDataSource create(Context context) {
        return new DeviceDataSource(context);
    }

    public int getStatusCode() {
        return context != null ? STATUS_READY : STATUS_NO_CONTEXT;
    }

    public void setOverride(String extraData) {
        this.override = extraData;
    }

    private synchronized void fill() {
        if (!filled) {
            data.fill(context);
            if (override != null) data.setExtra(override);
            filled = true;
        }
    }

    public byte[] buildPayload() {
        fill();
        try {
            return ReportPayload.buildPayload(data, ReportPayload.primaryKey, MAX_PAYLOAD);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the collected values as JSON; flag bit 2 leaves out the values that failed. */
    public String collectDeviceInfo(int flags) {
        fill();
        JSONObject json = new JSONObject();
        for (Field field : DataHolder.class.getDeclaredFields()) {
            JsonKey key = field.getAnnotation(JsonKey.class);
            if (key == null) continue;
            try {
                ValueHolder holder = (ValueHolder) field.get(data);
                if (holder == null) continue;
                Object value = holder.value instanceof Payload ? ((Payload) holder.value).toJson() : holder.value;
                if (holder.enabled) {
                    json.put(key.key(), value);
                } else if ((flags & 2) == 0) {
                    json.put(key.key(), holder.label);
                }
            } catch (Exception ignored) {
            }
        }
        return json.toString();
    }

    // ---- single values ----

    public static Object collect() throws Throwable {
        return DeviceInfo2.getLoadedClassInfo();
    }

    public static SensorValues createSensorListener(Context context) {
        SensorValues values = new SensorValues();
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) return values;
        Sensor gyro = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyro != null) {
            SensorListener listener = new SensorListener();
            listener.sensorManager = sm;
            listener.callback = values;
            sm.registerListener(listener, gyro, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return values;
    }

    public static String getBootId(Context context) {
        return readFirstLine("/proc/sys/kernel/random/boot_id");
    }

    public static String getBuildInfo() {
        return DeviceInfo2.joinValues(Build.FINGERPRINT, Build.ID, Build.TYPE, Build.TAGS);
    }

    public static String getContextSystemInfo(Context context) {
        return DeviceInfo2.getTimeZoneInfo(context);
    }

    public static String getCpuInfo(Context context) {
        return DeviceCollector.getCpuInfo();
    }

    public static String getDeviceId(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    public static String getDeviceInfo() {
        return DeviceInfo2.joinValues(Build.BRAND, Build.MODEL, Build.MANUFACTURER, Build.DEVICE);
    }

    public static String getLocationInfo(Context context, LocationManager locationManager) {
        return DeviceInfo2.getLocationInfo(context, locationManager);
    }

    public static String getProductInfo() {
        return DeviceInfo2.joinValues(Build.PRODUCT, Build.BOARD, Build.BOOTLOADER);
    }

    public static String getSerial(Context context) {
        return DeviceInfo2.getSerialInfo(context);
    }

    public static String getSimId(Context context) {
        return DeviceInfo2.getSimInfo(context);
    }

    public static String getSystemInfo() {
        return DeviceCollector.getSystemInfo();
    }

    public static String getWifiMac(Context context, WifiManager wifiManager) {
        return DeviceInfo2.getWifiDetails(context, wifiManager);
    }

    public static Integer readDeviceInfo() {
        return DeviceInfo2.getDebugFlag();
    }

    public static Integer readLocationFlag(Context context) {
        return DeviceInfo2.getLocationFlags(context,
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    public static String readMemoryInfo(Context context, ActivityManager activityManager) {
        return DeviceInfo2.getMemoryInfo(context, activityManager);
    }

    public static String readNetworkState() {
        return DeviceInfo2.getTrafficStats();
    }

    public static String readSensorSnapshot(Context context) {
        return DeviceInfo2.getSensorAndScreenInfo(context,
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE),
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    public static String readSensorValues() {
        return SensorCollector.getMagneticReadings();
    }

    public static Boolean readSettingsValue(Context context) {
        return DeviceInfo2.isAdbEnabled(context);
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
