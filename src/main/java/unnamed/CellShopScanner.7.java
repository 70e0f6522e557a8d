package unnamed;
import android.net.wifi.ScanResult;

import com.lorleza.geek.sdk.R;
import engine.wifi.scan.core.manager.WifiScanManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellShopScanner implements SceneListener {

    /**
     * state holds one of these three codes. Scans are ignored while it is at 820 or 830.
     */
    public static final int DEFAULT_ADAPTER_CODE = 810; // 默认状态码[用来恢复状态]
    public static final int ENTER_SHOP_LOGIC_CODE = 820; // 进店逻辑状态码
    public final static int QUERY_SCENE_CODE = 830; // 查询场景状态码
    public volatile int state = DEFAULT_ADAPTER_CODE;
    public final Object lock = new Object();
    public boolean inShop; // 表示已经进店
    public boolean cellSceneLoaded = false;
    public List<String> blackList = new ArrayList<String>();//黑名单中的ap信息
    public Map<String, SceneListenerInfo> reportMap = new HashMap<String, SceneListenerInfo>();
    public Map<String, SceneState> linkedRtByPoi = new LinkedHashMap<String, SceneState>();// 该数据需要进店逻辑完成后才刷新数据
    public Map<String, SceneInfo> currentSceneMap = new HashMap<String, SceneInfo>();
    public volatile byte leaveStateCode = -1;
    public volatile boolean isLeaving;//正在请求数据标志
    public volatile long scanTimestamp;// 记录扫描开始请求场景(包括查询周围场景)时间点
    public String currentSsid;// 记录当前触发查询场景的ssid
    public SceneListenerInfo currentReport;
    public List<WifiInfo2> cellResults;
    public LocationTimeoutTask timeoutTask;
    public QueryCallback callbackHandler;
    /**
     * This is an instance field, and the tasks compare their mode against it on the owning
     * scanner.
     */
    public int MODE_FOREGROUND = 1;
    public long lastFailTime;
    public volatile boolean networkChanged;
    public SceneRequestTask collectTask;
    public boolean collectEnabled;
    public int maxCheckCount;
    public int strongCountLimit;
    public int enterShopCheckCount;
    public int onShopCountLimit;
    public int filterLevel;
    public int wifiCountLimit;
    public int sceneCount;
    public boolean scanEnabled;
    public boolean foregroundMode;
    public boolean pendingScan;
    public int leaveCheckCount;
    public int enterCheckCount;
    public long lastQueryTime;

    public final void recordTime(long time, String key) {
        // A missing entry is created. recordTime is stored as a decimal string and replaces any
        // earlier value.
        if (reportMap != null) {
            SceneListenerInfo info = reportMap.get(key);
            if (info == null) {
                info = new SceneListenerInfo();
            }
            info.recordTime = String.valueOf(time);
            reportMap.put(key, info);
        }
    }

    /**
     * 通知扫描管理器延迟扫描
     */
    public final void reportState(long delay, boolean isForeScan, String saveLastTip) {
        WifiScanManager.getInstance().scheduleScanDelayed(delay, isForeScan, saveLastTip);
    }

    /**
     * 查询wifiList进店逻辑
     */
    public void checkEnterShop(String toSaveLast, boolean fromCache, List syncList, Map poiMap, int wifiCountLimit, int onShopCountLimit,
                               int shopWifiMaxCheckCount, int enterShopCheckCount, int strongCountLimit, int filterLevel) {

        try {
            List<String> rmList = new ArrayList<String>();//满足切换场景，移除临时list
            Set entrySet = poiMap.entrySet();
            LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_traversal_wifi_to_check_enter_shop_logic,
                    new Object[]{entrySet.size()});
            Iterator iterator = entrySet.iterator();
            boolean getShopName = false;
            boolean escapedFrom = false;
            String shopName = null;
            long startTime = System.currentTimeMillis();
            SceneState sceneState = null;
            String key = null;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                sceneState = (SceneState) entry.getValue();
                key = (String) entry.getKey();
                // strongestResult is overwritten only when this scan contains the key, so an AP
                // missing from this scan keeps the result from an earlier call.
                ScanResult wifiStongest = findStrongestSsid(key, syncList);
                if (wifiStongest != null) {
                    sceneState.strongestResult = wifiStongest;
                }
                if (sceneState.atShop) {// 如果ssid在店内为true，则检测各种场景下是否满足切换的逻辑
                    LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_on_at_shop_logic, new Object[]{key});
                    // While inShop is false, the first at-shop entry wins at once. shopName is
                    // then the map key itself, while the other branches take the SSID from the
                    // scan with its quotes removed.
                    if (!inShop) {// 表示已经进店的逻辑标志
                        LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_skip_at_shop_logic, new Object[]{key});
                        shopName = key;
                        escapedFrom = true;
                        break;
                    }
                    sceneState.onShopCount++;
                    // This test is strict (level > wifiCountLimit), while checkStrongSignal counts
                    // level >= filterLevel.
                    if (wifiStongest != null && wifiStongest.level > wifiCountLimit) {
                        sceneState.strongHitCount++;
                    }
                    LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_detail_on_at_shop_logic,
                            new Object[]{key, sceneState.onShopCount, sceneState.strongHitCount, ScanConfig.wifiCountLimit});

                    if (sceneState.onShopCount >= onShopCountLimit) {
                        // strongHitCount is checked against onShopCountLimit too. With a limit of
                        // 3, the AP must have been above wifiCountLimit on at least 3 passes. An
                        // entry that reaches shopWifiMaxCheckCount passes without that is dropped.
                        if (sceneState.strongHitCount >= onShopCountLimit && wifiStongest != null) {
                            shopName = WifiScanManager.getInstance().removeQuotes(wifiStongest.SSID);// 取出当前场景信息
                            LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_ssid_at_shop, new Object[]{shopName});
                            escapedFrom = true;
                            break;
                        } else if (sceneState.onShopCount >= shopWifiMaxCheckCount) {
                            rmList.add(key);
                            LogUtil2.logResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_reach_max_check_count);
                        }
                    }
                } else {
                    if (wifiStongest != null) {
                        LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_on_enter_shop_logic, new Object[]{key});
                        // The first sighting has nothing to compare against, so it is recorded,
                        // counted once and skips the checks below.
                        if (sceneState.scans.size() == 0) {
                            sceneState.scans.add(wifiStongest);
                            sceneState.timeList.add((System.currentTimeMillis() - WifiScanManager.getInstance().lastScanTime));
                            sceneState.checkCount++;
                            LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_detail_on_enter_shop_logic,
                                    new Object[]{key, sceneState.checkCount, sceneState.strongCount});
                            continue;
                        } else {
                            sceneState.scans.add(wifiStongest);
                            sceneState.timeList.add((System.currentTimeMillis() - WifiScanManager.getInstance().lastScanTime));
                            int size = sceneState.scans.size();
                            // size - 2 is the previous sighting. Only a strict rise counts, so the
                            // levels -80, -80, -75 add one to strongCount.
                            ScanResult prevResult = (ScanResult) sceneState.scans.get(size - 2);
                            if (prevResult != null) {
                                if (prevResult.level < wifiStongest.level) {
                                    sceneState.strongCount++;
                                }
                            }
                        }
                    }
                    // This also runs when the AP was not seen in this scan, so absent APs still
                    // use up their check budget and are eventually removed.
                    sceneState.checkCount++;
                    LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_detail_on_enter_shop_logic,
                            new Object[]{key, sceneState.checkCount, sceneState.strongCount});
                    //满足增强两次采集AP逻辑
                    boolean isTowResource = (strongCountLimit == sceneState.checkCount) && (sceneState.strongCount == 2) && wifiStongest != null;

                    if (isTowResource) {
                        LogUtil2.logMessage("满足增强两次采集AP," + wifiStongest.SSID + "," + wifiStongest.BSSID + "," + wifiStongest.level);
                        // 增强两次采集AP到指定列表
                        WifiEnhancer.getInstance().addSceneAp(wifiStongest, 2);
                    }

                    // 此处的raiseStrong字段代表wifi信号逐渐增强
                    if (sceneState.checkCount >= enterShopCheckCount) {
                        boolean isStrong = false;
                        boolean raiseStrong = false;
                        // Rising means enough step-ups and a last level above the first. For
                        // example, -80, -75, -70 gives two rises and -70 > -80.
                        if (sceneState.strongCount >= ScanConfig.strongCountRequired) {
                            isStrong = true;
                        }
                        if (isStrong) {
                            LinkedList<ScanResult> scans = sceneState.scans;
                            if (scans != null) {
                                ScanResult firstElement = scans.getFirst();
                                ScanResult lastElement = scans.getLast();
                                if (firstElement != null && lastElement != null && lastElement.level > firstElement.level) {
                                    raiseStrong = true;
                                    sceneState.leaveTime = getLeaveType(toSaveLast);
                                    sceneState.leaveType = 2;
                                }
                            }
                        }
                        // Entering at-shop resets the at-shop counters, so that branch starts
                        // counting from zero on later calls. The continue keeps this entry out of
                        // rmList.
                        sceneState.atShop = (raiseStrong || checkStrongSignal(sceneState, filterLevel, toSaveLast));
                        if (sceneState.atShop) {
                            LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_ssid_enter_shop, new Object[]{key});
                            getShopName = true;
                            sceneState.startTime = startTime;
                            sceneState.onShopCount = 0;
                            sceneState.strongHitCount = 0;
                            continue;
                        } else {
                            LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_ssid_next_enter_shop_logic, new Object[]{key});
                            // The same strongCountLimit that triggers the two-rise AP enhancement
                            // also ends the check for an entry that never enters.
                            if (sceneState.checkCount >= strongCountLimit) {
                                rmList.add(key);
                                LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_reach_max_check_count, new Object[]{key});
                            }
                        }
                    }
                }
            }
            // Entries are removed only after the loop, because removing from poiMap while its
            // entrySet iterator is open would invalidate that iterator.
            for (String str : rmList) {
                poiMap.remove(str);
                LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_ssid_remove_from_map, new Object[]{str});
            }

            synchronized (lock) {
                // On this early return the removals above have already been applied to poiMap, but
                // linkedRtByPoi still holds the previous map.
                if (fromCache && (state == QUERY_SCENE_CODE || state == ENTER_SHOP_LOGIC_CODE)) {
                    LogUtil2.logResource(R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                    return;
                }

                // This keeps a reference to the caller's map, not a copy, so later changes the
                // caller makes to poiMap show up here.
                linkedRtByPoi = poiMap;
                // When entries first became at-shop in this pass, the shop is the first at-shop
                // entry that has a strongest result, taken in the order sortAndCollectSsids
                // returns.
                if (getShopName && !inShop) {
                    Iterator iterator2 = sortAndCollectSsids(toSaveLast).entrySet().iterator();
                    while (iterator2.hasNext()) {
                        sceneState = (SceneState) ((Map.Entry) iterator2.next()).getValue();
                        if (sceneState != null) {
                            ScanResult strongestSSID = sceneState.strongestResult;
                            if (sceneState.atShop && strongestSSID != null) {
                                shopName = WifiScanManager.getInstance().removeQuotes(strongestSSID.SSID);
                                LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_skip_at_shop_logic, new Object[]{shopName});
                                escapedFrom = true;
                                break;
                            }
                        }
                    }
                }

                // sceneState is the chosen entry only on the paths that set escapedFrom, and
                // fillReport and the filtering below rely on that. The parameters are stored only
                // for cache-sourced calls.
                if (escapedFrom) {//进店成功才会需要更新参数
                    if (fromCache) {//来源于缓存正常流程，更新参数
                        leaveStateCode = -1;
                        this.wifiCountLimit = wifiCountLimit;
                        this.filterLevel = filterLevel;
                        this.maxCheckCount = shopWifiMaxCheckCount;
                        this.strongCountLimit = strongCountLimit;
                        this.enterShopCheckCount = enterShopCheckCount;
                        this.onShopCountLimit = onShopCountLimit;
                    }
                    fillReport(sceneState);

                    // 进店流程，直接进行数据查询
                    LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_ssid_at_shop_start_to_query_scene_data, new Object[]{shopName});
                    // The state is set before the SSID filter, so it is already QUERY_SCENE_CODE
                    // when the empty-list path returns.
                    state = QUERY_SCENE_CODE;
                    // 按ssid筛选扫描结果
                    List<ScanResult> scanResults = filterScanResultsBySsid(shopName, sceneState.scanList);
                    if (scanResults == null || scanResults.isEmpty()) {
                        clearSceneCache();
                        clearPendingSsids();
                        String s = DeviceUtils2.getString(R.string.geek_sdk_log_ssid_is_not_in_the_wifi_list_and_gives_up_to_get_scene_data,
                                new Object[]{shopName});
                        if (QueryScheduler.getInstance().logEnabled) {
                            LogUtil2.writeLog(toSaveLast, s);
                        }
                        handleSceneResult(s, null, currentReport, 3005, s, null, null);
                        return;
                    }

                    currentSsid = shopName;
                    // 超过三分钟则重置正在查询标志
                    if (isLeaving && (startTime - scanTimestamp > 3 * 60 * 1000)) {
                        isLeaving = false;
                    }

                    // While a query is in flight, the results go straight to the request and no
                    // new scan or timeout is scheduled.
                    if (isLeaving) {
                        collectScanResults(scanResults, sceneState.flag);
                    } else {
                        isLeaving = true;
                        scanTimestamp = startTime;
                        // The task and the callback are reused across calls. Their fields are
                        // overwritten each time, so only the latest scan list and flag are
                        // delivered. Both hold this scanner only through a SoftReference.
                        if (timeoutTask == null) {
                            timeoutTask = new LocationTimeoutTask(this);
                        }
                        timeoutTask.scanResults = scanResults;
                        timeoutTask.flag = sceneState.flag;
                        timeoutTask.mode = MODE_FOREGROUND;
                        if (callbackHandler == null) {
                            callbackHandler = new QueryCallback(this);
                        }
                        callbackHandler.scanResults = scanResults;
                        callbackHandler.flag = sceneState.flag;
                        callbackHandler.action = MODE_FOREGROUND;
                        QueryScheduler.getInstance().scheduleScan(QueryScheduler.getInstance().context,
                                callbackHandler, timeoutTask, 8000, !isGpsEnabled());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.getInstance().report(e);
            handleUpdateState();
        }
    }

    /**
     * 检测强信号
     */
    public final boolean checkStrongSignal(SceneState sceneState, int filterLevel, String tag) {

        boolean isStrongLevel = false;
        if (sceneState == null) return false;
        int checkCount = sceneState.checkCount;
        // The same parseModeFlag(tag) value is both the minimum number of checks and the number of
        // scans that must reach filterLevel. For example, with a flag of 3, filterLevel -55 and
        // levels -50, -48, -60, only 2 scans count, so the result is false.
        int filterFlag = parseModeFlag(tag);
        LogUtil2.logFormatResource(R.string.geek_sdk_log_the_check_count_reach_standard, new Object[]{checkCount, filterFlag});

        // 检测扫描次数
        if (checkCount < filterFlag) {
            LogUtil2.logFormatResource(R.string.geek_sdk_log_not_yet_reached_a_very_strong_number_of_detection_signals,
                    new Object[]{sceneState.strongestResult.SSID});
            return isStrongLevel;
        }

        // 统计信号强度达到阈值的次数
        if (checkCount >= filterFlag) {
            int raiseStrong = 0;
            Iterator<ScanResult> scanIterator = sceneState.scans.iterator();
            while (scanIterator.hasNext()) {
                ScanResult targetResult = scanIterator.next();
                if (targetResult != null) {
                    if (targetResult.level >= filterLevel) {
                        raiseStrong += 1;
                    }
                }
            }
            LogUtil2.logFormatResource(R.string.geek_sdk_log_the_number_of_times_that_have_been_very_strong, new Object[]{raiseStrong});

            if (raiseStrong >= parseModeFlag(tag)) {
                isStrongLevel = true;
                sceneState.leaveTime = getLeaveType(tag);
                sceneState.leaveType = 3;
            } else {
                // Exactly one scan at or above filterLevel still adds the AP to the enhancer, with
                // 1. The rising path uses 2.
                if (raiseStrong == 1) {
                    LogUtil2.logMessage(LogUtil3.newLogBuilder("满足一直强门槛一次采集AP,")
                            .append(sceneState.strongestResult.SSID).append(",")
                            .append(sceneState.strongestResult.BSSID).append(",")
                            .append(sceneState.strongestResult.level)
                            .toString());
                    // 增强一直强的AP到指定列表
                    WifiEnhancer.getInstance().addSceneAp(sceneState.strongestResult, 1);
                }

            }
        }

        if (isStrongLevel) {
            LogUtil2.logFormatResource(R.string.geek_sdk_log_ssid_level_always_strong_enter_shop,
                    new Object[]{sceneState.strongestResult.SSID});
        }
        return isStrongLevel;
    }

    /**
     * 过滤黑名单中的ap信息
     */
    public final List<ScanResult> filterBlackAp(String toSaveLast, List<ScanResult> list) {

        // A null list gives null. An empty blacklist gives back the same list instance. Otherwise
        // a new list is built. Matching is by exact BSSID only, and the SSID is used just for the
        // log.
        List<ScanResult> result = null;
        if (list != null) {
            result = list;
        }
        if (result != null && blackList != null && blackList.size() > 0) {
            List<ScanResult> filterList = new ArrayList<ScanResult>();
            for (ScanResult ap : result) {
                String ssid = WifiScanManager.getInstance().removeQuotes(ap.SSID);
                String bssid = ap.BSSID;
                // 存在返回true
                boolean isExist = false;
                Iterator<String> iterator = blackList.iterator();
                while (iterator.hasNext()) {
                    String blackBssid = iterator.next();
                    if (blackBssid.equals(bssid)) {
                        isExist = true;
                        break;
                    }
                }
                // 存在则为黑名单中的数据，否则保留
                if (isExist) {
                    LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_ssid_is_black_ap, new Object[]{ssid, bssid});
                } else {
                    filterList.add(ap);
                }
            }
            result = filterList;
        }
        return result;
    }

    /**
     * 设置上传数据状态：实时数据
     */
    public final synchronized void setReportFlag(boolean reportFlag, SceneListenerInfo report) {
        if (report != null) {
            report.reportFlag = reportFlag;
        }
    }

    /**
     * 设置真实的进店离店情况
     */
    public final synchronized void fillReport(SceneState sceneState) {
        if (sceneState != null) {
            // Each call replaces currentReport with a new report.
            currentReport = new SceneListenerInfo();
            int leaveTime = sceneState.leaveTime;
            int leaveType = sceneState.leaveType;
            // The leave fields are copied only when both are non-zero. Otherwise the new report
            // keeps its defaults.
            if (currentReport != null && leaveTime != 0 && leaveType != 0) {
                currentReport.leaveTime = leaveTime;
                currentReport.leaveType = leaveType;
            }

            setCode(sceneState.mainCode, currentReport);
            setCode(sceneState.subCode, currentReport);
            setStartTime(sceneState.startTime, currentReport);
            setCurrentTime(currentReport);
        }
    }

    // 将扫描结果转换后请求场景卡片
    public final void collectScanResults(List<ScanResult> scanResults, boolean foreground) {
        ArrayList<WifiInfo2> wifiList = new ArrayList<WifiInfo2>();

        for (ScanResult scanResult : scanResults) {
            // wifi信号质量，当达到or高于一定信号量才进行分析
            if (scanResult == null || scanResult.level < ScanConfig.minSignalLevel) {
                continue;
            }
            WifiInfo2 scanInfo = new WifiInfo2();
            scanInfo.ssid = WifiScanManager.getInstance().removeQuotes(scanResult.SSID);
            scanInfo.bssid = scanResult.BSSID;
            scanInfo.frequency = scanResult.frequency;
            scanInfo.level = scanResult.level;
            scanInfo.security = DeviceUtils2.parseSecurity(scanResult.capabilities);
            wifiList.add(scanInfo);
        }
        requestSceneCard(wifiList, null, 0.0, 0.0, foreground);
    }

    /**
     * 发起场景卡片请求
     */
    public void requestSceneCard(List<WifiInfo2> wifiList, List<SceneCard> cards, double latitude, double longitude, boolean foreground) {

        // collectMode takes precedence over collectEnabled. In collectMode the given wifiList is
        // not sent at all.
        if (QueryScheduler.getInstance().collectMode) {// 采集模式会强制刷新数据
            if (currentSceneMap != null && currentSceneMap.size() >= 1) {
                state = ENTER_SHOP_LOGIC_CODE;
                LogUtil2.logResource(R.string.geek_sdk_log_update_to_leave_shop);
            } else {
                //强制刷新场景
                resetScanState2();
                restartEnterShop(true);
                LogUtil2.logResource(R.string.geek_sdk_log_update_to_enter_shop);
            }

        } else if (collectEnabled) {//数据采集开关
            if (collectTask == null) {
                collectTask = new SceneRequestTask();
            }
            // The task reads cellResults when it runs, so another call within that second replaces
            // the list it will send.
            this.cellResults = wifiList;
            LogUtil2.logResource(R.string.geek_sdk_log_the_collection_switch_is_turned_on_and_the_request_scene_card_is_collected_once);
            ScanCache.getInstance().refresh(); // 主动刷新
            HandlerManager.getInstance().getDelayHandler().postDelayed(collectTask, 1000L);
        } else {//按照正常流程走[直接查询场景]
            LogUtil2.logResource(R.string.geek_sdk_log_collection_switch_off_not_collected);
            QueryParams param = buildRequest(foreground ? 5002 : 5001, "1");

            DetectRequest createDetectParam = new DetectRequest();
            createDetectParam.wifiList = wifiList;
            createDetectParam.apList = null;
            createDetectParam.latitude = latitude;
            createDetectParam.longitude = longitude;
            createDetectParam.cardList = cards;
            createDetectParam.params = param;
            requestScene(createDetectParam);
        }
    }

    public final QueryParams buildRequest(int detectType, String detectMode) {
        QueryParams param = new QueryParams();
        QueryParams.RequestParams requestParams = new QueryParams.RequestParams();
        requestParams.code = detectType;
        param.type = detectMode;
        param.request = requestParams;
        return param;
    }

    public class SceneRequestTask implements Runnable {
        @Override
        public void run() {
            // The AP list and cellResults are read when the task runs, not when it is posted.
            List<ApInfo> apInfos = ScanCache.getInstance().apList;
            QueryParams param = buildRequest(5001, "1");
            DetectRequest createDetectParam = new DetectRequest();
            createDetectParam.wifiList = cellResults;
            createDetectParam.apList = apInfos;
            createDetectParam.latitude = 0;
            createDetectParam.longitude = 0;
            createDetectParam.params = param;
            requestScene(createDetectParam);
        }
    }

    /**
     * 调用查询周围场景接口
     */
    public void queryLocation(double latitude, double longitude) {

        long time = System.currentTimeMillis();

        // shouldSkipQuery returns true to proceed, so a false result stops the query.
        if (!shouldSkipQuery(time)) {
            return;
        }

        List<ScanResult> apAllListTmp = new LinkedList<ScanResult>();
        List<WifiInfo2> merges = new ArrayList<WifiInfo2>();
        List<ApInfo> apAllList = new ArrayList<ApInfo>();
        currentReport = new SceneListenerInfo();
        // Start and end are both set to the same call time.
        setReportFlag(false, currentReport);
        setEndTime(time, currentReport);
        setStartTime(time, currentReport);
        setCurrentTime(currentReport);

        QueryParams param = buildRequest(5001, "3");
        DetectRequest createDetectParam = new DetectRequest();
        createDetectParam.wifiList = null;
        createDetectParam.apList = null;
        createDetectParam.latitude = latitude;
        createDetectParam.longitude = longitude;
        createDetectParam.cardList = null;
        createDetectParam.params = param;
        requestScene(createDetectParam);
    }

    /**
     * This returns true when the query may go ahead. It returns false only when a failure was
     * recorded, the retry interval has not passed, the network has not changed and the
     * connectivity check fails. Every path that allows the query clears lastFailTime.
     */
    public final boolean shouldSkipQuery(long time) {
        boolean hasScanResults = true;
        if (lastFailTime != 0) {
            boolean b = networkChanged;
            long subTime = time - lastFailTime;
            if (b || (subTime > ScanConfig.retryIntervalMs)) {
                if (networkChanged) {
                    networkChanged = false;
                }
                lastFailTime = 0;
                LogUtil2.logResource(R.string.geek_sdk_log_redo_enter_shop_logic_because_the_network_has_changed_or_the_time_is_more_than_the_retry_time);
            } else {
                LogUtil2.logResource(R.string.geek_sdk_log_do_not_enter_shop_logic_because_the_network_has_not_changed_and_the_time_is_less_than_the_retry_time);
                if (!DeviceUtils2.isNetworkBlocked() && NetworkChecker.checkConnectivity()) {
                    lastFailTime = 0;
                    LogUtil2.logMessage("此时网络通畅可以用，执行识别逻辑");
                } else {
                    LogUtil2.logResource(R.string.geek_sdk_log_do_not_enter_shop_logic_because_the_network_has_not_changed_and_the_time_is_less_than_the_retry_time);
                    hasScanResults = false;
                }
            }
        }

        return hasScanResults;
    }

    /**
     * 通知请求完成回调
     */
    public final void notifyCallback(DetectRequest param) {
        // Only requests of type "4" notify their callback. params must be non-null here.
        if ("4".equals(param.params.type)) {
            ResultCallback handler = param.callback;
            if (handler != null) {
                handler.onComplete();
            }
        }
    }

    public final synchronized void setCode(int code, SceneListenerInfo info) {
        if (info != null) {
            info.code = String.valueOf(code);
        }
    }

    /**
     * 将wifi列表转换为json数组保存到上报信息
     */
    public final synchronized void setWifiList(List<WifiInfo2> list, SceneListenerInfo info) {
        // A null or empty list leaves wifiArray unchanged. On the first exception the loop stops
        // and stores the partial array.
        if (info != null && list != null && !list.isEmpty()) {
            JSONArray array = new JSONArray();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                try {
                    WifiInfo2 wifiInfo = list.get(i);
                    if (wifiInfo != null) {
                        JSONObject object = new JSONObject();
                        object.put(JsonKeys.WIFI_SSID, wifiInfo.ssid);
                        object.put(JsonKeys.WIFI_BSSID, wifiInfo.bssid);
                        object.put(JsonKeys.WIFI_SECURITY, wifiInfo.security);
                        array.put(object);
                    }
                } catch (Throwable e) {
                    LogUtil3.handleError(e, e);
                    break;
                }
            }
            info.wifiArray = array;
        }
    }

    public static class LocationTimeoutTask implements Runnable { //单次定位请求超时

        public List<ScanResult> scanResults;
        public DetectRequest request;
        public boolean flag;
        public int mode;
        public SoftReference<CellShopScanner> owner;

        public LocationTimeoutTask(CellShopScanner container) {
            owner = new SoftReference<CellShopScanner>(container);
        }

        public void setRequest(DetectRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            // If the scanner has been collected, the timeout does nothing.
            CellShopScanner action = owner.get();
            if (action != null) {
                LogUtil2.logResource(R.string.geek_sdk_log_location_time_out);
                ErrorLog.logResource(R.string.geek_sdk_log_location_time_out);
                action.cancelTimeout();
                if (mode == action.MODE_FOREGROUND) {
                    action.collectScanResults(scanResults, flag);
                } else if (mode == action.MODE_BACKGROUND) {
                    action.requestScene(request);
                } else if (mode == action.MODE_LOCATION) {
                    action.enterShop(request);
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
            try {
                CellShopScanner scanner = CellShopScanner.getInstance();
                // The scan is dropped while a query or the enter-shop logic is running. state is
                // volatile, so it is read here without the lock.
                if (scanner.state == QUERY_SCENE_CODE || scanner.state == ENTER_SHOP_LOGIC_CODE) {
                    String logCategory = scanner.modeName(mode);
                    LogUtil2.logResourceWithTag(logCategory, R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                    return;
                }
                worker.processScanResults(filteredResults, scanResults);
            } catch (Exception e) {
                CrashReporter.getInstance().report(e);
            }
        }

    }

    public static class QueryCallback implements ScanCallback2 { //查询完成回调

        public List<ScanResult> scanResults;
        public DetectRequest request;
        public boolean flag;
        public int action;
        public SoftReference<CellShopScanner> owner;

        public QueryCallback(CellShopScanner container) {
            owner = new SoftReference<CellShopScanner>(container);
        }

        public void setRequest(DetectRequest request) {
            this.request = request;
        }

        @Override
        public void accept(String result) {
            // The result string is ignored. The pending timeoutTask is removed from the scan
            // handler before dispatching, so that queued run does not deliver the same results a
            // second time.
            CellShopScanner scanner = owner.get();
            if (scanner != null) {
                HandlerManager.getInstance().getScanHandler().removeCallbacks(scanner.timeoutTask);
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
}
