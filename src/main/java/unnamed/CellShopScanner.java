package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import geek.core.geek.geek.scan.CellMonitor;
import geek.core.geek.geek.scan.WifiMonitor;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellShopScanner implements NetworkListener {
    public static volatile CellShopScanner instance;
    public final Object lock = new Object();
    // 810 初始状态，820 离店状态，830 查询中
    public volatile int state = 810;
    public long lastEnterTime;
    public boolean initialized;
    public boolean hasCell;
    public int enterCount;
    public int leaveLevel;
    public int failCount;
    public List<String> blackList = new ArrayList<>();
    public List<String> filterSsids = new ArrayList<>();
    public List<String> blackSsids = new ArrayList<>();
    public List<String> pendingSsids = new ArrayList<>();
    public List<ScanResult> scanResults = new ArrayList<>();
    public List<List<ScanResult>> scanResultHistory = new ArrayList<>();
    public List<SceneInfo> apSnapshots = new ArrayList<>();
    public List<String> enterSsids = new ArrayList<>();
    public List<String> leaveSsids = new ArrayList<>();
    public List<String> allowedSceneIds = new ArrayList<>();
    public Map<String, CacheEntry> reportMap = new HashMap<>();
    public Map<String, CandidateWifi> linkedRtByPoi = new LinkedHashMap<>();
    public Map<String, CandidateWifi> candidateMap = new HashMap<>();
    public Map<String, Integer> countByPoi = new HashMap<>();
    public Map<String, SceneInfo> blackApMap = new HashMap<>();
    public Map<String, SceneInfo> currentSceneMap = new HashMap<>();
    public Map<String, SceneInfo> candidateScenes = new HashMap<>();
    public Map<String, String> poiKeyMap = new HashMap<>();
    public Map<String, List<SceneInfo>> cardGroupsByPoi = new HashMap<>();
    public Map<String, SceneInfo> cardByCell = new HashMap<>();
    public Map<String, Long> missedEvents = new HashMap<>();
    /**
     * Starts at -1 until a mode is set. getStateName passes it to modeName.
     */
    public volatile byte foregroundMode = -1;
    public volatile byte leaveStateCode = -1;
    public boolean inShop2;
    public SceneInfo currentScene;
    public SceneInfo previousScene;
    public int minShowCount;
    public boolean fastMode = false;
    public int checkCountLimit;
    public int apCount2;
    public int cellCount2;
    public volatile long lastScanTime2;
    public List<ConnectionRecord> cellResults;
    public LocationManager locationManager;
    public boolean collectEnabled;
    public int MODE_FOREGROUND = 1;
    public int MODE_BACKGROUND = 2;
    public int MODE_LOCATION = 3;
    public ScanTask scanTask;
    public CacheEntry currentReport;
    public long lastCallbackTime;
    public long lastLeaveTime;
    public long lastActionTime;
    public String currentSsid;
    public String currentPoiId;
    public String currentBssid;
    public GeoPoint cellInfo;
    public LocationTimeoutTask timeoutTask;
    public QueryCallback callbackHandler;
    public long lastScanTime;
    public long lastFailTime;

    public ScanTask leaveQueryTask;
    public String currentBrand;
    public boolean inShop;
    public volatile boolean networkChanged;
    public int mainSceneCount;
    public boolean cellScanEnabled;
    public boolean isEnabled;
    public int retryCount;
    public SceneRequestTask collectTask;
    public int apCount;
    public int cellCount;
    public int maxRetry;
    public int timeoutCount;
    public boolean duplicateFilter;
    public ScanResult currentWifi;
    public int errorCount;
    public long lastCheckTime;
    public boolean hasAnySsidEntry;
    public SceneInfo cellScene;
    public boolean checkStarted;
    public long scanTimestamp;
    public boolean fromCache;
    public volatile boolean isScanning;
    public boolean isReporting;
    public volatile boolean isLeaving;

    public Map<String, CellInfo3> cellInfoCache = new HashMap<>();
    public Map<String, KeyedRecord> cardMap = new HashMap<>();
    public Map<String, String> cellToSceneKey = new HashMap<>();
    public volatile Map<String, ApiResult> eventStateMap = new HashMap<>();

    public CellShopScanner() {
        NetworkListenerManager networkManager = NetworkListenerManager.getInstance();
        // Removing before adding keeps this scanner in the listener list at most once. The list is
        // created on first use.
        networkManager.removeListener(this);
        if (networkManager.listeners == null) {
            networkManager.listeners = new ArrayList<>();
        }
        networkManager.listeners.add(this);
    }

    public static synchronized void resetInstance() {
        if (instance != null) {
            // Unhooks both listeners first, so no network or location callback reaches the
            // instance being dropped.
            NetworkListenerManager.getInstance().removeListener(instance);
            LocationTracker.getInstance().removeListener(instance.callbackHandler);

            // Must run before the collections below are set to null, because resetEnterShopData
            // calls clear() on them directly.
            instance.resetEnterShopData();
            instance.scanTask = null;
            instance.leaveQueryTask = null;
            instance.currentReport = null;
            instance.callbackHandler = null;
            instance.timeoutTask = null;

            if (instance.blackList != null) {
                instance.blackList = null;
            }
            if (instance.blackSsids != null) {
                instance.blackSsids = null;
            }
            if (instance.scanResults != null) {
                instance.scanResults = null;
            }
            if (instance.scanResultHistory != null) {
                instance.scanResultHistory = null;
            }

            if (instance.reportMap != null) {
                instance.reportMap = null;
            }
            if (instance.blackApMap != null) {
                instance.blackApMap = null;
            }
            if (instance.currentSceneMap != null) {
                instance.currentSceneMap = null;
            }
            if (instance.pendingSsids != null) {
                instance.pendingSsids = null;
            }
            if (instance.countByPoi != null) {
                instance.countByPoi = null;
            }
            if (instance.candidateMap != null) {
                instance.candidateMap = null;
            }
            if (instance.linkedRtByPoi != null) {
                instance.linkedRtByPoi = null;
            }
            if (instance.apSnapshots != null) {
                instance.apSnapshots = null;
            }
            if (instance.cardGroupsByPoi != null) {
                instance.cardGroupsByPoi = null;
            }
            if (instance.cardByCell != null) {
                instance.cardByCell = null;
            }

            if (instance.enterSsids != null) {
                instance.enterSsids = null;
            }
            if (instance.leaveSsids != null) {
                instance.leaveSsids = null;
            }
            if (instance.candidateScenes != null) {
                instance.candidateScenes = null;
            }
            if (instance.allowedSceneIds != null) {
                instance.allowedSceneIds = null;
            }
            if (instance.missedEvents != null) {
                instance.missedEvents = null;
            }
            instance = null;
        }
    }

    public static CellShopScanner getInstance() {

        // Double-checked locking. It relies on instance being volatile, so no other thread sees a
        // half-built scanner.
        if (instance == null) {
            synchronized (CellShopScanner.class) {
                if (instance == null) {
                    instance = new CellShopScanner();
                }
            }
        }
        return instance;
    }

    public final void handleUpdateState() {
        // One-shot: the flag is cleared before acting, so only the first call after checkStarted
        // is set changes state.
        if (checkStarted) {
            checkStarted = false;
            GeekLogger.logResource(R.string.geek_sdk_log_update_state);

            // With no resident cards left the scanner goes back to enter-shop detection. Otherwise
            // it moves to the leave state 820.
            if (currentSceneMap == null || currentSceneMap.size() < 1) {
                resetScanState2();
                restartEnterShop(true);
                GeekLogger.logResource(R.string.geek_sdk_log_update_to_enter_shop);
            } else {
                state = 820;
                GeekLogger.logResource(R.string.geek_sdk_log_update_to_leave_shop);

            }
        }
    }

    /**
     * Clears all per-visit state but keeps blackList, blackSsids and filterSsids. It is
     * synchronized with the other locked scanner methods.
     */
    public synchronized void resetEnterShopData() {
        GeekLogger.logMessage("resetEnterShopData");
        resetScanData();
        resetScanState2();
        clearSceneCache();
        clearPendingSsids();
        clearSsidCounters();
        clearCellCache();
        clearPoiNameCache();
        clearCellCache2();
        lastActionTime = 0L;
        lastScanTime = 0L;
        lastCallbackTime = 0L;
        lastLeaveTime = 0L;
        isLeaving = false;
        lastScanTime2 = 0L;
        currentScene = null;
        currentSsid = null;
        currentReport = null;
        currentPoiId = null;
        currentBssid = null;
        currentBrand = null;
        reportMap.clear();
        blackApMap.clear();
        currentSceneMap.clear();
        apSnapshots.clear();
        cardGroupsByPoi.clear();
        cardByCell.clear();
        enterSsids.clear();
        leaveSsids.clear();
        candidateScenes.clear();
        allowedSceneIds.clear();
        lastEnterTime = 0L;
        networkChanged = false;
    }

    public String getStateName() {
        return modeName(foregroundMode);
    }

    /**
     * Unlike resetEnterShopData, this keeps reports, resident cards and counters, and resets only
     * the enter timing, candidates, pending SSIDs and leave code.
     */
    public final void resetScanState() {
        lastEnterTime = 0L;
        resetScanState2();
        clearSceneCache();
        clearPendingSsids();
        leaveStateCode = -1;
    }

    public final void resetScanData() {
        cellCount = 0;
        countByPoi.clear();
        scanResults.clear();
        scanResultHistory.clear();
        inShop = false;

    }

    public final void clearPoiNameCache() {
        Map<String, String> map = poiKeyMap;
        if (map != null) {
            map.clear();
        }
    }

    public final void clearCellCache() {
        Map<String, List<ScanResult>> map = MoveCheckDetector.getInstance().scanCache;
        if (map != null) {
            map.clear();
        }

    }

    /**
     * 是否已有卡片
     */
    public synchronized boolean hasActiveCards() {
        if (currentSceneMap == null) {
            return false;
        }
        for (String key : currentSceneMap.keySet()) {
            SceneInfo card = currentSceneMap.get(key);
            // Only a card with a non-empty eventGroups counts. Null cards and cards without event
            // groups are skipped.
            if (card == null || card.eventGroups == null || card.eventGroups.isEmpty()) {
                continue;
            }
            return true;
        }
        return false;
    }

    public final void resetAndCheck() {
        lastEnterTime = 0L;
        clearSsidCounters();
    }

    /**
     * 刷新当前卡片对应的周围wifi
     */
    public final void refreshCurrentCardWifi() {
        if (currentScene != null) {
            if (currentScene.flags != null && currentScene.flags.hasImage) {
                List<String> ssidList = currentScene.ssidFilter;
                String currentPoiId = currentScene.poiId;
                List<WifiAccessPoint> wifiAccessPoints = new ArrayList<>();
                if (ssidList != null) {
                    //找到周围对应的wifi
                    List<ScanResult> scanResults = WifiMonitor.getInstance().getScanResults();
                    if (scanResults != null) {
                        for (ScanResult scanResult : scanResults) {
                            String SSID = scanResult.SSID;
                            String BSSID = scanResult.BSSID;
                            if (DeviceInfo3.matchesSsid(SSID, ssidList)) {
                                WifiAccessPoint accessPoint = new WifiAccessPoint();
                                accessPoint.ssid = SSID;
                                // BSSID is stored lowercase with colons removed, e.g.
                                // "AA:BB:CC:00:11:22" becomes "aabbcc001122".
                                accessPoint.bssid = BSSID.toLowerCase().replace(":", "");
                                accessPoint.poi = currentPoiId;
                                wifiAccessPoints.add(accessPoint);
                                GeekLogger.logMessage("匹配到周围的WiFi是" + "ssid : " + accessPoint.ssid + " , bssid : " + accessPoint.bssid);
                            }
                        }

                    }

                }
                // Replaced even when ssidFilter is null, in which case the list is empty.
                currentScene.wifiAccessPoints = wifiAccessPoints;
                // The filter is emptied after matching, so a later call on the same scene produces
                // an empty access point list.
                if (currentScene.ssidFilter != null && currentScene.ssidFilter.size() > 0) {
                    currentScene.ssidFilter.clear();

                }
            } else {
                // 取出之前保存的该poi的ap列表
                String currentPoiId = currentScene.poiId;
                List<WifiAccessPoint> savedApList = ApSnapshotHelper.getInstance().getCellList(currentPoiId);
                if (savedApList != null) {
                    currentScene.wifiAccessPoints = savedApList;
                    if (GeekSdkCore.getInstance().wifiEnabled) {
                        StringBuilder sb = new StringBuilder();
                        for (WifiAccessPoint savedAP : savedApList) {
                            if (savedAP != null) {
                                sb.append(ErrorLogger.builder("拆分apList后的数据存在的ap ssid : ").append(savedAP.ssid)
                                        .append(" , bssid : ").append(savedAP.bssid).append(",").toString());
                            }
                        }
                        GeekLogger.logMessage(sb.toString());
                    }
                }
                // 去掉缓存中不存在的ssid
                List<String> ssidFilter = currentScene.ssidFilter;
                if (ssidFilter != null) {
                    Iterator<String> iterator = ssidFilter.iterator();
                    while (iterator.hasNext()) {
                        String filterSSID = iterator.next();
                        // An empty entry ends the whole method. Entries after it stay unchecked
                        // and the log below is skipped.
                        if (TextUtils.isEmpty(filterSSID)) {
                            return;
                        }
                        // Entries unknown to SsidCacheManager are removed in place from the
                        // scene's own filter list.
                        if (!SsidCacheManager.getInstance().contains(filterSSID)) {
                            iterator.remove();
                        }
                    }
                }
                if (GeekSdkCore.getInstance().wifiEnabled) {
                    StringBuilder sb = new StringBuilder();
                    if (currentScene.ssidFilter != null) {
                        for (String filter : currentScene.ssidFilter) {
                            if (!TextUtils.isEmpty(filter)) {
                                sb.append("拆分ssid 后的数据存在的 ssid : " + filter + ",");
                            }
                        }
                        GeekLogger.logMessage(sb.toString());
                    }
                }
            }
        }
    }

    public final void saveResidentCard() {
        if (currentSceneMap != null) {
            SceneInfo scene = currentScene;
            if (scene != null) {
                String poiId = scene.poiId;
                if (!TextUtils.isEmpty(poiId)) {
                    // Keyed by poiId, so a second card with the same poiId replaces the first.
                    // Cards without a poiId are never stored.
                    currentSceneMap.put(poiId, currentScene);
                    GeekLogger.logMessage(currentScene.name + "添加到residentCardMap");
                }
            }
        }
    }

    public final void clearSceneCache() {
        if (linkedRtByPoi != null) {
            linkedRtByPoi.clear();
        }
    }

    public final synchronized void setReportPoiId(String poiId, CacheEntry entry) {
        if (entry != null) {
            entry.poiId = poiId;
        }
    }

    public final void updateLocationData() {
        Context context = GeekSdkCore.getInstance().context;
        if (context != null) {
            // Does nothing until the SDK context has been set.
            resendResults(getInstance().fillMissingTimestamps(context, null));
        }
    }

    public synchronized void restartEnterShop() {
        clearPoiNameCache();
        // lastScanTime is zeroed only while the heartbeat runs.
        if (SdkConfig.heartBeatStarted) {
            lastScanTime = 0L;
        }
        // One timestamp is taken for all entries, so every report in progress is finished at the
        // same time.
        long currentTimeMillis = System.currentTimeMillis();
        // 重置正在上报的场景的进入时间
        if (reportMap != null) {
            for (CacheEntry next : reportMap.values()) {
                if (next != null) {
                    finishReport(next, currentTimeMillis);
                }
            }
        }
        // Order matters here. Reports are finished first, then resident scenes are cleared and
        // leaves reported, and only then does enter detection restart and the sensors stop.
        clearResidentScene();
        reportLeaveShops(null);
        restartEnterShop(true);
        GeekSdkCore sdk = GeekSdkCore.getInstance();
        if (sdk.wifiCheckTask != null) {
            HandlerThreadPool.getInstance().getHandler0().removeCallbacks(sdk.wifiCheckTask);
        }
        MoveCheckDetector.getInstance().stopCheck(3);
        GyroSensorManager.getInstance().stopCheck(3);
        GyroSensorManager.getInstance().release();
        StepDetector.getInstance().stopStepCheck();
        FenceManager.getInstance().reset();
        LocationTracker.getInstance().stopLocationUpdates();
    }

    public String getCurrentPoiId() {
        return currentScene != null ? currentScene.poiId : null;
    }

    public final void cancelTimeout() {
        LocationTracker sensorManager = LocationTracker.getInstance();
        // Stops location updates and detaches the current callback, so a late location reply
        // cannot run the query a second time.
        if (sensorManager != null) {
            sensorManager.stopLocationUpdates();
            sensorManager.removeListener(this.callbackHandler);
        }
    }

    public void removeResidentCard(String poiId) {
        if (currentSceneMap != null) {
            currentSceneMap.remove(poiId);
        }
    }

    /**
     * 把新出现的场景记录保存起来
     */
    public final void saveCardRecords(List<SceneInfo> cards) {
        // Held over the whole read-append-write, so two calls cannot each read the old array and
        // overwrite each other's additions.
        synchronized (lock) {
            try {
                // Records are written only in check mode 1 and once more than checkIntervalMs has
                // passed since lastCheckTime.
                if (1 == SdkConfig.checkMode) {
                    long time = System.currentTimeMillis() - lastCheckTime;
                    if (time > SdkConfig.checkIntervalMs) {
                        Context context = GeekSdkCore.getInstance().context;
                        String jsonString = DeviceInfo3.getString(context, "sd503253361834364536173634464935", "");

                        //空数据的情况
                        if (TextUtils.isEmpty(jsonString) || "[]".equals(jsonString)) {
                            JSONArray jsonArray = new JSONArray();

                            for (SceneInfo card : cards) {
                                if (card == null) {
                                    continue;
                                }
                                String poiId = card.poiId;
                                String name = card.name;
                                if (!TextUtils.isEmpty(poiId)) {
                                    boolean isCard = containsSceneKey(poiId);
                                    if (!isCard) {
                                        JSONObject json = new JSONObject();
                                        json.put("poiId", poiId);
                                        jsonArray.put(json);
                                        GeekLogger.logMessage("添加场景记录：" + name);
                                    }
                                }
                            }
                            GeekLogger.logMessage("重新保存场景记录为：" + jsonArray);
                            DeviceInfo3.putString(context, "sd503253361834364536173634464935", jsonArray.toString().trim());
                        } else {
                            //有数据的情况
                            JSONArray jsonArray = new JSONArray(jsonString);
                            for (SceneInfo card : cards) {
                                if (card == null) {
                                    continue;
                                }
                                String poiId = card.poiId;
                                String name = card.name;
                                if (!TextUtils.isEmpty(poiId)) {
                                    boolean isCard = containsSceneKey(poiId);
                                    if (!isCard) {
                                        JSONObject json = new JSONObject();
                                        json.put("poiId", poiId);
                                        jsonArray.put(json);
                                        GeekLogger.logMessage("添加场景记录：" + name);
                                    }
                                }
                            }
                            GeekLogger.logMessage("重新保存场景记录为：" + jsonArray);
                            DeviceInfo3.putString(context, "sd503253361834364536173634464935", jsonArray.toString().trim());
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }

        }
    }

    public void handleCellSceneLeave() {
        if (previousScene != null) {
            // The leave path runs when CellMonitor reports the previous scene's wifi names as
            // listed. Otherwise the scene is kept.
            if (CellMonitor.getInstance().isCellListed(previousScene.wifiNames)) {
                GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_scene_more_than_delay_leave_step,
                        new Object[]{previousScene.name});
                CellShopScanner scanner = getInstance();
                (new Object[1])[0] = previousScene.name;
                scanner.resetScene();
                List<String> poiIds = new ArrayList<>();
                poiIds.add(previousScene.poiId);
                getInstance().touchShopRecord(previousScene.poiId);
                getInstance().recordLeaveShopStart(previousScene.poiId);
                clearResidentScene();
                reportLeaveShops(poiIds);
                //如果当前驻留的场景数为0的话
                if (currentSceneMap != null && currentSceneMap.size() == 0) {
                    resetScanState2();
                    restartEnterShop(true);
                    GeekLogger.logResource(R.string.geek_sdk_log_update_to_enter_shop);
                }
            } else {
                // 还在 Cell 中
                GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_still_connect, new Object[]{previousScene.name});
            }
        }
        // The step check stops on every path, including when there is no previous scene.
        StepDetector.getInstance().stopStepCheck();
    }

    /**
     * 定位开关由开变关时，重新开始进店检测
     */
    public void checkLocationSwitch() {
        boolean enabled = DeviceInfo3.isLocationEnabled();
        GeekLogger.logFormatResource(R.string.geek_sdk_log_last_check_location_info_result_is,
                new Object[]{Boolean.valueOf(enabled)});
        // Restarts only when location changes from on to off, and only while leaving or while any
        // scene is held. hasCell keeps the last seen value and starts false, so the first call
        // never restarts.
        if (hasCell && !enabled && (getInstance().state == 820 || getInstance().hasAnyScene())) {
            getInstance().restartEnterShop();
            GeekLogger.logResource(R.string.geek_sdk_log_restart_enter_shop);
        }
        hasCell = enabled;
    }

    /**
     * 补全缺少名字的卡片数据，并按 count 排序
     */
    public final void fillMissingPoiData(List<SceneInfo> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            boolean exist = false;
            SceneInfo sceneInfo = list.get(i);
            if (sceneInfo != null) {
                String name = sceneInfo.name;
                String poiId = sceneInfo.poiId;
                //缺少poi 名字--- 补充
                if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(poiId)) {
                    //在驻留卡片中找到id 相同的情况--- 补充
                    if (currentSceneMap != null) {
                        for (Map.Entry<String, SceneInfo> entry : currentSceneMap.entrySet()) {
                            String key = entry.getKey();
                            SceneInfo scene = entry.getValue();
                            if (TextUtils.isEmpty(key) || scene == null) continue;
                            if (poiId.equals(key)) {
                                list.set(i, scene);
                                GeekLogger.logFormatResource(R.string.geek_sdk_log_fill_data, new Object[]{scene.name});
                                exist = true;
                                break;
                            }
                        }
                    }
                    //在groupCard 找到id相同的情况
                    if (!exist && cardGroupsByPoi != null) {
                        for (List<SceneInfo> group : cardGroupsByPoi.values()) {
                            if (group == null) continue;
                            for (SceneInfo card : group) {
                                if (card == null) continue;
                                if (poiId.equals(card.poiId)) {
                                    list.set(i, card);
                                    GeekLogger.logFormatResource(R.string.geek_sdk_log_fill_data, new Object[]{card.name});
                                    exist = true;
                                    break;
                                }
                            }
                        }
                    }
                    // This leaves the outer loop, so only the first nameless entry that finds a
                    // match is filled. Later nameless entries stay as they are.
                    if (exist) {
                        break;
                    }
                }
            }
        }

        // Sorted ascending by count, e.g. counts 3, 1, 2 become 1, 2, 3.
        Collections.sort(list, new Comparator<SceneInfo>() {
            @Override
            public int compare(SceneInfo o1, SceneInfo o2) {
                return (o1.count - o2.count);
            }
        });
    }

    /**
     * 找到带有wifi名字的卡片
     */
    public SceneInfo getCardWithWifi() {
        // previousScene is returned first even if it has no wifi names. After it come resident
        // cards, then grouped cards, each only with a non-empty wifiNames.
        if (previousScene != null) {
            return previousScene;
        }
        if (currentSceneMap != null) {
            for (SceneInfo value : currentSceneMap.values()) {
                if (value == null) continue;
                List<String> wifiNames = value.wifiNames;
                if (wifiNames == null || wifiNames.isEmpty()) {
                    continue;
                }
                return value;
            }
        }

        if (cardGroupsByPoi != null) {
            for (List<SceneInfo> cards : cardGroupsByPoi.values()) {
                if (cards == null) {
                    continue;
                }

                for (SceneInfo card : cards) {
                    if (card == null) continue;
                    List<String> wifiNames = card.wifiNames;
                    if (wifiNames == null || wifiNames.isEmpty()) {
                        continue;
                    }
                    return card;
                }
            }
        }
        return null;
    }

    public JSONArray toJsonArray() {
        JSONArray jsonArray = null;
        // Every grouped card is included whatever its count. Resident cards are used only when
        // this yields nothing.
        if (cardGroupsByPoi != null && cardGroupsByPoi.size() > 0) {
            jsonArray = new JSONArray();
            for (List<SceneInfo> cards : cardGroupsByPoi.values()) {
                if (cards == null) {
                    continue;
                }
                for (SceneInfo card : cards) {
                    if (card == null) continue;

                    JSONObject cardJson = new JSONObject();
                    String poiId = card.poiId;
                    int count = card.count;
                    try {

                        cardJson.put(LogKeys.KEY_POI_ID, poiId);
                        cardJson.put(LogKeys.KEY_COUNT, count);
                        jsonArray.put(cardJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (jsonArray != null && jsonArray.length() > 0) {
            return jsonArray;
        }
        // 没有分组卡片时，取驻留卡片中 count 大于1 的
        if (currentSceneMap != null) {
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            for (SceneInfo value : currentSceneMap.values()) {
                if (value == null) continue;
                int count = value.count;
                if (count <= 1) continue;
                try {
                    JSONObject card = new JSONObject();
                    String poiId = value.poiId;
                    card.put(LogKeys.KEY_POI_ID, poiId);
                    card.put(LogKeys.KEY_COUNT, count);
                    jsonArray.put(card);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    public class SceneRequestTask implements Runnable {
        @Override
        public void run() {
            List<ApInfo> bluetoothInfol = BluetoothScanner.getInstance().apList;
            ApiResult jsonObject = CellShopScanner.this.buildRequest(5001, "1");

            MapDataBundle value = new MapDataBundle();
            CellShopScanner scanner = CellShopScanner.this;
            value.zoneList = scanner.cellResults;
            value.routeList = bluetoothInfol;
            // The request carries cell results and the Bluetooth list with a zero center position.
            value.centerLatitude = 0.0;
            value.centerLongitude = 0.0;
            value.cameraInfo = jsonObject;
            scanner.requestScene(value);
        }

    }

    public static class ScanTask implements Runnable {
        public List<ScanResult> scanResults;
        public List<ScanResult> filteredResults;
        public ScanProfile worker;
        public int mode;

        public ScanTask(int mode) {
            worker = new ScanProfile(mode);
            this.mode = mode;
        }

        @Override
        public void run() {
            try {
                // The state codes follow the comment on state: 830 is querying and 820 is the
                // leave state. A scan that arrives in either state is dropped, so only the initial
                // state 810 processes results.
                if (CellShopScanner.getInstance().state == 830
                        || CellShopScanner.getInstance().state == 820) {
                    GeekLogger.logResourceWithTag(CellShopScanner.getInstance().modeName(mode),
                            R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                    return;
                }
                worker.processScanResults(filteredResults, scanResults);
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }

        }
    }

    public static class QueryCallback implements StringCallback2 {
        public List<ScanResult> scanResults;
        public MapDataBundle request;
        public boolean flag;
        public int action;
        /**
         * Held softly so a pending location callback does not keep a discarded scanner alive. Once
         * it has been collected, accept does nothing.
         */
        public SoftReference<CellShopScanner> owner;

        public QueryCallback(CellShopScanner scanner) {
            owner = new SoftReference<>(scanner);
        }

        public void setRequest(MapDataBundle request) {
            this.request = request;
        }

        @Override
        public void accept(String result) {
            CellShopScanner scanner = owner.get();
            if (scanner != null) {
                // A reply and the timeout are both pending for the same request. Removing the
                // timeout here, and removing the callback in cancelTimeout on the timeout path,
                // lets whichever fires first run the mode action and keeps the other from running.
                HandlerThreadPool.getInstance().getHandler0().removeCallbacks(scanner.timeoutTask);
                scanner.cancelTimeout();
                int mode = action;
                // Dispatches on the mode fields 1, 2 and 3. Any other action value only cancels
                // the timeout and does nothing else.
                if (mode == scanner.MODE_FOREGROUND) {
                    scanner.collectScanResults(scanResults, flag);
                } else if (mode == scanner.MODE_BACKGROUND) {
                    scanner.requestScene(request);
                } else if (mode == scanner.MODE_LOCATION) {
                    scanner.enterShop(request);
                }
            }
        }
    }

    public static class LocationTimeoutTask implements Runnable {
        public List<ScanResult> scanResults;
        public MapDataBundle request;
        public boolean flag;
        public int mode;
        /**
         * Same soft ownership as QueryCallback. If the scanner is gone when the timer fires,
         * nothing runs, not even the toast.
         */
        public SoftReference<CellShopScanner> owner;

        public LocationTimeoutTask(CellShopScanner scanner) {
            owner = new SoftReference<>(scanner);
        }

        public void setRequest(MapDataBundle f1) {
            this.request = f1;
        }

        @Override
        public void run() {
            CellShopScanner scanner = owner.get();
            if (scanner != null) {
                GeekLogger.logResource(R.string.geek_sdk_log_location_time_out);
                ToastUtil.show(R.string.geek_sdk_log_location_time_out);
                scanner.cancelTimeout();
                int currentMode = mode;
                // Runs the same per-mode action as QueryCallback.accept, so a location timeout
                // still lets the query go ahead without a fresh location.
                if (currentMode == scanner.MODE_FOREGROUND) {
                    scanner.collectScanResults(scanResults, flag);
                } else if (currentMode == scanner.MODE_BACKGROUND) {
                    scanner.requestScene(request);
                } else if (currentMode == scanner.MODE_LOCATION) {
                    scanner.enterShop(request);
                }
            }
        }
    }
}
