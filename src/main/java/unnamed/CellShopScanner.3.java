package unnamed;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import geek.sdk.core.scan.match.CellMatcher;
import geek.sdk.core.scan.match.WifiMatcher;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellShopScanner implements NetworkListener {

    public Map<String, SceneListenerInfo> reportMap = new HashMap<String, SceneListenerInfo>();

    public long lastCheckTime;

    public Map<String, SceneInfo> blackApMap = new HashMap<>();

    public Map<String, SceneInfo> currentSceneMap = new HashMap<>();
    public Map<String, SceneInfo> candidateScenes = new HashMap<>();
    public List<String> enterSsids = new ArrayList<>();
    public List<String> leaveSsids = new ArrayList<>();
    public List<String> allowedSceneIds = new ArrayList<>();

    public List<String> blackList = new ArrayList<>();
    public List<String> filterSsids = new ArrayList<>();
    public List<String> blackSsids = new ArrayList<>();
    public Map<String, String> poiKeyMap = new HashMap<>();
    public Map<String, List<SceneInfo>> cardGroupsByPoi = new HashMap<>();

    public final Object lock = new Object();

    public int cellCount;

    public boolean cellSceneLoaded;

    public int retryCount;
    public int apCount;

    public int mainSceneCount;
    public int apCount2;
    public int cellCount2;
    public boolean inShop2;
    public boolean fromCache;
    public long lastEnterTime2;
    public SceneInfo previousScene;
    public SceneInfo currentScene;

    public long lastCallbackTime;
    public long lastActionTime;

    public int enterCount;
    // 810 at start, set to 820 once an entry is reported
    public volatile int state = 810;
    public boolean initialized = false;

    public int maxRetry;
    public int minShowCount;
    public int failCount;
    public boolean checkStarted;
    public int leaveLevel;
    public int checkCountLimit;

    public class SceneRequestTask implements Runnable {
        @Override
        public void run() {
            List<ApInfo> aps = BluetoothScanner.getInstance().apList;
            // The request is sent with a zero center position and the AP list read from
            // BluetoothScanner at run time.
            ApiResult c = CellShopScanner.this.buildRequest(5001, "1");
            MapDataBundle request = new MapDataBundle();
            CellShopScanner scanner = CellShopScanner.this;
            request.zoneList = scanner.zoneList;
            request.routeList = aps;
            request.centerLatitude = 0.0D;
            request.centerLongitude = 0.0D;
            request.cameraInfo = c;
            scanner.requestScene(request);
        }
    }


    public void checkCandidateLeave(List<ScanResult> scanResList) {
        synchronized (this.lock) {
            if (this.candidateScenes == null || this.candidateScenes.size() <= 0) {
                return;
            }
            LogUtil2.logMessage("开始检测路层上盖延时离店");
            Set<Map.Entry<String, SceneInfo>> set = this.candidateScenes.entrySet();
            if (set != null) {
                this.enterSsids.clear();
                this.leaveSsids.clear();
                SceneInfo brand;
                for (Map.Entry<String, SceneInfo> entry : set) {
                    brand = entry.getValue();
                    List<WifiAccessPoint> sceneAps = brand.accessPoints;
                    List<String> ssids = brand.ssids;
                    List<String> cellIds = brand.cellIds;
                    String poiKey = brand.poiId;
                    boolean hasWifi = WifiMatcher.getInstance().containsSsid(ssids, scanResList);
                    boolean hasAp = WifiMatcher.getInstance().hasKnownAp(sceneAps, scanResList);
                    boolean hasCellConnected = CellMatcher.getInstance().isCellListed(cellIds);
                    // A candidate counts as still present when its SSID or a known AP is seen, or
                    // when CellMatcher does not list its cells. Only a listed cell with no Wi-Fi
                    // match lets the leave delay run.
                    if (hasWifi || hasAp || !hasCellConnected) {
                        this.enterSsids.add(poiKey);
                    } else if (System.currentTimeMillis() - brand.delayLeaveStart > ConfigStore.leaveDelay) {
                        LogUtil2.logMessage("商场上盖场景满足了延迟离店时间，" + poiKey + "确认离店");
                        List<String> pois = new ArrayList<>();
                        pois.add(poiKey);
                        this.leaveSsids.add(poiKey);
                        // The resident card goes first and the next queued level scene is promoted
                        // next, so the poi's group is rekeyed before removeSceneGroup runs.
                        this.removeResidentCard(poiKey);
                        this.promoteClassScene(poiKey);
                        this.removeSceneGroup(poiKey);
                        // touchShopRecord runs before resetLeaveShopState, so reportMap already
                        // holds an entry for this poi with an update time.
                        CellShopScanner.getInstance().touchShopRecord(poiKey);
                        CellShopScanner.getInstance().recordLeaveShopStart(poiKey);
                        String reportTime = CellShopScanner.getInstance().getStateName();
                        CellShopScanner.getInstance().resetLeaveShopState(pois, reportTime, true);
                    } else {
                        LogUtil2.logMessage(poiKey + "还未达到延时离店时间，当前的延迟时间为：" + (System.currentTimeMillis() - brand.delayLeaveStart));
                    }
                }
                // Removal from candidateScenes waits until after the loop, because removing
                // entries while iterating its entrySet would throw
                // ConcurrentModificationException.
                if (this.enterSsids != null && this.enterSsids.size() > 0) {
                    for (String poiKey : this.enterSsids) {
                        if (TextUtils.isEmpty(poiKey)) {
                            continue;
                        }
                        // The scene goes back to the resident map only when hasSceneInGroups
                        // returns false. Either way it stops being a candidate.
                        if (!this.hasSceneInGroups(poiKey)) {
                            this.currentSceneMap.put(poiKey, this.candidateScenes.get(poiKey));
                        }
                        this.candidateScenes.remove(poiKey);
                        LogUtil2.logMessage(poiKey + "中途发现了基站或者WiFi，停止楼层上盖离店检测");
                    }
                }
                if (this.leaveSsids != null && this.leaveSsids.size() > 0) {
                    for (String poiKey : this.leaveSsids) {
                        if (TextUtils.isEmpty(poiKey)) {
                            continue;
                        }
                        this.candidateScenes.remove(poiKey);
                        LogUtil2.logMessage("确认离店，移除poi : " + poiKey);
                    }
                }
            }
        }
    }

    /**
     * Drops scan results whose SSID or AP belongs to a resident scene or to a queued level scene
     * @param scanResList raw Scanresult list
     * @return the remaining results, or the input itself when there is no resident scene
     */
    public final List<ScanResult> filterResidentScans(List<ScanResult> scanResList) {
        // With no resident scene the input is returned as is, so null stays null. Otherwise a new
        // list is returned and results with an empty SSID or BSSID are always dropped.
        if (this.currentSceneMap == null || this.currentSceneMap.size() == 0) {
            return scanResList;
        }
        List<ScanResult> tempList = null;
        if (scanResList != null) {
            tempList = new ArrayList<>();
            for (ScanResult scanRes : scanResList) {
                String ssid = WifiMatcher.getInstance().removeQuotes(scanRes.SSID);
                String mac = scanRes.BSSID;
                if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(mac)) {
                    continue;
                }
                boolean matched = false;
                for (Map.Entry<String, SceneInfo> entry : this.currentSceneMap.entrySet()) {
                    SceneInfo scene = entry.getValue();
                    if (scene == null) {
                        continue;
                    }
                    List<String> ssids = scene.ssids;
                    List<WifiAccessPoint> aps = scene.accessPoints;
                    if (DeviceUtils2.isSsidListed(ssid, ssids) || DeviceUtils2.isApListed(ssid, mac, aps)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    // A result that matches no resident scene is checked against every queued
                    // level scene as well.
                    Collection<List<SceneInfo>> groups = this.cardGroupsByPoi.values();
                    if (groups != null) {
                        for (List<SceneInfo> sceneList : groups) {
                            if (sceneList == null) {
                                continue;
                            }
                            for (SceneInfo scene : sceneList) {
                                if (scene == null) {
                                    continue;
                                }
                                List<String> ssids = scene.ssids;
                                List<WifiAccessPoint> aps = scene.accessPoints;
                                if (DeviceUtils2.isSsidListed(ssid, ssids) || DeviceUtils2.isApListed(ssid, mac, aps)) {
                                    matched = true;
                                    break;
                                }
                            }
                            if (matched) {
                                break;
                            }
                        }
                    }
                }
                if (!matched) {
                    tempList.add(scanRes);
                }
            }
        }
        return tempList;
    }

    /**
     * Resets the dwell state when one of the reported scenes is already kept in blackApMap
     * @param scenes scene set
     */
    public final void removeMatchedScenes(List<SceneInfo> scenes) {
        if (this.blackApMap != null) {
            for (SceneInfo scene : this.blackApMap.values()) {
                if (scene == null) {
                    continue;
                }
                String poiKey = scene.poiId;
                if (TextUtils.isEmpty(poiKey)) {
                    continue;
                }
                // scenes must not be null once blackApMap holds a scene with a poi id. Several
                // matches only repeat the same reset.
                for (SceneInfo shop : scenes) {
                    if (shop == null) {
                        continue;
                    }
                    String id = shop.poiId;
                    if (TextUtils.isEmpty(id) || !poiKey.equals(id)) {
                        continue;
                    }
                    this.lastEnterTime2 = 0L;
                    this.inShop2 = false;
                }
            }
        }
    }

    /**
     * Deletes scan results whose SSID is a value of poiKeyMap
     * @param scanResList The original list
     * @return the same list with those entries removed
     */
    public final List<ScanResult> removeFilteredSsids(List<ScanResult> scanResList) {
        Iterator<ScanResult> iterator = scanResList.iterator();
        while (iterator.hasNext()) {
            ScanResult scanRes = iterator.next();
            // The raw SSID is compared without removing quotes, against the values of poiKeyMap.
            // The input list is changed in place through the iterator, so it must not be null and
            // must support remove.
            if (this.poiKeyMap != null && !this.poiKeyMap.isEmpty() && this.poiKeyMap.containsValue(scanRes.SSID)) {
                iterator.remove();
            }
        }
        return scanResList;
    }

    /**
     * Merges several scan lists; a later result with the same SSID and BSSID replaces the earlier one
     */
    public final List<ScanResult> mergeScanResults(List<List<ScanResult>> list) {
        // Duplicates are matched on the raw SSID and BSSID, and entries with either one empty are
        // dropped. The outer list must not be null, but null inner lists are skipped. Each insert
        // scans the whole output, so the cost grows quadratically.
        List<ScanResult> scanResults = new ArrayList<>();
        for (List<ScanResult> results1 : list) {
            if (results1 != null) {
                for (ScanResult result1 : results1) {
                    if (result1 != null) {
                        String ssid1 = result1.SSID;
                        String mac1 = result1.BSSID;
                        if (!TextUtils.isEmpty(ssid1) && !TextUtils.isEmpty(mac1)) {
                            boolean needReplace = false;
                            int replaceIndex = 0;
                            int size = scanResults.size();
                            for (int i = 0; i < size; i++) {
                                ScanResult result2 = scanResults.get(i);
                                if (result2 != null) {
                                    String ssid2 = result2.SSID;
                                    String mac2 = result2.BSSID;
                                    if (ssid1.equals(ssid2) && mac1.equals(mac2)) {
                                        needReplace = true;
                                        replaceIndex = i;
                                        break;
                                    }
                                }
                            }
                            if (!needReplace) {
                                scanResults.add(result1);
                            } else {
                                // The replaced result is removed and the new one appended, so it
                                // moves to the end. For example, [A1, B] then [A2] gives [B, A2].
                                scanResults.remove(replaceIndex);
                                scanResults.add(result1);
                            }
                        }
                    }
                }
            }
        }
        return scanResults;
    }

    /**
     * Update the cell list
     * @param list list of cell cards
     */
    public void onCellsChanged(List<SceneCard> list) {
        LogUtil2.logMessage("当前没有基站包含场景，清空上一次的基站列表");
        // The cell list is cleared before taking the lock, so every call resets it even when there
        // is no previous scene.
        CellMatcher.getInstance().clearCellList();
        synchronized (lock) {
            if (this.previousScene != null) {
                // cellChanged also stays true when previousScene has no cell ids or the card list
                // is empty. list must not be null while previousScene is set.
                boolean cellChanged = true;
                for (SceneCard card : list) {
                    if (this.previousScene.cellIds != null && !this.previousScene.cellIds.isEmpty()) {
                        if (this.previousScene.cellIds.contains(card.cellId)) { // The last connected base station still exists
                            cellChanged = false;
                            LogUtil2.logFormatResource(R.string.geek_sdk_log_cell_still_connect, new Object[]{card.cellId});
                            break;
                        }
                    }
                }
                // The leave takes two phases. The first missing-cell call arms leaveFlag, starts
                // step detection and stamps leaveStartTime. Later calls leave only once leaveWait
                // has passed since that stamp.
                if (cellChanged) {
                    if (this.previousScene.leaveFlag == 0) { // First check
                        this.previousScene.leaveFlag = 1;
                        this.previousScene.leaveStartTime = System.currentTimeMillis();

                        StepDetector.getInstance().startStepCheck();
                        recordTime(System.currentTimeMillis(), this.previousScene.poiId);
                    } else {
                        // Reached delay timing
                        long pastTime = System.currentTimeMillis() - this.previousScene.leaveStartTime;
                        if (pastTime > ConfigStore.leaveWait) {
                            leaveResidentShop();
                        } else {
                            LogUtil2.logFormatResource(R.string.geek_sdk_log_cell_scene_delaying_leave, new Object[]{this.previousScene.name});
                        }
                    }
                } else {
                    // A cell that is seen again cancels the pending leave. leaveStartTime is
                    // stamped again on the next first check.
                    StepDetector.getInstance().stopStepCheck();
                    this.previousScene.leaveFlag = 0;
                }
            }
        }
    }

    /**
     * Stamps the listener info of a poi with the current time if it has none yet
     */
    public void touchShopRecord(String poiId) {
        if (this.reportMap != null) {
            // An existing updateTime is kept, so only the first touch stamps the time. The info is
            // always stored back, even when it was newly created.
            SceneListenerInfo info = reportMap.get(poiId);
            if (info == null) {
                info = new SceneListenerInfo();
            }
            if (TextUtils.isEmpty(info.updateTime)) {
                info.updateTime = String.valueOf(System.currentTimeMillis());
            }
            this.reportMap.put(poiId, info);
        }
    }

    /**
     * Drops the uploaded leave record and uploads the next one, unless its poi is still resident
     */
    public final void groupAndAverageSignal(List<StampedMessage> messages) {
        if (messages != null && messages.size() > 0) {
            // Deletes the first group of data from the shop leaving queue
            messages.remove(0);
            int size = messages.size();
            if (size > 0) {
                StampedMessage report = messages.get(0);
                String poiId = report.poiId;
                LogUtil2.logMessage("继续上传离店记录的poi：" + poiId);
                // Check for resident state, scenarios in resident state cannot remain away from the store
                if (is5004Shopping(poiId)) {
                    LogUtil2.logMessage("补发测试结果 poiID : " + poiId + " , 当前poi在驻店不补发离店事件");
                    return;
                }
                List<String> poiList = new ArrayList<>();
                poiList.add(poiId);
                reportSupplementaryResult(5003, poiList, "1", report.recordTime, messages, false);
            } else {
                return;
            }
        }
    }

    /**
     * Reports to the upper layer whether the shops in the list were entered
     * @param list shop list entered
     */
    public final void reportEnter(List<SceneInfo> list) {
        try {
            // state is set to 820 and the block lists are cleared before any early return, so even
            // an empty result leaves this state behind.
            this.state = 820;
            this.blackList.clear();
            this.filterSsids.clear();
            this.blackSsids.clear();
            AwarenessBarrierManager.getInstance().onSceneChanged(list);
            removeMatchedScenes(list);
            //如果是多场景的就不需要再进行比较是否是重复的 直接通知三方服务
            JSONArray result = ShopJson.serializeShops(list);
            if (result.length() == 0) {
                return;
            }
            if (result.length() == 1) {
                JSONObject object = result.optJSONObject(0);
                String poiId = object.optString(ConstantKeys.KEY_POI_ID);
                int confidence = object.optInt(ConstantKeys.KEY_CONFIDENCE);

                // A single shop with confidence above 1 that is already resident is not reported
                // again.
                if (confidence > 1 && is5004Shopping(poiId)) {
                    LogUtil2.logMessage("当前poi: " + poiId + " 已经驻店，不重复通知进店");
                    return;
                }
            }
            JSONObject result2 = new JSONObject();
            result2.put(ConstantKeys.KEY_TYPE, 1);
            result2.put(ConstantKeys.KEY_SHOPS, result);
            // In the foreground only the state is updated and no 102 callback is dispatched.
            // Callback 102 is sent only in the background.
            if (GeekSdkCore.getInstance().runningInForeground) {
                if (this.currentSceneMap != null && this.currentSceneMap.size() >= 1) {
                    this.state = 820;
                    LogUtil2.logResource(R.string.geek_sdk_log_update_to_leave_shop);
                } else { // Enter the store for the first time
                    resetScanState2();
                    setInShop(true);
                    LogUtil2.logResource(R.string.geek_sdk_log_update_to_enter_shop);
                }
                return;
            }
            GeekSdkCore.getInstance().dispatchCallback(102, result2);
        } catch (Throwable t) {
            ErrorLogger.logError(t, t);
        }
    }

    public final boolean shouldReportEvent(List<StampedMessage> messages) {
        boolean update = false;
        // lastCheckTime is not updated here. For example, with eventInterval 30000 and the last
        // check 40 s ago, the result is true even with no messages.
        if ((messages != null && messages.size() > 0) || (System.currentTimeMillis() - this.lastCheckTime) > ConfigStore.eventInterval) {
            update = true;
        } else {
            LogUtil2.logMessage(ErrorLogger.buildMessage("事件发送的时间间隔为：").append(System.currentTimeMillis() - this.lastCheckTime).toString());
        }
        return update;
    }

    /**
     * Moves the first queued level scene of a poi into the resident scenes and re-keys the rest of its queue
     */
    public void promoteClassScene(String poiKey) {
        // The first scene of the poi's group becomes resident under its own poiId. The rest of the
        // group is put under that poiId before the old key is removed.
        List<SceneInfo> sceneCardList = this.cardGroupsByPoi.get(poiKey);
        if (sceneCardList != null && sceneCardList.size() > 0) {
            SceneInfo scene = sceneCardList.get(0);
            if (scene != null) {
                LogUtil2.logFormatResource(R.string.geek_sdk_log_the_scenes_of_the_later_level_are_added_to_the_resident_data, new Object[]{poiKey, scene.name});
                String poiKey1 = scene.poiId;
                this.currentSceneMap.put(poiKey1, scene);
                sceneCardList.remove(0);
                LogUtil2.logFormatResource(R.string.geek_sdk_log_remove_scene_from_class_scene_card_map, new Object[]{scene.name});
                // This is the same list as sceneCardList, so only the scenes left after the
                // promotion are logged.
                List<SceneInfo> sceneList = this.cardGroupsByPoi.get(poiKey);
                if (sceneList != null) {
                    for (SceneInfo scene2 : sceneList) {
                        LogUtil2.logFormatResource(R.string.geek_sdk_log_remaining_level_scene, new Object[]{scene2.name});
                    }
                }
                if (sceneCardList.size() > 0) {
                    this.cardGroupsByPoi.put(poiKey1, sceneCardList);
                }
                this.cardGroupsByPoi.remove(poiKey);
            }
        }
    }

    /**
     * Gets the current resident store
     */
    public List<SceneInfo> getResidentScenes() {
        List<SceneInfo> residentScenes = null;
        if (this.currentSceneMap != null) {
            residentScenes = new ArrayList<>();
            // Only scenes with at least one card id that are not in allowedSceneIds are returned.
            // A null value in the map would throw. The result is null only when currentSceneMap is
            // null.
            for (Map.Entry<String, SceneInfo> entry : currentSceneMap.entrySet()) {
                SceneInfo prevScene = entry.getValue();
                List<String> cards = prevScene.cardIds;
                if (cards != null && cards.size() > 0) {
                    String poiKey = prevScene.poiId;
                    if (this.allowedSceneIds.contains(poiKey)) {
                        continue;
                    }
                    residentScenes.add(prevScene);
                }
            }
        }
        return residentScenes;
    }


    /**
     * Keeps only the strongest result for each SSID
     * @param scaneResList Raw wireless data
     * @return Returns the filtered wireless data
     */
    public final List<ScanResult> dedupeByStrongestSignal(List<ScanResult> scaneResList) {
        List<ScanResult> scanResults2 = null;
        if (scaneResList != null) {
            Map<String, ScanResult> maps = new HashMap<>();
            for (ScanResult scanRes : scaneResList) {
                if (scanRes == null) {
                    continue;
                }
                String info = scanRes.SSID;
                String ssid = WifiMatcher.getInstance().removeQuotes(info);
                if (TextUtils.isEmpty(ssid)) {
                    continue;
                }
                int level = scanRes.level;
                ScanResult temp = maps.get(ssid);
                if (temp == null) {
                    maps.put(ssid, scanRes);
                } else {
                    int tempLevel = temp.level;
                    // level is in dBm, so the larger value is stronger: -45 replaces -70. On a tie
                    // the first result is kept. The BSSID is ignored, so all APs of one network
                    // collapse to one result, and the output order follows the HashMap.
                    if (level > tempLevel) {
                        maps.put(ssid, scanRes);
                    }
                }
            }
            scanResults2 = new ArrayList<>(maps.values());
        }
        return scanResults2;
    }


    /**
     * Copies the name of the latest scene into the listener info
     * @param sceneInfo
     */
    public final synchronized void fillSceneId(SceneListenerInfo sceneInfo) {
        if (this.currentScene != null && sceneInfo != null) {
            sceneInfo.sceneName = this.currentScene.name;
        }
    }

    public static class QueryCallback implements StringCallback2 {
        public SoftReference<CellShopScanner> owner;
        public List<ScanResult> scanResults;
        public MapDataBundle request;
        public boolean flag;
        public int action;

        public QueryCallback(CellShopScanner owner) {
            // The SoftReference keeps the pending callback from holding the scanner. If it has
            // been cleared, the response is dropped.
            this.owner = new SoftReference<>(owner);
        }

        public void setRequest(MapDataBundle request) {
            this.request = request;
        }

        @Override
        public void accept(String key) {
            CellShopScanner inst = this.owner.get();
            if (inst != null) {
                // The timeout task is removed before acting, so the response and the timeout do
                // not both run the action.
                HandlerThreadPool.getInstance().getHandler0().removeCallbacks(inst.timeoutTask);
                inst.cancelTimeout();
                if (this.action == inst.MODE_FOREGROUND) {
                    inst.collectScanResults(this.scanResults, this.flag);
                } else if (this.action == inst.MODE_BACKGROUND) {
                    inst.requestScene(this.request);
                } else if (this.action == inst.MODE_LOCATION) {
                    inst.enterShop(this.request);
                }
            }
        }
    }

    public static class LocationTimeoutTask implements Runnable {
        public SoftReference<CellShopScanner> owner;
        public List<ScanResult> scanResults;
        public MapDataBundle request;
        public boolean flag;
        public int mode;

        public LocationTimeoutTask(CellShopScanner owner) {
            this.owner = new SoftReference<>(owner);
        }

        public void setRequest(MapDataBundle request) {
            this.request = request;
        }

        @Override
        public void run() {
            CellShopScanner inst = this.owner.get();
            if (inst != null) {
                LogUtil2.logResource(R.string.geek_sdk_log_location_time_out);
                ToastUtil.showToast(R.string.geek_sdk_log_location_time_out);
                // The timeout falls through to the same action as a response, so the work
                // continues without the location result.
                inst.cancelTimeout();
                if (this.mode == inst.MODE_FOREGROUND) {
                    inst.collectScanResults(this.scanResults, this.flag);
                } else if (this.mode == inst.MODE_BACKGROUND) {
                    inst.requestScene(this.request);
                } else if (this.mode == inst.MODE_LOCATION) {
                    inst.enterShop(this.request);
                }
            }
        }
    }

}
