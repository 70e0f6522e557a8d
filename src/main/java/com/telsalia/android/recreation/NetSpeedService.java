/*
 * Bound service that measures download throughput by sampling TrafficStats received bytes once a
 * second on a Handler. Binding starts the sampling loop, and destroying the service stops it. The
 * latest formatted value is kept in a static field, so getSpeed returns the same text to every
 * client.
 */
package com.telsalia.android.recreation;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

public class NetSpeedService extends Service {

    public static final int INTERVAL_IN_SECOND_UNIT = 1;  //计算网速间隔

    public static String lastSecondSpeed = "0B/S";

    public long total_data;
    public Handler mHandler;
    public Binder speedBinder;

    public NetSpeedService() {
        // Baseline taken at construction, so the first sample counts all bytes received since
        // then.
        total_data = TrafficStats.getTotalRxBytes();
        mHandler = new Handler();
        speedBinder = new SpeedBinder();
    }

    public class SpeedBinder extends Binder {
        public NetSpeedService getService() {
            return NetSpeedService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Removing pending runs first keeps repeated binds from starting more than one sampling
        // loop.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
        return speedBinder;
    }

    public String getSpeed() {
        return lastSecondSpeed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
    }


    /**
     * 每秒刷新一次网速
     */
    public Runnable mRunnable = new Runnable() {
        public void run() {
            long speed = getNetSpeed();
            lastSecondSpeed = convertSpeed(speed);
            mHandler.postDelayed(mRunnable, 1000);
        }
    };

    /**
     *
     * @param bytes 字节流长度
     */
    private String convertSpeed(long bytes) {
        // Uses integer division, so values truncate: 1536 bytes gives "1KB/S" and 2500000 gives
        // "2MB/S".
        if (bytes < 1024) {
            return bytes + "B/S";
        } else if (bytes < 1024 * 1024) {
            return bytes / 1024 + "KB/S";
        } else {
            return bytes / 1024 / 1024 + "MB/S";
        }
    }

    /**
     * 计算得出网速
     *
     * @return 网速(字节流长度)
     */
    private int getNetSpeed() {
        long traffic_data = TrafficStats.getTotalRxBytes();
        long one = traffic_data - total_data;
        total_data = traffic_data;
        // Bytes received since the previous sample, divided by the interval and narrowed to int.
        return (int) ((one / INTERVAL_IN_SECOND_UNIT));
    }
}
