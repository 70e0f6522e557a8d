package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorleza.geek.sdk.R;
import geek.internal.core.net.wifi.WifiHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellShopScanner implements SceneListener {

    public long lastScanTime;
    public SceneInfo currentScene;
    public SceneInfo previousScene;
    public GeoPoint cellInfo;
    public SceneListenerInfo currentReport;
    public int cellCount;
    public ScanTask scanTask;
    public boolean detecting;
    public boolean cellScanFlag;
    public boolean checkStarted;
    public boolean cellSceneLoaded;
    public boolean fastMode;
    public volatile boolean isScanning;
    public long lastScanTime2;
    public final Object lock = new Object();
    /**
     * 当前状态：820 离店中，830 查询中
     */
    public volatile int state = 810;
    public boolean initialized = false;
    /**
     * Iteration follows insertion order, which sortAndCollectSsids relies on to keep entries in
     * order of signal level.
     */
    public Map<String, SceneState> linkedRtByPoi = new LinkedHashMap<>();
    public Map<String, SceneInfo> blackApMap = new HashMap<>();
    public Map<String, SceneInfo> currentSceneMap = new HashMap<>();

    public class SceneRequestTask implements Runnable {
        @Override
        public void run() {
            List<ApInfo> wifiResult = ScanCache.getInstance().apList;
            QueryParams queryParams = CellShopScanner.this.buildRequest(5001, "1");
            DetectRequest request = new DetectRequest();
            request.cellResults = CellShopScanner.this.cellResults;
            request.apResults = wifiResult;
            // Latitude and longitude are fixed at 0.0 in this request.
            request.latitude = 0.0D;
            request.longitude = 0.0D;
            request.params = queryParams;
            CellShopScanner.this.requestScene(request);
        }
    }

    public static class QueryCallback implements ScanCallback2 {
        public boolean flag;
        public List<ScanResult> scanResults;
        public SoftReference<CellShopScanner> owner;
        public int action;
        public DetectRequest request;

        public QueryCallback(CellShopScanner mCellShopScanner) {
            owner = new SoftReference<>(mCellShopScanner);
        }

        public void setRequest(DetectRequest request) {
            this.request = request;
        }

        @Override
        public void accept(String po) {
            // The owner is held through a SoftReference. If the scanner has been collected, the
            // callback does nothing.
            CellShopScanner cellShopScanner = owner.get();
            if (cellShopScanner != null) {
                // The pending timeout is removed first, so the timeout task cannot dispatch the
                // same request a second time.
                AppContext2.getInstance().getTimeoutHandler().removeCallbacks(cellShopScanner.timeoutTask);
                cellShopScanner.cancelTimeout();
                // An action that matches none of the modes only cancels the timeout.
                if (action == cellShopScanner.MODE_FOREGROUND) {
                    cellShopScanner.collectScanResults(scanResults, flag);
                } else if (action == cellShopScanner.MODE_BACKGROUND) {
                    cellShopScanner.requestScene(request);
                } else if (action == cellShopScanner.MODE_LOCATION) {
                    cellShopScanner.enterShop(request);
                }
            }
        }
    }

    public static class LocationTimeoutTask implements Runnable {
        public SoftReference<CellShopScanner> owner;
        public int mode;
        public DetectRequest request;
        public List<ScanResult> scanResults;
        public boolean flag;

        public void setRequest(DetectRequest request) {
            this.request = request;
        }

        public LocationTimeoutTask(CellShopScanner scanner) {
            owner = new SoftReference<>(scanner);
        }

        @Override
        public void run() {
            CellShopScanner cellShopScanner = owner.get();
            if (cellShopScanner != null) {
                LogUtil2.log(R.string.geek_sdk_log_location_time_out);
                ErrorLog.log(R.string.geek_sdk_log_location_time_out);
                cellShopScanner.cancelTimeout();
                if (mode == cellShopScanner.MODE_FOREGROUND) {
                    cellShopScanner.collectScanResults(scanResults, flag);
                } else if (mode == cellShopScanner.MODE_BACKGROUND) {
                    cellShopScanner.requestScene(request);
                } else if (mode == cellShopScanner.MODE_LOCATION) {
                    cellShopScanner.enterShop(request);
                }
            }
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
            // The state checked is the one on the getInstance() scanner, not on an owning object.
            // While it is 830 or 820, the scan results are ignored.
            try {
                // 已处于查询或离店状态时不处理
                if (CellShopScanner.getInstance().state == 830
                        || CellShopScanner.getInstance().state == 820) {
                    LogUtil2.log(CellShopScanner.getInstance().modeName(mode), R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                } else {
                    worker.processScanResults(filteredResults, scanResults);
                }
            } catch (Exception e) {
                // Exceptions are reported and not rethrown, so one bad scan cannot break the work
                // handler.
                CrashReporter.getInstance().report(e);
            }
        }
    }

    public final int parseModeFlag(String mode) {
        LogUtil2.log(R.string.geek_sdk_log_mode, new Object[]{mode});
        int mNeedPoolSize;
        // A null mode throws NullPointerException here. Only the two marker strings select the
        // configured counts.
        if (mode.equals("##[FOREGROUND-RUN]##")) {
            mNeedPoolSize = ScanConfig.foregroundStrongCount;
            LogUtil2.log(R.string.geek_sdk_log_run_foreground_model_enter_shop);
        } else if (mode.equals("##[BACKGROUND-RUN]##")) {
            mNeedPoolSize = ScanConfig.backgroundStrongCount;
            LogUtil2.log(R.string.geek_sdk_log_run_background_model_enter_shop);
        } else {
            // Every other mode needs 2 very strong detections.
            mNeedPoolSize = 2;
        }
        LogUtil2.log(R.string.geek_sdk_log_the_number_of_times_the_detection_signal_is_very_strong, new Object[]{mNeedPoolSize});
        return mNeedPoolSize;
    }

    public volatile Map<String, QueryParams> eventStateMap = new HashMap<>();

    /**
     * 添加数据到eventStateMap中
     *
     * @param data
     * @param result
     */
    public final synchronized void recordEvent(QueryParams data, SceneListenerInfo result) {
        // Nothing is recorded unless both arguments are non-null. The event code and detail are
        // copied onto result before data is stored.
        if (result == null || data == null) {
            return;
        }
        result.eventCode = data.event.code;
        result.eventDetail = data.detail;
        if (eventStateMap != null) {
            // Events are keyed by data.key, so a later event with the same key replaces the
            // earlier one.
            eventStateMap.put(data.key, data);
        } else {
            LogUtil2.log(R.string.geek_sdk_collection_statemap_null, new Object[]{"recordEvent"});
        }
    }


    /// ****************** 信号切换逻辑维护区域 *********************

    public List<String> pendingSsids = new ArrayList<>(3);
    /**
     * 用于维护ssid 当前切换阶段出现次数的Map表
     */
    public Map<String, SceneState> candidateMap = new HashMap<>(16);

    /**
     * 判定为主场景所需的场景出现次数
     */
    public int mainSceneCount;

    public int minShowCount;

    public int retryCount;
    public int checkCountLimit;


    public int enterCount;
    /**
     * 达到该扫描次数仍未成为主场景的ssid将被剔除
     */
    public int apCount;
    public int maxRetry;


    public final void clearSsidCounters() {
        if (candidateMap != null) {
            candidateMap.clear();
        }
    }

    /**
     * 设置开始时间
     *
     * @param flag
     * @param result
     */
    public final synchronized void setStartTime(long flag, SceneListenerInfo result) {
        if (result != null) {
            result.startTime = String.valueOf(flag);
        }
    }

    //插入上报点位数据
    public Map<String, SceneListenerInfo> reportMap = new HashMap<>(16);

    public final synchronized void fillNetworkInfo(SceneListenerInfo r) {
        if (r == null) {
            return;
        }
        int dataConnType = 0;// 0未连接  1wifi 2 2g 3 3g 4 4g 5其他
        String ssid = null;
        String bssid = null;
        int capabilities = -1;

        WifiHelper wifiHelper = WifiHelper.getInstance();
        if (wifiHelper != null) {
            Context context = QueryScheduler.getInstance().context;
            if (context != null) {
                if (wifiHelper.isWifiConnected()) {
                    dataConnType = 1;
                } else if (wifiHelper.isMobileConnected()) {
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = null;
                        NetworkInfo activeNetInfo = null;
                        if (connectivityManager != null) {
                            // The mobile lookup runs only when wifi is not connected. On API 23
                            // and above the loop stops at the first available, connected MOBILE
                            // network. If none matches, networkInfo is left as the last network
                            // examined.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Network[] netWorks = connectivityManager.getAllNetworks();
                                if (netWorks != null) {
                                    for (int i = 0; i < netWorks.length; i++) {
                                        networkInfo = connectivityManager.getNetworkInfo(netWorks[i]);
                                        if (networkInfo != null) {
                                            if ("MOBILE".equalsIgnoreCase(networkInfo
                                                    .getTypeName())
                                                    && networkInfo.isAvailable()
                                                    && networkInfo.isConnected()) {
                                                break;
                                            }
                                        }
                                    }
                                }

                            } else {
                                // Type 0 is ConnectivityManager.TYPE_MOBILE.
                                networkInfo = connectivityManager.getNetworkInfo(0);
                            }
                            if (networkInfo != null) {
                                activeNetInfo = connectivityManager
                                        .getActiveNetworkInfo();
                                if (activeNetInfo != null
                                        && activeNetInfo.isAvailable()) {
                                    // The connection state comes from networkInfo, but the
                                    // generation comes from the subtype of the active network.
                                    NetworkInfo.State state = networkInfo.getState();
                                    String subTypeName = networkInfo
                                            .getSubtypeName();
                                    if (state != null
                                            && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                                        switch (activeNetInfo.getSubtype()) {
                                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                                dataConnType = 2;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                                dataConnType = 2;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                                dataConnType = 3;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                                dataConnType = 2;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                                                dataConnType = 3;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                                dataConnType = 3;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                                dataConnType = 3;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                                dataConnType = 2;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                                dataConnType = 2;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                                dataConnType = 3;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                                dataConnType = 3;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_LTE:
                                                dataConnType = 4;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                                dataConnType = 3;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                                dataConnType = 3;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_HSPAP:

                                                dataConnType = 3;
                                                break;
                                            // Subtypes not listed, including newer ones such as
                                            // NR, map to 3 only when the subtype name matches.
                                            // Otherwise they map to 5.
                                            default:
                                                if ("TD-SCDMA"
                                                        .equalsIgnoreCase(subTypeName)) {
                                                    dataConnType = 3;
                                                } else if ("WCDMA"
                                                        .equalsIgnoreCase(subTypeName)) {
                                                    dataConnType = 3;
                                                } else if ("CDMA2000"
                                                        .equalsIgnoreCase(subTypeName)) {
                                                    dataConnType = 3;
                                                } else {
                                                    dataConnType = 5;
                                                }
                                                break;
                                        }
                                    }

                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // dataConnType is 1 only when wifiHelper was non-null, so the short-circuit keeps this
        // line from touching a null helper.
        if (dataConnType == 1 && wifiHelper.isWifiEnabled()) {
            //wifi 接通
            ssid = wifiHelper.getSsid();
            WifiInfo wifiInfo = wifiHelper.getConnectionInfo();
            if (wifiInfo != null) {
                bssid = wifiHelper.formatBssid(wifiInfo.getBSSID());
                if (TextUtils.isEmpty(bssid)) {
                    bssid = null;
                }
            }
            if ((!TextUtils.isEmpty(ssid)) && (!TextUtils.isEmpty(bssid))) {
                List<ScanResult> scanResults = wifiHelper.getScanResults();
                if (scanResults != null) {
                    for (ScanResult scanResult : scanResults) {
                        if (scanResult != null) {
                            if (ssid.equals(scanResult.SSID) && bssid.equals(scanResult.BSSID)) {
                                String d2 = scanResult.capabilities;
                                // WEP is tested before PSK and EAP, so the first match decides.
                                // For example, "[WPA2-PSK-CCMP][ESS]" gives 2. Security stays -1
                                // when the SSID or BSSID is empty or the access point is not in
                                // the scan results.
                                if (d2.toUpperCase().contains("WEP")) {
                                    capabilities = 1;
                                } else if (d2.toUpperCase().contains("PSK")) {
                                    capabilities = 2;
                                } else if (d2.toUpperCase().contains("EAP")) {
                                    capabilities = 3;
                                } else {
                                    capabilities = 0;
                                }
                                break;
                            }

                        }
                    }
                }
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(ConstantKeys.KEY_SSID, ssid);
                jsonObject.put(ConstantKeys.KEY_BSSID, bssid);
                jsonObject.put(ConstantKeys.KEY_SECURITY, capabilities);
                // wifiDetail is written only while wifi is connected. Otherwise any earlier value
                // is kept.
                r.wifiDetail = jsonObject.toString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // networkType is always set, including "0" when there is no connection or no helper.
        r.networkType = String.valueOf(dataConnType);

    }

    /**
     * 设置当前时间
     *
     * @param result
     */
    public final synchronized void setCurrentTime(SceneListenerInfo result) {
        if (result != null) {
            result.currentTime = String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * This returns the value it was given, so it can be used inline in a condition.
     */
    public static boolean setScanning(CellShopScanner scanner, boolean scanning) {
        scanner.isScanning = scanning;
        return scanning;
    }

    /**
     * 处理扫描结果
     *
     * @param ssids      当前设备扫描到的所有 SSID（ScanResult）
     * @param scanResult 完整的扫描结果
     * @return
     */
    public final boolean processScanResults(List<ScanResult> ssids, List<ScanResult> scanResult) {
        // A null or empty scan skips straight to counting, so existing candidates still age and
        // can be dropped.
        if (ssids != null && ssids.size() > 0) {
            // 遍历每个当前扫描到的 SSID
            for (ScanResult ssidResult : ssids) {
                if (ssidResult == null) {
                    continue;
                }
                String ssid = ssidResult.SSID;


                // When addSsidToMap returns true, the old candidate is discarded, so the code
                // below recreates it with sceneCount 1 and a fresh history.
                boolean flag = addSsidToMap(ssidResult, ssid, scanResult);
                if (flag) {
                    candidateMap.remove(ssid);
                }


                // 1、检查是否已有该 SSID 的记录
                SceneState sceneState = candidateMap.get(ssid);
                if (sceneState == null) {
                    // 2. 首次创建记录
                    sceneState = new SceneState();
                    // A new candidate starts with sceneCount 1 and checkCount 0. checkCount is
                    // raised in the counting loop further down during this same call.
                    sceneState.scanResult = ssidResult; // 记录当前SSID的完整扫描结果
                    sceneState.sceneCount++; // 出现场景次数
                    sceneState.scanHistory.add(scanResult); // 缓存原始扫描结果
                    candidateMap.put(ssid, sceneState);
                } else {
                    // 3. 更新记录
                    sceneState.scanResult = ssidResult; // 更新为最新扫描结果
                    sceneState.sceneCount++; // 场景出现次数递增
                    sceneState.scanHistory.add(scanResult); // 缓存
                }
            }
        }

        // 三、检查是否测触发SSID切换、
        if (candidateMap != null && candidateMap.size() > 0) {
            // The switch is started and reported on every call that has any candidate, before any
            // candidate is judged.
            WifiStateManager.getInstance().startSwitch();
            reportState(ScanConfig.switchSceneState, true, "checkReachSceneSwitchCondition满足切换");
        }


        boolean flag2 = false;
        // 四 计数、标记等逻辑处理
        Iterator<Map.Entry<String, SceneState>> poIterator = candidateMap.entrySet().iterator();
        List<String> mUnNeedSSIDs = new ArrayList<>();
        // checkCount rises for every candidate on every call, while sceneCount rises only when the
        // SSID is in the current scan. With minShowCount 3, mainSceneCount 2 and apCount 5, an
        // SSID seen in scans 1 and 3 becomes main at check 3. An SSID seen only once is dropped at
        // check 5.
        while (poIterator.hasNext()) {
            Map.Entry<String, SceneState> entry = poIterator.next();
            String ssid = entry.getKey();
            SceneState sceneState = entry.getValue();
            // 当前ssid 出现次数累加加1
            sceneState.checkCount += 1;
            LogUtil2.log(R.string.geek_sdk_log_switch_check_ssid_appear_count,
                    new Object[]{sceneState.checkCount, ssid, sceneState.sceneCount});
            Object[] logArgs = {sceneState.checkCount, ssid, sceneState.sceneCount};

            // 确保场景出现次数 大于配置次数
            if (sceneState.checkCount >= minShowCount) {
                // 如果场景出现次数 ，达到主场景次数确认为主场景
                if (sceneState.sceneCount >= mainSceneCount) {
                    flag2 = true;
                    (new Object[1])[0] = ssid;
                    LogUtil2.log(R.string.geek_sdk_log_meet_wifi_switch_scene_condition, new Object[]{ssid});
                } else if (sceneState.checkCount >= apCount) {
                    // 如果达到了扫到次数，判断出现次数，不足的直接剔除
                    mUnNeedSSIDs.add(ssid);
                    LogUtil2.log(R.string.geek_sdk_log_not_meet_wifi_switch_scene_condition, new Object[]{ssid});

                }
            }
        }
        // 如果存在需要剔除的ssid
        for (String removeSSID : mUnNeedSSIDs) {
            // 从Map中移除指定key
            candidateMap.remove(removeSSID);
            LogUtil2.log(R.string.geek_sdk_log_remove_ssid, new Object[]{removeSSID});
        }

        // Once every candidate has been dropped, switching stops and both the SSID counters and
        // the scene cache are reset together.
        if (candidateMap != null && candidateMap.size() == 0) {
            // 没有候选ssid时重置切换状态
            WifiStateManager.getInstance().stopSwitch(3);
            clearSsidCounters();
            clearSceneCache();
        }
        // The result is true if at least one candidate reached mainSceneCount during this call.
        return flag2;
    }


    public final void checkFenceCondition(List<SceneInfo> equivalentStoreData) {
        try {
            if (equivalentStoreData == null || equivalentStoreData.isEmpty()) {
                LogUtil2.log("进店数据为空，不进行逻辑处理");
                return;
            }

            for (SceneInfo scene : equivalentStoreData) {
                // 如果当前进店场景的经纬度有效，才会进行围栏的处理
                String latitude = scene.latitude;
                String longitude = scene.longitude;
                if ((!TextUtils.isEmpty(scene.latitude) && !(TextUtils.isEmpty(scene.longitude)))) {
                    // A coordinate that is not numeric throws NumberFormatException. The outer
                    // catch reports it and skips every remaining scene.
                    if (DeviceUtils2.isInvalidLocation(Double.valueOf(scene.latitude), Double.valueOf(scene.longitude))) {
                        continue;
                    }

                    boolean isNotIn = false;
                    // 获取进店点位
                    List<SceneInfo> enterShops = getScenesWithCells();
                    if (enterShops != null && !enterShops.isEmpty()) {
                        for (SceneInfo scene1 : enterShops) {
                            // 判断当前经纬度是否在进店场景的围栏内
                            boolean isNotInRange = !FenceChecker.getInstance().isInFence(new GeoPoint(Double.valueOf(latitude), Double.valueOf(longitude)), scene1.fence);
                            if (isNotInRange) {
                                LogUtil2.log("进店场景卡判断围栏驻店场景(" + scene1.name + ")不在围栏中，修改围栏状态");
                                SceneCardCache.getInstance().markOutOfFence(scene1);
                                // 清空最近一次围栏状态
                                cellInfo = null;
                                isNotIn = true;
                            }
                        }
                    }
                    // At most one wifi scan is started per scene, however many shops were outside
                    // their fences.
                    if (isNotIn) {
                        LogUtil2.log("进店场景卡判断围栏驻店场景不在围栏中，发起wifi扫描");
                        WifiHelper.getInstance().startScan("进店场景卡判断围栏驻店场景不在围栏中，发起wifi扫描");
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
    }


    /**
     * 超过12小时且当前没有场景时，清理缓存
     */
    public void checkExpiry() {
        long currentTime = System.currentTimeMillis();
        // The first call only stamps the time. 43200000 ms is 12 h.
        if (lastScanTime2 == 0) {
            lastScanTime2 = currentTime;
        } else {
            long expired = currentTime - lastScanTime2;
            // 12 * 60 * 60 * 1000
            if (expired > 43200000L && !hasAnyScene()) {
                blackApMap.clear();
                reportMap.clear();
                clearCellCache2();
                // Resetting to 0 makes the next call start a new 12-hour window.
                lastScanTime2 = 0;
            }
        }
    }


    /**
     * 上报所有已经离开的店铺
     */
    public final void reportLeaveShops(List<String> leavePOIs) {
        try {
            if (previousScene == null) {
                clearCellCache2();
            }
            JSONObject data = new JSONObject();
            // 离店表示置为1
            data.put(ConstantKeys.KEY_LEAVE, 1);
            // 获取离店信息，并组装上报数据
            if (leavePOIs != null && !leavePOIs.isEmpty()) {
                // 获取当前时间
                long endTime = System.currentTimeMillis();
                Context context = QueryScheduler.getInstance().context;
                // The same endTime is stored, used for filling the timestamps and passed to the
                // supplementary report, so all three share one time.
                DeviceUtils2.putLong(context, "sd4332505111363253361839464719404436", endTime);
                fillMissingTimestamps(context, leavePOIs);
                // The supplementary report is sent before filtering, so it includes empty and
                // blacklisted ids.
                reportSupplementaryResult(5003, leavePOIs, "1", endTime, null, true);
                JSONArray shopList = new JSONArray();
                // 获取对应离店的门店列表
                for (String poiId : leavePOIs) {
                    if (TextUtils.isEmpty(poiId)) {
                        continue;
                    }

                    // 移除当前店铺的上报数据
                    reportMap.remove(poiId);
                    SceneInfo leaveScene = blackApMap.get(poiId);

                    // 没有记录的门店，直接加入离店列表
                    if (leaveScene == null) {
                        JSONObject shop = new JSONObject();
                        shop.put(ConstantKeys.KEY_POI_ID, poiId);
                        shopList.put(shop);
                        continue;
                    }

                    // 不在黑名单中的店铺才上报离店事件
                    if (!leaveScene.blacklisted) {
                        JSONObject shop = new JSONObject();
                        shop.put(ConstantKeys.KEY_POI_ID, poiId);
                        shopList.put(shop);
                    } else {
                        LogUtil2.log("当前poi : " + poiId + "在黑名单里，不通知离店");
                    }
                }

                // If every POI was empty or blacklisted, nothing is dispatched at all.
                if (shopList.length() == 0) {
                    LogUtil2.log("没有记录任何离店信息，不返回上层离店信息");
                    return;
                }
                data.put(ConstantKeys.KEY_SHOP_LIST, shopList);
            }
            // 上报数据处理
            QueryScheduler.getInstance().dispatch(103, data);
        } catch (Throwable e) {
            LogUtil3.error(e, e);
        }
    }

    /**
     * This returns the value it was given, so it can be used inline in a condition.
     */
    public static boolean setDetecting(CellShopScanner scanner, boolean detecting) {
        scanner.detecting = detecting;
        return detecting;
    }

    public final synchronized void setFinishTime(long time, SceneListenerInfo result) {
        if (result != null) {
            result.finishTime = String.valueOf(time);
        }
    }

    public static SceneState accessBuildSceneState(CellShopScanner scanner, String key, Map map, ScanResult result, String tag, List list) {
        return scanner.buildSceneState(key, map, result, tag, list);
    }

    public final synchronized void setCurrentSceneId(SceneListenerInfo result) {
        SceneInfo scene = currentScene;
        if (scene != null && result != null) {
            result.sceneId = scene.id;
        }
    }

    @NonNull
    public static SceneState newSceneState(ScanResult result, long time, List<ScanResult> list) {
        SceneState sceneState = new SceneState();
        sceneState.scanResult = result;
        sceneState.firstSeenTime = time;
        sceneState.lastSeenTime = time;
        if (list != null) {
            sceneState.scanHistory.add(list);
        }
        return sceneState;
    }

    public void enterShop(DetectRequest cellInfo) {
        if (QueryScheduler.getInstance().restartMode) {
            // In restartMode with any current scene, the state becomes 820 (leaving). Otherwise
            // the scan state is reset and entering restarts. Neither path sends a query.
            if (currentSceneMap != null && currentSceneMap.size() >= 1) {
                state = 820;
                LogUtil2.log(R.string.geek_sdk_log_update_to_leave_shop);
            } else {
                resetScanState2();
                //启动重试进店逻辑同时清除一些缓存
                restartEnterShop(true);
                LogUtil2.log(R.string.geek_sdk_log_update_to_enter_shop);
            }
            return;
        }

        // A null request is replaced with an empty one, so requestScene always receives a non-null
        // request.
        DetectRequest cellInfo2 = cellInfo == null ? new DetectRequest() : cellInfo;
        List<String> leaves = new LinkedList<String>();
        List<String> enters = new ArrayList<String>();
        List<SceneInfo> enterShops = new ArrayList<>();
        // 获取当前事件戳，统一数据上报时间
        long eventTime = System.currentTimeMillis();
        // currentReport is replaced on every call. The start and end times get the same eventTime.
        currentReport = new SceneListenerInfo();
        setReportFlag(false, currentReport);
        // 给上报数据设置结束时间
        setEndTime(eventTime, currentReport);
        // 给上报数据设置开始时间
        setStartTime(eventTime, currentReport);
        // 给上报数据设置当前时间
        setCurrentTime(currentReport);
        LogUtil2.log("新增业务数据对象");

        cellInfo2.params = buildRequest(5001, "4");
        requestScene(cellInfo2);
    }

    public int startCount;

    public final void postScanTask(final List<ScanResult> filteredResults, final List<ScanResult> scanResults) {
        if (scanTask == null) {
            scanTask = new ScanTask(2);
        }
        // The single ScanTask is reused, and its lists are replaced before each post. A post that
        // is still queued will run with the newest lists.
        scanTask.scanResults = scanResults;
        scanTask.filteredResults = filteredResults;
        AppContext2.getInstance().getWorkHandler().post(scanTask);
    }


    public void release() {
        SsidCacheManager.getInstance().clear();
        LogUtil2.close();
        ErrorLog.close();
    }


    /**
     * 超过守护时间后停止扫描线程
     */
    public final void checkSleepTimeout() {
        if (ScanConfig.sleepEnabled) {
            long currentTime = System.currentTimeMillis();
            // The first call only stamps the time. sleepTime is used only in the log.
            if (lastScanTime == 0) {
                lastScanTime = currentTime;
            } else {
                long guardTime = ScanConfig.guardTime;
                long sleepTime = ScanConfig.sleepTime;
                long expiredTime = currentTime - lastScanTime;
                if (expiredTime > guardTime) {
                    // If no check has started and the app is in the foreground, the timer restarts
                    // instead of stopping the thread.
                    if (!checkStarted) {
                        Context context = QueryScheduler.getInstance().context;
                        if (context != null && DeviceUtils2.isForeground(context)) {
                            lastScanTime = 0;
                            LogUtil2.log(R.string.geek_sdk_log_not_enter_shop_history_and_now_is_foreground_not_execute_sleep_so_start_scan_scene);
                            return;
                        }
                    }
                    // lastScanTime is not reset here, so every later call past guardTime stops the
                    // thread again.
                    QueryScheduler.getInstance().stopScanThread(true);
                    LogUtil2.log(R.string.geek_sdk_log_stop_scan_thread, new Object[]{guardTime, sleepTime});
                }
            }
        }
    }




    public final Map<String, SceneState> sortAndCollectSsids(String tag) {
        List<Map.Entry<String, SceneState>> entries = new ArrayList<>(linkedRtByPoi.entrySet());

        // 按信号强度降序排序（level 越大，越靠前）
        Collections.sort(entries, new Comparator<Map.Entry<String, SceneState>>() {
            @Override
            public int compare(Map.Entry<String, SceneState> e1, Map.Entry<String, SceneState> e2) {
                // Levels are signal strengths in dBm, so they are negative and small, and the
                // subtraction cannot overflow. For example, -70 minus -40 gives -30, which puts
                // the -40 entry (the stronger one) first.
                return e2.getValue().scanResult.level - e1.getValue().scanResult.level;
            }
        });


        // 清空原缓存
        clearSceneCache();
        // LinkedHashMap.put keeps the old position of a key that is already present. The sorted
        // order only takes effect because the map is empty when the entries are put back, which is
        // why they are copied into the list before clearing.
        for (int i = 0, size = entries.size(); i < size; i++) {
            Map.Entry<String, SceneState> entry = entries.get(i);
            String ssid = entry.getKey();
            SceneState sceneState = entry.getValue();
            // 重新放入，保证顺序（LinkedHashMap 插入顺序）
            linkedRtByPoi.put(ssid, sceneState);

            // 记录待进店的SSID
            if (sceneState.reachedEnterShop) {
                // pendingSsids holds at most 3 SSIDs with no duplicates. It is not cleared here,
                // so SSIDs added by earlier calls still count toward the cap.
                if (pendingSsids != null && pendingSsids.size() < 3 && !pendingSsids.contains(ssid)) {
                    pendingSsids.add(ssid);
                }
                LogUtil2.log(tag, R.string.geek_sdk_log_traverse_all_ssid_reach_enter_shop,
                        new Object[]{ssid, sceneState.scanResult.level});
            }
        }

        return linkedRtByPoi;
    }
}
