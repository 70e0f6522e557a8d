// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import xyz.calretra.amps.common.AMPSEnum;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;

public final class AMPSSDK {
    private static volatile AMPSEnum.AMPSSDKInitStatus sStatus = AMPSEnum.AMPSSDKInitStatus.AMPSAdSDKInitStatusUnInit;
    private static AMPSInitConfig sConfig;
    private static Context sContext;

    private AMPSSDK() {
    }

    /** Records the config and reports success on the main thread; a config without app id fails. */
    public static void init(Context context, AMPSInitConfig config, IAMPSInitCallback callback) {
        sConfig = config;
        if (context != null) {
            sContext = context.getApplicationContext();
        }
        final boolean ok = context != null && config != null && config.getAppId() != null;
        sStatus = ok ? AMPSEnum.AMPSSDKInitStatus.AMPSAdSDKInitStatusSuccess : AMPSEnum.AMPSSDKInitStatus.AMPSAdSDKInitStatusFail;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    callback.successCallback();
                } else {
                    callback.failCallback(new AMPSError(AMPSError.CODE_NOT_INIT, "missing context or app id"));
                }
            });
        }
    }

    public static AMPSEnum.AMPSSDKInitStatus sdkInitStatus() {
        return sStatus;
    }

    /** The application context the SDK was initialised with (null before init). */
    public static Context getContext() {
        return sContext;
    }

    public static AMPSInitConfig getConfig() {
        return sConfig;
    }
}
