package unnamed;

import com.lorleza.geek.sdk.R;

import geek.core.engine.scan.wifi.WifiScanManager;

import java.lang.ref.SoftReference;

/**
 * Each posted task plays its role by type: 0 scans WiFi and 1 checks steps. Each run posts
 * the task again, so each mode loops until removed.
 */
public class ScanScheduler
{
    public static volatile ScanScheduler instance = null;
    public final Object lock = new Object();
    public ScanTask scanTask;
    private ScanTask stepTask;
    public int scanWifiType = 0;
    public int checkStepType = 1;
    public boolean wifiScanScheduled;
    
    public static ScanScheduler getInstance() {
        if (ScanScheduler.instance == null) {
            synchronized (ScanScheduler.class) {
                if (ScanScheduler.instance == null) {
                    ScanScheduler.instance = new ScanScheduler();
                }
            }
        }
        return ScanScheduler.instance;
    }
    
    public static synchronized void release() {
        if (ScanScheduler.instance != null) {
            final ScanScheduler instance = ScanScheduler.instance;
            instance.stopScanWifi();
            instance.stopStepCheck();
            instance.scanTask = null;
            ScanScheduler.instance = null;
        }
    }
    
    public final void startStepCheck() {
        GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a \u5f00\u542f\u5b9a\u65f6\u4efb\u52a1\u68c0\u6d4b\u6b65\u6570");
        // Step checks use their own task object, so a pending WiFi run keeps its type.
        if (this.stepTask == null) {
            this.stepTask = new ScanTask(this);
        }
        this.stepTask.setType(this.checkStepType);
        HandlerThreadPool.getInstance().getHandler3().postDelayed(this.stepTask, ConfigStore.stepCheckInterval);
    }
    
    public void startStepCheckIfEnabled() {
        GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a startCheckStepAtRegularTime");
        if (StepCounter.getInstance().start()) {
            this.startStepCheck();
        }
    }
    
    public final void startScanWifi() {
        GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a \u5f00\u542f\u5b9a\u65f6\u4efb\u52a1\u626b\u63cfWiFi");
        if (this.scanTask == null) {
            this.scanTask = new ScanTask(this);
        }
        this.scanTask.setType(this.scanWifiType);
        HandlerThreadPool.getInstance().getHandler3().postDelayed(this.scanTask, ConfigStore.wifiScanInterval);
    }
    
    public void startScanWifiIfEnabled() {
        if (DeviceInfo3.isScreenOff()) {
            GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \u606f\u5c4f\u505c\u6b62\u5b9a\u65f6\u626b\u63cfWiFi");
        }
        else {
            GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a startScanWifiAtRegularTime");
            synchronized (this.lock) {
                // The flag keeps the WiFi loop from being posted twice; step checks have no such
                // guard.
                if (!this.wifiScanScheduled) {
                    this.startScanWifi();
                    this.wifiScanScheduled = true;
                }
            }
        }
    }
    
    public void stopStepCheck() {
        GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a stopCheckStepAtRegularTime");
        if (StepCounter.getInstance().stop()) {
            // removeCallbacks drops only pending posts of the step task; WiFi posts stay.
            HandlerThreadPool.getInstance().getHandler3().removeCallbacks(this.stepTask);
        }
    }
    
    public void stopScanWifi() {
        GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a stopScanWifiAtRegularTime");
        synchronized (this.lock) {
            if (this.wifiScanScheduled) {
                GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a \u79fb\u9664\u5b9a\u65f6\u626b\u63cfWiFi\u4efb\u52a1");
                HandlerThreadPool.getInstance().getHandler3().removeCallbacks(this.scanTask);
                this.wifiScanScheduled = false;
            }
        }
    }
    
    public static class ScanTask implements Runnable
    {
        public int type;
        /**
         * Soft reference: once the scheduler is collected, a run does nothing and the loop ends.
         */
        public SoftReference<ScanScheduler> scheduler;
        
        public ScanTask(final ScanScheduler scanScheduler) {
            this.scheduler = new SoftReference<ScanScheduler>(scanScheduler);
        }
        
        @Override
        public void run() {
            final ScanScheduler reference = this.scheduler.get();
            if (reference == null) {
                return;
            }
            if (this.type == reference.scanWifiType) {
                WifiScanManager.getInstance().startImmediateScan("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a \u5f3a\u5236\u5b9a\u65f6\u626b\u63cf");
                reference.startScanWifi();
            }
            else if (this.type == reference.checkStepType) {
                final int stepCount = StepCounter.getInstance().stepCount;
                GeekLogger.logFormatResource(R.string.geek_sdk_log_regular_time_step, new Object[] { stepCount });
                final CellShopScanner scanner = CellShopScanner.getInstance();
                final Object[] stepArgs = { stepCount };
                scanner.resetScene();
                // Strictly greater: a count equal to the threshold does not trigger a scan.
                if (stepCount > ConfigStore.stepThreshold) {
                    GeekLogger.logMessage(StringUtil.newBuilder("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \u6b65\u6570\u5927\u4e8e").append(ConfigStore.stepThreshold).append(" , \u6ee1\u8db3\u6761\u4ef6\uff0c\u4e3b\u52a8\u626b\u63cfWiFi").toString());
                    WifiScanManager.getInstance().startImmediateScan(StringUtil.newBuilder("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \u6b65\u6570\u5927\u4e8e").append(ConfigStore.stepThreshold).append(" , \u6ee1\u8db3\u6761\u4ef6\uff0c\u4e3b\u52a8\u626b\u63cfWiFi").toString());
                }
                // The count is reset every interval, so the threshold applies per interval.
                StepCounter.getInstance().stepCount = 0;
                reference.startStepCheck();
            }
        }
        
        public void setType(final int type) {
            this.type = type;
            if (this.type == 0) {
                GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a \u626b\u63cfWiFi");
            }
            else if (this.type == 1) {
                GeekLogger.logMessage("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a \u68c0\u6d4b\u6b65\u6570");
            }
        }
    }
}
