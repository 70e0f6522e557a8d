package unnamed;

import android.content.Context;

/**
 * The application context the SDK works with, taken from GeekSdkCore once it has one.
 */
public class SdkContext {
    public static final SdkContext instance = new SdkContext();

    public Context context;

    public static SdkContext getInstance() {
        if (instance.context == null && GeekSdkCore.getInstance() != null) {
            instance.context = GeekSdkCore.getInstance().context;
        }
        return instance;
    }
}
