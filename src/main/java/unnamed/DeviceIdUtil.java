package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers. Each value is read once and kept; an unreadable value is "".
 */
public class DeviceIdUtil {

    private static String deviceId;
    private static String imei;

    /** The Android id of this device and user. */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null && context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id != null ? id : "";
        }
        return deviceId != null ? deviceId : "";
    }

    /**
     * The IMEI where the system still gives it to apps (it needs READ_PHONE_STATE and is denied to
     * ordinary apps since Android 10); otherwise "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static synchronized String getImei(Context context) {
        if (imei != null) {
            return imei;
        }
        String value = "";
        if (context != null) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    String id = manager.getImei();
                    if (id != null) {
                        value = id;
                    }
                }
            } catch (SecurityException | UnsupportedOperationException e) {
                value = "";
            }
        }
        imei = value;
        return imei;
    }
}
