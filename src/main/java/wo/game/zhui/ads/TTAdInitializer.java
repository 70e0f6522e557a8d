/*
 * Initializes the TTObSdk advertising SDK once, using a config with the app id from AdConfig and
 * fixed display and download options. isInitialized guards initSdk so repeated calls do nothing;
 * init is an alias for it. getAdManager delegates straight to TTObSdk.
 */
package wo.game.zhui.ads;

import android.content.Context;

import com.ttshell.sdk.api.config.TTObConfig;
import com.ttshell.sdk.api.config.TTObManager;
import com.ttshell.sdk.api.config.TTObSdk;

import wo.game.zhui.ad.config.AdConfig;

public class TTAdInitializer {
    public static int initMode;
    public static boolean isInitialized;

    public static TTObManager getAdManager(){
        return TTObSdk.getAdManager();
    }

    public static void initSdk(final Context context) {
        if(!isInitialized){
            initMode = 62;
            TTObSdk.init(context,buildConfig(context));
            // Set only after TTObSdk.init returns, so if init throws the flag stays false and the
            // next call tries again.
            isInitialized = true;
        }
    }
    public static void init(Context context){
        initSdk(context);
    }
    /**
     * Builds a new config on every call, reading the app id from AdConfig at that moment.
     */
    public static TTObConfig buildConfig(Context context){
        return new TTObConfig.Builder()
                .appId(AdConfig.getAdAppid())
                .useTextureView(true)
                .appName("掌上高铁")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(new int[]{4, 3})
                .supportMultiProcess(false)
                .build();
    }

}
