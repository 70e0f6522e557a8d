package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import geeksdk.lib.core.common.scan.CellListHolder;
import geeksdk.lib.core.common.scan.WifiHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基站扫描与场景查询核心类
 * 管理基站/WiFi扫描结果的过滤、场景匹配和上报流程
 */
public class CellShopScanner implements NetworkListener {

    /**
     * This is an instance field, not a constant. QueryCallback and LocationTimeoutTask compare
     * against the scanner's current value, so changing it at runtime changes their dispatch.
     */
    public int MODE_BACKGROUND = 2;

    public boolean initialized;
    public long lastActionTime;
    public long lastScanTime;


    public final Object lock = new Object();
    /**
     * resetScanState restores 810. ScanTask skips work in 820 and 830, and queryByCellList refuses
     * new cell lists in 830.
     */
    public volatile int state = 810;

    // 当前场景对象及其关联数据
    public SceneInfo currentScene;
    public String currentSsid;
    public LocationTimeoutTask timeoutTask;
    public QueryCallback callbackHandler;
    public SceneInfo previousScene;

    public long lastCallbackTime;
    public long lastEnterTime;

    public boolean fromCache;

    public boolean fastMode;
    public boolean wifiScanStarted;
    public boolean stepCheckStarted;
    public SceneInfo cellScene;

    public LocationManager locationManager;
    public CacheEntry currentReport;

    public int scanMode;
    public int wifiScanCount;
    public int cellScanCount;
    public int queryCount;
    public int enterCount;
    public int leaveCount;
    public int retryCount;
    public int failCount;
    public int timeoutCount;
    public int emptyScanCount;
    public int stepCount;
    public int scanInterval;
    public int leaveDelay;
    public int queryInterval;

    // 是否正在通过基站查询场景
    public boolean cellSceneLoaded = false;
    public List<String> pendingSsids = new ArrayList<>();
    public Map<String, CacheEntry> pendingReports = new HashMap<>();
    public Map<String, SceneInfo> savedScenes = new HashMap<>();
    public Map<String, SceneInfo> currentSceneMap = new HashMap<>();
    public Map<String, SceneInfo> candidateScenes = new HashMap<>();
    public Map<String, List<SceneInfo>> cardGroupsByPoi = new HashMap<>();
    public Map<String, CellInfo3> cellInfoCache = new HashMap<>();
    public Map<String, KeyedRecord> cardMap = new HashMap<>();
    public Map<String, String> cellToSceneKey = new HashMap<>();

    /**
     * 使用当前 WiFi 与附近设备数据发起场景查询
     */
    public class DeviceQueryTask implements Runnable {
        @Override
        public void run() {
            // wifiInfoList takes cellResults as it is when the task runs, not when the task is
            // created. The center coordinates are sent as 0.0.
            List<NearbyDevice> devices = NearbyDeviceManager.getInstance().devices;
            ApiResult camera = CellShopScanner.this.buildRequest(5001, "1");
            MapDataBundle params = new MapDataBundle();
            CellShopScanner scanner = CellShopScanner.this;
            params.wifiInfoList = scanner.cellResults;
            params.deviceList = devices;
            params.centerLatitude = 0.0;
            params.centerLongitude = 0.0;
            params.cameraInfo = camera;
            scanner.requestScene(params);
        }
    }

    /**
     * 记录当前场景，按 poi id 以及 ssid_bssid 两种键保存
     */
    public final void cacheCurrentScene() {
        // The ssid_bssid key is added only when currentSsid is non-empty and CellCache holds the
        // scene's AP. The id key is written whenever a scene exists. Both kinds of key share
        // savedScenes.
        if (currentScene != null && !TextUtils.isEmpty(currentSsid)) {
            SceneInfo scene = currentScene;
            String ssid = scene.ssid;
            String bssid = scene.bssid;
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid) && CellCache.getInstance().containsAp(ssid, bssid)) {
                // The key uses the scene's ssid, not currentSsid. For example, ssid Cafe with
                // bssid aa:bb:cc:dd:ee:ff gives Cafe_aa:bb:cc:dd:ee:ff.
                String key = WifiHelper.getInstance().removeQuotes(ssid) + "_" + bssid;
                savedScenes.put(key, currentScene);
            }
        }
        SceneInfo scene = currentScene;
        if (scene != null) {
            savedScenes.put(scene.id, scene);
        }
    }

    public void resetAccelerationPolicy() {
        GeekLogger.logResource(R.string.geek_sdk_log_reset_the_wifi_scan_acceleration_policy_data);
    }

    public final void reportLeaveEvent(String poiId) {
        List<String> poiIds = new ArrayList<>();
        poiIds.add(poiId);
        // The leave event is stamped with the current time, while resendResults uses the record's
        // own timestamp.
        reportShopEvent(5002, poiIds, "1", System.currentTimeMillis(), null, false);
    }

    public boolean hasAnyScene() {
        if (currentSceneMap != null && currentSceneMap.size() > 0) return true;
        if (cardGroupsByPoi != null && cardGroupsByPoi.size() > 0) return true;
        if (candidateScenes != null && candidateScenes.size() > 0) return true;
        if (previousScene != null) return true;
        return false;
    }

    /**
     * Nulling cellScene alone already disables the cache path in queryByCellList; the three maps
     * are emptied as well.
     */
    public final void clearCellCache() {
        GeekLogger.logResource(R.string.geek_sdk_log_clear_cell_cache);
        cellScene = null;
        Map<String, CellInfo3> cellInfoCache = this.cellInfoCache;
        if (cellInfoCache != null) {
            cellInfoCache.clear();
        }
        Map<String, String> cellToSceneKey = this.cellToSceneKey;
        if (cellToSceneKey != null) {
            cellToSceneKey.clear();
        }
        Map<String, KeyedRecord> cardMap = this.cardMap;
        if (cardMap != null) {
            cardMap.clear();
        }
    }


    public boolean cellScanEnabled;

    /**
     * Returns null when Wi-Fi is not connected.
     */
    public String getCurrentSsid() {
        if (WifiHelper.getInstance().isWifiConnected()) {
            return WifiHelper.getInstance().getConnectedSsid();
        }
        return null;
    }

    public void startScanThread() {
        lastScanTime = 0;
        GeekLogger.logResource(R.string.geek_sdk_log_start_scan_thread);
    }

    /**
     * Returns null when currentSceneMap is null, and an empty list when no scene has a non-empty
     * geoPoints. Null map values are skipped.
     */
    public synchronized List<SceneInfo> getScenesWithCells() {
        if (currentSceneMap == null)
            return null;

        List<SceneInfo> result = new ArrayList<>();
        Set<String> keys = currentSceneMap.keySet();
        for (String key : keys) {
            SceneInfo scene = currentSceneMap.get(key);
            if (scene == null)
                continue;
            List<List<GeoPoint>> cellIds = scene.geoPoints;
            if (cellIds != null && !cellIds.isEmpty()) {
                result.add(scene);
            }
        }
        return result;
    }

    public void leaveResidentShop() {
        StepDetector.getInstance().stopStepCheck();
        // previousScene must be set on entry. Its name and id are read after resetScene and before
        // clearResidentScene sets it to null, so that call has to stay after these reads.
        GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_scene_more_than_delay_leave_time, previousScene.name);
        CellShopScanner scanner = getInstance();
        // 无实际作用
        (new Object[1])[0] = previousScene.name;
        scanner.resetScene();
        List<String> poiIds = new ArrayList<>();
        poiIds.add(previousScene.id);
        getInstance().recordLeaveShopStart(previousScene.id);
        reportLeaveShops(poiIds);
        clearResidentScene();
        // clear current cell scene
        clearCellCache();
        CellListHolder.getInstance().clearCellList();
        // 清除老的扫描标记，准备进行新的查询流程
        if (currentSceneMap != null && currentSceneMap.size() == 0) {
            resetScanState();
            restartEnterShop(true);
            GeekLogger.logResource(R.string.geek_sdk_log_update_to_enter_shop);
        }
    }

    public final void clearResidentScene() {
        synchronized (lock) {
            previousScene = null;
            return;
        }
    }

    public void resetScanState() {
        state = 810;
        initialized = false;
    }

    /**
     * Both conditions must hold: gpsSwitch is 1, and gps is among the providers from
     * getProviders(true), which lists only enabled ones. Without a context the result is false.
     * The LocationManager is fetched once and then kept.
     */
    public final boolean isGpsEnabled() {
        Context context = GeekSdkCore.getInstance().context;
        if (context != null) {
            if (locationManager == null) {
                locationManager = (LocationManager) context.getSystemService("location");
            }
            List<String> providers = locationManager.getProviders(true);
            if (ConfigStore.gpsSwitch == 1 && providers != null && providers.contains("gps")) {
                return true;
            }
        }
        return false;
    }

    public final void clearPendingSsids() {
        List<String> list = pendingSsids;
        if (list != null) {
            list.clear();
        }
    }

    /**
     * For currentSceneMap and candidateScenes the map keys are compared, but in cardGroupsByPoi
     * the scene ids are compared, not the poi keys. previousScene counts only for a non-empty
     * sceneId.
     */
    public boolean containsSceneKey(String sceneId) {
        if (currentSceneMap != null && currentSceneMap.containsKey(sceneId)) {
            return true;
        }
        if (candidateScenes != null && candidateScenes.containsKey(sceneId)) {
            return true;
        }
        if (cardGroupsByPoi != null) {
            Collection<List<SceneInfo>> values = cardGroupsByPoi.values();
            if (values != null) {
                for (List<SceneInfo> scenes : values) {
                    if (scenes != null) {
                        for (SceneInfo s : scenes) {
                            if (s == null) continue;
                            String sid = s.id;
                            if (sid != null && sid.equals(sceneId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return previousScene != null
                && !TextUtils.isEmpty(sceneId)
                && sceneId.equals(previousScene.id);
    }

    public static boolean setCellSceneLoaded(CellShopScanner scanner, boolean loaded) {
        scanner.cellSceneLoaded = loaded;
        return loaded;
    }

    /**
     * Returns null for null input. Otherwise it returns, in input order, the APs found in
     * CellCache or the SSID cache. Both this object's monitor and the GeekLogger class lock are
     * held for the whole loop.
     */
    public final synchronized List<ScanResult> filterByCache(List<ScanResult> list) {
        List<ScanResult> built = null;
        if (list != null) {
            CacheManager cache = CacheManager.Holder.INSTANCE;
            built = new ArrayList<>();
            synchronized (GeekLogger.class) {
                for (ScanResult wifi : list) {
                    String ssid = WifiHelper.getInstance().removeQuotes(wifi.SSID);
                    if (CellCache.getInstance().isApCached(ssid, wifi, true)) {
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_ap_in_db_ap_cache, ssid, wifi.BSSID);
                        built.add(wifi);
                    } else {
                        // Colons are stripped for the lookupCache key, so aa:bb:cc:dd:ee:ff
                        // becomes aabbccddeeff. An AP found in neither cache gets an empty
                        // WifiAccessPoint there.
                        String mac = wifi.BSSID.replace(":", "");
                        boolean inDb = SsidCacheManager.getInstance().isSsidCached(wifi);
                        if (inDb) {
                            GeekLogger.logFormatResource(R.string.geek_sdk_log_ap_in_db_ssid_cache, ssid);
                            built.add(wifi);
                        } else {
                            GeekLogger.logFormatResource(R.string.geek_sdk_log_ap_no_in_db_ssid_cache, ssid);
                            GeekLogger.logFormatResource(R.string.geek_sdk_log_ap_no_in_db_ap_cache, ssid, wifi.BSSID);

                            if (cache.lookupCache == null) {
                                cache.lookupCache = new LruCache2();
                            }
                            WifiAccessPoint emptyItem = new WifiAccessPoint();
                            cache.lookupCache.put(mac, emptyItem);
                        }
                    }
                }
            }
        }
        return built;
    }

    public void loadSsidList() {
        SsidCacheManager ssidCacheManager = SsidCacheManager.getInstance();
        ssidCacheManager.loadSsidListAsync();
    }

    /**
     * 根据附近基站列表查询对应场景
     */
    public void queryByCellList(List<BeaconInfo> cells) {

        // While state is 830, which the log calls the querying state, the incoming list is dropped
        // and the holder's cell list is cleared.
        if (state == 830) {
            CellListHolder.getInstance().clearCellList();
            GeekLogger.logMessage("当前为查询状态，清空上次基站列表");
            return;
        }

        long now = System.currentTimeMillis();
        boolean canRetry = canRetryQuery(now);
        if (!canRetry) {
            GeekLogger.logMessage("上一次请求超时不满足重试条件，清空上一次的基站列表");
            CellListHolder.getInstance().clearCellList();
            return;
        }

        if (cellSceneLoaded) {
            GeekLogger.logResource(R.string.geek_sdk_log_querying_scene_by_cell);
            return;
        }
        // cellSceneLoaded works as a re-entry guard. It is set before any lookup, and this method
        // clears it again only on the two returns for a cell that matches a known scene. On the
        // leave, cache-hit and network paths it stays true, so later calls stop at the check above
        // until it is reset, for example through setCellSceneLoaded. Any early return added below
        // must decide whether to clear it.
        cellSceneLoaded = true;
        // With a resident scene, a single cell id found in its cellIds keeps the scene and zeroes
        // missCount. If no cell matches, the scene is left, but the method does not return: it
        // goes on to build a new report and look up a scene for the current cells.
        if (previousScene != null) {
            boolean stillConnected = false;
            for (BeaconInfo cell : cells) {
                List<String> cellIds = previousScene.cellIds;
                if (cellIds != null && !cellIds.isEmpty() && previousScene.cellIds.contains(cell.id)) {
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_still_connect, cell.id);
                    previousScene.missCount = 0;
                    stillConnected = true;
                    break;
                }
            }
            if (stillConnected) {
                cellSceneLoaded = false;
                GeekLogger.logResource(R.string.geek_sdk_log_cell_has_resident_shop);
                return;
            }
            // This is the same leave sequence as leaveResidentShop plus touchShopRecord. It does
            // not clear the cell cache or the holder's cell list, so the cache lookup below can
            // still serve these cells.
            GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_found_other_scene_so_current_leave, previousScene.name);
            CellShopScanner scanner = getInstance();
            // 无实际作用
            (new Object[1])[0] = previousScene.name;
            scanner.resetScene();
            List<String> leavePoiIds = new ArrayList<>();
            leavePoiIds.add(previousScene.id);
            getInstance().touchShopRecord(previousScene.id);
            getInstance().recordLeaveShopStart(previousScene.id);
            reportLeaveShops(leavePoiIds);
            clearResidentScene();
            // 清除老的扫描标记，准备进行新的查询流程
            if (currentSceneMap != null && currentSceneMap.size() == 0) {
                resetScanState();
                restartEnterShop(true);
                GeekLogger.logResource(R.string.geek_sdk_log_update_to_enter_shop);
            }
        } else {
            boolean matchedCurrentOrCandidate = false;
            List<BeaconInfo> cellsOuter = cells;
            if (cellsOuter != null && !cellsOuter.isEmpty()) {
                sceneSearch:
                for (BeaconInfo cell : cellsOuter) {

                    // cardGroupsByPoi is searched only when currentSceneMap is not null, and
                    // candidateScenes is never searched here. The labeled break leaves both the
                    // cell loop and the scene loops on the first hit.
                    if (currentSceneMap != null) {
                        for (SceneInfo scene : currentSceneMap.values()) {
                            if (scene == null) continue;
                            List<String> ids = scene.cellIds;
                            if (ids != null && !ids.isEmpty() && scene.cellIds.contains(cell.id)) {
                                matchedCurrentOrCandidate = true;
                                break sceneSearch;
                            }
                        }

                        if (cardGroupsByPoi != null) {
                            Collection<List<SceneInfo>> values = cardGroupsByPoi.values();
                            for (List<SceneInfo> scenes : values) {
                                if (scenes != null) {
                                    for (SceneInfo scene : scenes) {
                                        if (scene == null) continue;
                                        List<String> ids = scene.cellIds;
                                        if (ids != null && !ids.isEmpty() && scene.cellIds.contains(cell.id)) {
                                            matchedCurrentOrCandidate = true;
                                            break sceneSearch;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (matchedCurrentOrCandidate) {
                cellSceneLoaded = false;
                GeekLogger.logResource(R.string.geek_sdk_log_cell_has_resident_shop);
                return;
            }
        }
        // 无实际作用
        new LinkedList<>();
        new ArrayList<>();
        new ArrayList<>();
        // Each query replaces currentReport with a new entry whose start and end time are both the
        // now taken before the retry check.
        currentReport = new CacheEntry();
        setReportFlag(false, currentReport);
        setEndTime(now, currentReport);
        setStartTime(now, currentReport);
        setCurrentTime(currentReport);
        GeekLogger.logMessage("新增业务数据对象");

        // 基站到场景的缓存
        if (cellScene != null && cellInfoCache != null && cellToSceneKey != null && !cellToSceneKey.isEmpty()) {
            boolean foundCacheHit = false;
            GeekLogger.logResource(R.string.geek_sdk_log_cell_with_scene);
            getInstance().resetScene();
            for (BeaconInfo cell : cells) {
                // The first cell in list order that has a mapped scene wins. cellScene is
                // overwritten in place rather than replaced.
                if (cellToSceneKey.containsKey(cell.id)) {
                    String sceneId = cellToSceneKey.get(cell.id);
                    CellInfo3 cacheItem = cellInfoCache.get(sceneId);
                    cellScene.id = cacheItem.id;
                    cellScene.address = cacheItem.address;
                    cellScene.name = cacheItem.name;
                    cellScene.type = cacheItem.type;
                    cellScene.cellIds = cacheItem.cellIds;
                    // With null cardKeys, the cards from the previous fill stay on cellScene. Card
                    // ids missing from cardMap are dropped without notice.
                    if (cacheItem.cardKeys != null) {
                        ArrayList<KeyedRecord> cards = new ArrayList<>();
                        for (String cardId : cacheItem.cardKeys) {
                            KeyedRecord card = cardMap.get(cardId);
                            if (card != null) {
                                cards.add(card);
                            }
                        }
                        cellScene.cards = cards;
                    }
                    List<SceneInfo> sceneList = new ArrayList<>();
                    sceneList.add(cellScene);
                    showSceneCard(cellScene, sceneList, false);
                    fillReport(cellScene, currentReport);
                    ApiResult camera = buildRequest(5001, "2");
                    camera.sceneId = cellScene.id;
                    recordEvent(camera, currentReport);
                    recordEnterShop(currentReport);
                    foundCacheHit = true;
                    break;
                }
            }
            if (foundCacheHit) {
                return;
            }
        }

        ApiResult camera = buildRequest(5001, "2");
        MapDataBundle params = new MapDataBundle();
        params.centerLatitude = 0.0;
        params.centerLongitude = 0.0;
        params.segmentList = cells;
        params.cameraInfo = camera;
        
        // Both objects are created once and then reused. Each call overwrites their request, so
        // only the latest params reach requestScene. Both are set to MODE_BACKGROUND, so a result
        // and a timeout end in the same requestScene call.
        if (timeoutTask == null) {
            timeoutTask = new LocationTimeoutTask(this);
        }
        timeoutTask.setRequest(params);
        timeoutTask.mode = MODE_BACKGROUND;
        
        if (callbackHandler == null) {
            callbackHandler = new QueryCallback(this);
        }
        callbackHandler.setRequest(params);
        callbackHandler.action = MODE_BACKGROUND;


        // The last argument is true when gpsSwitch is not 1 or the gps provider is not enabled.
        boolean delay = isGpsEnabled();
        GeekSdkCore.getInstance().scheduleScan(GeekSdkCore.getInstance().context, callbackHandler, timeoutTask, 8000, !delay);
    }

    public void checkStepScenes() {

        boolean foreground = DeviceInfo3.isForeground(GeekSdkCore.getInstance().context);
        int hasStepScene = 0;
        // With stepMode 1 and the app in the background, step checking is never started, whatever
        // the scenes need.
        if (ConfigStore.stepMode == 1 && !foreground) {
            hasStepScene = 0;
            GeekLogger.logMessage("根据开关判断如果仅仅是前台的时候才开始计步，并且当前处于后台，则不开始计步");
        } else {
            GeekLogger.logMessage("定时扫描逻辑 ： checkIfHasStepScene");
            // Scenes are searched in currentSceneMap, then cardGroupsByPoi, then candidateScenes.
            // The first one with needStepCount set is enough.
            if (currentSceneMap != null && currentSceneMap.size() > 0) {
                Set<Map.Entry<String, SceneInfo>> sceneSet = currentSceneMap.entrySet();
                for (Map.Entry<String, SceneInfo> entry : sceneSet) {
                    SceneInfo current = entry.getValue();
                    if (current != null && current.flags != null && current.flags.needStepCount) {
                        hasStepScene = 1;
                        GeekLogger.logMessage(current.name + "需开启计步");
                        break;
                    }
                }
            }
            if (hasStepScene != 1 && cardGroupsByPoi != null && cardGroupsByPoi.size() > 0) {
                Set<Map.Entry<String, List<SceneInfo>>> cardSet = cardGroupsByPoi.entrySet();
                cardLoop:
                for (Map.Entry<String, List<SceneInfo>> entry : cardSet) {
                    List<SceneInfo> list = entry.getValue();
                    if (list != null) {
                        for (SceneInfo current : list) {
                            if (current != null && current.flags != null && current.flags.needStepCount) {
                                hasStepScene = 1;
                                GeekLogger.logMessage(current.name + "需开启计步");
                                break cardLoop;
                            }
                        }
                    }
                }
            }
            if (hasStepScene != 1 && candidateScenes != null && candidateScenes.size() > 0) {
                Set<Map.Entry<String, SceneInfo>> candidateSet = candidateScenes.entrySet();
                for (Map.Entry<String, SceneInfo> entry : candidateSet) {
                    SceneInfo current = entry.getValue();
                    if (current != null && current.flags != null && current.flags.needStepCount) {
                        hasStepScene = 1;
                        GeekLogger.logMessage(current.name + "需开启计步");
                        break;
                    }
                }
            }
        }

        // Step checking and Wi-Fi scanning are switched as a pair: starting one stops the other.
        if (hasStepScene == 1) {
            GeekLogger.logMessage(ErrorLogger.startBuilder("\u5b9a\u65f6\u626b\u63cf\u903b\u8f91 \uff1a").append(System.currentTimeMillis() - lastActionTime).toString());
            ScanScheduler.getInstance().stopScanWifi();
            ScanScheduler.getInstance().startStepCheckIfEnabled();
        } else {
            ScanScheduler.getInstance().stopStepCheck();
            ScanScheduler.getInstance().startScanWifiIfEnabled();
        }
    }

    /**
     * 判断当前场景是否全部为大场景。
     *
     * @return true : 只存在 size 大于 1 的大场景
     * false : 存在 size <= 1 的小场景
     */
    public final boolean onlyLargeScenes() {
        // candidateScenes are not considered here. With no scenes at all the result is true.
        if (currentSceneMap != null) {
            Set<Map.Entry<String, SceneInfo>> entries = currentSceneMap.entrySet();
            for (Map.Entry<String, SceneInfo> entry : entries) {
                SceneInfo scene = entry.getValue();
                if (scene != null && scene.size <= 1) {
                    GeekLogger.logMessage("存在小场景");
                    return false;
                }
            }
        }
        if (cardGroupsByPoi != null) {
            Collection<List<SceneInfo>> residentList = cardGroupsByPoi.values();
            if (residentList != null) {
                for (List<SceneInfo> scenes : residentList) {
                    if (scenes != null) {
                        for (SceneInfo current : scenes) {
                            if (current != null && current.size <= 1) {
                                GeekLogger.logMessage("存在小场景");
                                return false;
                            }
                        }
                    }
                }
            }
        }
        if (previousScene != null && previousScene.size <= 1) {
            GeekLogger.logMessage("存在小场景");
            return false;
        }
        GeekLogger.logMessage("只存在大场景，忽略运动检测");
        return true;
    }

    public void resendResults(List<StampedMessage> list) {
        // Only the first record's message and timestamp are used, but the whole list is passed on.
        // No event is sent while containsSceneKey still finds that poi.
        if (list != null && list.size() > 0) {
            StampedMessage record = list.get(0);
            String poiId = record.message;
            boolean isResident = containsSceneKey(poiId);
            if (isResident) {
                GeekLogger.logMessage("补发测试结果 poiID : " + poiId + " , 当前poi在驻店不补发离店事件");
                return;
            }
            List<String> poiIds = new ArrayList<>();
            poiIds.add(poiId);
            reportShopEvent(5003, poiIds, "1", record.timestamp, list, false);
        }
    }

    /**
     * 查询结果回调
     */
    public static class QueryCallback implements StringCallback2 {
        public List<ScanResult> scanResults;
        public MapDataBundle request;
        public boolean flag;
        public SoftReference<CellShopScanner> owner;
        public int action;

        public QueryCallback(CellShopScanner parent) {
            this.owner = new SoftReference<>(parent);
        }

        public void setRequest(MapDataBundle request) {
            this.request = request;
        }

        @Override
        public void accept(String text) {
            // The scanner is held through a SoftReference; once it is cleared, the result is
            // dropped. An action that matches none of the three modes also does nothing.
            CellShopScanner scanner = owner.get();
            if (scanner != null) {
                // The pending timeout is removed first, so it cannot run after this result has
                // been handled.
                HandlerThreadPool.getInstance().getHandler().removeCallbacks(scanner.timeoutTask);
                scanner.cancelTimeout();
                if (action == scanner.MODE_FOREGROUND) {
                    scanner.collectScanResults(scanResults, flag);
                } else if (action == scanner.MODE_BACKGROUND) {
                    scanner.requestScene(request);
                } else if (action == scanner.MODE_LOCATION) {
                    scanner.enterShop(request);
                }
            }
        }
    }

    /**
     * 定位超时回调
     */
    public static class LocationTimeoutTask implements Runnable {
        public List<ScanResult> scanResults;
        public MapDataBundle request;
        public boolean flag;
        public SoftReference<CellShopScanner> owner;
        public int mode;

        public LocationTimeoutTask(CellShopScanner parent) {
            this.owner = new SoftReference<>(parent);
        }

        public void setRequest(MapDataBundle request) {
            this.request = request;
        }

        @Override
        public void run() {
            // A timeout dispatches on mode exactly as a result does, so the stored request still
            // goes ahead rather than being abandoned.
            CellShopScanner scanner = owner.get();
            if (scanner != null) {
                GeekLogger.logResource(R.string.geek_sdk_log_location_time_out);
                ToastUtil.showToast(R.string.geek_sdk_log_location_time_out);
                scanner.cancelTimeout();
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

    /**
     * 扫描结果处理任务，处于查询或离店状态时跳过
     */
    public static class ScanTask implements Runnable {
        public int mode;
        public List<ScanResult> scanResults;
        public ScanProfile worker;
        public List<ScanResult> filteredResults;

        public ScanTask(int mode) {
            this.worker = new ScanProfile(mode);
            this.mode = mode;
        }

        @Override
        public void run() {
            try {
                // ScanTask is static, so it reads state through getInstance(). The two reads of
                // the volatile field may see different values. In 830 or 820 the scan results are
                // not processed.
                if (CellShopScanner.getInstance().state == 830
                        || CellShopScanner.getInstance().state == 820) {
                    GeekLogger.logResourceWithTag(
                            CellShopScanner.getInstance().modeName(mode),
                            R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                    return;
                }
                worker.processScanResults(filteredResults, scanResults);
            } catch (Exception error) {
                // Exceptions are reported and swallowed, so they never escape run().
                ErrorReporter.getInstance().report(error);
            }
        }
    }

}
