/*
 * Decides from each batch of Wi-Fi scan results whether the device has entered a shop scene,
 * should switch to another scene, or has left its resident scenes. handleScanResults is the single
 * entry point and works as a small state machine on the volatile state field. In STATE_ENTER_SHOP
 * it hands the filtered scan to the CellShopScanner foreground and background tasks. In
 * STATE_SWITCH_SHOP it filters out known hotspots, counts strong ones over recent rounds, picks a
 * best candidate and passes it to a move check. Whenever resident scenes exist, the scanner's
 * leave check then runs with per-batch limits. The resident map is read from CellShopScanner, and
 * only scanResults and the request bookkeeping are written under lock.
 */
package unnamed;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;
import geek.core.engine.scan.wifi.WifiScanManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Nearly all fields are public and are changed directly by the nested tasks, the move callbacks
 * and the scanner-facing helpers. Apart from the lock-guarded writes and the volatile fields,
 * access to them is not synchronized.
 */
public class SceneLogicManager implements SceneListener {
    /**
     * The three values of state. handleScanResults returns at once in STATE_QUERY_SCENE, runs the
     * switch branch in STATE_SWITCH_SHOP and the enter branch in STATE_ENTER_SHOP. getStateName
     * reports any other value as STATE_QUERY_SCENE.
     */
    private static final int STATE_ENTER_SHOP = 810;
    private static final int STATE_SWITCH_SHOP = 820;
    private static final int STATE_QUERY_SCENE = 830;

    /**
     * switchScene copies currentScene into previousScene before it sends a new query. When both
     * are null, the switch branch gives up and returns to the enter state through
     * handleUpdateState.
     */
    public SceneInfo currentScene;
    public SceneInfo previousScene;
    /**
     * Zero until the first batch that has resident scenes. After that it is written to preferences
     * at most once per 60000 ms while resident scenes exist.
     */
    public long lastResidentSaveTime;
    public int retryCount;
    /**
     * Removed from handler5 and nulled whenever the switch branch runs. isQueryIdle needs it to be
     * null before a timed-out switch may fall back to entering.
     */
    public ScanTask leaveQueryTask;
    /**
     * Set from the result of each leave check and forced true by delayLeaveShop when leaveNow is
     * true. Both resetLeaveData and leaveScene clear it.
     */
    public boolean shouldLeave;
    /**
     * Holds the last task passed to postScanTask, so that the switch branch, or an enter batch
     * with leaveStateCode -1, can remove it from the scan handler before it runs.
     */
    public ScanTask scanTask;
    /**
     * leaveScene sets this to whether any resident scene is left after the leaving scenes are
     * removed.
     */
    public boolean inShop;
    /**
     * The switch candidate chosen by the latest switch batch. A non-null value starts the move
     * check. switchScene then sends only this hotspot, and clearSceneCache nulls it.
     */
    public ScanResult currentWifi;
    /**
     * Switched on in the non-duplicate-filter switch path when ScanConfig.wifiCheckMode is 1, and
     * from then on candidates are ranked by geometric mean of signal level. It is switched off
     * when any candidate SSID has exactly one hotspot in the scan, and by resetSwitchState.
     */
    public boolean multiPartyMode;
    /**
     * Stamped by requestScene under lock. Compared with retryIntervalMs for the retry rule and
     * with resetInterval in isSwitchTimedOut. redoEnterShopLogic sets it back to zero.
     */
    public long lastEnterTime;
    /**
     * Volatile because it is read on the scan path. Both the enter and the switch branches consume
     * it by setting it false when they redo their logic.
     */
    public volatile boolean networkChanged;
    public int errorCount;
    /**
     * Set false just before both the foreground and the background enter tasks are started for one
     * batch.
     */
    public volatile boolean foregroundFinished;
    /**
     * Leave limits are reloaded on every batch that has resident scenes, from the foreground or
     * background ScanConfig values, and then copied into the scanner by checkLeaveCondition.
     * leaveCheckCount starts at leaveCheckLimit - 1, and finishLeaveCheck sets it to 0 at the end
     * of the batch.
     */
    public int leaveCheckLimit;
    public int leaveCheckCount;
    /**
     * leaveScene also compares each scanner countByPoi entry with this value to choose the scenes
     * that leave.
     */
    public int leaveMinCount;
    /**
     * The number of rounds, within the last switchCheckLimit rounds, in which a candidate must
     * appear before checkSwitchCondition returns true. The check uses at least 1.
     */
    public int switchMinCount;
    /**
     * Zero means the clearing timer has not started. The first pending batch records the time, and
     * a batch more than 300000 ms later clears blackApMap.
     */
    public long blackApClearTime;
    /**
     * switchCheckLimit caps how many rounds scanResultHistory keeps. switchCheckCount is set to
     * the limit minus one on each switch batch, and resetSwitchState sets it to 0.
     */
    public int switchCheckLimit;
    public int switchCheckCount;
    /**
     * The signal threshold handed to WifiScanManager.filterByLevel before the leave check runs.
     */
    public int leaveLevel;
    /**
     * Counts report timeouts found by checkReportTimeout. Nothing in this class resets it.
     */
    public int timeoutCount;
    /**
     * Incremented by every accepted requestScene call and zeroed by resetEnterData, together with
     * failCount and retryCount.
     */
    public int enterCount;
    public int failCount;
    public int mainSceneCount;
    /**
     * While true, each batch moves the black AP clearing timer forward. It becomes false only once
     * blackApMap has actually been cleared.
     */
    public boolean blackApClearPending;
    public int maxRetry;
    /**
     * delayLeaveShop sets this to a future time, now plus the delay. leaveScene sets it to the
     * actual leave time.
     */
    public long lastLeaveTime;
    /**
     * The time of the last batch that ran the leave check. A batch that arrives sooner than
     * ScanConfig.minCallbackInterval after it only delays the leave.
     */
    public long lastCallbackTime;
    /**
     * Shared by the enter and leave parts of handleScanResults. A gap of at least
     * ScanConfig.resetInterval since the previous batch resets the enter or leave data.
     */
    public long lastScanTime;
    /**
     * Guards the lastRequest, lastEnterTime and enterCount updates in requestScene, and the
     * replacement of scanResults.
     */
    public final Object lock = new Object();
    /**
     * Volatile because ScanTask reads it on the scan handler thread, through getInstance, to skip
     * work while querying or switching.
     */
    public volatile int state = STATE_ENTER_SHOP;
    /**
     * filterScanResults checks blackList against both the unquoted SSID and the BSSID. blackSsids
     * and filterSsids are checked against the SSID only.
     */
    public List<String> blackList = new ArrayList<>();
    public List<String> filterSsids = new ArrayList<>();
    public List<String> blackSsids = new ArrayList<>();
    /**
     * SSIDs queued for a request. Every place that adds to it skips duplicates and stops at three
     * entries, adding them in candidate ranking order.
     */
    public List<String> pendingSsids = new ArrayList<>();
    /**
     * Replaced by a new list under lock rather than changed in place. EnterShopTask reads the list
     * it holds itself, not this field.
     */
    public List<ScanResult> scanResults = new ArrayList<>();
    /**
     * One list per switch round: the strong hotspots of that round, or an empty list. It is
     * trimmed to the newest switchCheckLimit rounds.
     */
    public List<List<ScanResult>> scanResultHistory = new ArrayList<>();
    /**
     * Timestamps are kept as decimal strings of milliseconds. An entry 180000 ms old or older is
     * passed to checkReportTimeout.
     */
    public Map<String, SceneListenerInfo> reportMap = new HashMap<>();
    /**
     * Keyed by unquoted SSID. checkSwitchCondition rebuilds it from the history each round, so
     * each count is the number of kept rounds that contained that SSID.
     */
    public Map<String, SceneState> candidateMap = new HashMap<>();
    /**
     * Hotspots of these scenes are removed in the switch filter chain. The map is cleared only by
     * the timed rule at the start of handleScanResults.
     */
    public Map<String, SceneInfo> blackApMap = new HashMap<>();
    /** The resident scenes: those the scanner entered (its residentCardMap). */
    public Map<String, SceneInfo> currentSceneMap = CellShopScanner.getInstance().currentSceneMap;
    /**
     * Grouped scenes keyed by poi. Their sizes count toward the limit of ten resident scenes, and
     * their hotspots can raise the switch level threshold.
     */
    public Map<String, List<SceneInfo>> cardGroupsByPoi = new HashMap<>();
    /**
     * 1 when the app was in the foreground at the latest switch or leave setup, 2 when it was in
     * the background, and -1 before either. switchScene picks the request code from whether it is
     * 1.
     */
    public volatile byte foregroundMode = -1;
    /**
     * -1 means not yet decided. The switch branch and the enter-data reset set it back to -1,
     * which also cancels any pending enter tasks on the next enter batch.
     */
    public volatile byte leaveStateCode = -1;

    /**
     * Builds a query from the ScanCache AP list with code 5001, type "1" and zero coordinates, and
     * records it through requestScene.
     */
    public class SceneRequestTask implements Runnable {
        @Override
        public void run() {
            List<ApInfo> apList = ScanCache.getInstance().apList;
            QueryParams params = SceneLogicManager.this.buildRequest(5001, "1");
            DetectRequest req = new DetectRequest();
            SceneLogicManager manager = SceneLogicManager.this;
            // Shares the manager's cellResults list with the request; the list is not copied.
            req.cellResults = manager.cellResults;
            req.apList = apList;
            req.latitude = 0.0;
            req.longitude = 0.0;
            req.params = params;
            manager.requestScene(req);
        }
    }

    /**
     * Runnable that repeats a scene request when a location request times out. The manager is held
     * through a SoftReference, so if that reference has been cleared the task does nothing.
     */
    public static class EnterShopTask implements Runnable {
        public List<ScanResult> scanResults;
        public DetectRequest request;
        public boolean flag;
        public int mode;
        public SoftReference<SceneLogicManager> reference;

        public EnterShopTask(SceneLogicManager param1) {
            this.reference = new SoftReference<>(param1);
        }

        public void setRequest(DetectRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            SceneLogicManager inf1 = this.reference.get();
            if (inf1 != null) {
                GeekLogger.logResource(R.string.geek_sdk_log_location_time_out);
                ToastUtil.showResource(R.string.geek_sdk_log_location_time_out);
                // cancelTimeout removes timeoutTask from handler5 and nulls the field before the
                // mode's action runs.
                inf1.cancelTimeout();
                int currentMode = this.mode;
                // Mode 1 builds a new request from the stored hotspots and flag, mode 2 sends the
                // stored request again, and mode 3 sends it through enterShop so that missing
                // params get the location code. Any other mode only logs and cancels.
                if (currentMode == inf1.MODE_FOREGROUND) {
                    inf1.collectScanResults(scanResults, flag);
                } else if (currentMode == inf1.MODE_BACKGROUND) {
                    inf1.requestScene(request);
                } else if (currentMode == inf1.MODE_LOCATION) {
                    inf1.enterShop(request);
                }
            }
        }

    }

    /**
     * Runnable posted to the scan handler that passes the filtered and full scan lists to a
     * ScanProfile built with the same strategy number as mode.
     */
    public static class ScanTask implements Runnable {
        public List<ScanResult> scanResults;
        public List<ScanResult> filteredResults;
        public ScanProfile worker;
        public int mode;

        public ScanTask(int strategy) {
            worker = new ScanProfile(strategy);
            mode = strategy;
        }

        @Override
        public void run() {
            try {
                // It reads the singleton's state when it runs, not when it was posted, so a task
                // posted during entering is skipped if a query or switch has started in the
                // meantime.
                if (getInstance().state == STATE_QUERY_SCENE || getInstance().state == STATE_SWITCH_SHOP) {
                    GeekLogger.logResourceWithTag(
                            getInstance().modeName(mode), R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                } else {
                    worker.processScanResults(filteredResults, scanResults);
                }
            } catch (Exception e) {
                // Exceptions are reported and not rethrown, so one bad batch does not end the scan
                // handler thread.
                ErrorReporter.getInstance().reportError(e);
            }
        }
    }

    // Runs the enter-shop, switch-shop and leave-shop logic for one batch of scan results.
    public void handleScanResults(List<ScanResult> scanList) {
        StatisticsManager.getInstance().prepare();
        StatisticsManager.getInstance().refresh();
        // The clearing of black APs is timed across batches. For example, with the timer started
        // at t = 0, a batch at t = 200 s does nothing, and a batch at t = 301 s clears the map
        // unless a resident scene key is still in it. In that case the check repeats on every
        // later batch.
        boolean clearPending = this.blackApClearPending;
        boolean switchCondition = false;
        if (clearPending) {
            if (blackApClearTime == 0L) {
                blackApClearTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - blackApClearTime > 300000L && !isBlackApInUse()) {
                Map<String, SceneInfo> blackMap = blackApMap;
                if (blackMap != null) {
                    blackMap.clear();
                    this.blackApClearPending = false;
                    blackApClearTime = 0L;
                }
            }
        }
        int logStateRes = R.string.geek_sdk_log_current_logic_state;
        Object[] stateArgs = new Object[1];
        int currentState = this.state;
        stateArgs[0] = currentState == STATE_ENTER_SHOP ? "STATE_ENTER_SHOP"
                : currentState == STATE_SWITCH_SHOP ? "STATE_SWITCH_SHOP" : "STATE_QUERY_SCENE";
        GeekLogger.logFormatResource(logStateRes, stateArgs);
        // In the query state the method returns before filtering, so neither the enter or switch
        // work nor the leave check runs for this batch.
        if (this.state == STATE_QUERY_SCENE) {
            GeekLogger.logResource(R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
            return;
        }
        // A switch older than resetInterval goes back to entering only when no candidate is left
        // and no leave query is pending. isQueryIdle's state test always passes here because the
        // state is STATE_SWITCH_SHOP.
        if (this.state == STATE_SWITCH_SHOP && isSwitchTimedOut()) {
            Map<String, SceneState> candidates = candidateMap;
            if ((candidates == null || candidates.size() == 0) && getInstance().isQueryIdle()) {
                this.state = STATE_ENTER_SHOP;
            }
        }
        // Filtered once and shared: the enter branch, the switch filter chain and the leave check
        // all start from this list.
        List<ScanResult> filteredList = filterScanResults(scanList);
        int stateNow = this.state;
        // The labeled block lets the enter branch stop early with break enterOrSwitch and still
        // reach the leave check that follows it.
        enterOrSwitch: {
            if (stateNow != STATE_ENTER_SHOP) {
                if (stateNow == STATE_SWITCH_SHOP) {
                    // Entering the switch branch cancels any pending enter tasks, and the reset
                    // leaveStateCode makes the next enter batch decide foreground or background
                    // again.
                    HandlerThreadPool.getInstance().getHandler5().removeCallbacks(leaveQueryTask);
                    leaveQueryTask = null;
                    HandlerThreadPool.getInstance().getScanHandler().removeCallbacks(scanTask);
                    scanTask = null;
                    leaveStateCode = -1;
                    if (DeviceInfo3.isAppForeground(GeekSdkCore.getInstance().context)) {
                        foregroundMode = 1;
                        // For example, a foregroundSwitchCount of 5 gives switchCheckLimit 5, so
                        // the history keeps five rounds, and a switchCheckCount of 4.
                        switchCheckCount = (this.switchCheckLimit = ScanConfig.foregroundSwitchCount) - 1;
                        switchMinCount = ScanConfig.foregroundSwitchMinCount;
                    } else {
                        foregroundMode = 2;
                        switchCheckCount = (this.switchCheckLimit = ScanConfig.backgroundSwitchCount) - 1;
                        switchMinCount = ScanConfig.backgroundSwitchMinCount;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    String logTag = getStateName();
                    // Without a current or previous scene there is nothing to switch from, so
                    // handleUpdateState returns to entering and clears the candidates and
                    // counters.
                    if (currentScene == null && previousScene == null) {
                        GeekLogger.logResourceWithTag(logTag, R.string.geek_sdk_log_null_current_ap_to_leave_shop_logic);
                        handleUpdateState();
                    } else {
                        int runSwitch;
                        // A lastEnterTime of 0 means the shop was never entered, so the switch
                        // logic runs at once. Within ScanConfig.retryIntervalMs and without a
                        // network change, it runs only while the screen is on and the network is
                        // available. Otherwise the networkChanged flag is consumed and the logic
                        // is redone.
                        if (lastEnterTime != 0L) {
                            if (!networkChanged && currentTimeMillis - lastEnterTime <= ScanConfig.retryIntervalMs) {
                                GeekLogger.logResourceWithTag(logTag, R.string.geek_sdk_log_do_not_enter_shop_logic_because_the_network_has_not_changed_and_the_time_is_less_than_the_retry_time_when_switch);
                                // runSwitch 0 ends the switch work for this batch while leaving
                                // the candidates and history as they are.
                                if (DeviceInfo3.isScreenOff() || !NetworkUtil.isNetworkAvailable()) {
                                    runSwitch = 0;
                                } else {
                                    GeekLogger.logMessage("\u6b64\u65f6\u7f51\u7edc\u901a\u7545\u53ef\u4ee5\u7528\uff0c\u6267\u884c\u8bc6\u522b\u903b\u8f91");
                                    redoSwitchLogic();
                                    runSwitch = 1;
                                }
                            } else {
                                if (networkChanged) {
                                    networkChanged = false;
                                }
                                GeekLogger.logResourceWithTag(logTag, R.string.geek_sdk_log_redo_enter_shop_logic_because_the_network_has_changed_or_the_time_is_more_than_the_retry_time_when_switch);
                                redoSwitchLogic();
                                runSwitch = 1;
                            }
                        } else {
                            runSwitch = 1;
                        }
                        // Low power mode with the screen off overrides any earlier decision to
                        // run, even after a redo. It stops move check 3 and drops the counters and
                        // the cached scan.
                        if (GeekSdkCore.getInstance().lowPowerMode && DeviceInfo3.isScreenOff()) {
                            MoveCheckDetector.getInstance().stopCheck(3);
                            clearSsidCounters();
                            clearSceneCache();
                            GeekLogger.logResource(R.string.geek_sdk_log_off_screen_not_work_and_stop_move_check_reset_data);
                            runSwitch = 0;
                        }
                        if (runSwitch != 0) {
                            SceneInfo scene = currentScene;
                            if (scene != null) {
                                GeekLogger.logFormatResourceWithTag(logTag, R.string.geek_sdk_log_current_show_scene, new Object[]{scene.name});
                            }
                            // The block below only logs the resident and grouped scenes; it
                            // changes no state.
                            if (GeekSdkCore.getInstance().logEnabled) {
                                Map<String, SceneInfo> sceneMap = currentSceneMap;
                                if (sceneMap != null) {
                                    for (Map.Entry<String, SceneInfo> entry : sceneMap.entrySet()) {
                                        SceneInfo value = entry.getValue();
                                        if (value == null) {
                                            continue;
                                        }
                                        if (!TextUtils.isEmpty(value.ssid)) {
                                            GeekLogger.logFormatResource(R.string.geek_sdk_log_current_all_resident_scene,
                                                    new Object[]{value.ssid, value.name});
                                            continue;
                                        }
                                        GeekLogger.logFormatResource(R.string.geek_sdk_log_current_all_resident_scene_by_fence,
                                                new Object[]{value.name});
                                    }
                                }
                                Map<String, List<SceneInfo>> groups = cardGroupsByPoi;
                                if (groups != null && groups.size() > 0) {
                                    for (List<SceneInfo> group : cardGroupsByPoi.values()) {
                                        if (group != null) {
                                            for (SceneInfo card : group) {
                                                if (card == null) {
                                                    continue;
                                                }
                                                if (!TextUtils.isEmpty(card.ssid)) {
                                                    GeekLogger.logFormatResource(R.string.geek_sdk_log_current_all_resident_scene,
                                                            new Object[]{card.ssid, card.name});
                                                    continue;
                                                }
                                                GeekLogger.logFormatResource(R.string.geek_sdk_log_current_all_resident_scene_by_fence,
                                                        new Object[]{card.name});
                                            }
                                        }
                                    }
                                }
                            }
                            String filterTag = getStateName();
                            // Breaking out of filterScan leaves switchCondition false, so the
                            // candidate selection below is skipped for this batch.
                            filterScan: {
                                // With ten or more resident scenes no other scene is checked
                                if (currentSceneMap != null) {
                                    Map<String, List<SceneInfo>> groups = cardGroupsByPoi;
                                    Collection<List<SceneInfo>> groupValues;
                                    int groupedCount;
                                    if (groups != null && (groupValues = groups.values()) != null) {
                                        groupedCount = 0;
                                        for (List<SceneInfo> group : groupValues) {
                                            if (group != null) {
                                                groupedCount += group.size();
                                            }
                                        }
                                    } else {
                                        groupedCount = 0;
                                    }
                                    // For example, seven resident scenes plus groups of sizes 2
                                    // and 1 give 10. The history is then cleared and no new switch
                                    // candidate is looked for.
                                    if (currentSceneMap.size() + groupedCount >= 10) {
                                        clearSsidCounters();
                                        GeekLogger.logResourceWithTag(filterTag,
                                                R.string.geek_sdk_log_resident_scene_reach_ten_not_to_check_other_scene);
                                        break filterScan;
                                    }
                                }
                                // The filters run in this order: drop hotspots of resident scenes,
                                // then of black scenes, then SSIDs that are resident map keys,
                                // then keep the strongest result per SSID. An empty stage still
                                // records an empty round, so older candidates drop out of the
                                // window.
                                if (filteredList != null && filteredList.size() != 0) {
                                    List<ScanResult> nonResidentList = filterResidentSceneWifi(filteredList);
                                    if (nonResidentList != null && nonResidentList.size() != 0) {
                                        List<ScanResult> nonBlackList = filterBlackSceneWifi(filterTag, nonResidentList);
                                        if (nonBlackList != null && nonBlackList.size() != 0) {
                                            List<ScanResult> nonResidentSsidList = filterResidentSsidWifi(nonBlackList);
                                            if (nonResidentSsidList != null && nonResidentSsidList.size() != 0) {
                                                List<ScanResult> uniqueList = filterDuplicateWifi(nonResidentSsidList);
                                                // With duplicateFilter on, the averages come from
                                                // nonBlackList, before the resident-SSID filter, and
                                                // are written into the level field of the kept
                                                // results. For example, one SSID seen at -50 and -70
                                                // becomes a single result at -60.
                                                if (getInstance().duplicateFilter) {
                                                    LinkedHashMap<String, List<ScanResult>> groupedResults = new LinkedHashMap<>();
                                                    Map<String, Double> averageLevels = getInstance().computeAverageLevels(groupedResults, nonBlackList);
                                                    getInstance().applyAverageLevels(averageLevels, uniqueList);
                                                }
                                                if (uniqueList != null && uniqueList.size() != 0) {
                                                    // Raise the threshold to the best level seen among resident scene hotspots
                                                    int thresholdLevel = ScanConfig.levelThreshold;
                                                    Map<String, SceneInfo> sceneMap = currentSceneMap;
                                                    if (sceneMap != null && sceneMap.size() != 0) {
                                                        String residentTag = getStateName();
                                                        for (ScanResult result : filteredList) {
                                                            if (result == null) {
                                                                continue;
                                                            }
                                                            int level = result.level;
                                                            // Because the comparison uses the running threshold,
                                                            // a later hotspot raises it only when it is stronger
                                                            // than the best one found so far.
                                                            if (level <= thresholdLevel) {
                                                                continue;
                                                            }
                                                            String ssid = WifiScanManager.getInstance().removeQuotes(result.SSID);
                                                            String bssid = result.BSSID;
                                                            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
                                                                for (SceneInfo card : currentSceneMap.values()) {
                                                                    // typeOf maps an empty or non-numeric type to 0, so
                                                                    // such cards take part in raising the threshold.
                                                                    if (card == null || typeOf(card.type) > 1) {
                                                                        continue;
                                                                    }
                                                                    List<String> ssids = card.ssids;
                                                                    List<WifiAccessPoint> aps = card.accessPoints;
                                                                    if (!DeviceInfo3.containsSsid(ssid, ssids) && !containsAp(ssid, bssid, aps)) {
                                                                        continue;
                                                                    }
                                                                    GeekLogger.logFormatResourceWithTag(residentTag,
                                                                            R.string.geek_sdk_log_get_best_level_in_resident_card_map,
                                                                            new Object[]{ssid, bssid, Integer.valueOf(level),
                                                                            card.name});
                                                                    thresholdLevel = level;
                                                                }
                                                                // Grouped cards are checked for the same hotspot,
                                                                // and the threshold is raised only when the level is
                                                                // above its current value.
                                                                Map<String, List<SceneInfo>> groupMap = cardGroupsByPoi;
                                                                if (groupMap != null && groupMap.size() > 0) {
                                                                    Collection<List<SceneInfo>> groupValues = cardGroupsByPoi.values();
                                                                    if (groupValues != null) {
                                                                        for (List<SceneInfo> group : groupValues) {
                                                                            if (group != null) {
                                                                                for (SceneInfo card : group) {
                                                                                    if (card != null && typeOf(card.type) <= 1) {
                                                                                        List<String> ssids = card.ssids;
                                                                                        List<WifiAccessPoint> aps = card.accessPoints;
                                                                                        if (DeviceInfo3.containsSsid(ssid, ssids) || containsAp(ssid, bssid, aps)) {
                                                                                            if (level > thresholdLevel) {
                                                                                                thresholdLevel = level;
                                                                                            }
                                                                                            GeekLogger.logFormatResourceWithTag(residentTag,
                                                                                                    R.string.geek_sdk_log_get_best_level_in_resident_card_map,
                                                                                                    new Object[]{ssid, bssid,
                                                                                                    Integer.valueOf(level), card.name});
                                                                                            Object[] levelArgs = {ssid, bssid, level, card.name};
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    GeekLogger.logFormatResourceWithTag(filterTag,
                                                            R.string.geek_sdk_log_filter_wifi_order_to_level_threshold_level,
                                                            new Object[]{Integer.valueOf(thresholdLevel)});
                                                    List<ScanResult> strongList = WifiScanManager.getInstance().filterByLevel(uniqueList, thresholdLevel);
                                                    // When no hotspot clears the threshold, the round is
                                                    // recorded as empty.
                                                    if (strongList.size() == 0) {
                                                        (new Object[1])[0] = thresholdLevel;
                                                        switchCondition = checkSwitchCondition(null, null);
                                                    } else {
                                                        switchCondition = checkSwitchCondition(strongList, scanList);
                                                    }
                                                } else {
                                                    GeekLogger.logResourceWithTag(filterTag,
                                                            R.string.geek_sdk_log_after_filter_duplicate_wifi_no_has_other_wifi);
                                                    switchCondition = checkSwitchCondition(null, null);
                                                }
                                            } else {
                                                GeekLogger.logResourceWithTag(filterTag,
                                                        R.string.geek_sdk_log_after_filter_resident_ssid_wifi_no_has_other_wifi);
                                                switchCondition = checkSwitchCondition(null, null);
                                            }
                                        } else {
                                            GeekLogger.logResourceWithTag(filterTag,
                                                    R.string.geek_sdk_log_after_filter_black_scene_wifi_no_has_other_wifi);
                                            switchCondition = checkSwitchCondition(null, null);
                                        }
                                    } else {
                                        GeekLogger.logResourceWithTag(filterTag,
                                                R.string.geek_sdk_log_after_filter_all_resident_scene_wifi_no_has_other_wifi);
                                        switchCondition = checkSwitchCondition(null, null);
                                    }
                                } else {
                                    GeekLogger.logResourceWithTag(filterTag, R.string.geek_sdk_log_no_cache);
                                    switchCondition = checkSwitchCondition(null, null);
                                }
                            }
                            if (switchCondition) {
                                GeekLogger.logResourceWithTag(logTag, R.string.geek_sdk_log_meet_switch_scene_condition);
                                // With duplicateFilter on, each candidate is represented by its
                                // strongest result kept across rounds. Only candidates counted in
                                // at least ScanConfig.backgroundSwitchMinCount rounds qualify, in
                                // the foreground as well, and the first after sorting with
                                // ScanResultComparator becomes best.
                                if (getInstance().duplicateFilter) {
                                    Map<String, SceneState> candidates = candidateMap;
                                    ScanResult best;
                                    if (candidates != null && !candidates.isEmpty()) {
                                        List<ScanResult> candidateResults = new ArrayList<>();
                                        for (Map.Entry<String, SceneState> entry : candidates.entrySet()) {
                                            if (TextUtils.isEmpty(entry.getKey())) {
                                                continue;
                                            }
                                            SceneState value = entry.getValue();
                                            if (value.count < ScanConfig.backgroundSwitchMinCount) {
                                                continue;
                                            }
                                            ScanResult candidateResult = value.scanResult;
                                            if (candidateResult != null) {
                                                candidateResults.add(candidateResult);
                                            }
                                        }
                                        if (candidateResults.size() > 0) {
                                            Collections.sort(candidateResults, new ScanResultComparator(this));
                                            best = candidateResults.get(0);
                                            for (ScanResult candidate : candidateResults) {
                                                if (candidate == null) {
                                                    continue;
                                                }
                                                String ssid = candidate.SSID;
                                                if (TextUtils.isEmpty(ssid)) {
                                                    continue;
                                                }
                                                List<String> pending = pendingSsids;
                                                // The raw SSID field of the scan result is what is
                                                // queued here.
                                                if (pending != null && pending.size() < 3 && !pendingSsids.contains(ssid)) {
                                                    GeekLogger.logFormatResource(R.string.geek_sdk_log_add_request_list, new Object[]{ssid});
                                                    pendingSsids.add(ssid);
                                                }
                                            }
                                        } else {
                                            best = null;
                                        }
                                    } else {
                                        best = null;
                                    }
                                    currentWifi = best;
                                } else {
                                    // Without duplicateFilter, each qualifying candidate SSID
                                    // collects every result in the full scan with that unquoted
                                    // SSID, so one SSID can add several BSSIDs.
                                    Map<String, SceneState> candidates = candidateMap;
                                    ScanResult best;
                                    if (candidates != null && !candidates.isEmpty()) {
                                        List<ScanResult> matchedResults;
                                        List<String> candidateSsids;
                                        if (scanList != null) {
                                            matchedResults = new ArrayList<>();
                                            candidateSsids = new ArrayList<>();
                                            for (Map.Entry<String, SceneState> entry : candidates.entrySet()) {
                                                String key = entry.getKey();
                                                if (TextUtils.isEmpty(key) || entry.getValue().count < ScanConfig.backgroundSwitchMinCount) {
                                                    continue;
                                                }
                                                candidateSsids.add(key);
                                                for (ScanResult scanResult : scanList) {
                                                    if (scanResult != null && key.equals(WifiScanManager.getInstance().removeQuotes(scanResult.SSID))) {
                                                        matchedResults.add(scanResult);
                                                    }
                                                }
                                            }
                                        } else {
                                            candidateSsids = null;
                                            matchedResults = null;
                                        }
                                        // Leave multi-party mode when one candidate has only a single hotspot
                                        if (multiPartyMode && candidateSsids != null && candidateSsids.size() >= 2) {
                                            Iterator<String> iterator = candidateSsids.iterator();
                                            // The loop body runs once. It scans the candidate
                                            // SSIDs until one has exactly one matching result,
                                            // then breaks whether or not one was found. scanList
                                            // is non-null here because candidateSsids is only
                                            // built when it is.
                                            while (true) {
                                                int singleFound;
                                                if (iterator.hasNext()) {
                                                    String candidateSsid = iterator.next();
                                                    int hotspotCount = 0;
                                                    for (ScanResult scanResult : scanList) {
                                                        if (scanResult == null) {
                                                            continue;
                                                        }
                                                        String ssid = scanResult.SSID;
                                                        if (candidateSsid != null && ssid != null && candidateSsid.equals(ssid)) {
                                                            hotspotCount++;
                                                        }
                                                    }
                                                    if (hotspotCount != 1) {
                                                        continue;
                                                    }
                                                    GeekLogger.logResource(R.string.geek_sdk_log_there_are_only_one_hotspot_in_scenario_where_multiple_parties_have_one_side);
                                                    singleFound = 1;
                                                } else {
                                                    singleFound = 0;
                                                }
                                                if (singleFound != 0) {
                                                    multiPartyMode = false;
                                                }
                                                break;
                                            }
                                        }
                                        // In multi-party mode the matched results are reduced to
                                        // one per SSID, and each is ranked by the geometric mean
                                        // of the absolute levels of its SSID's hotspots.
                                        if (multiPartyMode) {
                                            List<ScanResult> uniqueResults = filterDuplicateWifi(matchedResults);
                                            if (uniqueResults != null && uniqueResults.size() >= 1) {
                                                List<ScanResult> lowerMeanResults = new ArrayList<>();
                                                double bestMean = 0.0;
                                                best = null;
                                                for (ScanResult candidate : uniqueResults) {
                                                    if (candidate == null) {
                                                        continue;
                                                    }
                                                    String ssid = candidate.SSID;
                                                    String bssid = candidate.BSSID;
                                                    List<ScanResult> sameAps = new ArrayList<>();
                                                    for (ScanResult scanResult : scanList) {
                                                        // A result counts when its SSID equals the
                                                        // candidate's SSID ignoring case. The exact SSID and
                                                        // BSSID test adds no further results, because an
                                                        // exact SSID match already passes the first test.
                                                        if (scanResult == null || !ssid.equalsIgnoreCase(scanResult.SSID)
                                                                && (!ssid.equals(scanResult.SSID)
                                                                || !bssid.equals(scanResult.BSSID))) {
                                                            continue;
                                                        }
                                                        sameAps.add(scanResult);
                                                    }
                                                    // Geometric mean of the absolute signal levels
                                                    double product = 0.0;
                                                    for (ScanResult sameAp : sameAps) {
                                                        // For example, levels -60 and -40 give a product of
                                                        // 2400 and a mean of about 48.99. Since levels are
                                                        // negative dBm, a smaller mean means stronger
                                                        // signals.
                                                        int abs = Math.abs(sameAp.level);
                                                        if (product == 0.0) {
                                                            product = abs;
                                                        } else {
                                                            product *= (double) abs;
                                                        }
                                                    }
                                                    int size = sameAps.size();
                                                    double mean;
                                                    if (size == 0) {
                                                        mean = 0.0;
                                                    } else {
                                                        mean = Math.pow(Math.abs(product), 1.0 / size);
                                                    }
                                                    GeekLogger.logFormatResource(R.string.geek_sdk_log_geometric_mean,
                                                            new Object[]{ssid, Double.valueOf(mean)});
                                                    // A candidate with no matching hotspots gets a mean
                                                    // of 0 and is dropped here. The first candidate with
                                                    // a nonzero mean sets bestMean. Each later candidate
                                                    // is kept only when its mean is below the lowest mean
                                                    // so far, which then becomes bestMean, so the one
                                                    // with the lowest mean ends up as best.
                                                    if (mean != 0.0) {
                                                        if (best == null) {
                                                            lowerMeanResults.add(candidate);
                                                            bestMean = mean;
                                                        } else {
                                                            if (!(mean < bestMean)) {
                                                                continue;
                                                            }
                                                            lowerMeanResults.add(candidate);
                                                            bestMean = mean;
                                                        }
                                                        best = candidate;
                                                    }
                                                }
                                                // Candidates are queued for request only when more
                                                // than one was kept. With a single kept candidate,
                                                // only best is set.
                                                if (lowerMeanResults.size() > 1) {
                                                    Collections.sort(lowerMeanResults, new GeometricMeanComparator(this));
                                                    for (ScanResult candidate : lowerMeanResults) {
                                                        String ssid = candidate.SSID;
                                                        if (TextUtils.isEmpty(ssid)) {
                                                            continue;
                                                        }
                                                        List<String> pending = pendingSsids;
                                                        if (pending != null && pending.size() < 3 && !pendingSsids.contains(ssid)) {
                                                            GeekLogger.logFormatResource(R.string.geek_sdk_log_add_request_list,
                                                                    new Object[]{ssid});
                                                            pendingSsids.add(ssid);
                                                        }
                                                    }
                                                }
                                            } else {
                                                best = null;
                                            }
                                        } else {
                                            // The first candidate batch outside multi-party mode
                                            // still ranks with CandidateComparator. Turning on
                                            // multiPartyMode here affects only later batches.
                                            if (ScanConfig.wifiCheckMode == 1) {
                                                multiPartyMode = true;
                                            }
                                            if (matchedResults != null) {
                                                int size = matchedResults.size();
                                                if (size > 0) {
                                                    if (size > 1) {
                                                        Collections.sort(matchedResults, new CandidateComparator(this));
                                                    }
                                                    // A single match is taken as it is, without sorting.
                                                    best = matchedResults.get(0);
                                                } else {
                                                    best = null;
                                                }
                                                for (ScanResult candidate : matchedResults) {
                                                    String ssid = candidate.SSID;
                                                    if (TextUtils.isEmpty(ssid)) {
                                                        continue;
                                                    }
                                                    List<String> pending = pendingSsids;
                                                    if (pending != null && pending.size() < 3 && !pendingSsids.contains(ssid)) {
                                                        GeekLogger.logFormatResource(R.string.geek_sdk_log_add_request_list, new Object[]{ssid});
                                                        pendingSsids.add(ssid);
                                                    }
                                                }
                                            } else {
                                                best = null;
                                            }
                                        }
                                    } else {
                                        best = null;
                                    }
                                    currentWifi = best;
                                }
                                // The move check's callback is always replaced. A detector that is
                                // not listening reports true at once, an idle listener compares
                                // now, and a sampling detector in state 4 replays its last result.
                                // In any other sampling state the callback is left for the
                                // detector to call later.
                                if (currentWifi != null) {
                                    MoveCheckDetector detector = MoveCheckDetector.getInstance();
                                    detector.resultCallback = new SwitchMoveCallback(this, logTag, scanList);
                                    if (detector.listening) {
                                        if (!detector.sampling) {
                                            boolean moved = detector.compareWifi();
                                            GeekLogger.logFormatResource(R.string.geek_sdk_log_check_move_result,
                                                    new Object[]{String.valueOf(moved)});
                                            ((SwitchMoveCallback) detector.resultCallback).onResult(moved);
                                        } else if (detector.state == 4) {
                                            MoveCheckDetector.ResultCallback callback = detector.resultCallback;
                                            boolean lastResult = detector.lastResult;
                                            ((SwitchMoveCallback) callback).onResult(lastResult);
                                        }
                                    } else {
                                        ((SwitchMoveCallback) detector.resultCallback).onResult(true);
                                    }
                                } else {
                                    // With no best candidate, the switch ends: move check 3 stops,
                                    // the counters, candidates and cached scan are cleared, and
                                    // resetSwitchState returns to entering.
                                    MoveCheckDetector.getInstance().stopCheck(3);
                                    clearSsidCounters();
                                    clearCandidates();
                                    clearSceneCache();
                                    resetSwitchState();
                                }
                            }
                        }
                    }
                }
            } else if (filteredList != null && filteredList.size() != 0) {
                // The enter branch runs only when filtering left at least one hotspot. It follows
                // the same retry rule as the switch branch.
                long currentTimeMillis = System.currentTimeMillis();
                if (lastEnterTime != 0L) {
                    if (!networkChanged && currentTimeMillis - lastEnterTime <= ScanConfig.retryIntervalMs) {
                        GeekLogger.logResource(R.string.geek_sdk_log_do_not_enter_shop_logic_because_the_network_has_not_changed_and_the_time_is_less_than_the_retry_time);
                        if (DeviceInfo3.isScreenOff() || !NetworkUtil.isNetworkAvailable()) {
                            // Skips entering for this batch while still running the leave check
                            // below.
                            break enterOrSwitch;
                        }
                        GeekLogger.logMessage("\u6b64\u65f6\u7f51\u7edc\u901a\u7545\u53ef\u4ee5\u7528\uff0c\u6267\u884c\u8bc6\u522b\u903b\u8f91");
                        // redoEnterShopLogic also sets lastEnterTime to zero, so the next batch is
                        // not held back by the retry interval.
                        redoEnterShopLogic();
                    } else {
                        if (networkChanged) {
                            networkChanged = false;
                        }
                        GeekLogger.logResource(R.string.geek_sdk_log_redo_enter_shop_logic_because_the_network_has_changed_or_the_time_is_more_than_the_retry_time);
                        redoEnterShopLogic();
                    }
                }
                GeekLogger.logFormatResource(R.string.geek_sdk_log_is_low_power_mode, new Object[]{Boolean.valueOf(GeekSdkCore.getInstance().lowPowerMode)});
                // This return only skips entering; the leave check after the labeled block still
                // runs.
                if (GeekSdkCore.getInstance().lowPowerMode && DeviceInfo3.isScreenOff()) {
                    GeekLogger.logResource(R.string.geek_sdk_log_screen_off_so_return);
                } else {
                    long lastScan = this.lastScanTime;
                    // A gap of at least resetInterval since the last scan counts as a fresh visit.
                    // The enter counters, cached scan and candidates are reset, and leaveStateCode
                    // -1 makes the pending tasks below be cancelled.
                    if (lastScan != 0L && currentTimeMillis - lastScan >= ScanConfig.resetInterval) {
                        resetEnterData();
                        clearSceneCache();
                        clearCandidates();
                        leaveStateCode = -1;
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_reset_enter_shop_data_when_leave_shop,
                                new Object[]{Long.valueOf(ScanConfig.resetInterval)});
                    }
                    // Written before the leave part of this batch reads it, so after an enter
                    // batch the leave reset check sees a gap of about zero.
                    this.lastScanTime = currentTimeMillis;
                    // Pending tasks are cancelled only while no mode has been decided, so a mode
                    // already chosen keeps its queued task.
                    if (leaveStateCode == -1) {
                        if (scanTask != null) {
                            HandlerThreadPool.getInstance().getScanHandler().removeCallbacks(scanTask);
                        }
                        scanTask = null;
                        if (leaveQueryTask != null) {
                            HandlerThreadPool.getInstance().getHandler5().removeCallbacks(leaveQueryTask);
                        }
                        leaveQueryTask = null;
                    }
                    // 1: foreground, 2: background, 3: both
                    if (leaveStateCode != 3 && leaveStateCode != 1) {
                        boolean foreground = DeviceInfo3.isAppForeground(GeekSdkCore.getInstance().context);
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_run_model_is_foreground, new Object[]{Boolean.valueOf(foreground)});
                        if (foreground) {
                            if (leaveStateCode == 2) {
                                leaveStateCode = 3;
                            } else {
                                leaveStateCode = 1;
                            }
                        } else if (leaveStateCode == 1) {
                            leaveStateCode = 3;
                        } else {
                            leaveStateCode = 2;
                        }
                    }
                    // In mode 3 the foreground task is started first, then the background task.
                    if (leaveStateCode == 3) {
                        foregroundFinished = false;
                        runForegroundEnterShop(filteredList, scanList);
                        runBackgroundEnterShop(filteredList, scanList);
                        GeekLogger.logResource(R.string.geek_sdk_log_run_foreground_background_model_enter_shop);
                    } else if (leaveStateCode == 2) {
                        runBackgroundEnterShop(filteredList, scanList);
                        GeekLogger.logResource(R.string.geek_sdk_log_run_background_model_enter_shop);
                    } else {
                        runForegroundEnterShop(filteredList, scanList);
                        GeekLogger.logResource(R.string.geek_sdk_log_run_foreground_model_enter_shop);
                    }
                }
            } else {
                // No usable hotspot: the scan cache is reloaded and no enter task is started.
                GeekLogger.logResource(R.string.geek_sdk_log_wifi_has_scene_data_not_found);
                GeekLogger.logResource(R.string.geek_sdk_log_wifi_has_scene_data_not_found);
                ScanCache.getInstance().reload();
            }
        }
        // The leave part runs after either branch whenever the resident map has entries. Only the
        // early return for the query state skips it.
        Map<String, SceneInfo> residentMap = currentSceneMap;
        if (residentMap != null && residentMap.size() != 0) {
            for (String key : currentSceneMap.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                SceneInfo scene = currentSceneMap.get(key);
                GeekLogger.logMessage(StringUtil.newBuilder("\u5f53\u524d\u9a7b\u5e97\u7684\u573a\u666f\uff1a").append(scene.name).toString());
            }
            if (lastResidentSaveTime == 0L) {
                lastResidentSaveTime = System.currentTimeMillis();
                DeviceInfo3.putLong(GeekSdkCore.getInstance().context, "sd4332505111363253361839464719404436", lastResidentSaveTime);
            } else if (System.currentTimeMillis() - lastResidentSaveTime > 60000L) {
                lastResidentSaveTime = System.currentTimeMillis();
                DeviceInfo3.putLong(GeekSdkCore.getInstance().context, "sd4332505111363253361839464719404436", lastResidentSaveTime);
            }
            // For example, a foregroundLeaveCount of 3 gives leaveCheckLimit 3 and leaveCheckCount
            // 2 for this batch, before finishLeaveCheck sets the count back to 0.
            if (DeviceInfo3.isAppForeground(GeekSdkCore.getInstance().context)) {
                foregroundMode = 1;
                leaveCheckCount = (leaveCheckLimit = ScanConfig.foregroundLeaveCount) - 1;
                leaveMinCount = ScanConfig.foregroundLeaveMinCount;
                leaveLevel = ScanConfig.foregroundLeaveLevel;
            } else {
                foregroundMode = 2;
                leaveCheckCount = (leaveCheckLimit = ScanConfig.backgroundLeaveCount) - 1;
                leaveMinCount = ScanConfig.backgroundLeaveMinCount;
                leaveLevel = ScanConfig.backgroundLeaveLevel;
            }
            long currentTimeMillis = System.currentTimeMillis();
            Map<String, SceneListenerInfo> reports = reportMap;
            if (reports != null) {
                // An empty timestamp is set to now. A report 180000 ms or more old is passed to
                // checkReportTimeout, which sets its timestamp again, so each report times out at
                // most once every three minutes.
                for (SceneListenerInfo info : reports.values()) {
                    if (info != null) {
                        String timestamp = info.timestamp;
                        if (TextUtils.isEmpty(timestamp)) {
                            info.timestamp = String.valueOf(currentTimeMillis);
                            timestamp = info.timestamp;
                        }
                        if (currentTimeMillis - Long.valueOf(timestamp) >= 180000L) {
                            checkReportTimeout(info, currentTimeMillis);
                        }
                    }
                }
            }
            long callbackTime = System.currentTimeMillis();
            long interval = callbackTime - lastCallbackTime;
            String leaveTag = getStateName();
            // A batch too close to the previous one only moves lastLeaveTime through
            // delayLeaveShop. lastCallbackTime is not updated, so the next interval is still
            // measured from the last batch that was handled.
            if (interval < ScanConfig.minCallbackInterval) {
                GeekLogger.logResource(R.string.geek_sdk_log_two_callback_time_short);
                delayLeaveShop(ScanConfig.leaveDelay, false,
                        "handleNormalLeaveShop\u4e24\u6b21\u56de\u8c03\u95f4\u9694\u5904\u7406\u65f6\u95f4\u8fc7\u77ed");
            } else {
                lastCallbackTime = callbackTime;
                // A long gap resets both move detectors, the switch history and the leave counters
                // before the new leave check runs.
                if (callbackTime - this.lastScanTime >= ScanConfig.resetInterval) {
                    MoveCheckDetector.getInstance().stopCheck(3);
                    LeaveMoveDetector.getInstance().stopCheck(3);
                    clearSsidCounters();
                    resetLeaveData();
                    resetSwitchState();
                    GeekLogger.logFormatResourceWithTag(leaveTag, R.string.geek_sdk_log_reset_leave_shop_data_when_leave_shop,
                            new Object[]{Long.valueOf(ScanConfig.resetInterval)});
                }
                this.lastScanTime = callbackTime;
                // Only hotspots that pass leaveLevel are counted as present in the leave check.
                shouldLeave = checkLeaveCondition(WifiScanManager.getInstance().filterByLevel(filteredList, leaveLevel), scanList);
                // The leave move check installs its callback and reports a result in the same way
                // as the switch move check above.
                if (shouldLeave) {
                    LeaveMoveDetector detector = LeaveMoveDetector.getInstance();
                    detector.resultCallback = new LeaveMoveCallback(this, leaveTag);
                    if (detector.listening) {
                        if (!detector.sampling) {
                            boolean moved = detector.compareWifi();
                            GeekLogger.logFormatResource(R.string.geek_sdk_log_check_move_result, new Object[]{String.valueOf(moved)});
                            ((LeaveMoveCallback) detector.resultCallback).onResult(moved);
                        } else if (detector.state == 4) {
                            LeaveMoveDetector.ResultCallback callback = detector.resultCallback;
                            boolean lastResult = detector.lastResult;
                            ((LeaveMoveCallback) callback).onResult(lastResult);
                        }
                    } else {
                        ((LeaveMoveCallback) detector.resultCallback).onResult(true);
                    }
                }
            }
            // The fingerprint is updated and the leave check count reset on every batch that
            // reaches this point, even when the leave check was skipped as too soon.
            WifiFingerprintManager.getInstance().update(scanList);
            finishLeaveCheck();
        } else {
            GeekLogger.logMessage("\u5f53\u524d\u6ca1\u6709\u5e97\u94fa\u8fdb\u5e97\uff0c\u4e0d\u6267\u884c\u79bb\u5e97\u64cd\u4f5c");
        }
    }

    /**
     * Mode numbers shared by EnterShopTask, ScanTask and modeName. Their decimal strings are also
     * the type values in scene requests.
     */
    public static final int MODE_FOREGROUND = 1;
    public static final int MODE_BACKGROUND = 2;
    public static final int MODE_LOCATION = 3;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile SceneLogicManager instance;
    /**
     * Cells sent with each scene request.
     */
    public List<BeaconInfo> cellResults = new ArrayList<>();
    /**
     * When on, duplicate hotspots are merged by their average level and candidates are sorted.
     */
    public boolean duplicateFilter;
    public EnterShopTask timeoutTask;
    public DetectRequest lastRequest;

    /**
     * Double-checked locking: the class lock is taken only while the instance is still null.
     */
    public static SceneLogicManager getInstance() {
        if (instance == null) {
            synchronized (SceneLogicManager.class) {
                if (instance == null) {
                    instance = new SceneLogicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any value other than 1 or 2 is reported as "location".
     */
    public String modeName(int mode) {
        return mode == MODE_FOREGROUND ? "foreground" : mode == MODE_BACKGROUND ? "background" : "location";
    }

    public String getStateName() {
        int current = this.state;
        return current == STATE_ENTER_SHOP ? "STATE_ENTER_SHOP"
                : current == STATE_SWITCH_SHOP ? "STATE_SWITCH_SHOP" : "STATE_QUERY_SCENE";
    }

    public QueryParams buildRequest(int code, String type) {
        return new QueryParams(code, type);
    }

    /**
     * Records the request as the latest one and stamps the enter time used by the retry rule.
     */
    public void requestScene(DetectRequest request) {
        // A null request is ignored, so it stamps no time and counts no attempt.
        if (request == null) {
            return;
        }
        // The time stamped here starts the retry interval that both branches of handleScanResults
        // check.
        synchronized (lock) {
            lastRequest = request;
            lastEnterTime = System.currentTimeMillis();
            enterCount++;
        }
        GeekLogger.logMessage(getStateName() + " request scene, aps: " + (request.apList == null ? 0 : request.apList.size()));
    }

    /**
     * Only a request without params receives location code 5003 and type "3". A null request is
     * passed on, and requestScene ignores it.
     */
    public void enterShop(DetectRequest request) {
        if (request != null && request.params == null) {
            request.params = buildRequest(5003, String.valueOf(MODE_LOCATION));
        }
        requestScene(request);
    }

    /**
     * Removes the task from handler5 and forgets it. It does nothing when no timeout task is held.
     */
    public void cancelTimeout() {
        if (timeoutTask != null) {
            HandlerThreadPool.getInstance().getHandler5().removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * Builds a scene request from the given hotspots and sends it.
     */
    public void collectScanResults(List<ScanResult> results, boolean foreground) {
        // Null or empty input sends nothing and leaves scanResults unchanged. Null entries are
        // skipped when the AP list is built.
        if (results == null || results.isEmpty()) {
            return;
        }
        List<ApInfo> apList = new ArrayList<>();
        for (ScanResult result : results) {
            if (result != null) {
                apList.add(new ApInfo(WifiScanManager.getInstance().removeQuotes(result.SSID), result.BSSID, result.level));
            }
        }
        synchronized (lock) {
            // A copy is stored, so later changes to the caller's list do not affect the cached
            // scan.
            scanResults = new ArrayList<>(results);
        }
        DetectRequest request = new DetectRequest();
        request.cellResults = cellResults;
        request.apList = apList;
        // The foreground flag picks code 5001 with type "1", or code 5002 with type "2".
        request.params = buildRequest(foreground ? 5001 : 5002, String.valueOf(foreground ? MODE_FOREGROUND : MODE_BACKGROUND));
        requestScene(request);
    }

    /**
     * True when any resident scene key is also a key in blackApMap. The timed clear waits while
     * that is so.
     */
    public boolean isBlackApInUse() {
        if (blackApMap == null || currentSceneMap == null) {
            return false;
        }
        for (String key : currentSceneMap.keySet()) {
            if (key != null && blackApMap.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never true while lastEnterTime is zero; otherwise true once more than resetInterval has
     * passed since the last request.
     */
    public boolean isSwitchTimedOut() {
        return lastEnterTime != 0L && System.currentTimeMillis() - lastEnterTime > ScanConfig.resetInterval;
    }

    public boolean isQueryIdle() {
        return state != STATE_QUERY_SCENE && leaveQueryTask == null;
    }

    /**
     * Returns to entering and clears the candidates and history. The cached scan and
     * multiPartyMode are left unchanged.
     */
    public void handleUpdateState() {
        state = STATE_ENTER_SHOP;
        clearCandidates();
        clearSsidCounters();
    }

    /**
     * Unlike redoEnterShopLogic, this keeps the candidates and lastEnterTime and only clears the
     * history and the pending SSIDs.
     */
    public void redoSwitchLogic() {
        clearSsidCounters();
        pendingSsids.clear();
    }

    public void redoEnterShopLogic() {
        clearSsidCounters();
        clearCandidates();
        lastEnterTime = 0L;
    }

    /**
     * Clearing the history means the next checkSwitchCondition counts from a single round.
     */
    public void clearSsidCounters() {
        scanResultHistory.clear();
        pendingSsids.clear();
    }

    /**
     * scanResults is replaced under lock, the same way collectScanResults writes it.
     */
    public void clearSceneCache() {
        synchronized (lock) {
            scanResults = new ArrayList<>();
        }
        currentWifi = null;
    }

    public void clearCandidates() {
        candidateMap.clear();
    }

    /**
     * Leaves the query state unchanged; only a switch falls back to entering.
     */
    public void resetSwitchState() {
        if (state == STATE_SWITCH_SHOP) {
            state = STATE_ENTER_SHOP;
        }
        multiPartyMode = false;
        switchCheckCount = 0;
    }

    public void resetEnterData() {
        enterCount = 0;
        failCount = 0;
        retryCount = 0;
    }

    /**
     * Also sets every resident scene's leaveCount back to zero.
     */
    public void resetLeaveData() {
        leaveCheckCount = 0;
        shouldLeave = false;
        if (currentSceneMap != null) {
            for (SceneInfo scene : currentSceneMap.values()) {
                if (scene != null) {
                    scene.leaveCount = 0;
                }
            }
        }
    }

    /**
     * Drops null results, results without an SSID and SSIDs on the black or filter lists.
     */
    public List<ScanResult> filterScanResults(List<ScanResult> scanList) {
        // Always returns a new list, which is empty for a null input.
        List<ScanResult> out = new ArrayList<>();
        if (scanList == null) {
            return out;
        }
        for (ScanResult result : scanList) {
            if (result == null) {
                continue;
            }
            String ssid = WifiScanManager.getInstance().removeQuotes(result.SSID);
            if (TextUtils.isEmpty(ssid) || blackList.contains(ssid) || blackSsids.contains(ssid)
                    || filterSsids.contains(ssid) || blackList.contains(result.BSSID)) {
                continue;
            }
            out.add(result);
        }
        return out;
    }

    /**
     * A null resident map keeps every non-null result.
     */
    public List<ScanResult> filterResidentSceneWifi(List<ScanResult> list) {
        List<ScanResult> out = new ArrayList<>();
        for (ScanResult result : list) {
            if (result != null && !matchesAny(result, currentSceneMap == null ? null : currentSceneMap.values())) {
                out.add(result);
            }
        }
        return out;
    }

    /**
     * Hotspots of black scenes are logged with the tag and dropped. A null blackApMap keeps them
     * all.
     */
    public List<ScanResult> filterBlackSceneWifi(String tag, List<ScanResult> list) {
        List<ScanResult> out = new ArrayList<>();
        for (ScanResult result : list) {
            if (result == null) {
                continue;
            }
            if (matchesAny(result, blackApMap == null ? null : blackApMap.values())) {
                GeekLogger.logMessage(tag + " black scene wifi: " + result.SSID);
                continue;
            }
            out.add(result);
        }
        return out;
    }

    /**
     * Drops a hotspot whose unquoted SSID is a key of the resident map.
     */
    public List<ScanResult> filterResidentSsidWifi(List<ScanResult> list) {
        List<ScanResult> out = new ArrayList<>();
        for (ScanResult result : list) {
            if (result == null) {
                continue;
            }
            String ssid = WifiScanManager.getInstance().removeQuotes(result.SSID);
            if (currentSceneMap != null && currentSceneMap.containsKey(ssid)) {
                continue;
            }
            out.add(result);
        }
        return out;
    }

    /**
     * Keeps the strongest result of each SSID, in first-seen order. Returns null for null.
     */
    public List<ScanResult> filterDuplicateWifi(List<ScanResult> list) {
        if (list == null) {
            return null;
        }
        // For example, one SSID at -70 and then at -50 keeps the -50 result, in the first SSID's
        // position. Equal levels keep the earlier result.
        LinkedHashMap<String, ScanResult> best = new LinkedHashMap<>();
        for (ScanResult result : list) {
            if (result == null) {
                continue;
            }
            String ssid = WifiScanManager.getInstance().removeQuotes(result.SSID);
            ScanResult old = best.get(ssid);
            if (old == null || result.level > old.level) {
                best.put(ssid, result);
            }
        }
        return new ArrayList<>(best.values());
    }

    /**
     * Groups the results by SSID into groups and returns each SSID's average level.
     */
    public Map<String, Double> computeAverageLevels(LinkedHashMap<String, List<ScanResult>> groups, List<ScanResult> list) {
        // The caller's groups map is filled in place. An SSID already in it keeps its earlier
        // results, and they are included in the average.
        Map<String, Double> averages = new HashMap<>();
        if (list == null) {
            return averages;
        }
        for (ScanResult result : list) {
            if (result == null) {
                continue;
            }
            String ssid = WifiScanManager.getInstance().removeQuotes(result.SSID);
            List<ScanResult> group = groups.get(ssid);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(ssid, group);
            }
            group.add(result);
        }
        for (Map.Entry<String, List<ScanResult>> entry : groups.entrySet()) {
            double sum = 0.0;
            for (ScanResult result : entry.getValue()) {
                sum += result.level;
            }
            averages.put(entry.getKey(), sum / entry.getValue().size());
        }
        return averages;
    }

    /**
     * Changes the level of the given ScanResult objects themselves. Math.round rounds halves
     * upward, so -60.5 becomes -60. SSIDs without an average keep their level.
     */
    public void applyAverageLevels(Map<String, Double> averages, List<ScanResult> list) {
        if (averages == null || list == null) {
            return;
        }
        for (ScanResult result : list) {
            if (result == null) {
                continue;
            }
            Double average = averages.get(WifiScanManager.getInstance().removeQuotes(result.SSID));
            if (average != null) {
                result.level = (int) Math.round(average);
            }
        }
    }

    /**
     * Records this round's strong hotspots (none when null) and rebuilds the candidates from the
     * last switchCheckLimit rounds. True once a candidate was heard in switchMinCount rounds.
     */
    public boolean checkSwitchCondition(List<ScanResult> strongList, List<ScanResult> scanList) {
        // The round is a copy, so later changes to the caller's list cannot change the history.
        List<ScanResult> round = strongList == null ? new ArrayList<>() : new ArrayList<>(strongList);
        scanResultHistory.add(round);
        // For example, with a limit of 3 the fourth round drops the oldest. A limit of 0 or less
        // still keeps one round.
        while (scanResultHistory.size() > Math.max(1, switchCheckLimit)) {
            scanResultHistory.remove(0);
        }
        // Counts are rebuilt from the kept rounds alone, and each candidate keeps its strongest
        // result from any round.
        candidateMap.clear();
        for (List<ScanResult> past : scanResultHistory) {
            for (ScanResult result : past) {
                String ssid = WifiScanManager.getInstance().removeQuotes(result.SSID);
                if (TextUtils.isEmpty(ssid)) {
                    continue;
                }
                SceneState candidate = candidateMap.get(ssid);
                if (candidate == null) {
                    candidate = new SceneState();
                    candidateMap.put(ssid, candidate);
                }
                candidate.count++;
                if (candidate.scanResult == null || result.level > candidate.scanResult.level) {
                    candidate.scanResult = result;
                }
            }
        }
        for (SceneState candidate : candidateMap.values()) {
            // For example, with switchMinCount 2 and the history [A], [A, B], [], A has count 2
            // and the method returns true.
            if (candidate.count >= Math.max(1, switchMinCount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The scanner's leave check, with this round's limits: it decides from the (leaveCheckLimit - 1)th
     * check once a scene missed leaveMinCount of them, and starts over after leaveCheckLimit checks.
     */
    public boolean checkLeaveCondition(List<ScanResult> strongList, List<ScanResult> scanList) {
        CellShopScanner scanner = CellShopScanner.getInstance();
        // The scanner's maxRetry, enterCount and retryCount are overwritten with this batch's
        // leave counters before every check.
        scanner.maxRetry = leaveCheckCount;
        scanner.enterCount = leaveMinCount;
        scanner.retryCount = leaveCheckLimit;
        return scanner.checkLeaveShop(strongList, scanList);
    }

    /**
     * Setting a new timestamp makes the next timeout for this report come no sooner than 180000 ms
     * later.
     */
    public void checkReportTimeout(SceneListenerInfo info, long now) {
        timeoutCount++;
        info.timestamp = String.valueOf(now);
        GeekLogger.logMessage(getStateName() + " report timed out, count: " + timeoutCount);
    }

    /**
     * The leave time is set to the future, now plus delay. Without leaveNow, shouldLeave keeps its
     * current value.
     */
    public void delayLeaveShop(long delay, boolean leaveNow, String reason) {
        lastLeaveTime = System.currentTimeMillis() + delay;
        if (leaveNow) {
            shouldLeave = true;
        }
        GeekLogger.logMessage(reason);
    }

    /**
     * Runs at the end of every batch with resident scenes, so the next batch sets the count again
     * from its limit.
     */
    public void finishLeaveCheck() {
        leaveCheckCount = 0;
    }

    /** The scanner's foreground enter-shop task (its ScanTask of mode 1). */
    public void runForegroundEnterShop(List<ScanResult> filteredList, List<ScanResult> scanList) {
        // The foreground mode is routed to the scanner's postLeaveQuery.
        CellShopScanner.getInstance().postLeaveQuery(filteredList, scanList);
    }

    /** The scanner's background enter-shop task (its ScanTask of mode 2). */
    public void runBackgroundEnterShop(List<ScanResult> filteredList, List<ScanResult> scanList) {
        // The background mode is routed to the scanner's postScanTask, not to this class's
        // postScanTask.
        CellShopScanner.getInstance().postScanTask(filteredList, scanList);
    }

    /**
     * Records the task as scanTask before posting it, so the switch branch can still remove it
     * from the scan handler.
     */
    public void postScanTask(int mode, List<ScanResult> filteredList, List<ScanResult> scanList) {
        ScanTask task = new ScanTask(mode);
        task.filteredResults = filteredList;
        task.scanResults = scanList;
        scanTask = task;
        HandlerThreadPool.getInstance().getScanHandler().post(task);
    }

    /**
     * Called when a switch check found the device moved: the best candidate's scan is queried.
     */
    public void switchScene(List<ScanResult> scanList) {
        // With a best candidate only that one hotspot is sent; without one the whole scan is sent.
        ScanResult best = currentWifi;
        List<ScanResult> results = new ArrayList<>();
        if (best != null) {
            results.add(best);
        } else if (scanList != null) {
            results.addAll(scanList);
        }
        previousScene = currentScene;
        // The request code follows foregroundMode: 1 sends the foreground code, and any other
        // value sends the background code.
        collectScanResults(results, foregroundMode == 1);
        // Clears the candidates and history so that the next switch round starts empty.
        clearCandidates();
        clearSsidCounters();
    }

    /**
     * Called when a leave check found the device moved: the scenes the scanner counted absent in
     * leaveMinCount checks leave, as the scanner's delayed leave does it.
     */
    public void leaveScene() {
        CellShopScanner scanner = CellShopScanner.getInstance();
        // Qualifying poi ids are gathered into a separate list before any of the scanner calls act
        // on them.
        List<String> pois = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : scanner.countByPoi.entrySet()) {
            if (entry.getValue() >= leaveMinCount) {
                pois.add(entry.getKey());
            }
        }
        // Each leaving poi loses its resident card, its class scene is promoted, its group is
        // removed, and the shop record and leave are written, in that order.
        for (String poiId : pois) {
            scanner.removeResidentCard(poiId);
            scanner.promoteClassScene(poiId);
            scanner.removeSceneGroup(poiId);
            scanner.touchShopRecord(poiId);
            scanner.recordLeave(poiId);
        }
        scanner.resetLeaveShopState(pois, getStateName(), true);
        // inShop reflects what is left in the resident map after the removals above.
        inShop = !currentSceneMap.isEmpty();
        lastLeaveTime = System.currentTimeMillis();
        shouldLeave = false;
    }

    /**
     * For example, " 2 " gives 2, while null, "" and "abc" give 0.
     */
    public static int typeOf(String type) {
        try {
            return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * BSSIDs are compared ignoring case. An access point with an empty SSID matches any SSID, and
     * a null bssid never matches.
     */
    public static boolean containsAp(String ssid, String bssid, List<WifiAccessPoint> aps) {
        if (aps == null) {
            return false;
        }
        for (WifiAccessPoint ap : aps) {
            if (ap != null && bssid != null && bssid.equalsIgnoreCase(ap.bssid)
                    && (TextUtils.isEmpty(ap.ssid) || ap.ssid.equals(ssid))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A result matches a scene through the scene's own SSID, its SSID list, or one of its access
     * points, using the unquoted SSID.
     */
    public final boolean matchesAny(ScanResult result, Collection<SceneInfo> scenes) {
        if (scenes == null) {
            return false;
        }
        String ssid = WifiScanManager.getInstance().removeQuotes(result.SSID);
        for (SceneInfo scene : scenes) {
            if (scene == null) {
                continue;
            }
            if ((!TextUtils.isEmpty(scene.ssid) && scene.ssid.equals(ssid)) || DeviceInfo3.containsSsid(ssid, scene.ssids)
                    || containsAp(ssid, result.BSSID, scene.accessPoints)) {
                return true;
            }
        }
        return false;
    }
}
