package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import geek.wifi.core.scan.helper.CellInfoHelper;
import geek.wifi.core.scan.helper.WifiScanHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks resident shop scenes from Wi-Fi, cell and fence checks, decides when they have been left,
 * and reports leave records to the server.
 */
public class CellShopScanner implements NetworkListener {

    public long lastScanTime;
    public SceneInfo currentScene;
    public int cellCount;
    public boolean inShop;
    public boolean cellScanEnabled;
    public boolean fromCache;
    public ScanResult currentWifi;
    public boolean checkStarted;
    public boolean initialized;
    public int minShowCount;
    public int retryCount;
    public int maxRetry;
    public int enterCount;
    public int checkCountLimit;
    public boolean hasCell;
    public int failCount;
    public boolean isEnabled;
    public int apCount;
    public int cellTotalCount;
    public long lastCallbackTime;
    public long lastActionTime;
    /**
     * Guards read-modify-write of the persisted scene-record string and of missedEvents in
     * removeLocalSceneRecords. The synchronized record setters lock on this object, not on lock.
     */
    public final Object lock = new Object();
    public List<String> filterSsids = new ArrayList<String>();
    public List<ScanResult> scanResults = new ArrayList<ScanResult>();
    public List<List<ScanResult>> scanResultHistory = new ArrayList<List<ScanResult>>();
    /**
     * Keyed by the SSID exactly as the scan reports it, quotes included.
     */
    public Map<String /*ssid*/, CandidateWifi> candidateMap = new HashMap<String, CandidateWifi>();
    /**
     * Per poi, the number of checks in which the scene looked absent. Cleared together with the
     * other scan data.
     */
    public Map<String, Integer> countByPoi = new HashMap<String, Integer>();
    public Map<String, SceneInfo> currentSceneMap = new HashMap<String, SceneInfo>();
    public Map<String, SceneInfo> candidateScenes = new HashMap<String, SceneInfo>();
    public Map<String, String> poiKeyMap = new HashMap<String, String>();
    /**
     * Per poi, a leave time that replaces drivingTime when a missed leave is reported.
     */
    public Map<String /*poiID*/, Long> missedEvents = new HashMap<String, Long>();

    /**
     * 以当前AP列表发起场景请求
     */
    public class RequestSceneTask implements Runnable {
        @Override
        public void run() {
            // Builds a scene request from the shared AP store and an event of type 5001.
            List<ApInfo> apList = ApInfoStore.getInstance().apList;
            EventInfo event = CellShopScanner.this.createEvent(5001, "1");
            MapDataBundle request = new MapDataBundle();
            CellShopScanner scanner = CellShopScanner.this;
            request.scenes = scanner.sceneList;
            request.apList = apList;
            // The request carries zero coordinates and relies on the AP list and the scene list.
            request.latitude = 0.0;
            request.longitude = 0.0;
            request.event = event;
            scanner.requestScene(request);
        }
    }

    /**
     * Location Timeout Task
     */
    public static class LocationTimeoutTask implements Runnable {
        public List<ScanResult> scanResults;
        public MapDataBundle request;
        public boolean flag;
        public int mode;
        public SoftReference<CellShopScanner> ref;

        public LocationTimeoutTask(CellShopScanner scanner) {
            this.ref = new SoftReference<CellShopScanner>(scanner);
        }

        public void setRequest(MapDataBundle request) {
            this.request = request;
        }

        @Override
        public void run() {
            // The soft reference keeps a pending timeout from holding the scanner. Once the
            // scanner is collected, the task does nothing.
            CellShopScanner scanner = this.ref.get();
            if (null != scanner) {
                GeekLogger.logResource(R.string.geek_sdk_log_location_time_out);
                ToastUtil.showToast(R.string.geek_sdk_log_location_time_out);
                // The timeout is cancelled before dispatch. A mode matching none of the three only
                // logs and shows the toast.
                scanner.cancelTimeout();
                int currentMode = mode;
                if (currentMode == scanner.modeForeground) {
                    scanner.collectScanResults(scanResults, flag);
                } else if (currentMode == scanner.modeBackground) {
                    scanner.requestScene(request);
                } else if (currentMode == scanner.modeLocation) {
                    scanner.enterShop(request);
                }
            }
        }
    }

    /**
     * 过滤出指定ssid的ScanResult，bssid和ssid相同的项目只保留信号最强的一项
     * @param data 去重前的数据
     */
    public final List<ScanResult> filterScanResultsBySsid(String ssid, List<List<ScanResult>> data) {
        // Returns null when ssid or data is null, and an empty list when nothing matches. Null
        // lists, null results and results with an empty SSID or BSSID are skipped.
        List<ScanResult> dataList = null;
        if (null == ssid) {
            return null;
        }
        if (data != null) {
            dataList = new ArrayList<ScanResult>();
            for (List<ScanResult> item : data) {
                if (null == item) {
                    continue;
                }
                for (ScanResult scanResult : item) {
                    // The match uses the SSID with quotes removed, but the duplicate check below
                    // compares the raw SSID field.
                    if (scanResult == null || !ssid.equals(WifiScanHelper.getInstance().removeQuotes(scanResult.SSID))) {
                        continue;
                    }
                    String tempSsid = scanResult.SSID;
                    String tempBssid = scanResult.BSSID;
                    int tempLevel = scanResult.level;
                    if (TextUtils.isEmpty(tempSsid) || TextUtils.isEmpty(tempBssid)) {
                        continue;
                    }
                    // A matching result replaces an earlier one with the same raw SSID and BSSID
                    // only when its level is strictly higher; on a tie the earlier one stays. For
                    // example, the same BSSID seen at -70 and then at -55 keeps only the -55
                    // entry, now at the end of the list, so the output order does not follow the
                    // scans.
                    boolean flag = true;
                    int dataSize = dataList.size();
                    if (dataSize > 0) {
                        for (int i = 0; i < dataSize; i++) {
                            ScanResult temp = dataList.get(i);
                            if (temp != null) {
                                String ssid2 = temp.SSID;
                                String tempBssid2 = temp.BSSID;
                                int tempLevel2 = temp.level;
                                if (TextUtils.isEmpty(ssid2) || TextUtils.isEmpty(tempBssid2)) {
                                    continue;
                                }
                                boolean flag2 = ssid2.equals(tempSsid) && tempBssid2.equals(tempBssid);
                                if (!flag2) {
                                    continue;
                                } else {
                                    if (tempLevel > tempLevel2) {
                                        // Removing inside the index loop is fine only because of
                                        // the break right after it, so no shifted index is read
                                        // again.
                                        dataList.remove(i);
                                    } else {
                                        flag = false;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    if (flag) {
                        dataList.add(scanResult);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * 推送场景信息至合作厂商
     *
     * @param data 推送内容
     */
    public final void pushSceneToServer(final String data) {
        GeekLogger.logMessage("合作厂商推送," + data);
        String url = ReportManager.getInstance().buildUrl("/partner/scene/:appId");
        String entity = ShopJson.buildDataRequest(data);
        EventTask.EventCallback cb = new EventTask.EventCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing code reads as -1 and is handled as a failure message.
                    int reqResult = json.optInt("code", -1);
                    if (reqResult == 0) {
                        GeekLogger.logMessage(data + ",合作厂商推送请求成功");
                    } else {
                        String errorMsg = json.optString("message");
                        GeekLogger.logMessage("合作厂商推送：" + errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, int time) {
                GeekLogger.logMessage(data + ",合作厂商推送请求" + time);
            }
        };
        CacheUtils.postRequest(url, entity, cb);
    }

    /**
     * set record's id
     */
    public final synchronized void setRecordId(String id, CacheEntry record) {
        if (null != record) {
            record.recordId = id;
        }
    }

    /**
     * fill device id
     */
    public final synchronized void fillRecordDeviceId(CacheEntry record) {
        if (null == record) {
            return;
        }
        GeekSdkCore sdk = GeekSdkCore.getInstance();
        if (sdk != null) {
            // The device id comes from a stored int; when none is stored it is "0".
            record.deviceId = String.valueOf(DeviceInfo3.loadInt(sdk.context, "sd34405156835", 0));
        }
    }

    /**
     * fill record with time
     */
    public final synchronized void fillRecordWithTime(long time, CacheEntry record) {
        setUpdateTime(time, record);
        if (null != record) {
            record.online = !DeviceInfo3.isNetworkConnected();
        }
        fillRecordDeviceId(record);
        SceneLogManager man = SceneLogManager.getInstance();
        GeekLogger.logMessage("准备更新离店业务日志");
        // The update runs only when the log manager instance exists.
        if (man != null) {
            CacheDao.updateLeaveShop(record);
        }
    }

    public void resetLeaveShopState(List<String> poiList, String tag, boolean flag) {
        if (poiList != null && !poiList.isEmpty()) {
            if (poiKeyMap != null) {
                for (String item : poiList) {
                    poiKeyMap.remove(item);
                }
            }
        }
        // With the heartbeat running, a zero lastScanTime lets the next scan go ahead at once.
        if (ConfigStore.heartBeatStarted) {
            this.lastScanTime = 0;
        }
        reportLeaveShops(poiList);
        resetScanData();
        SceneInfo temp = null;
        if (null != currentSceneMap && currentSceneMap.size() != 0) {
            String logTag = getStateName();
            boolean excluded = false;
            // If the current scene is not among the pois that left, it is kept and no replacement
            // is picked.
            if (currentScene != null) {
                String poiId = currentScene.sceneId;
                if (poiList != null && poiId != null && !poiList.contains(poiId)) {
                    GeekLogger.logResourceWithTag(logTag, R.string.geek_sdk_log_leave_shop_scene_not_include_current_scene_return_null);
                    excluded = true;
                }
            }
            if (!excluded) {
                // currentSceneMap is a HashMap, so the "first" remaining scene is not in any
                // defined order.
                Iterator<SceneInfo> iterator = currentSceneMap.values().iterator();
                if (iterator.hasNext()) {
                    temp = iterator.next();
                    GeekLogger.logMessage(ErrorLogger.createBuilder("选择第一个值进行更新apDataCurrentResidentShop:").append(temp.sceneName).toString());
                }
            }
        }
        if (temp != null) {
            this.currentScene = temp;
        }
        // When no resident scene remains, the Wi-Fi check is cancelled and pending fingerprint
        // records are flushed. While candidates remain, switching logic keeps running; otherwise
        // entering is restarted only when flag is set.
        if (null != currentSceneMap && currentSceneMap.size() == 0) {
            GeekSdkCore sdkCore = GeekSdkCore.getInstance();
            if (sdkCore.wifiCheckTask != null) {
                HandlerThreadPool.getInstance().getHandler0().removeCallbacks(sdkCore.wifiCheckTask);
            }
            if (isEnabled || hasCell) {
                WifiFingerprintManager.getInstance().flushRecords();
            }
            if (candidateMap != null && candidateMap.size() > 0) {
                this.initialized = true;
                GeekLogger.logResource(R.string.geek_sdk_log_already_all_leave_shop_but_switch_logic_work_continue_to_work_switch);
            } else {
                GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_reach_leave_shop_condition);
                if (flag) {
                    restartEnterShop(false);
                }
            }
        }
    }

    /**
     * set record count
     */
    public final synchronized void setRecordCount(int count, CacheEntry record) {
        if (null != record) {
            record.count = String.valueOf(count);
        }
    }

    /**
     * set record detail
     */
    public final synchronized void setRecordDetail(String detail, CacheEntry record) {
        if (null != record) {
            record.detail = detail;
        }
    }

    public List<ScanResult> getScanResults(int tiggerType) {
        List<ScanResult> resultList = null;
        // Trigger 820 merges the whole per-check history. Otherwise the candidate for the
        // connected SSID is used, falling back to the live scan list when that is missing or
        // empty.
        if (820 == tiggerType) {
            return mergeScanResults(scanResultHistory);
        } else {

            if (null != candidateMap
                    && null != currentWifi && !TextUtils.isEmpty(currentWifi.SSID)) {
                CandidateWifi candidate = candidateMap.get(currentWifi.SSID);
                if (null != candidate && candidate.scanResults.size() > 0) {
                    resultList = mergeScanResults(candidate.scanResults);
                }
            }

            if (null == resultList || resultList.isEmpty()) {
                resultList = WifiScanHelper.getInstance().getScanResults();
            }
            return resultList;
        }
    }

    /**
     * fill record scene type
     */
    public final synchronized void fillRecordSceneType(CacheEntry record) {
        if (null != currentScene && record != null) {
            record.sceneType = currentScene.sceneType;
        }
    }

    /**
     * set record time
     */
    public final synchronized void setRecordTime(long time, CacheEntry record) {
        if (null != record) {
            record.time = String.valueOf(time);
        }
    }

    /**
     * 向服务端上送离店补发结果
     *
     * @param poiList poiID
     */
    public void reportSupplementaryResult(final int sceneType, final List<String> poiList, final String timestamp, long drivingTime, List<StampedMessage> originalList, boolean eventFlag) {
        if (poiList == null || poiList.size() == 0) {
            GeekLogger.logResource(R.string.geek_sdk_update_state_control_fail);
            return;
        }
        boolean isValid = shouldReportEvent(originalList);
        boolean isSuc = false;
        // The request is sent only in upload mode 1 and when shouldReportEvent accepts the
        // original list. Otherwise only the false result is logged.
        if (1 == ConfigStore.uploadMode && isValid) {
            isSuc = true;
            String deviceId = DeviceInfo3.getDeviceId();
            String networkType = DeviceInfo3.getNetworkType();
            long time = drivingTime;
            // A stored missed-event time for the first poi overrides drivingTime, and a stored 0
            // counts as absent. Only the first poi is looked up.
            if (missedEvents != null && missedEvents.get(poiList.get(0)) != null) {
                time = missedEvents.get(poiList.get(0));
                GeekLogger.logMessage(ErrorLogger.createBuilder("补发测试结果 ： ").append(poiList.get(0)).append(" , 时间为 ： ").append(time).toString());
                if (time == 0l) {
                    time = drivingTime;
                }
            }
            JSONObject reqDsc = new JSONObject();
            try {
                reqDsc.put(Responses.requestIdKey, timestamp);
                reqDsc.put(Responses.deviceIdKey, deviceId);
                JSONObject tmpData = new JSONObject();
                tmpData.put(Responses.networkKey, networkType);
                tmpData.put(Responses.timestampKey, time);
                tmpData.put(Responses.sceneTypeKey, sceneType);
                JSONArray locationArray = new JSONArray();
                for (String item : poiList) {
                    locationArray.put(item);
                }
                tmpData.put(LogKeys.poiListKey, locationArray);
                reqDsc.put(Responses.dataKey, tmpData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String cont = reqDsc.toString();
            String url = ReportManager.getInstance().getTertiaryUrl();
            EventTask.EventCallback cb = new EventTask.EventCallback() {
                @Override
                public void onSuccess(String obj) {
                    if (TextUtils.isEmpty(obj)) {
                        return;
                    }
                    Responses.Result2 res = Responses.parseResult(obj);
                    // A non-zero code is logged and not retried. Only a transport failure goes to
                    // reportBatch.
                    if (res.code != 0) {
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_upload_event_excption, new Object[]{res.message});
                        return;
                    }
                    GeekLogger.logFormatResource(R.string.geek_sdk_update_state_control_suc, new Object[]{res.toString()});
                    // Local records and pending messages are cleared only for scene type 5003 and
                    // only after a success response.
                    if (sceneType == 5003) {
                        removeLocalSceneRecords(poiList, drivingTime, eventFlag);
                        clearPendingRecords(originalList);
                    }
                }

                @Override
                public void onFailure(Throwable error, int content) {
                    // The batch report receives the same arguments, so it can retry the whole
                    // report.
                    ReportManager.getInstance().reportBatch(url, sceneType, poiList, timestamp, drivingTime, originalList, eventFlag);
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_upload_event_excption, new Object[]{error.toString()});
                }
            };
            CacheUtils.postRequest(url, cont, cb);

        }
        GeekLogger.logFormatResource(R.string.geek_sdk_update_state_control, new Object[]{isSuc});
    }

    public List<StampedMessage> fillMissingTimestamps(Context mContext, List<String> poiIdList) {
        synchronized (lock) {
            try {
                long time = DeviceInfo3.loadLong(mContext, "sd4332505111363253361839464719404436", 0l);
                String localLeaveLogs = DeviceInfo3.loadString(mContext, "sd503253361834364536173634464935", "");
                GeekLogger.logMessage("补全timestamp本地离店时间记录为：" + time + " , 本地的场景记录为：" + localLeaveLogs);
                if (TextUtils.isEmpty(localLeaveLogs)) {
                    return null;
                }
                JSONArray locationArray = new JSONArray(localLeaveLogs);
                if (locationArray.length() <= 0) {
                    return null;
                }
                List<StampedMessage> latestLogs = new ArrayList<StampedMessage>();
                JSONObject tmp;
                for (int i = 0, size = locationArray.length(); i < size; i++) {
                    tmp = locationArray.optJSONObject(i);
                    long timestamp = tmp.optLong("timestamp");
                    String poiId = tmp.optString("poiId");
                    // With a poi list, only listed entries whose timestamp is zero get the stored
                    // leave time. Without a list, entries are overwritten when the timestamp is
                    // zero or containsSceneKey matches, even if they already had a time. Either
                    // way every entry is returned, listed or not.
                    if (poiIdList != null) {
                        if (poiIdList.contains(poiId)) {
                            if (timestamp == 0l) {
                                timestamp = time;
                                tmp.put("timestamp", timestamp);
                                GeekLogger.logMessage("需要补全时间戳的poi为：" + poiId);
                            }
                        }
                    } else {
                        if (timestamp == 0l || containsSceneKey(poiId)) {
                            timestamp = time;
                            tmp.put("timestamp", timestamp);
                            GeekLogger.logMessage("需要补全时间戳的poi为：" + poiId);
                        }
                    }
                    StampedMessage supplementInfo = new StampedMessage();
                    supplementInfo.message = poiId;
                    supplementInfo.timestamp = timestamp;
                    latestLogs.add(supplementInfo);
                }
                GeekLogger.logMessage("重新保存场景记录为：" + locationArray);
                // The array is written back even when nothing changed.
                DeviceInfo3.saveString(mContext, "sd503253361834364536173634464935", locationArray.toString().trim());
                return latestLogs;
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Returns null for an empty store, an empty array, or any exception while reading or
            // parsing.
            return null;
        }
    }

    /**
     * 删除本地离店记录
     */
    public final void removeLocalSceneRecords(List<String> poiList, long timestamp, boolean eventFlag) {
        // A zero timestamp returns before missedEvents is touched.
        if (poiList == null || timestamp == 0l) {
            return;
        }
        synchronized (lock) {
            if (!poiList.isEmpty()) {
                for (String item : poiList) {
                    if (!TextUtils.isEmpty(item)) {
                        missedEvents.remove(item);
                    }
                }
            }
            GeekSdkCore sdk = GeekSdkCore.getInstance();
            Context mContext = sdk.context;
            String localLeaveLogs = DeviceInfo3.loadString(mContext, "sd503253361834364536173634464935", "");
            GeekLogger.logMessage("准备移除本地场景记录：" + localLeaveLogs);
            if (!TextUtils.isEmpty(localLeaveLogs)) {
                try {
                    JSONArray locationArray = new JSONArray(localLeaveLogs);
                    if (locationArray.length() > 0) {
                        JSONObject tmp;
                        int size = locationArray.length();
                        List<Integer> pendingRemoveIndexes = new ArrayList<Integer>();
                        for (int i = 0; i < size; i++) {
                            tmp = locationArray.optJSONObject(i);
                            String poiId = tmp.optString("poiId");
                            long time = tmp.optLong("timestamp");
                            if (poiList.contains(poiId)) {
                                // With eventFlag set, every entry for a listed poi is removed
                                // whatever its timestamp. Without it, only entries whose stored
                                // time equals timestamp are removed.
                                if ((time == timestamp) || eventFlag) {
                                    pendingRemoveIndexes.add(i);
                                    GeekLogger.logMessage("需要移除的poi为：" + poiId);
                                }
                            }
                        }
                        // 从后往前移除，避免下标错位
                        for (int j = pendingRemoveIndexes.size() - 1; j >= 0; j--) {
                            // The Integer unboxes to an index, because JSONArray has only
                            // remove(int).
                            locationArray.remove(pendingRemoveIndexes.get(j));
                        }
                    }
                    // Saved even when every entry was removed, leaving an empty array.
                    DeviceInfo3.saveString(mContext, "sd503253361834364536173634464935", locationArray.toString().trim());
                    GeekLogger.logMessage("重新保存场景记录为：" + locationArray);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    public final boolean checkLeaveShop(List<ScanResult> scanResultsList, List<ScanResult> candidateScanResults) {
        // cellCount counts calls to this check, not cells. Every call also adds the candidate
        // results to the flat list and to the per-call history.
        this.cellCount++;
        this.scanResults.addAll(candidateScanResults);
        this.scanResultHistory.add(candidateScanResults);
        String tag = getStateName();
        GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_leave_shop_check_time, new Object[]{cellCount});

        long currentTime = System.currentTimeMillis();
        if (this.currentSceneMap != null) {
            for (SceneInfo entry : currentSceneMap.values()) {
                if (entry == null) {
                    continue;
                }
                // Scenes waiting in candidateScenes for the delayed-leave decision are not counted
                // here.
                if (this.candidateScenes != null && this.candidateScenes.get(entry.sceneId) != null) {
                    GeekLogger.logMessage(entry.sceneName + "正在处于楼层上盖延时离店判断中，不参与离店检测");
                    continue;
                }
                List<String> ssids = entry.ssids;
                List<WifiAccessPoint> presetAps = entry.accessPoints;
                String poiId = entry.sceneId;
                String poiName = entry.sceneName;
                boolean ssidExist = WifiScanHelper.getInstance().containsSsid(ssids, scanResultsList);
                boolean apTest = WifiScanHelper.getInstance().hasKnownAp(presetAps, scanResultsList);
                boolean cellTest = CellInfoHelper.getInstance().isCellListed(entry.cells);
                boolean fenceTest = FenceManager.getInstance().isNotResident(entry.sceneId);
                boolean poiTest;
                // A scene with hasVideo counts as absent from Wi-Fi alone. Other scenes also need
                // their cells listed and the fence to report non-resident.
                if (entry.flags != null && entry.flags.hasVideo) {
                    poiTest = !ssidExist && !apTest;
                } else {
                    poiTest = !ssidExist && !apTest && cellTest && fenceTest;
                }
                Object[] logArgs = null;
                if (poiTest) {
                    int currentNum = 0;
                    // The first absence records the time and starts the count at 1. A later
                    // presence does not clear the count; only resetScanData does.
                    if (!countByPoi.keySet().contains(poiId)) {
                        recordTime(currentTime, poiId);
                        currentNum = 1;
                    } else {
                        currentNum = countByPoi.get(poiId) + 1;
                    }
                    GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_leave_shop_ssid_check, new Object[]{poiName, currentNum});
                    logArgs = new Object[]{poiName, currentNum};
                    countByPoi.put(poiId, currentNum);
                } else {
                    GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_this_time_leave_shop_result, new Object[]{entry.sceneName});
                    logArgs = new Object[]{entry.sceneName};
                }
            }
        }
        if (null == this.countByPoi) {
            return false;
        }
        boolean flag = false;
        //统计处理状态，当为离店状态时，判断是否符合离店条件，然后进行处理。
        if (this.countByPoi.size() > 0) {
            // Step counting stops as soon as any poi has a recorded absence.
            GyroSensorManager.getInstance().stopCounting();
            GeekLogger.logMessage("定时扫描逻辑 ： 处理进店或者切换逻辑中移除或者停止计步");
        }
        for (Map.Entry<String, Integer> iterator : this.countByPoi.entrySet()) {
            String unknownScenePoiCount = iterator.getKey();
            int countByCtrl = iterator.getValue();
            GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_leave_shop_ssid_check, new Object[]{unknownScenePoiCount, countByCtrl});
            // Leaving is decided only when both limits are met. For example, with maxRetry 3 and
            // enterCount 2, the third call decides to leave if some poi has looked absent in at
            // least two checks.
            if ((cellCount >= maxRetry) && (countByCtrl >= enterCount)) {
                flag = true;
                GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_meet_leave_shop_condition);
                break;
            }
        }
        // Before retryCount is reached, and with no decision yet, this decides whether to start an
        // active Wi-Fi scan for a scene that is trending toward leaving.
        if (null != this.countByPoi && this.countByPoi.size() > 0 && cellCount < retryCount && !flag) {
            boolean ready = false;
            if (null != this.currentSceneMap) {
                for (String poiId : this.countByPoi.keySet()) {
                    if (this.currentSceneMap == null) {
                        break;
                    }
                    SceneInfo scene = this.currentSceneMap.get(poiId);
                    if (scene == null) {
                        continue;
                    }
                    // A scene with neither polygons nor cells is ready unless it has blocked
                    // SSIDs. That case ends the whole loop and leaves the remaining pois
                    // unchecked.
                    if (scene.polygons == null && scene.cells == null) {
                        if (scene.blockedSsids != null && scene.blockedSsids.size() > 0) {
                            break;
                        }
                        ready = true;
                        break;
                    }
                    if (scene.polygons != null && !scene.polygons.isEmpty()
                            && FenceManager.getInstance().isNotResident(scene.sceneId)) {
                        ready = true;
                        break;
                    }
                    if (scene.cells != null && !scene.cells.isEmpty()
                            && CellInfoHelper.getInstance().isCellListed(scene.cells)) {
                        ready = true;
                        break;
                    }
                }
            } else {
                ToastUtil.showToast(R.string.geek_sdk_log_the_residency_scene_data_is_empty);
            }
            if (ready) {
                // This early false is taken only while cellCount is below retryCount, so the reset
                // further down would not have run on this call anyway.
                if (("crgt".equals(LogKeys.channelA) || "crgt".equals(LogKeys.channelB)) && DeviceInfo3.isScreenOff()) {
                    GeekLogger.logMessage("定制渠道并且处于息屏的时候不扫描WiFi");
                    return false;
                }
                GeekLogger.logResource(R.string.geek_sdk_log_fence_not_on_check_need_scan_wifi);
                reportState(ConfigStore.reportStateDelay, false, "当前有离店趋势的场景不在进行围栏或基站检测，主动扫描wifi");
            } else {
                GeekLogger.logResource(R.string.geek_sdk_log_fence_on_check_not_scan_wifi);
            }
        }
        // Reaching retryCount without a leave decision clears the accumulated scan data and
        // counts, so the next call starts from zero.
        if (cellCount >= retryCount && !flag) {
            GyroSensorManager.getInstance().setState(3);
            resetScanData();
            GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_reach_three_leave_shop_check_and_not_find_leave_shop_scene);
            flag = false;
        }
        return flag;
    }

}
