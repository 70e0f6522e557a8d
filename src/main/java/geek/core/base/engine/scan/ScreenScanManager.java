package geek.core.base.engine.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import geek.core.engine.scan.wifi.WifiScanManager;

import unnamed.GeekLogger;
import unnamed.GeekSdkCore;
import unnamed.HandlerThreadPool;

/**
 * Follows the screen going on and off while scenes are scanned. With the screen off, a pending
 * Wi-Fi scan is dropped if suspended is set; with the screen on again, a new scan is asked for if
 * rescanOnScreenOn is set (later when autoCollect is set, so the Wi-Fi callback is handled with a
 * delay). GeekSdkCore sets the three switches from the remote config.
 */
public class ScreenScanManager {

    public static volatile ScreenScanManager instance;

    /**
     * Delay of the screen-on scan when autoCollect is set.
     */
    public static final long DELAYED_SCAN_MS = 3000L;

    public boolean suspended;

    public boolean rescanOnScreenOn;

    public boolean autoCollect;

    public BroadcastReceiver receiver;

    public boolean registered;

    public final Object lock = new Object();

    public static ScreenScanManager getInstance() {
        if (instance == null) {
            synchronized (ScreenScanManager.class) {
                if (instance == null) {
                    instance = new ScreenScanManager();
                }
            }
        }
        return instance;
    }

    public void register() {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return;
        }
        synchronized (lock) {
            if (registered) {
                return;
            }
            if (receiver == null) {
                receiver = new ScreenReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            try {
                context.getApplicationContext().registerReceiver(receiver, filter);
                registered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void cleanup() {
        Context context = GeekSdkCore.getInstance().context;
        synchronized (lock) {
            if (registered && receiver != null && context != null) {
                try {
                    context.getApplicationContext().unregisterReceiver(receiver);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            registered = false;
        }
    }

    public final void onScreenOff() {
        GeekLogger.logMessage("息屏");
        if (suspended) {
            WifiScanManager wifi = WifiScanManager.getInstance();
            if (wifi.scanTask != null) {
                GeekLogger.logMessage("息屏停止等待中的WiFi扫描");
                HandlerThreadPool.getInstance().getHandler3().removeCallbacks(wifi.scanTask);
            }
        }
    }

    public final void onScreenOn() {
        GeekLogger.logMessage("亮屏");
        if (rescanOnScreenOn) {
            if (autoCollect) {
                WifiScanManager.getInstance().scheduleScanDelayed(DELAYED_SCAN_MS, false, "亮屏延迟扫描WiFi");
            } else {
                WifiScanManager.getInstance().scheduleScan("亮屏扫描WiFi");
            }
        }
    }

    public static class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                ScreenScanManager.getInstance().onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                ScreenScanManager.getInstance().onScreenOn();
            }
        }
    }
}
