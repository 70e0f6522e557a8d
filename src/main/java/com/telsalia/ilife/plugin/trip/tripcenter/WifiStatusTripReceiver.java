/*
 * Keeps a periodic train-server data fetch running while isConnectedCrgtWifi reports a connection.
 * init registers a Wi-Fi state listener and starts polling once. The listener and the broadcast
 * receiver, on the WIFI_CONNECTED action, both restart polling through
 * TrainServerDataManager.startRequest. Each restart drops pending messages, bumps a generation
 * counter and waits MIN_INTERVAL before the first fetch. After that, the handler keeps
 * rescheduling itself until the connection check fails.
 */
package com.telsalia.ilife.plugin.trip.tripcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telsalia.android.wifi.CrgtWifiManager;
import com.telsalia.android.wifi.WifiStateMonitor;
import com.telsalia.android.wifi.utils.WifiManagerUtilKt;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.trip.domin.usecase.CacheTrainServerUseCase;
import com.telsalia.ilife.xlog.CRGTLog;

public class WifiStatusTripReceiver extends BroadcastReceiver {

    public static final String CRGT_INTENT_ACTION_WIFI_CONNECTED =
            "crgt.intent.action.WIFI_CONNECTED";

    public static void init() {
        CrgtWifiManager.INSTANCE.registerWifiStateListener(new WifiStateMonitor.WifiStateChangeListener() {
            @Override
            public void onWifiStateChange(int wifiState) {
                CRGTLog.d("@== ", "WifiStatusTripReceiver-onReceive: " + "state: " + wifiState);
                if (wifiState == 5) {
                    TrainServerDataManager.instance.startRequest();
                }
            }
        });
        TrainServerDataManager.instance.startRequest();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CRGTLog.d("@== ", "WifiStatusTripReceiver-onReceive: ");
        if (CRGT_INTENT_ACTION_WIFI_CONNECTED.equals(intent.getAction())) {
            TrainServerDataManager.instance.startRequest();
        }
    }

    public static class TrainServerDataManager {
        public static TrainServerDataManager instance = new TrainServerDataManager();
        public final long DEFAULT_INTERVAL = 300000L;
        public final long MIN_INTERVAL = 60000L;
        public final CacheTrainServerUseCase trainServerDataUseCase;
        /**
         * Incremented by every cancel and compared against the value captured when a fetch starts.
         */
        private volatile int mRequestGeneration = 0;

        /**
         * Runs on the main looper. Each message checks the connection and either stops polling or
         * starts one fetch.
         */
        public Handler mHandle = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                boolean wifiConnected = WifiManagerUtilKt.isConnectedCrgtWifi(AppHolder.getApplication());
                if (!wifiConnected) {
                    cancelRequest();
                    return;
                }
                scheduleRequest();
            }
        };

        public TrainServerDataManager() {
            trainServerDataUseCase = new CacheTrainServerUseCase();
        }

        private void cancelRequest() {
            CRGTLog.d("@== ", "TrainServerDataManager-cancelRequest: ");
            mHandle.removeCallbacksAndMessages(null);
            mRequestGeneration++;
        }

        /**
         * The captured generation lets callbacks from a fetch superseded by a later cancel skip
         * rescheduling, so only one polling chain stays alive. After a success the next fetch is
         * DEFAULT_INTERVAL (300000 ms) away; after a failure it is MIN_INTERVAL (60000 ms).
         */
        private void scheduleRequest() {
            CRGTLog.d("@== ", "TrainServerDataManager-scheduleRequest: ");
            final int generation = mRequestGeneration;
            trainServerDataUseCase.executeUseCase(new Callback<Void>() {
                @Override
                public void onFailed(int i, String s) {
                    if (generation == mRequestGeneration) {
                        mHandle.sendEmptyMessageDelayed(0, MIN_INTERVAL);
                    }
                }

                @Override
                public void onSuccess(Void unused) {
                    if (generation == mRequestGeneration) {
                        mHandle.sendEmptyMessageDelayed(0, DEFAULT_INTERVAL);
                    }
                }
            });
        }


        /**
         * Calling this twice in a row leaves a single pending message, because cancelRequest
         * clears the queue first.
         */
        public void startRequest() {
            CRGTLog.d("@== ", "TrainServerDataManager-startRequest: ");
            cancelRequest();
            mHandle.sendEmptyMessageDelayed(0, MIN_INTERVAL);
        }

    }
}
