package unnamed;

import android.os.Build;

import com.telsalia.ilife.framework.common.AppState;

import java.util.Locale;

/**
 * Which push channel this device uses and whether the main page is up, for routing push clicks.
 */
public class PushFlags {

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    /** Huawei and Honor devices use the HMS push channel. */
    public static boolean isHuaweiPushAvailable() {
        String m = manufacturer();
        return m.contains("huawei") || m.contains("honor");
    }

    /**
     * True when pushes arrive through a vendor channel, whose clicks carry the message as intent
     * extras (Push_Type, url, ...); otherwise the message comes as "json_string".
     */
    public static boolean isExtrasPush() {
        String m = manufacturer();
        return isHuaweiPushAvailable() || m.contains("xiaomi") || m.contains("redmi")
                || m.contains("oppo") || m.contains("realme") || m.contains("oneplus") || m.contains("vivo");
    }

    public static boolean isMainPageOpen() {
        return AppState.mainPageExist;
    }
}
