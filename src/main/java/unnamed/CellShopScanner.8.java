package unnamed;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;
import geeksdk.internal.core.common.wifi.WifiStateManager;
import app.sdk.core.module.ble.BleScanner;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One scanner per process, reached through getInstance(). onSceneParsed turns a server scene
 * response into enter, leave and card state. Fields are public and shared with the nested tasks
 * and callbacks below.
 */
public class CellShopScanner implements NetworkListener {

    public final Object lock = new Object();

    public long lastScanTime;

    public SceneInfo cellScene;

    public SceneInfo previousScene;


    public List<String> blackList = new ArrayList<>();

    public List<SceneInfo> apSnapshots = new ArrayList<>();

    /**
     * Starts at 810. 820 is set when a response holds no new scene, and ScanTask skips its work
     * while the state is 820 or 830. It is volatile so a write here is seen by ScanTask when it
     * runs on another thread.
     */
    public volatile int state = 810;
    public Map<String, CacheEntry> reportMap = new HashMap<>();
    public boolean fromCache;

    public SceneInfo currentScene;

    public Map<String, CandidateWifi> linkedRtByPoi = new LinkedHashMap<>();
    public Map<String, Integer> countByPoi = new HashMap<>();
    public Map<String, SceneInfo> blackApMap = new HashMap<>();

    public Map<String, SceneInfo> currentSceneMap = new HashMap<>();

    public Map<String, SceneInfo> candidateScenes = new HashMap<>();

    public Map<String, String> poiKeyMap = new HashMap<>();

    /** poiId -> 同组的其他场景 */
    public Map<String, List<SceneInfo>> cardGroupsByPoi = new HashMap<>();

    /** poiId -> 对应的大场景 */
    public Map<String, SceneInfo> cardByCell = new HashMap<>();

    public Map<String, CellInfo3> cellInfoCache = new HashMap<>();

    /** KeyedRecord.key -> KeyedRecord */
    public Map<String, KeyedRecord> cardMap = new HashMap<>();

    public Map<String, String> cellToSceneKey = new HashMap<>();

    /** 围栏经纬度偏移量 */
    public GeoPoint cellInfo;

    public boolean inShop;

    public boolean initialized;

    public boolean cellScanEnabled;

    public boolean fastMode;

    public long lastCheckTime;

    public long lastLeaveTime;

    public long lastSceneTime;

    public int step;

    public int cellScanInterval;

    public String currentSsid;

    public int timeoutCount;

    public int leaveLevel;

    public boolean cellSceneLoaded = false;
    public boolean checkStarted;

    public int maxRetry;

    public int enterCount;
    public int mainSceneCount;

    public int checkCountLimit;

    public int cellCount;

    public int errorCount;

    public String currentPoiId;

    public String currentBssid;

    public String currentBrand;

    public class SceneRequestTask implements Runnable {
        @Override
        public void run() {
            List<ApInfo> wifiAps = BluetoothScanner.getInstance().scannedAps;
            ApiResult param = buildRequest(5001, "1");
            MapDataBundle data = new MapDataBundle();
            data.zoneList = connectionRecords;
            data.routeList = wifiAps;
            data.centerLatitude = 0.0D;
            data.centerLongitude = 0.0D;
            data.cameraInfo = param;
            requestScene(data);
        }
    }

    public static class ScanTask implements Runnable {
        public int mode;
        public ScanProfile worker;
        public List<ScanResult> scanResults;
        public List<ScanResult> filteredResults;
        public ScanTask(int mode) {
            worker = new ScanProfile(mode);
            this.mode = mode;
        }

        @Override
        public void run() {
            // Runs on the singleton rather than an owner reference. Exceptions are reported and
            // not rethrown, so the posting handler keeps running.
            try {
                if (getInstance().state == 830 || getInstance().state == 820) {
                    GeekLogger.logResourceWithTag(getInstance().modeName(mode), R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                } else {
                    worker.processScanResults(filteredResults,scanResults);
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        }
    }

    /**
     * Result codes passed on: a non-zero server code gives 2 and keeps bleInfos. A success with a
     * null list gives 3002, and a success with an empty list also gives 3002 but with a different
     * message and no BLE list.
     */
    public final void onSceneParsed(String request, List<ConnectionRecord> wifiList, CacheEntry cachedLocation, List<BeaconInfo> beacons, List<ScannedDevice> bleInfos, double location_w, double location_j, ApiResult cameraInfo, MapDataBundle sceneRequestData) {
        ShopJson.ShopResult placeList = ShopJson.parseShopResponse(request);
        int code = placeList.errorCode;
        String errMsg = placeList.message;
        if (!TextUtils.isEmpty(errMsg)) {
            setVuPoiId(errMsg,cachedLocation);
        }
        if (code == 0) {
            List<SceneInfo> shops = placeList.shops;
            if (shops == null) {
                handleSceneResult(request, wifiList, cachedLocation, 3002, DeviceInfo3.formatResource(R.string.geek_sdk_log_empty_scene_when_get_scene), beacons, null);
            } else {
                if (shops.size() > 0) {
                    // Any Throwable below is only logged. Steps already done (saved cards, state,
                    // cleared caches) are not rolled back.
                    try {
                        saveCardRecords(shops);
                        lastLeaveTime = System.currentTimeMillis();
                        DeviceInfo3.saveLong(GeekSdkCore.getInstance().context, "sd4332505111363253361839464719404436",lastLeaveTime);                        GeekLogger.logMessage("推送开关：" + ConfigStore.pushSwitch);
                        if (ConfigStore.pushSwitch == 1) {
                            String poiId = shops.get(0).poiId;
                            HandlerThreadPool.getInstance().getHandler3().postDelayed(new CheckAndRunTask(this, poiId), ConfigStore.pushDelayMs);
                        }
                        // A single scene flagged hasAudio takes a short path. It shows the card
                        // and records entry, then returns before the state, fence and duplicate
                        // handling below.
                        if (shops.size() == 1) {
                            SceneInfo shop = shops.get(0);
                            if ((shop != null) && (shop.flags != null) && (shop.flags.hasAudio)) {
                                getInstance().resetScene();
                                showSceneCard(shop,shops, true);
                                recordEvent(cameraInfo,cachedLocation);
                                fillReport(shop,cachedLocation);
                                recordEnterShop(cachedLocation);
                                clearPendingSsids();
                                clearSceneCache();
                                blackApMap.put(shop.poiId, shop);
                                lastCheckTime = System.currentTimeMillis();
                                return;
                            }
                        }
                        if (shops.size() == 1) {
                            if ((poiKeyMap != null) && (wifiList != null) && (!wifiList.isEmpty())) {
                                poiKeyMap.put(shops.get(0).poiId, wifiList.get(0).key);
                            }
                            // A lone scene that is already entered changes nothing except the
                            // state and currentSsid.
                            if (isDuplicateScene(shops.get(0).poiId)) {
                                state = 820;
                                if (currentScene != null) {
                                    // currentScene here is still the scene from before this
                                    // response.
                                    currentSsid = WifiStateManager.getInstance().removeQuotes(currentScene.rawSsid);
                                }
                                return;
                            }
                        }
                        fillMissingPoiData(shops);
                        // With exactly two scenes the server order matters. The first is the key
                        // and the second is stored as its large scene. For example, [shop, mall]
                        // gives cardByCell[shop.poiId] = mall.
                        if (shops.size() == 2) {
                            SceneInfo parentScene = shops.get(0);
                            SceneInfo childScene = shops.get(1);
                            cardByCell.put(parentScene.poiId, childScene);
                            GeekLogger.logMessage("保存大小场景的对应关系 : poiId : " + parentScene.poiId + " , 大场景 ： " + childScene.name);
                        }
                        // Rebuilt from this response only. Scenes already entered are kept in it
                        // too, so the list can be non-empty even when nothing new was shown.
                        apSnapshots.clear();
                        for (SceneInfo s : shops) {
                            if ((s != null) && (s.flags != null) && (s.flags.hasLocation)) {
                                GeekLogger.logMessage("移除定时扫描，开启步数检测");
                                ScanScheduler.getInstance().stopScanWifi();
                                ScanScheduler.getInstance().startStepCheckIfEnabled();
                            }
                            if ((s.wifiBssids != null) && (!s.wifiBssids.isEmpty())) {
                                reportState(100L, false, "断场景数据如果有基站，扫描wifi加速原驻店场景离店");
                            }
                            // Already-entered scenes are kept but not re-reported. Only new scenes
                            // become currentScene and have enter data recorded.
                            if (isDuplicateScene(s.poiId)) {
                                apSnapshots.add(s);
                                state = 820;
                                if (currentScene != null) {
                                    currentSsid = WifiStateManager.getInstance().removeQuotes(currentScene.rawSsid);
                                }
                            } else {
                                currentScene = s;
                                cameraInfo.poiId = currentScene.poiId;
                                recordEvent(cameraInfo,cachedLocation);
                                currentScene.visible = false;
                                GeekLogger.logFormatResource(R.string.geek_sdk_log_show_scene_from_server, currentScene.name);
                                getInstance().resetScene();
                                if (currentScene.ssidHistory == null) {
                                    currentScene.ssidHistory = new ArrayList<>();
                                }
                                // Each raw SSID is added to the history at most once.
                                if ((!TextUtils.isEmpty(currentScene.rawSsid)) && (!DeviceInfo3.isInList(currentScene.rawSsid, currentScene.ssidHistory))) {
                                    currentScene.ssidHistory.add(currentScene.rawSsid);
                                }
                                refreshCurrentCardWifi();
                                registerCurrentScene();
                                if ((s.fenceGroups != null) && (!s.fenceGroups.isEmpty())) {
                                    FenceManager fenManager = FenceManager.getInstance();
                                    // A scene is added to the fence list only once, and its fence
                                    // state starts as false (not inside).
                                    if ((fenManager.fences != null) && (!fenManager.fences.contains(s))) {
                                        fenManager.fences.add(s);
                                    }
                                    if ((fenManager.fenceStates != null) && (!fenManager.fenceStates.containsKey(s.poiId))) {
                                        fenManager.fenceStates.put(s.poiId, Boolean.valueOf(false));
                                    }
                                }
                                if (!isDuplicateScene(s.poiId)) {
                                    fillReport(s,cachedLocation);
                                    recordEnterShop(cachedLocation);
                                } else {
                                    GeekLogger.logMessage(s.name + "已经处于进店状态，不记录业务数据");
                                }
                                handleSameLevelLeave(currentScene);
                                apSnapshots.add(currentScene);
                                SceneRepository.getInstance().updateSceneData(currentScene.poiId, WifiStateManager.getInstance().getScanResults());
                            }
                        }
                        if (apSnapshots.size() == 0) {
                            state = 820;
                            GeekLogger.logMessage("当前没有任何数据");
                            clearPendingSsids();
                            clearSceneCache();
                        } else {
                            // The primary scene is the first kept entry in server order, which may
                            // be an already-entered one rather than the last new scene set in the
                            // loop.
                            currentScene = apSnapshots.get(0);
                            if ((poiKeyMap != null) && (wifiList != null) && (!wifiList.isEmpty())) {
                                poiKeyMap.put(currentScene.poiId, wifiList.get(0).key);
                            }
                            GeekSdkCore manager = GeekSdkCore.getInstance();
                            manager.checkResult = true;
                            manager.scheduleWifiCheck();
                            SceneInfo sceneData = currentScene;
                            if (sceneData != null) {
                                String bssid = WifiStateManager.getInstance().removeQuotes(sceneData.rawSsid);
                                // linkedRtByPoi is looked up by the scene's SSID with quotes
                                // removed, not by poiId.
                                CandidateWifi inner = linkedRtByPoi.get(bssid);
                                if ((inner != null) && (inner.matched)) {
                                    currentBssid = bssid;
                                    currentBrand = sceneData.poiId;
                                }
                            }
                            clearPendingSsids();
                            clearSceneCache();
                            MoveCheckDetector.getInstance().initSamples();
                            reportEnter(apSnapshots);
                            saveResidentCard();
                            // Must run after currentScene is final, because its poiId becomes the
                            // group key.
                            removeDuplicateScenes(apSnapshots,currentScene.poiId);
                            updateLocationData();
                            checkFenceCondition(apSnapshots);
                            // The longitude argument is passed before latitude here, which matches
                            // the parameter order of correctLocation.
                            correctLocation(apSnapshots, location_j, location_w);
                            lastCheckTime = System.currentTimeMillis();
                            // Only request type "4" is answered through trafficInfo. A callback of
                            // another class would throw here and be caught by the Throwable
                            // handler.
                            if ("4".equals(sceneRequestData.cameraInfo.requestType)) {
                                ResultCallback2 callback = sceneRequestData.trafficInfo;
                                if (callback != null) {
                                    ((BleScanner) callback).handleResult(new SceneResult());
                                }
                            }
                        }
                    } catch (Throwable ex) {
                        ErrorLogger.logError(ex, ex);
                    }
                } else {
                    handleSceneResult(request, wifiList, cachedLocation, 3002, DeviceInfo3.formatResource(R.string.geek_sdk_log_empty_service_when_get_scene), beacons, null);
                }
            }
        } else {
            handleSceneResult(request, wifiList, cachedLocation, 2, DeviceInfo3.formatResource(R.string.geek_sdk_log_fail_to_get_scene), beacons, bleInfos);
        }
    }

    /**
     * Server results also fill cardMap, cellInfoCache and cellToSceneKey. Cached results skip that
     * and only switch scenes.
     */
    public final void showSceneCard(SceneInfo shopData, List<SceneInfo> sceneList, boolean fromServer) {
        if (fromServer) {
            GeekLogger.logResource(R.string.geek_sdk_log_query_cell_scene_card_from_server);
        } else {
            GeekLogger.logResource(R.string.geek_sdk_log_query_cell_scene_card_from_cache);
        }

        if (fromServer) {
            if (cellScene == null) {
                cellScene = shopData;
            }
            List<KeyedRecord> cardList = shopData.cardList;
            List<String> cardNames = new ArrayList<>();
            if ((cardList != null) && (!cardList.isEmpty())) {
                for (KeyedRecord card : cardList) {
                    if (card != null) {
                        // The first card stored for a key wins, but every key is still listed in
                        // cardNames.
                        if (!cardMap.containsKey(card.key)) {
                            cardMap.put(card.key, card);
                        }
                        cardNames.add(card.key);
                    }
                }
            }
            if (!cellInfoCache.containsKey(shopData.poiId)) {
                CellInfo3 cacheEntry = new CellInfo3();
                cacheEntry.poiId = shopData.poiId;
                cacheEntry.sceneName = shopData.name;
                cacheEntry.category = shopData.category;
                cacheEntry.brand = shopData.brand;
                cacheEntry.bssids = shopData.wifiBssids;
                cacheEntry.cardNames = cardNames;
                cellInfoCache.put(shopData.poiId, cacheEntry);
            }
            if ((shopData.wifiBssids != null) && (!shopData.wifiBssids.isEmpty())) {
                for (String rawSsid : shopData.wifiBssids) {
                    cellToSceneKey.put(rawSsid, shopData.poiId);
                }
            }
        }
        // The same poiId just refreshes the stored scene with no leave or enter report. A
        // different poiId reports a leave for the old scene before entering the new one.
        if (previousScene != null)
        {
            if (previousScene.poiId.equals(shopData.poiId)) {
                previousScene = shopData;
            } else {
                List<String> cellSceneId = new ArrayList<>();
                cellSceneId.add(previousScene.poiId);

                CellShopScanner.getInstance().touchShopRecord(previousScene.poiId);
                CellShopScanner.getInstance().recordLeaveShopStart(previousScene.poiId);
                reportLeaveShops(cellSceneId);
                previousScene = shopData;
                if (previousScene != null) {
                    blackApMap.put(previousScene.poiId, previousScene);
                }
                reportEnter(sceneList);
                updateLocationData();
            }
        } else {
            previousScene = shopData;
            if (previousScene != null) {
                blackApMap.put(previousScene.poiId, previousScene);
            }
            reportEnter(sceneList);
            updateLocationData();
        }
        checkFenceCondition(sceneList);
        currentScene = previousScene;
        // Cleared only after the switch, so the flag never stays set once a card has been shown.
        cellSceneLoaded = false;
    }

    /**
     * 请求时的经纬度满足条件时，根据带围栏的场景计算经纬度偏移量，结果存入 cellInfo
     */
    public final void correctLocation(List<SceneInfo> shops, double location_j, double location_w) {
        try {
            // A coordinate of exactly 0 counts as missing and falls back to the tracker's last
            // fix. SceneRequestTask always sends 0, 0.
            if((location_j == 0) || (location_w == 0)) {
                location_j = LocationTracker.getInstance().longitude;
                location_w = LocationTracker.getInstance().latitude;
            }
            if (DeviceInfo3.isInvalidLatLng(location_w, location_j)) {
                GeekLogger.logMessage("围栏经纬度无效，不需要进行经纬度修正");
                return;
            }
            // If the BD-09 conversion throws, the WGS-84 values are kept and re-checked below.
            try {
                double[] bd09 = CacheUtils.wgs84ToBd09(location_j, location_w);
                location_j = bd09[0];
                location_w = bd09[1];
            } catch (Exception e) {
                GeekLogger.logMessage("correctLocation围栏定位经纬度转换异常");
            }
            if (DeviceInfo3.isInvalidLatLng(location_w, location_j)) {
                GeekLogger.logMessage("围栏经纬度无效，不需要进行经纬度修正");
                return;
            }
            GeekLogger.logMessage("correctLocation围栏发送请求经纬度：" + location_j + "," + location_w);

            SceneInfo currentShop = null;
            if ((shops != null) && (!shops.isEmpty())) {
                // Only the first scene with fence groups is used.
                for (SceneInfo shop : shops) {
                    if ((shop.fenceGroups != null) && (!shop.fenceGroups.isEmpty())) {
                        currentShop = shop;
                        break;
                    }
                }
            }
            if ((currentShop != null) && (currentShop.fenceGroups != null)) {
                cellInfo = null;
                GeoPoint shopLocation = new GeoPoint(location_w, location_j);
                boolean nearFence = FenceCache.getInstance().isNearFence(shopLocation, currentShop.fenceGroups);
                if (nearFence) {
                    GeekLogger.logMessage("请求时的经纬度满足修正条件，需要进行经纬度修正");
                    // Double.valueOf throws on a malformed string. The outer catch reports it, and
                    // cellInfo stays null from the line above.
                    double shopLongitude = Double.valueOf(currentShop.latitude);
                    double shopLatitude = Double.valueOf(currentShop.longitude);
                    GeekLogger.logMessage("correctLocation围栏服务器经纬度：" + shopLatitude + "," + shopLongitude);

                    // The offset is the request point minus the scene's stored point on each axis.
                    // For example, 116.410, 39.920 against 116.400, 39.915 gives an offset of
                    // 0.010, 0.005.
                    double offsetLongitude = location_j - shopLatitude;
                    double offsetLatitude = location_w - shopLongitude;

                    cellInfo = new GeoPoint(offsetLatitude, offsetLongitude);
                    GeekLogger.logMessage("correctLocation围栏临时经纬度：" + offsetLongitude + "," + offsetLatitude);
                } else {
                    cellInfo = null;
                    GeekLogger.logMessage("请求时的经纬度在围栏里或长度大于500米，不需要进行经纬度修正");
                }
            } else {
                GeekLogger.logMessage("场景不包含围栏数据，不需要进行经纬度修正");
            }
        } catch (Exception e) {
            GeekLogger.logMessage("围栏经纬度偏移计算出现异常");
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * 以 poiId 为 key 记录同组的其他场景，并将各组中的场景从 currentSceneMap 和 candidateScenes 中移除
     */
    public final void removeDuplicateScenes(List<SceneInfo> currentShops,String poiId) {
        for (SceneInfo resultData : currentShops) {
            GeekLogger.logMessage("resultData : " + resultData.name);
        }
        // A single scene records no group, and any group stored earlier under this poiId is left
        // as is.
        if (currentShops.size() > 1) {
            List<SceneInfo> list = new ArrayList<>();
            for (SceneInfo resultData : currentShops) {
                if (resultData == null) continue;;
                String cellKey = resultData.poiId;
                // The primary scene and scenes with an empty poiId are left out of the group. For
                // example, [A, B, C] with poiId A stores A -> [B, C].
                if (!TextUtils.isEmpty(cellKey) && !TextUtils.isEmpty(poiId) && !cellKey.equals(poiId)) {
                    GeekLogger.logMessage(poiId + "作为key将" + resultData.name + "添加到列表");
                    list.add(resultData);
                }
            }
            cardGroupsByPoi.put(poiId, list);
        }

        // Every stored group is applied, including groups from earlier calls, so grouped scenes
        // stay out of both maps.
        Collection<List<SceneInfo>> values = cardGroupsByPoi.values();
        if (values != null) {
            for (List<SceneInfo> resultDataList: values) {
                if (resultDataList == null) continue;;
                for (SceneInfo resultData: resultDataList) {
                    if (resultData == null) continue;;
                    String cellSceneKey = resultData.poiId;
                    if (TextUtils.isEmpty(cellSceneKey)) continue;;
                    if (currentSceneMap.get(cellSceneKey) != null) {
                        currentSceneMap.remove(cellSceneKey);
                    }
                    if (candidateScenes.get(cellSceneKey) != null) {
                        GeekLogger.logMessage("该场景存在在classSceneCardMap，从buildingCardMap移除");
                        candidateScenes.remove(cellSceneKey);
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the current scene already has a count. Otherwise it removes at most one
     * scene: the first poiId with a count of at least enterCount that is also in currentSceneMap.
     * HashMap order decides which one is first.
     */
    public static void checkPendingScene(CellShopScanner scanner) {
        if (scanner.countByPoi == null || scanner.currentScene == null || scanner.countByPoi.containsKey(scanner.currentScene.poiId)) {
            return;
        }
        for (Map.Entry<String, Integer> entry : scanner.countByPoi.entrySet()) {
            String poiId = entry.getKey();
            int count = entry.getValue();
            if (count >= scanner.enterCount) {
                SceneInfo buildingScene = scanner.currentSceneMap.get(poiId);
                if (buildingScene != null) {
                    SceneRepository.getInstance().removeScene(buildingScene.poiId);
                    break;
                }
            }
        }
    }

    /**
     * 以当前场景重新记录进店，并附加缓存中对应的大场景
     */
    public static void switchToCachedScene(CellShopScanner scanner, CacheEntry cachedLocation) {
        ApiResult cameraInfo = scanner.buildRequest(5002, "1");
        cameraInfo.poiId = scanner.currentScene.poiId;
        scanner.recordEvent(cameraInfo,cachedLocation);
        scanner.recordEnterShop(cachedLocation);
        scanner.apSnapshots.clear();
        scanner.apSnapshots.add(scanner.currentScene);
        SceneInfo cellSceneKey = scanner.cardByCell.get(scanner.currentScene.poiId);
        if (cellSceneKey != null) {
            GeekLogger.logMessage("从缓存中获取到大场景 ： " + cellSceneKey.name);
            scanner.apSnapshots.add(cellSceneKey);
            SceneRepository.getInstance().updateSceneData(cellSceneKey.poiId, WifiStateManager.getInstance().getScanResults());
        }
        // Card records are saved before the duplicate removal and enter reporting that read the
        // same list.
        scanner.saveCardRecords(scanner.apSnapshots);
        scanner.saveResidentCard();
        scanner.removeDuplicateScenes(scanner.apSnapshots, scanner.currentScene.poiId);
        scanner.reportEnter(scanner.apSnapshots);
        scanner.updateLocationData();
        scanner.checkFenceCondition(scanner.apSnapshots);
        scanner.lastCheckTime = System.currentTimeMillis();
    }

    public static class QueryCallback implements StringCallback2 {
        public int action;
        public MapDataBundle request;
        public boolean flag;
        public List<ScanResult> scanResults;
        /**
         * A SoftReference, so a pending callback does not keep the scanner alive. If the scanner
         * has been cleared, the response is dropped.
         */
        public SoftReference<CellShopScanner> owner;

        public QueryCallback(CellShopScanner parent) {
            owner = new SoftReference<>(parent);
        }

        public void setRequest(MapDataBundle r) {
            request = r;
        }

        @Override
        public void accept(String response) {
            CellShopScanner scanner = owner.get();
            if (scanner != null) {
                // The timeout task is removed before dispatching, so a response that arrives first
                // is not followed by the timeout running the same action.
                HandlerThreadPool.getInstance().getHandler0().removeCallbacks(scanner.timeoutTask);
                scanner.cancelTimeout();
                // The same dispatch as LocationTimeoutTask. An action that matches no mode does
                // nothing.
                int i = action;
                if (i == scanner.collectScanMode) {
                    scanner.collectScanResults(scanResults, flag);
                } else if (i == scanner.requestSceneMode) {
                    scanner.requestScene(request);
                } else if (i == scanner.enterShopMode) {
                    scanner.enterShop(request);
                }
            }
        }
    }


    public static class LocationTimeoutTask implements Runnable {
        public int mode;
        public MapDataBundle request;
        public List<ScanResult> scanResults;
        public boolean flag;
        public SoftReference<CellShopScanner> owner;

        public LocationTimeoutTask(CellShopScanner parent) {
            owner = new SoftReference<>(parent);
        }

        public void setRequest(MapDataBundle request) {
            this.request = request;
        }

        @Override
        public void run() {
            CellShopScanner scanner = owner.get();
            if (scanner != null) {
                GeekLogger.logResource(R.string.geek_sdk_log_location_time_out);
                ToastUtil.show(R.string.geek_sdk_log_location_time_out);
                scanner.cancelTimeout();
                int i = mode;
                if (i == scanner.collectScanMode) {
                    scanner.collectScanResults(scanResults, flag);

                } else if (i == scanner.requestSceneMode) {
                    scanner.requestScene(request);

                } else if (i == scanner.enterShopMode) {
                    scanner.enterShop(request);

                }
            }
        }
    }

}
