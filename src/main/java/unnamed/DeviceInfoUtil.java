package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Device facts for the indoor-location server. "imei" holds the phone's IMEI when it may be read,
 * else the Android id, so it can serve as the user's id.
 */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static Map<String, Object> getDeviceInfo(Context context) {
        Map<String, Object> info = new HashMap<>();
        String androidId = "";
        String imei = "";
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
                }
            } catch (Exception ignored) {
            }
        }
        if (imei == null || imei.isEmpty()) {
            imei = androidId == null ? "" : androidId;
        }
        info.put("imei", imei);
        info.put("androidId", androidId == null ? "" : androidId);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        return info;
    }
}
