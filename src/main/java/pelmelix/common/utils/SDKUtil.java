package pelmelix.common.utils;

import android.os.Build;

/**
 * Platform level of the device.
 */
public class SDKUtil {

    /** The API level of the running platform, e.g. 35. */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
