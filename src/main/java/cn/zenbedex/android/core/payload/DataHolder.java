package cn.zenbedex.android.core.payload;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.zenbedex.android.core.annotation.JsonKey;
import cn.zenbedex.android.core.device.DeviceCollector;
import cn.zenbedex.android.core.device.DeviceIdHelper;
import cn.zenbedex.android.core.device.DeviceInfo2;

/** The values of one profile report; each field is written under its {@link JsonKey}. */
public class DataHolder {

    @JsonKey(key = "os")
    public ValueHolder os;
    @JsonKey(key = "device")
    public ValueHolder device;
    @JsonKey(key = "cpu")
    public ValueHolder cpu;
    @JsonKey(key = "display")
    public ValueHolder display;
    @JsonKey(key = "timeZone")
    public ValueHolder timeZone;
    @JsonKey(key = "did")
    public ValueHolder deviceId;
    @JsonKey(key = "storage")
    public ValueHolder storage;
    @JsonKey(key = "memory")
    public ValueHolder memory;
    @JsonKey(key = "network")
    public ValueHolder network;
    @JsonKey(key = "wifi")
    public ValueHolder wifi;
    @JsonKey(key = "phone")
    public ValueHolder phone;
    @JsonKey(key = "root")
    public ValueHolder root;
    @JsonKey(key = "risk")
    public ValueHolder risk;
    @JsonKey(key = "extra")
    public ValueHolder extra;

    /** Reads every value; a value that fails keeps the error text as its label. */
    public void fill(Context context) {
        os = read(DeviceCollector.getSystemInfo());
        device = read(DeviceInfo2.joinValues(android.os.Build.BRAND, android.os.Build.MODEL, android.os.Build.MANUFACTURER));
        cpu = read(DeviceCollector.getCpuInfo());
        storage = read(DeviceCollector.getStorageInfo());
        if (context == null) {
            return;
        }
        display = read(DeviceCollector.getDisplayInfo(context));
        timeZone = read(DeviceInfo2.getTimeZoneInfo(context));
        deviceId = read(DeviceIdHelper.getDeviceId(context));
        root = read(DeviceInfo2.isRootedInfo(context));
        risk = read(DeviceInfo2.getRiskFlags(context));
        try {
            memory = read(DeviceInfo2.getMemoryInfo(context,
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)));
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            network = read(DeviceInfo2.getNetworkType(context, cm));
            wifi = read(DeviceInfo2.getWifiDetails(context, wm));
            phone = read(DeviceInfo2.getPhoneInfo(context,
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)));
        } catch (Throwable t) {
            ValueHolder failed = new ValueHolder();
            failed.label = t.getClass().getSimpleName();
            phone = failed;
        }
    }

    public void setExtra(String value) {
        extra = read(value);
    }

    private static ValueHolder read(Object value) {
        ValueHolder holder = new ValueHolder();
        holder.value = value;
        holder.enabled = value != null;
        return holder;
    }
}
