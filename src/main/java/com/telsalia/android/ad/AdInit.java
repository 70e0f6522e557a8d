/*
 * Keeps the application Context in a static field for the ad code and sets up third-party ad SDKs.
 * init stores the context and at once applies the install-status setting; initAMP starts a
 * separate SDK with a privacy configuration and is called on its own.
 */
package com.telsalia.android.ad;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.setting.GlobalSetting;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSPrivacyConfig;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;

/**
 * <p>
 * 初始化三方sdk
 */
public class AdInit {
    /**
     * AdConfig and AdAPI read this when they build preference stores and device info, so it is
     * null until init runs.
     */
    public static Context adContext;

    public static void init(Context context) {
        adContext = context;
        initCsjSetting();
    }

    /**
     * Uses adContext, so init must come first. A failed init is logged; the success callback
     * does nothing with the result.
     */
    public static void initAMP() {
        AMPSInitConfig config = new AMPSInitConfig.Builder()
                .setAppId("YOUR_AMPS_APP_ID")
                .setAppName("testAppName")
                .setAMPSPrivacyConfig(new AMPSPrivacyConfig() {
                    // The override only defers to the default, so phone-state use follows the
                    // SDK's default policy.
                    @Override
                    public boolean isCanUsePhoneState() {
                        return super.isCanUsePhoneState();
                    }
                })
                .build();

        AMPSSDK.init(adContext, config, new IAMPSInitCallback() {
            @Override
            public void failCallback(AMPSError ampsError) {
                String ampsLog = "initAMPSSDK failCallback ampsError : " + ampsError.toString();
                Log.e("AdInit", ampsLog);
            }

            @Override
            public void successCallback() {

            }
        });
    }

    public static void initCsjSetting() {
        //关闭广告SDK对应用安装状态的收集
        GlobalSetting.setEnableCollectAppInstallStatus(false);
    }
}
