/*
 * Measures download speed by sampling the device-wide received byte total once a second on a
 * Handler loop and storing it as text such as "12KB/S". Binding starts or restarts the loop and
 * returns a binder whose getService gives clients this instance for getSpeedText; onDestroy stops
 * the loop. The text is static, so every instance shares the latest value.
 */
package meri.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

public class NetSpeedService extends Service {

    private static String speedText = "0B/S";
    /**
     * Baseline for the first delta, taken when the instance is created, so the first sample covers
     * the time since creation rather than one second.
     */
    private long lastRxBytes = TrafficStats.getTotalRxBytes();
    private Handler mHandler = new Handler();

    private Binder binder = new NetSpeedBinder();

    public class NetSpeedBinder extends Binder {

        public NetSpeedService getService() {
            return NetSpeedService.this;
        }
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            int currentDown = getRxBytesDelta();
            speedText = formatSpeed(currentDown);
            // Reposts itself every 1000 ms, so each delta is roughly bytes received per second.
            mHandler.postDelayed(mRunnable, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }


    private int getRxBytesDelta() {
        long nowBytes = TrafficStats.getTotalRxBytes();
        long delta = nowBytes - lastRxBytes;
        lastRxBytes = nowBytes;
        return (int) delta / 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Removes any pending run first so a repeated bind does not start a second loop.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
        return binder;
    }

    public String getSpeedText() {
        return speedText;
    }

    private String formatSpeed(long speedSize) {
        String swhithUnit;
        // Integer division truncates the value, for example 1536 gives 1KB/S and 2,500,000 gives
        // 2MB/S.
        if (speedSize < 1024) {
            swhithUnit = speedSize + "B/S";
        } else if (speedSize < 1048576) {  // 1024 * 1024
            swhithUnit = (speedSize / 1024) + "KB/S";
        } else {
            swhithUnit = (speedSize / 1024 / 1024) + "MB/S";
        }
        return swhithUnit;
    }

}
