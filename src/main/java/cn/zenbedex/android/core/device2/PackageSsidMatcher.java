package cn.zenbedex.android.core.device2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Detects a traffic-capture setup: a capture app installed, or a capture hotspot name. */
public class PackageSsidMatcher {

    public static final String[] CAPTURE_PACKAGES = {
            "com.guoshi.httpcanary",
            "app.greyshirts.sslcapture",
            "com.minhui.networkcapture",
            "jp.co.taosoftware.android.packetcapture"
    };

    public static final String[] CAPTURE_SSID_WORDS = {"charles", "fiddler", "mitm"};

    public static boolean matches(PackageManager pm, String ssid) {
        if (pm != null) {
            for (String pkg : CAPTURE_PACKAGES) {
                if (SystemInfoUtils.getPackageInfoOrNull(pm, pkg) != null) {
                    return true;
                }
            }
        }
        if (!TextUtils.isEmpty(ssid)) {
            String lower = ssid.toLowerCase();
            for (String word : CAPTURE_SSID_WORDS) {
                if (lower.contains(word)) return true;
            }
        }
        return false;
    }
}
