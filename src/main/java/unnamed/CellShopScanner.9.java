package unnamed;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorleza.geek.sdk.R;
import core.sdk.core.core.wifi.WifiScanManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class CellShopScanner implements SceneStateListener {
    /**
     * 锁对象
     */
    public final Object lock = new Object();

    /**
     * 当前状态
     */
    public volatile int state = 810;

    public long lastScanTime2;

    public CacheEntry currentReport;

    public int failCount;

    public int timeoutCount;

    public List<ConnectionRecord> cellResults;

    public int cellCount2;

    public int errorCount;

    public boolean cellSceneLoaded = false;

    public int checkCountLimit;

    public boolean inShop2;

    public long lastFailTime;

    public List<String> blackList = new ArrayList<String>();
    public List<String> filterSsids = new ArrayList<String>();
    public List<String> blackSsids = new ArrayList<>();

    public List<String> pendingSsids = new ArrayList<>();

    public int apCount2;

    public String currentSsid;

    public String currentBssid;

    public String currentBrand;

    public String currentPoiId;

    /**
     * 当前场景信息
     */
    public SceneInfo currentScene;

    public int MODE_FOREGROUND = 1;
    public int MODE_BACKGROUND = 2;
    public int MODE_LOCATION = 3;

    public List<List<ScanResult>> scanResultHistory = new ArrayList<>();

    public Map<String, SceneInfo> currentSceneMap = new HashMap<>();

    public int mainSceneCount;

    public volatile boolean networkChanged;

    public List<SceneInfo> apSnapshots = new ArrayList<>();

    public Map<String, CacheEntry> reportMap = new HashMap<>();

    public List<String> enterSsids = new ArrayList<>();

    public List<String> leaveSsids = new ArrayList<>();

    public List<String> allowedSceneIds = new ArrayList<>();

    public Map<String, CandidateWifi> linkedRtByPoi = new LinkedHashMap<>();

    public Map<String, CandidateWifi> candidateMap = new HashMap<>();

    public Map<String, Integer> countByPoi = new HashMap<>();

    public Map<String, SceneInfo> blackApMap = new HashMap<>();

    public Map<String, List<SceneInfo>> cardGroupsByPoi = new HashMap<>();

    public Map<String, SceneInfo> cardByCell = new HashMap<>();

    public volatile boolean isScanning;

    public ScanTask scanTask;

    public ScanTask otherScanTask;

    public LocationTimeoutTask timeoutTask;

    /**
     * 补发事件
     */
    public Map<String, Long> missedEvents = new HashMap<>();

    public volatile byte leaveStateCode = -1;

    public long lastEnterTime;

    public boolean checkStarted;
    public boolean cellScanEnabled;
    public boolean locationEnabled;
    public boolean foregroundMode;

    public int minShowCount;

    public int enterCount;

    public int maxRetry;

    public int retryCount;

    public int requestCount;

    public boolean duplicateFilter;

    public volatile Map<String, SceneEvent> eventStateMap = new HashMap<>();

    public boolean fastMode;

    /**
     * 基站/蓝牙场景请求
     */
    public class SceneRequestTask implements Runnable {
        @Override
        public void run() {
            List<ApInfo> rtList = BluetoothScanner.getInstance().btScanResults;
            SceneEvent event = CellShopScanner.this.buildRequest(5001, "1");
            MapDataBundle model = new MapDataBundle();
            model.zoneList = cellResults;
            model.routeList = rtList;
            // Request 5001 is built from the cell results and the current Bluetooth scan list,
            // with a zero centre.
            model.centerLatitude = 0;
            model.centerLongitude = 0;
            model.cameraInfo = event;
            requestScene(model);
        }
    }

    /**
     * Handles a failed scene request. Ids from the cell, beacon and Bluetooth results are appended
     * to blackList, filterSsids and blackSsids with no deduplication. After that, either a pending
     * SSID is retried or the state is settled.
     */
    public final void handleSceneResult(String tag, List<ConnectionRecord> cellScanResults, CacheEntry cg, int resCode, String message, List<BeaconInfo> wifiScanResults, List<ScannedDevice> btScanResults) {
        linkedRtByPoi.remove(currentSsid);
        if (cellScanResults != null && !cellScanResults.isEmpty() && blackList != null) {
            for (ConnectionRecord cellScanResult: cellScanResults) {
                blackList.add(cellScanResult.id);
            }
        }
        if (wifiScanResults != null && !wifiScanResults.isEmpty() && filterSsids != null) {
            for (BeaconInfo wifiScanResult: wifiScanResults) {
                filterSsids.add(wifiScanResult.id);
            }
        }
        if (btScanResults != null && !btScanResults.isEmpty() && blackSsids != null) {
            for (ScannedDevice btScanResult:btScanResults) {
                String mac = btScanResult.address;
                blackSsids.add(mac);
            }
        }
        setCode(resCode, cg);
        GeekLogger.logResource(R.string.geek_sdk_log_scene_data_not_found);
        recordSceneInfo(tag, cg);

        try {
            JSONObject json = new JSONObject();
            json.put(LogKeys.RESULT_CODE, resCode);
            // When scanReady is set, the method ends here: event 102 is not posted and no pending
            // SSID is retried. With no scene left the enter-shop flow restarts; otherwise state
            // becomes 820, alongside the leave-shop log.
            if (GeekSdkCore.getInstance().scanReady) {
                if (currentSceneMap == null || currentSceneMap.size() < 1) {
                    resetScanState2();
                    restartEnterShop(true);
                    GeekLogger.logResource(R.string.geek_sdk_log_update_to_enter_shop);
                } else {
                    state = 820;
                    GeekLogger.logResource(R.string.geek_sdk_log_update_to_leave_shop);
                }
                return;
            }
            // Event 102 carries only the result code. An exception while building or posting it is
            // printed, and the retry logic below still runs.
            GeekSdkCore.getInstance().postEvent(102, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 3004 is the code onSceneRequestError passes. On that code all pending SSIDs are cleared
        // instead of retrying the next one.
        if (resCode != 3004) {
            if (pendingSsids != null && pendingSsids.contains(currentSsid)) {
                pendingSsids.remove(currentSsid);
            }
            GeekLogger.logResource(R.string.geek_sdk_log_fail_to_get_scene_and_check_other_ap_to_request);
            if (pendingSsids != null && pendingSsids.size() > 0) {
                // The next candidate is always the first pending SSID once the failed one is
                // removed. An existing record is flagged needRequest with a new requestTime; a
                // missing one is created with all three timestamps set to now.
                String apBssid = pendingSsids.get(0);
                GeekLogger.logFormatResource(R.string.geek_sdk_log_continue_to_get_scene, new Object[]{apBssid});
                if (linkedRtByPoi != null) {
                    CandidateWifi wifiInfo = linkedRtByPoi.get(apBssid);
                    long nowTime = System.currentTimeMillis();
                    if (null == wifiInfo) {
                        wifiInfo = new CandidateWifi();
                        wifiInfo.createTime = nowTime;
                        wifiInfo.updateTime = nowTime;
                        wifiInfo.requestTime = nowTime;
                        linkedRtByPoi.put(apBssid, wifiInfo);
                    } else {
                        wifiInfo.needRequest = true;
                        wifiInfo.requestTime = nowTime;
                    }
                    List<ScanResult> scanResults = WifiScanManager.getInstance().getScanResults();
                    checkEnterShop(getStateName(), false, scanResults, linkedRtByPoi, mainSceneCount, minShowCount, failCount, timeoutCount, checkCountLimit, cellCount2);
                    // This return skips the final state handling below. It is reached only when
                    // pendingSsids is non-empty and linkedRtByPoi is not null.
                    return;
                }
            }
        } else if (pendingSsids != null) {
            clearPendingSsids();
        }
        GeekLogger.logResource(R.string.geek_sdk_log_fail_to_get_scene_and_no_other_ap_meet_enter_shop_logic);
        // No retry happened. With no scene known, the SSID is cleared and scanning reset;
        // otherwise state becomes 820 and currentSsid is restored from the current scene's SSID
        // without quotes.
        if (currentSceneMap == null || currentSceneMap.size() < 1) {
            currentSsid = null;
            resetScanState2();
            GeekLogger.logResource(R.string.geek_sdk_log_error_net_when_request);
        } else {
            state = 820;
            if ((currentScene != null)) {
                String bssid = WifiScanManager.getInstance().removeQuotes(currentScene.ssid);
                currentSsid = bssid;
            }
            GeekLogger.logMessage(message);
        }
    }

    public final synchronized void fillReport(SceneInfo scene, CacheEntry cg) {
        // Copies only when both are non-null; sceneType and poiType are stored as strings.
        if (scene != null && cg != null) {
            cg.sceneId = scene.sceneId;
            cg.sceneType = String.valueOf(scene.sceneType);
            cg.poiId = scene.poiId;
            cg.poiType = String.valueOf(scene.poiType);
        }
    }

    public final synchronized void finishReport(CacheEntry cg, long endTime) {
        setEndTime2(endTime, cg);
        setUpdateTime(endTime, cg);
        if (cg != null) {
            // deviceUnlocked is the inverse of isDeviceLocked at the time of finishing. End time
            // and update time both get endTime.
            cg.deviceUnlocked = !DeviceInfo3.isDeviceLocked();
        }
        SceneLogManager.getInstance().postServiceRecord(cg);
    }

    public final synchronized void restartEnterShop(boolean keepCurrentScene) {
        GeekLogger.logMessage("start2EnterShop");
        clearPendingSsids();
        clearCellCache();
        clearSceneCache();
        resetScanState2();
        resetScanData();
        resetAccelerationPolicy();
        clearPoiNameCache();
        reportMap.clear();
        // inShop2 is set when keepCurrentScene is false or hasAnyScene holds, and that check runs
        // before currentSceneMap and the collections below are cleared. blackApMap is emptied only
        // in the other case, while reportMap and the current fields are always reset.
        if (!keepCurrentScene || hasAnyScene()) {
            inShop2 = true;
            lastEnterTime = 0;
        } else {
            blackApMap.clear();
            inShop2 = false;
        }
        currentSceneMap.clear();
        apSnapshots.clear();
        cardGroupsByPoi.clear();
        cardByCell.clear();
        currentSsid = null;
        currentScene = null;
        currentReport = null;
        currentPoiId = null;
        currentBssid = null;
        currentBrand = null;
    }

    public void onSceneRequestError(String tag, CacheEntry cg) {
        lastFailTime = System.currentTimeMillis();
        networkChanged = false;
        String message = DeviceInfo3.getFormattedString(R.string.geek_sdk_log_network_error_when_get_scene, new Object[0]);
        // Passing 3004 with null result lists means nothing is added to the block lists and the
        // pending SSIDs are cleared.
        handleSceneResult(tag, null, cg, 3004, message, null, null);
    }

    /**
     * Returns either the existing record or a new one but never puts it into candidates, so the
     * caller must do that.
     */
    @NonNull
    public final CandidateWifi buildRecord(String tag, Map<String, CandidateWifi> candidates, ScanResult scanResult, String ssid, List<ScanResult> scanResults) {
        long nowTime = System.currentTimeMillis();
        CandidateWifi record = candidates.get(ssid);
        if (record == null) {
            record = newSsidRecord(scanResult, nowTime, scanResults);
        } else {
            // A record not updated for longer than ConfigStore.maxRecordIntervalMs is replaced by
            // a fresh one, dropping its history. In both branches the current scan list is then
            // appended, so scanHistory grows by one list per call.
            if (nowTime - record.updateTime > ConfigStore.maxRecordIntervalMs) {
                record = newSsidRecord(scanResult, nowTime, null);
                GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_ssid_has_been_removed_because_of_beyond_max_record_interval_time, new Object[]{ssid});
            }
            record.scanResult = scanResult;
            record.updateTime = nowTime;
            record.scanHistory.add(scanResults);
        }
        return record;
    }

    public String modeName(int mode) {
        // Only modes 1 and 2 get a log tag; every other mode, including MODE_LOCATION, gets none.
        if (mode == 1) {
            return "##[FOREGROUND-RUN]##";
        }
        if (mode == 2) {
            return "##[BACKGROUND-RUN]##";
        }
        return "";
    }

    public void resetScene() {
    }

    public void recordMissedEvents(int state, List<String> succPoiIds, boolean triggerEfence) {
        if (triggerEfence && state == 5003 && succPoiIds != null && succPoiIds.size() > 0) {
            // Only when triggerEfence is set and state is 5003. Each non-empty poiId is stamped
            // with the current time, and a repeated poiId overwrites its earlier time.
            for (String poiId: succPoiIds) {
                if (!android.text.TextUtils.isEmpty(poiId)) {
                    long ts = System.currentTimeMillis();
                    missedEvents.put(poiId, ts);
                    GeekLogger.logMessage("补发测试结果 离店事件发送失败记录到本地 ：poiId : " + poiId + " , 时间戳 ： " + ts);
                }
            }
        }
    }

    /**
     * 按SSID分组，求信号强度的几何平均值
     *
     * @param filterWifi 已过滤WiFi
     * @param src        原始列表
     */
    public final Map<String, Double> averageLevelsBySsid(Map<String, List<ScanResult>> filterWifi, List<ScanResult> src) {
        // Whatever filterWifi held before is discarded. It is refilled with src grouped by SSID,
        // skipping null results and empty SSIDs, so every list in it has at least one entry.
        if (filterWifi != null) {
            filterWifi.clear();
        }
        for (ScanResult r: src) {
            if (null == r) {
                continue;
            }
            String key = r.SSID;
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            List<ScanResult> list = filterWifi.get(key);
            if (filterWifi.get(key) == null) {
                list = new ArrayList<ScanResult>();
                list.add(r);
                filterWifi.put(key, list);
            } else {
                list.add(r);
                filterWifi.put(key, list);
            }
        }
        for (List<ScanResult> rs: filterWifi.values()) {
            // Sorts each SSID's readings by level, descending, so -40 comes before -70 and
            // trimScans keeps the strongest. Null entries compare equal, though nulls were already
            // skipped above.
            Collections.sort(rs, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    int ret = 0;
                    ScanResult wifi1 = (ScanResult) lhs;
                    ScanResult wifi2 = (ScanResult) rhs;
                    if (wifi1 != null && wifi2 != null) {
                        // 降序
                        ret = (wifi2.level - wifi1.level);
                    }
                    return ret;
                }
            });
        }
        for (Map.Entry<String, List<ScanResult>> entry: filterWifi.entrySet()) {
            List<ScanResult> value = entry.getValue();
            int count = value.size();
            // Seven or more readings keep the three strongest and three to six keep two. One or
            // two readings keep only the strongest, with its level penalised.
            if (count >= 7) {
                trimScans(value, count, 3);
            } else if (count >= 3) {
                trimScans(value, count, 2);
            } else {
                trimScans(value, count, 1);
            }
        }
        Map<String, Double> map = new HashMap<String, Double>();
        for (Map.Entry<String, List<ScanResult>> entry: filterWifi.entrySet()) {
            String key = entry.getKey();
            List<ScanResult> value = entry.getValue();
            if (!TextUtils.isEmpty(key)) {
                if (value != null && value.size() > 0) {
                    List<Integer> levelList = new ArrayList<Integer>();
                    for (ScanResult r: value) {
                        levelList.add(r.level);
                    }
                    double d = 0.0;
                    for (Integer e: levelList) {
                        int level = Math.abs(e);
                        if (0.0 == d) {
                            d = level;
                        } else {
                            d = d * level;
                        }
                    }
                    int size = levelList.size();
                    if (size == 0) {
                        size = 1;
                    }
                    // Geometric mean of the absolute levels. Readings -40 and -60 give sqrt(40*60)
                    // ≈ 49.0, returned as a positive number, so a larger value means a weaker
                    // signal.
                    d = Math.pow(Math.abs(d), 1.0 / size);
                    map.put(key, d);
                }
            }
        }
        return map;
    }

    /**
     * 不少于3个时只保留前base个；否则只保留最强的一个，并按0.95调整其信号
     *
     * @param list
     * @param count
     * @param base
     */
    public final void trimScans(List<ScanResult> list, int count, int base) {
        // Expects the list sorted strongest first. With 3 or more entries only the first base are
        // kept; for example, count 8 with base 3 removes 5 entries from index 3 and leaves the
        // three strongest. With fewer than 3 the strongest entry is kept and penalised below, so
        // the list must not be empty.
        if (count >= 3) {
            for (int i = base; i < count; i++) {
                list.remove(base);
            }
        } else if (count == 2) {
            list.remove(1);
            ScanResult r0 = list.get(0);
            // Dividing a negative dBm level by 0.95 and flooring makes it weaker: -60 becomes
            // -63.16, which floors to -64. This changes the ScanResult object itself, so every
            // list holding that object sees the new level.
            r0.level = ((int) Math.floor(r0.level / 0.95));
        } else {
            ScanResult r0 = list.get(0);
            r0.level = ((int) Math.floor(r0.level / 0.95));
        }
    }

    public static class QueryCallback implements StringCallback2 {
        public SoftReference<CellShopScanner> instanceRef;
        public List<ScanResult> scanResults;
        public boolean wifiEnabled;
        public int mode;
        public MapDataBundle request;

        public QueryCallback(CellShopScanner instance) {
            instanceRef = new SoftReference<>(instance);
        }

        public void setRequest(MapDataBundle model) {
            this.request = model;
        }

        @Override
        public void accept(String result) {
            CellShopScanner instance = instanceRef.get();
            if (instance != null) {
                // The timeout task is removed and cancelled before dispatch, so
                // LocationTimeoutTask does not handle the same request as well. If the scanner
                // behind the soft reference has been collected, nothing happens.
                HandlerThreadPool.getInstance().getHandler0().removeCallbacks(instance.timeoutTask);
                instance.cancelTimeout();
                // Modes are compared with the instance's MODE fields; any other mode value does
                // nothing.
                if (mode == instance.MODE_FOREGROUND) {
                    instance.collectScanResults(scanResults, wifiEnabled);
                } else if (mode == instance.MODE_BACKGROUND) {
                    instance.requestScene(request);
                } else if (mode == instance.MODE_LOCATION) {
                    instance.enterShop(request);
                }
            }
        }
    }

    /**
     * 定位超时后按模式继续处理
     */
    public static class LocationTimeoutTask implements Runnable {
        public SoftReference<CellShopScanner> instanceRef;
        public List<ScanResult> scanResults;
        public boolean wifiEnabled;
        public int mode;
        public MapDataBundle request;

        public LocationTimeoutTask(CellShopScanner instance) {
            instanceRef = new SoftReference<>(instance);
        }

        public void setRequest(MapDataBundle model) {
            this.request = model;
        }

        @Override
        public void run() {
            // Runs when location does not answer in time and continues with the same per-mode step
            // as QueryCallback, using the data stored on this task.
            CellShopScanner instance = instanceRef.get();
            if (instance != null) {
                GeekLogger.logResource(R.string.geek_sdk_log_location_time_out);
                ToastUtil.showToast(R.string.geek_sdk_log_location_time_out);
                instance.cancelTimeout();
                if (mode == instance.MODE_FOREGROUND) {
                    instance.collectScanResults(scanResults, wifiEnabled);
                } else if (mode == instance.MODE_BACKGROUND) {
                    instance.requestScene(request);
                } else if (mode == instance.MODE_LOCATION) {
                    instance.enterShop(request);
                }
            }
        }
    }

    public static class ScanTask implements Runnable {
        public int mode;
        public List<ScanResult> scanResults;
        public List<ScanResult> filteredResults;
        public ScanProfile worker;

        /**
         * The same type selects the ScanProfile settings. scanResults and filteredResults must be
         * assigned before run.
         */
        public ScanTask(int type) {
            this.worker = new ScanProfile(type);
            this.mode = type;
        }

        @Override
        public void run() {
            try {
                // Skipped while state is 830 or 820. Exceptions are reported and not rethrown.
                if (CellShopScanner.getInstance().state == 830 ||
                        CellShopScanner.getInstance().state == 820) {
                    String modeStr = CellShopScanner.getInstance().modeName(mode);
                    GeekLogger.logResourceWithTag(modeStr, R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                    return;
                }
                worker.processScanResults(filteredResults, scanResults);
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        }
    }

    /**
     * mode=1:前台     mode=2:后台
     */
    public static class ScanProfile {
        /**
         * 扫描运行方式
         */
        public int scanMode;

        public int wifiCountThreshold;

        public int scanRetryLimit;

        public int scanIntervalMs;

        public int sceneTimeoutMs;

        public int signalMin;

        public int signalMax;

        public int batchLimit;

        public int retryLimit;

        /**
         * ssid -> 扫描记录
         */
        public Map<String, CandidateWifi> sceneRecordMap = new LinkedHashMap<>();

        public long lastFastEnterTime;

        /**
         * Only modes 1 and 2 load settings from ConfigStore; any other mode leaves every threshold
         * at 0.
         */
        public ScanProfile(int mode) {
            if (mode == 1) {
                this.wifiCountThreshold = ConfigStore.foregroundWifiCountThreshold;
                this.scanRetryLimit = ConfigStore.foregroundScanRetryLimit;
                this.scanIntervalMs = ConfigStore.foregroundScanIntervalMs;
                this.sceneTimeoutMs = ConfigStore.foregroundSceneTimeoutMs;
                this.signalMin = ConfigStore.foregroundSignalMin;
                this.signalMax = ConfigStore.foregroundSignalMax;
                this.batchLimit = ConfigStore.foregroundBatchLimit;
                this.retryLimit = ConfigStore.foregroundRetryLimit;
            } else if (mode == 2) {
                this.wifiCountThreshold = ConfigStore.backgroundWifiCountThreshold;
                this.scanRetryLimit = ConfigStore.backgroundScanRetryLimit;
                this.scanIntervalMs = ConfigStore.backgroundScanIntervalMs;
                this.sceneTimeoutMs = ConfigStore.backgroundSceneTimeoutMs;
                this.signalMin = ConfigStore.backgroundSignalMin;
                this.signalMax = ConfigStore.backgroundSignalMax;
                this.batchLimit = ConfigStore.backgroundBatchLimit;
                this.retryLimit = ConfigStore.backgroundRetryLimit;
            }
            this.scanMode = mode;
        }

        public final String modeName() {
            return CellShopScanner.getInstance().modeName(scanMode);
        }

        public final void processScanResults(List<ScanResult> filterResult, List<ScanResult> results) {
            try {
                long nowTimeMs = System.currentTimeMillis();
                String tag = modeName();
                // Filters run in order: resident scans, filtered SSIDs, then black APs. The first
                // two stop on an empty result, the black-AP step only on null.
                List<ScanResult> wifi = CellShopScanner.getInstance().filterResidentScans(filterResult);
                if (wifi == null || wifi.size() == 0) {
                    GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_after_filter_all_resident_scene_wifi_no_has_other_wifi);
                    return;
                }
                wifi = CellShopScanner.getInstance().removeFilteredSsids(wifi);
                if (wifi == null || wifi.size() == 0) {
                    GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_after_filter_resident_ssid_wifi_no_has_other_wifi);
                    return;
                }
                List<ScanResult> wifiList = CellShopScanner.getInstance().filterBlackAp(tag, wifi);
                if (wifiList == null) {
                    GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_wifi_list_after_filter_black_ap_is_null);
                    return;
                }
                String update = CellShopScanner.getInstance().getCurrentSsid();
                GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_current_conntected_wifi, new Object[]{update});
                //查到当前的connectedWifi 不是null
                if (update != null) {
                    GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_current_connected_wifi_has_scene_data);
                    // A matching reading only counts if it is stronger than wifiCountThreshold.
                    // Its level is then forced to -50 on the ScanResult itself.
                    ScanResult scanResult = CellShopScanner.getInstance().findStrongestSsid(update, wifiList);
                    if (scanResult != null && scanResult.level > wifiCountThreshold) {
                        scanResult.level = -50;
                        String bssid = WifiScanManager.getInstance().removeQuotes(scanResult.SSID);
                        CandidateWifi record = CellShopScanner.getInstance().buildRecord(tag, sceneRecordMap, scanResult, bssid, results);
                        record.needRequest = true;
                        record.connected = true;
                        record.runMode = scanMode == 1 ? 1 : (scanMode == 2 ? 2 : 0);
                        record.sourceType = 1;
                        // requestTime keeps the first request time across scans; only a record
                        // still at 0 gets the current time.
                        if (record.requestTime == 0) {
                            record.requestTime = nowTimeMs;
                        }
                        // buildRecord never stores the record, so it is put into sceneRecordMap
                        // here.
                        sceneRecordMap.put(bssid, record);
                        GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_add_current_connected_ssid_to_map);
                        CellShopScanner.getInstance().checkEnterShop(tag, true, results, sceneRecordMap, scanIntervalMs, retryLimit, signalMin, batchLimit, signalMax, sceneTimeoutMs);
                        // The connected-network path ends here and skips duplicate filtering, the
                        // better-wifi check and the fast enter-shop check.
                        return;
                    }
                }
                List<ScanResult> dedupedList = CellShopScanner.getInstance().dedupeByStrongestSignal(wifiList);
                if (CellShopScanner.getInstance().duplicateFilter) {
                    Map<String, List<ScanResult>> map = new LinkedHashMap<>();
                    // Averages come from wifiList before deduplication, so an SSID heard on
                    // several access points contributes all of its readings. trimScans also
                    // rewrites the levels of those ScanResult objects.
                    Map<String, Double> duplicateFilterResult = CellShopScanner.getInstance().averageLevelsBySsid(map, wifiList);
                    CellShopScanner.getInstance().applyAverageLevels(duplicateFilterResult, dedupedList);
                }
                // Details are logged only when wifi is enabled, numbered from 1 in dedupedList
                // order.
                if (dedupedList != null && GeekSdkCore.getInstance().wifiEnabled) {
                    synchronized (GeekLogger.class) {
                        GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_wifi_list_after_filter_duplicate);
                        int size = dedupedList.size();
                        for (int i = 0; i < size; i++) {
                            ScanResult scanResult = dedupedList.get(i);
                            if (scanResult != null) {
                                String bssid = WifiScanManager.getInstance().removeQuotes(scanResult.SSID);
                                GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_wifi_scan_result_detail,
                                        new Object[]{bssid, scanResult.BSSID, scanResult.capabilities, scanResult.level, scanResult.frequency, (i + 1)});
                            }
                        }
                    }
                }
                handleBetterWifi(dedupedList, sceneRecordMap, results);
                fastEnterShopCheck(wifiList);
            } catch (Throwable e) {
                ErrorLogger.logException(e, e);
            }
        }

        public final void fastEnterShopCheck(List<ScanResult> wifi) {
            if (ConfigStore.fastEnterShopMode == 1) {
                // Runs at most once per 30 s. With the last run at 0 s, a call at 25 s is skipped
                // and one at 31 s goes through. lastFastEnterTime starts at 0, so the first call
                // always passes.
                if (System.currentTimeMillis() - lastFastEnterTime > 30000) {//30秒
                    lastFastEnterTime = System.currentTimeMillis();
                    GeekLogger.logResource(R.string.geek_sdk_log_start_fast_enter_shop_logic);
                    CellShopScanner.getInstance().resetScene();
                    FenceManager.getInstance().postScanResults(wifi);
                } else {
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_no_meet_fast_enter_shop_time, new Object[]{(System.currentTimeMillis() - lastFastEnterTime)});
                    CellShopScanner.getInstance().resetScene();
                }
            }
        }

        public final void handleBetterWifi(List<ScanResult> list, Map<String, CandidateWifi> candidates, List<ScanResult> scanResults) {
            List<ScanResult> betterWifi = WifiScanManager.getInstance().filterByLevel(list, scanRetryLimit);
            String tag = modeName();
            if (betterWifi.size() > 0) {
                GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_better_wifi_found, new Object[]{scanRetryLimit});
                GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_wifi_has_scene_data_found);
                CellShopScanner.getInstance().resetAccelerationPolicy();
                String modeStr = modeName();
                for (ScanResult scanResult: betterWifi) {
                    if (null == scanResult) {
                        continue;
                    }
                    // Each entry is handled separately so that one failing record does not stop
                    // the rest.
                    try {
                        String ssid = WifiScanManager.getInstance().removeQuotes(scanResult.SSID);
                        CandidateWifi ssidRecord = CellShopScanner.createSsidRecord(CellShopScanner.getInstance(), modeStr, candidates, scanResult, ssid, scanResults);
                        candidates.put(ssid, ssidRecord);
                        GeekLogger.logFormatResourceWithTag(modeStr, R.string.geek_sdk_log_add_ssid_to_map, new Object[]{ssid});
                    } catch (Throwable e) {
                        ErrorLogger.logException(e, e);
                    }
                }
                // Only betterWifi is passed here, while the connected-network path passes the full
                // scan list.
                CellShopScanner.getInstance().checkEnterShop(modeStr, true, betterWifi, candidates, scanIntervalMs, retryLimit, signalMin, batchLimit, signalMax, sceneTimeoutMs);
                synchronized (CellShopScanner.getInstance().lock) {
                    // The enter-shop state is reported unless leaveStateCode is 3 while a scan is
                    // running, checked under lock.
                    if (!(CellShopScanner.getInstance().leaveStateCode == 3 && CellShopScanner.getInstance().isScanning)) {
                        CellShopScanner.getInstance().reportState(ConfigStore.enterShopReportCode, true, "handleWifiScanResultDuringEnterShop进店逻辑发现有场景的WiFi");
                        CellShopScanner.setWifiSwitchFlag(CellShopScanner.getInstance(), true);
                    }
                }
            } else {
                GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_better_wifi_not_found, new Object[]{scanRetryLimit});
                // With no better wifi, the sleep-timeout and step-scene checks run instead.
                CellShopScanner.getInstance().checkSleepTimeout();
                CellShopScanner.getInstance().checkStepScenes();
            }
        }
    }

}
