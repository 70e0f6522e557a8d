package unnamed;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import geek.sdk.core.wifi.scan.CellManager;
import geek.sdk.core.wifi.scan.WifiMonitor;
import geek.sdk.core.wifi.scan.WifiHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CellShopScanner implements SceneListener {
    public SceneInfo currentScene;
    public String firstSceneId;
    public SceneListenerInfo currentReport;
    public int scanCount;
    public boolean isLocating;
    public ScanTask leaveQueryTask;
    public boolean isQuerying;
    public boolean isLeaving;
    public boolean isEntering;
    public boolean isPaused;
    public boolean isStopped;
    public int enterCount;
    public int leaveCount;
    public int missThreshold;
    public int queryTimes;
    public int retryTimes;
    public int maxRetry;
    public int scanInterval;
    public long lastEnterTime;
    public long lastQueryTime;
    public long lastLeaveTime;
    public final Object lock = new Object();
    /**
     * The state starts at 810. ScanTask skips its work while the state is 820 or 830, and both
     * request callbacks can set it to 820. The field is volatile because those callbacks and the
     * worker-thread ScanTask read and write it from different threads.
     */
    public volatile int state = 810;
    public boolean initialized = false;
    public List<String> sceneIds = new ArrayList<>();
    public List<String> allowedSceneIds = new ArrayList<>();
    public Map<String, SceneListenerInfo> reportMap = new HashMap<>();
    /**
     * Insertion-ordered and keyed by ssid. Putting an existing key again replaces the value but
     * keeps the key's original position in iteration order.
     */
    public Map<String, SceneState> linkedRtByPoi = new LinkedHashMap<>();
    public Map<String, SceneInfo> blackApMap = new HashMap<>();
    public Map<String, SceneInfo> currentSceneMap = new HashMap<>();
    public Map<String, List<SceneInfo>> cardGroupsByPoi = new HashMap<>();

    public class SceneRequestTask implements Runnable {
        @Override
        public void run() {
            List<StationInfo> stations = WifiStateManager.getInstance().stations;
            // The request is built with a fixed latitude and longitude of 0.0.
            QueryParams params = CellShopScanner.this.buildRequest(5001, "1");
            DetectRequest request = new DetectRequest();
            CellShopScanner scanner = CellShopScanner.this;
            request.wifiList = scanner.cellResults;
            request.stationList = stations;
            request.latitude = 0.0;
            request.longitude = 0.0;
            request.params = params;
            scanner.requestScene(request);
        }
    }

    /**
     * Holds the scanner through a SoftReference, so a pending location callback does not keep it
     * alive. If the scanner has been collected, the callback does nothing. A queryType matching
     * none of the scanner's types only finishes location.
     */
    public static class LocationCallbackTask implements LocateCallback {
        public List<ScanResult> scanResults;
        public DetectRequest request;
        public boolean forceQuery;
        public int queryType;
        public SoftReference<CellShopScanner> scannerRef;

        public LocationCallbackTask(CellShopScanner scanner) {
            scannerRef = new SoftReference<>(scanner);
        }

        public void setRequest(DetectRequest request) {
            this.request = request;
        }

        @Override
        public void onLocated(String s) {
            CellShopScanner scanner = scannerRef.get();
            if (scanner != null) {
                // The pending timeout is removed first. Otherwise the timeout would run later and
                // dispatch the same query a second time.
                ThreadManager.getInstance().getTimerHandler().removeCallbacks(scanner.timeoutTask);
                scanner.finishLocation();
                int type = queryType;
                if (type == scanner.wifiQueryType) {
                    scanner.queryByWifi(scanResults, forceQuery);
                } else if (type == scanner.sceneRequestType) {
                    scanner.requestScene(request);
                } else if (type == scanner.leaveRequestType) {
                    scanner.requestLeave(request);
                }
            }
        }
    }

    /**
     * Runs the same dispatch as the location callback, but without a located result, once the
     * location wait runs out.
     */
    public static class LocationTimeoutTask implements Runnable {
        public List<ScanResult> scanResults;
        public DetectRequest request;
        public boolean forceQuery;
        public int queryType;
        public SoftReference<CellShopScanner> scannerRef;

        public LocationTimeoutTask(CellShopScanner scanner) {
            scannerRef = new SoftReference<>(scanner);
        }

        public void setRequest(DetectRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            CellShopScanner scanner = scannerRef.get();
            if (scanner != null) {
                LogUtil.logResource(R.string.geek_sdk_log_location_time_out);
                TraceLog.logResource(R.string.geek_sdk_log_location_time_out);
                scanner.finishLocation();
                int type = queryType;
                if (type == scanner.wifiQueryType) {
                    scanner.queryByWifi(scanResults, forceQuery);
                } else if (type == scanner.sceneRequestType) {
                    scanner.requestScene(request);
                } else if (type == scanner.leaveRequestType) {
                    scanner.requestLeave(request);
                }
            }
        }
    }

    public static class ScanTask implements Runnable {
        public List<ScanResult> scanResults;
        public List<ScanResult> filteredResults;
        public ScanProfile profile;
        public int mode;

        public ScanTask(int mode) {
            profile = new ScanProfile(mode);
            this.mode = mode;
        }

        @Override
        public void run() {
            try {
                // Skip while a query or a leave-shop check is already running
                if (CellShopScanner.getInstance().state == 830 || CellShopScanner.getInstance().state == 820) {
                    LogUtil.logResourceWithTag(CellShopScanner.getInstance().getModeTag(mode), R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                    return;
                }
                profile.processScanResults(filteredResults, scanResults);
            } catch (Exception e1) {
                // The exception is reported and swallowed, so it never propagates out of the
                // worker handler.
                CrashHandler.getInstance().report(e1);
            }
        }
    }

    /**
     * Reads the enter record that recordEnterScene saved under the same id. Without one, the end
     * time goes on a fresh record that this method does not store.
     */
    public void recordLeave(String sceneId) {
        LogUtil.logMessage("\u5f00\u59cb\u8bb0\u5f55\u6210\u529f\u79bb\u5e97\u4e1a\u52a1\u65e5\u5fd7 : " + sceneId);
        Map<String, SceneListenerInfo> map = reportMap;
        if (map != null) {
            SceneListenerInfo info = map.get(sceneId);
            SceneListenerInfo report = info == null ? new SceneListenerInfo() : info;
            setEndTime(System.currentTimeMillis(), report);
        }
    }

    /**
     * Filtering is off when the switch is 0. Scenes without conditions always pass. Scenes with
     * conditions pass only if their id is in allowedSceneIds.
     */
    public final boolean isSceneAllowed(SceneInfo scene) {
        if (ScanConfig.sceneFilterSwitch == 0) {
            return true;
        }
        List<String> conditions = scene.conditionList;
        if (conditions != null && conditions.size() != 0) {
            if (allowedSceneIds.contains(scene.sceneId)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * The key is joined with an underscore: "a" and "b" give "a_b". Returns null when the switch
     * is 0.
     */
    public final SceneInfo getBlackScene(String key, String subKey) {
        if (ScanConfig.blackSceneSwitch == 0) {
            return null;
        }
        return blackApMap.get(key + "_" + subKey);
    }

    /**
     * Returns true only when the ssid was already tracked and its last sighting is older than
     * ssidExpireInterval. A null result or an empty ssid returns false and leaves the map
     * unchanged. Otherwise the ssid's state is replaced on every call.
     */
    public final boolean updateSsidState(ScanResult result, String ssid, List<ScanResult> list) {
        if (result != null && !TextUtils.isEmpty(ssid)) {
            long currentTimeMillis = System.currentTimeMillis();
            SceneState previous = linkedRtByPoi.get(ssid);
            // The expiry must be computed before the put below, which replaces the previous state.
            // For example, last seen at 1000 ms, now 7000 ms and an interval of 5000 ms gives
            // true.
            boolean expired = previous != null && currentTimeMillis - previous.lastSeenTime > ScanConfig.ssidExpireInterval;
            String tag = getStateName();
            SceneState newState = getInstance().createSceneState(tag, linkedRtByPoi, result, ssid, list);
            // Stores the milliseconds elapsed since the current Wi-Fi scan started. A scan that
            // started 300 ms earlier adds 300.
            newState.seenOffsets.add(Long.valueOf(System.currentTimeMillis() - WifiHelper.getInstance().scanStartTime));
            linkedRtByPoi.put(ssid, newState);
            LogUtil.logFormatResourceWithTag(tag, R.string.geek_sdk_log_add_ssid_to_map, new Object[]{ssid});
            (new Object[1])[0] = ssid;
            return expired;
        }
        return false;
    }

    public final boolean isInSceneGroups(String sceneId) {
        Collection<List<SceneInfo>> collection = cardGroupsByPoi.values();
        if (collection != null) {
            for (List<SceneInfo> list : collection) {
                if (list != null) {
                    for (SceneInfo scene : list) {
                        if (scene == null) {
                            continue;
                        }
                        String id = scene.sceneId;
                        if (!TextUtils.isEmpty(id) && id.equals(sceneId)) {
                            LogUtil.logMessage(scene.sceneName + "\u5728classMap\u91cc\u9762");
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A single ScanTask is reused. A second call before the first post runs overwrites its lists,
     * so both runs see the newer ones.
     */
    public final void postLeaveQuery(List<ScanResult> filteredResults, List<ScanResult> scanResults) {
        if (this.leaveQueryTask == null) {
            this.leaveQueryTask = new ScanTask(1);
        }
        ScanTask task = this.leaveQueryTask;
        task.scanResults = scanResults;
        task.filteredResults = filteredResults;
        ThreadManager.getInstance().getWorkerHandler().post(this.leaveQueryTask);
    }

    public void removeSceneGroup(String sceneId) {
        Map<String, List<SceneInfo>> map = cardGroupsByPoi;
        if (map != null) {
            map.remove(sceneId);
        }
    }

    /**
     * The report setters are synchronized and ignore a null report.
     */
    public final synchronized void setClientInfo(String clientInfo, SceneListenerInfo report) {
        if (report != null) {
            report.clientInfo = clientInfo;
        }
    }

    public synchronized void reportScene(String sceneId, SceneListenerInfo report) {
        setSceneId(sceneId, report);
        fillAppInfo(report);
        setReportTime(System.currentTimeMillis(), report);
        if (SdkClient.getInstance() != null) {
            ReportUploader.upload(report);
        }
    }

    public final synchronized void setQueryTime(long time, SceneListenerInfo report) {
        if (report != null) {
            report.queryTime = String.valueOf(time);
        }
    }

    public final synchronized void setLocateTime(long time, SceneListenerInfo report) {
        if (report != null) {
            report.locateTime = String.valueOf(time);
        }
    }

    public final synchronized void setSceneTag(SceneListenerInfo report) {
        SceneInfo scene = currentScene;
        if (scene != null && report != null) {
            report.sceneTag = scene.sceneTag;
        }
    }

    /**
     * Uploading and saving the copy happen only when an SdkClient instance exists. firstSceneId is
     * set once and never overwritten here.
     */
    public final synchronized void recordEnterScene(SceneListenerInfo report) {
        setResultCode(1, report);
        setSceneTag(report);
        fillWifiInfo(report);
        fillLocationInfo(report);
        fillDeviceInfo(report);
        fillAppInfo(report);
        setReportTime(System.currentTimeMillis(), report);
        SdkClient client = SdkClient.getInstance();
        LogUtil.logMessage("\u8bb0\u5f55\u6210\u529f\u8fdb\u5e97\u573a\u666f\u4fe1\u606f");
        if (client != null) {
            ReportUploader.upload(report);
            SceneInfo scene = currentScene;
            if (scene != null) {
                String sceneId = scene.sceneId;
                if (firstSceneId == null) {
                    firstSceneId = sceneId;
                }
                // Keep a copy of the enter record for the later leave record
                SceneListenerInfo copy = new SceneListenerInfo();
                copy.recordId = report.recordId;
                copy.sceneId = report.sceneId;
                copy.sceneName = report.sceneName;
                copy.sceneType = report.sceneType;
                copy.userId = report.userId;
                copy.deviceId = report.deviceId;
                copy.deviceModel = report.deviceModel;
                copy.osVersion = report.osVersion;
                copy.sdkVersion = report.sdkVersion;
                copy.appVersion = report.appVersion;
                copy.networkType = report.networkType;
                copy.wifiInfo = report.wifiInfo;
                copy.clientInfo = report.clientInfo;
                copy.sceneTag = report.sceneTag;
                copy.recordType = report.recordType;
                copy.locateTime = report.locateTime;
                copy.enterTime = report.enterTime;
                copy.stayTime = report.stayTime;
                copy.queryTime = report.queryTime;
                copy.resultCode = report.resultCode;
                copy.leaveTime = report.leaveTime;
                copy.requestUrl = report.requestUrl;
                copy.responseCode = report.responseCode;
                copy.errorMessage = report.errorMessage;
                copy.latitude = report.latitude;
                copy.longitude = report.longitude;
                copy.locationInfo = report.locationInfo;
                copy.deviceInfo = report.deviceInfo;
                copy.appInfo = report.appInfo;
                copy.userInfo = report.userInfo;
                copy.reportTime = report.reportTime;
                reportMap.put(sceneId, copy);
            }
        }
    }

    /**
     * Looks for the id first in the current scenes, then in the scene groups. A match cancels the
     * query and restarts scanning before returning true. An empty id returns false without side
     * effects.
     */
    public final boolean isDuplicateScene(String sceneId) {
        if (!TextUtils.isEmpty(sceneId)) {
            Map<String, SceneInfo> map = currentSceneMap;
            if (map != null && !map.isEmpty()) {
                Collection<SceneInfo> collection = currentSceneMap.values();
                if (collection != null) {
                    for (SceneInfo scene : collection) {
                        if (scene != null) {
                            String id = scene.sceneId;
                            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(sceneId) && id.equals(sceneId)) {
                                LogUtil.logResource(R.string.geek_sdk_log_filter_duplicate_scene);
                                cancelQuery();
                                restartScan();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(sceneId)) {
            Map<String, List<SceneInfo>> map = cardGroupsByPoi;
            if (map != null && !map.isEmpty()) {
                Collection<List<SceneInfo>> collection = cardGroupsByPoi.values();
                if (collection != null) {
                    for (List<SceneInfo> list : collection) {
                        if (list != null) {
                            for (SceneInfo scene : list) {
                                if (scene == null) {
                                    continue;
                                }
                                String id = scene.sceneId;
                                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(sceneId) && id.equals(sceneId)) {
                                    LogUtil.logResource(R.string.geek_sdk_log_filter_duplicate_scene);
                                    cancelQuery();
                                    restartScan();
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only scenes with neither fences nor cells take part, on both sides. Another current scene
     * leaves when it has the same level and a different id. If the given scene itself has fences
     * or cells, nothing is collected.
     */
    public final void leaveSameLevelScenes(SceneInfo scene) {
        if (getInstance().sameLevelLeaveEnabled) {
            LogUtil.logMessage("\u540c\u7ea7\u573a\u666f\u79bb\u5e97");
            List<String> list = null;
            if (currentSceneMap != null) {
                list = new ArrayList<>();
                Collection<SceneInfo> collection = currentSceneMap.values();
                if (collection != null) {
                    for (SceneInfo other : collection) {
                        if (other != null) {
                            String otherId = other.sceneId;
                            int otherLevel = other.sceneLevel;
                            List<List<FencePoint>> otherFences = other.fenceList;
                            List<String> otherCells = other.cellList;
                            if (TextUtils.isEmpty(otherId)) {
                                continue;
                            }
                            if (otherFences != null && otherFences.size() > 0 || otherCells != null && otherCells.size() > 0) {
                                LogUtil.logMessage(other.sceneName
                                        + "\u6709\u56f4\u680f\u6570\u636e\u6216\u8005\u57fa\u7ad9\u6570\u636e\u4e0d\u5904\u7406");
                                continue;
                            }
                            List<List<FencePoint>> fences = scene.fenceList;
                            if (fences == null || fences.size() <= 0) {
                                List<String> cells = scene.cellList;
                                if (cells == null || cells.size() <= 0) {
                                    String sceneId = scene.sceneId;
                                    int sceneLevel = scene.sceneLevel;
                                    if (!otherId.equals(sceneId) && otherLevel == sceneLevel) {
                                        LogUtil.logFormatResourceWithTag(getInstance().getStateName(), R.string.geek_sdk_log_leave_shop_final_result,
                                                new Object[]{other.sceneName});
                                        list.add(otherId);
                                    }
                                    continue;
                                }
                            }
                            LogUtil.logMessage(scene.sceneName
                                    + "\u6709\u56f4\u680f\u6570\u636e\u6216\u8005\u57fa\u7ad9\u6570\u636e\u4e0d\u5904\u7406");
                        }
                    }
                }
                // The ids are gathered first, and the removal calls run only after the iteration
                // over currentSceneMap has ended.
                if (list.size() > 0) {
                    for (String id : list) {
                        recordLeave(id);
                        removeCurrentScene(id);
                        removeSceneTimer(id);
                        removeSceneGroup(id);
                        SceneRecordStore.getInstance().remove(id);
                        SceneTimerStore.getInstance().remove(id);
                    }
                }
            }
            // The batch leave runs once, after each id's local records have been cleared.
            if (list != null && list.size() > 0) {
                String tag = getInstance().getStateName();
                getInstance().leaveScenes(list, tag, false);
            }
        }
    }

    /**
     * Scenes of level 1 or lower are never held back. A higher-level scene is held while its own
     * id still appears in any list in cardGroupsByPoi.
     */
    public final boolean hasChildSceneInside(SceneInfo scene) {
        if (scene.sceneLevel <= 1) {
            LogUtil.logMessage("\u5f53\u524d\u79bb\u5e97\u573a\u666f\u4e3a\u5c0f\u573a\u666f\u4e0d\u4f5c\u5224\u65ad");
            return false;
        }
        Map<String, List<SceneInfo>> map = cardGroupsByPoi;
        if (map != null) {
            for (List<SceneInfo> list : map.values()) {
                if (list != null) {
                    for (SceneInfo child : list) {
                        if (child != null) {
                            String id = child.sceneId;
                            if (id != null && id.equals(scene.sceneId)) {
                                LogUtil.logMessage("\u5f53\u524d\u79bb\u5e97\u573a\u666f\u4e3a\u5927\u573a\u666f\uff0c\u5e76\u4e14\u65d7\u4e0b\u5c0f\u573a\u666f\u6ca1\u6709\u79bb\u5e97\uff0c\u4e0d\u5141\u8bb8\u79bb\u5e97");
                                return true;
                            }
                        }
                    }
                }
            }
        }
        LogUtil.logMessage("\u5f53\u524d\u79bb\u5e97\u573a\u666f\u4e3a\u5927\u573a\u666f\uff0c\u5e76\u4e14\u65d7\u4e0b\u5c0f\u573a\u666f\u5df2\u7ecf\u79bb\u5e97 \uff0c\u8be5\u5927\u573a\u666f\u5141\u8bb8\u79bb\u5e97");
        return false;
    }

    public final synchronized void setLeaveTime(long time, SceneListenerInfo report) {
        if (report != null) {
            report.leaveTime = String.valueOf(time);
        }
    }

    /**
     * Returns 1 for the foreground tag, 2 for the background tag and 0 otherwise. A null tag
     * throws.
     */
    public final int getRunMode(String tag) {
        return tag.equals("##[FOREGROUND-RUN]##") ? 1 : tag.equals("##[BACKGROUND-RUN]##") ? 2 : 0;
    }

    /**
     * SSIDs are compared after removing quotes. On equal levels the earlier entry wins. Returns
     * null when nothing matches or when either argument is null.
     */
    public final ScanResult findStrongestBySsid(String ssid, List<ScanResult> list) {
        ScanResult strongest = null;
        if (list != null && ssid != null) {
            for (ScanResult candidate : list) {
                if (candidate == null || !ssid.equals(WifiHelper.getInstance().removeQuotes(candidate.SSID))
                        || strongest != null && strongest.level >= candidate.level) {
                    continue;
                }
                strongest = candidate;
            }
        }
        return strongest;
    }

    public void requestScene(DetectRequest request) {
        List wifiList = request.wifiList;
        List<StationInfo> stations = request.stationList;
        List cellList = request.cellList;
        List scanList = request.scanList;
        QueryParams params = request.params;
        double latitude = request.latitude;
        double longitude = request.longitude;
        SceneListenerInfo report = this.currentReport;
        setWifiList(wifiList, report);
        String clientInfo = CommonUtil.getClientInfo();
        setClientInfo(clientInfo, report);
        String url = SceneRequestManager.getInstance().getRequestUrl();
        setRequestUrl(url, report);
        fillUserInfo(report);
        List<WifiInfo2> list;
        // The Wi-Fi list is uploaded only when the switch is 1 and the last scan is younger than
        // wifiListMaxAge. In every other case the request carries null.
        if (ScanConfig.uploadWifiListSwitch == 1) {
            long lastRefreshTime = WifiMonitor.getInstance().getLastScanTime();
            if (System.currentTimeMillis() - lastRefreshTime < ScanConfig.wifiListMaxAge) {
                List scanResults = WifiHelper.getInstance().getScanResults();
                if (scanResults != null && !scanResults.isEmpty()) {
                    // Strongest signal first
                    Collections.sort(scanResults, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            ScanResult result = (ScanResult) o;
                            return ((ScanResult) o1).level - result.level;
                        }
                    });
                    list = new ArrayList<>();
                    for (ScanResult result : (List<ScanResult>) scanResults) {
                        // The cap is checked before the level filter, so it counts only kept
                        // entries. With levels -40, -60 and -85, a minimum of -80 and a maximum of
                        // 2, the result is -40 and -60.
                        if (list.size() >= ScanConfig.uploadWifiMaxCount) {
                            break;
                        }
                        if (result.level >= ScanConfig.uploadWifiMinLevel) {
                            WifiInfo2 info = new WifiInfo2();
                            info.ssid = WifiHelper.getInstance().removeQuotes(result.SSID);
                            info.bssid = result.BSSID;
                            info.frequency = result.frequency;
                            info.level = result.level;
                            info.security = CommonUtil.getSecurityType(result.capabilities);
                            list.add(info);
                        }
                    }
                } else {
                    list = null;
                }
            } else {
                TraceLog.logText(TextUtil.newBuilder("\u4e0a\u6b21wifi\u5217\u8868\u7684\u5237\u65b0\u65f6\u95f4\u8d85\u51fa").append(ScanConfig.wifiListMaxAge)
                        .append("\u6beb\u79d2,\u672c\u6b21\u8bf7\u6c42\u4e0d\u4e0a\u4f20wifi\u5217\u8868").toString());
                list = null;
            }
        } else {
            list = null;
        }
        double finalLongitude = longitude;
        String requestUrl = url;
        String body = RequestBuilder.buildSceneRequest(wifiList, list, stations, clientInfo, latitude, finalLongitude, cellList, scanList);
        SceneListenerInfo record = report;
        HttpClient.post(requestUrl, body, new NetRequest.Callback() {
            @Override
            public void onSuccess(String response) {
                // The requesting flag is cleared before any other branch, so it is reset even when
                // the pending-update path returns early.
                CellShopScanner.setRequesting(CellShopScanner.this, false);
                // A pending state update cuts the response off. No response code is recorded, the
                // body is not parsed, and onRequestFinished is not called. If any current scene
                // exists, the state moves to 820; otherwise scenes are cleared and a new enter
                // query starts.
                if (ScanStateManager.getInstance().pendingStateUpdate) {
                    Map<String, SceneInfo> map = CellShopScanner.this.currentSceneMap;
                    if (map != null && map.size() >= 1) {
                        CellShopScanner.this.state = 820;
                        LogUtil.logResource(R.string.geek_sdk_log_update_to_leave_shop);
                    } else {
                        CellShopScanner.this.clearScenes();
                        CellShopScanner.this.startEnterQuery(true);
                        LogUtil.logResource(R.string.geek_sdk_log_update_to_enter_shop);
                    }
                    return;
                }
                CellShopScanner.this.setResponseCode(200, record);
                if (!TextUtils.isEmpty(response)) {
                    CellShopScanner.this.handleSceneResponse(response, wifiList, record, cellList, scanList, latitude, finalLongitude, params, request);
                } else {
                    CellShopScanner.this.cancelQuery();
                    CellShopScanner.this.restartScan();
                    String message = CommonUtil.formatString(R.string.geek_sdk_log_empty_data_when_get_scene, new Object[0]);
                    CellShopScanner.this.handleSceneError("empty response", null, record, 3001, message, cellList, null);
                }
                CellShopScanner.this.onRequestFinished(request);
            }

            @Override
            public void onFailure(Throwable error, int code) {
                CellShopScanner.setRequesting(CellShopScanner.this, false);
                // Only a 408 on a request that carried a cell list clears the remembered cells.
                // Other failures keep them.
                if (cellList != null && code == 408) {
                    LogUtil.logMessage("\u8bf7\u6c42\u57fa\u7ad9\u573a\u666f\u65f6\u51fa\u73b0\u7f51\u7edc\u8d85\u65f6\uff0c\u6e05\u7a7a\u4e0a\u4e00\u6b21\u7684\u57fa\u7ad9\u5217\u8868");
                    CellManager.getInstance().clearLastCells();
                }
                if (ScanStateManager.getInstance().pendingStateUpdate) {
                    Map<String, SceneInfo> map = CellShopScanner.this.currentSceneMap;
                    if (map != null && map.size() >= 1) {
                        CellShopScanner.this.state = 820;
                        LogUtil.logResource(R.string.geek_sdk_log_update_to_leave_shop);
                    } else {
                        CellShopScanner.this.clearScenes();
                        CellShopScanner.this.startEnterQuery(true);
                        LogUtil.logResource(R.string.geek_sdk_log_update_to_enter_shop);
                    }
                    return;
                }
                CellShopScanner.this.setResponseCode(code, record);
                CellShopScanner.this.setResultCode(3004, record);
                SceneRequestManager.getInstance().handleRequestFailure(requestUrl, wifiList, error.getMessage(), record, cellList, latitude, finalLongitude);
            }
        });
    }

    public final void applyAverageLevels(Map<String, Double> map, List<ScanResult> list) {
        for (ScanResult result : list) {
            String ssid = result.SSID;
            if (TextUtils.isEmpty(ssid)) {
                continue;
            }
            // Keys are looked up by the raw SSID field, without removeQuotes. Map keys must
            // therefore use the same form as ScanResult.SSID.
            if (map.containsKey(ssid)) {
                Double average = map.get(ssid);
                if (average != null && average.doubleValue() != 0.0) {
                    // The stored average is applied as a negative level, rounded up first. An
                    // average of 63.2 becomes ceil 64, so the level is -64. A null or 0.0 average
                    // leaves the level as it is.
                    result.level = -(int) Math.ceil(average);
                    LogUtil.logMessage("ssid \uff1a " + ssid + " , \u51e0\u4f55\u5e73\u5747\u503c \uff1a " + average
                            + " , \u9000\u4f4d\u53d6\u6574 \uff1a " + result.level);
                    continue;
                }
                LogUtil.logMessage("ssid \uff1a " + ssid + "\u4e0d\u4f5c\u5e73\u5747\u503c\u8ba1\u7b97,\u4fe1\u53f7\u503c\u4e3a\uff1a"
                        + result.level);
                continue;
            }
            LogUtil.logMessage("ssid \uff1a " + ssid + "\u4e0d\u4f5c\u5e73\u5747\u503c\u8ba1\u7b97,\u4fe1\u53f7\u503c\u4e3a\uff1a"
                    + result.level);
        }
    }

    /**
     * Only entries whose count has reached missThreshold and whose key is a current scene are
     * checked. Returns true at the first such scene for which neither its ssids nor its features
     * match the list.
     */
    public final boolean isMovedAway(List<ScanResult> list, Map<String, Integer> map) {
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue().intValue() >= missThreshold) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                SceneInfo scene = currentSceneMap.get(key);
                if (scene == null) {
                    continue;
                }
                String sceneName = scene.sceneName;
                List<String> ssids = scene.ssidList;
                List<WifiFeature> features = scene.featureList;
                boolean ssidMatched = WifiHelper.getInstance().matchSsids(ssids, list);
                boolean featureMatched = WifiHelper.getInstance().matchFeatures(features, list);
                if (!ssidMatched && !featureMatched) {
                    LogUtil.logFormatResource(R.string.geek_sdk_log_not_scan_wifi_during_period_is_move, new Object[]{sceneName});
                    return true;
                }
            }
        }
        return false;
    }
}
