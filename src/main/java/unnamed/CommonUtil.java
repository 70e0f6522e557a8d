package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * Small helpers for scene requests: client info, Wi-Fi security type and resource strings.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static String getClientInfo() {
        Context context = GeekSdkCore.getInstance().context;
        String pkg = context != null ? context.getPackageName() : "";
        return "android|" + Build.VERSION.SDK_INT + "|" + Build.MODEL + "|" + pkg;
    }

    public static String getSecurityType(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return "OPEN";
        }
        if (capabilities.contains("WPA3") || capabilities.contains("SAE")) {
            return "WPA3";
        }
        if (capabilities.contains("WPA2")) {
            return "WPA2";
        }
        if (capabilities.contains("WPA")) {
            return "WPA";
        }
        if (capabilities.contains("WEP")) {
            return "WEP";
        }
        return "OPEN";
    }

    public static String formatString(int resId, Object[] args) {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return "";
        }
        String text = context.getString(resId);
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
