/*
 * Tracks whether the mobile data connection is suspended by registering one shared telephony
 * listener. startListen and stopLinsten add and remove it, and the flag it sets is read through
 * getIsDataSuspend, which DownloaderApn.isPhoneCallState consults only on mobile networks.
 */
package com.tencent.halley.common.downloader_detector;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.halley.common.FileLog;
import com.tencent.halley.common.SDKBaseInfo;

/**
 * 对电话监听，电话状态变化时的处理。
 */
public class DownloaderPhoneCallState {

    public static final String TAG = "DownloaderPhoneCallState";

    /**
     * Volatile because the telephony callback writes it and download threads read it.
     */
    public static volatile boolean sIsDataSuspend = false;

    public static boolean getIsDataSuspend() {
        return sIsDataSuspend;
    }

    /**
     * A single shared instance, so stopLinsten removes the same listener that startListen
     * registered.
     */
    public static PhoneStateListener slistener = new PhoneStateListener() {
        public void onDataConnectionStateChanged(int state) {
            FileLog.d(TAG, "onDataConnectionStateChanged, state:" + state);

            super.onDataConnectionStateChanged(state);
            //  state == 3 means the data connection is suspended.
            sIsDataSuspend = (state == 3);
            FileLog.d(TAG, "sIsDataSuspend:" + sIsDataSuspend);
        }
    };

    /**
     * Synchronized with stopLinsten so registering and removing do not interleave; exceptions are
     * swallowed, and the flag then stays as it was.
     */
    public synchronized static void startListen() {
        try {
            TelephonyManager telephony = (TelephonyManager) SDKBaseInfo.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //注册监听
            telephony.listen(slistener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public synchronized static void stopLinsten() {
        try {
            TelephonyManager telephony = (TelephonyManager) SDKBaseInfo.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(slistener, PhoneStateListener.LISTEN_NONE);
            // Cleared after removing the listener so a suspension seen earlier does not outlast
            // the listening.
            sIsDataSuspend = false;
            FileLog.d(TAG, "stopLinsten");
        } catch (Exception e) {
            // 忽略异常
        }
    }
}
