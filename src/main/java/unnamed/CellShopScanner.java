/*
 * Decides when the device has entered or left shop scenes by combining Wi-Fi scans, nearby cell
 * lists, fence checks and scene data fetched from a server, and reports those changes upward and
 * to the server. Raw scan lists reach ScanProfile.processScanResults through a posted ScanTask and
 * are filtered against resident, blocked and duplicate APs. checkEnterShop then counts repeated
 * and rising sightings per SSID in CandidateWifi records until one SSID is judged to be at a shop;
 * that moves state to 830 and starts requestScene, directly or through QueryCallback or
 * LocationTimeoutTask once a location attempt ends. Leave detection runs in checkLeaveShop,
 * checkCandidateLeave, onCellsChanged and queryByCellList, which end in reportLeaveShops or
 * resetLeaveShopState and, once nothing is resident, in restartEnterShop. Leave records waiting
 * for upload are kept as a JSON array through DeviceInfo3, and reportSupplementaryResult deletes
 * them only after the server answers code 0.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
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

import app.sdk.core.module.ble.BleScanner;
import geek.core.engine.scan.wifi.WifiScanManager;
import sdk.core.scene.scan.cell.CellStationMonitor;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基站扫描与场景查询核心类
 * 管理基站/WiFi扫描结果的过滤、场景匹配和上报流程
 *
 * Tracks resident shop scenes from Wi-Fi, cell and fence checks, decides when they have been left,
 * and reports leave records to the server.
 *
 * One scanner per process, reached through getInstance(). onSceneParsed turns a server scene
 * response into enter, leave and card state. Fields are public and shared with the nested tasks
 * and callbacks below.
 */
public class CellShopScanner implements NetworkListener {
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built scanner.
     * resetInstance sets it back to null, after which the next getInstance call builds and
     * registers a new scanner.
     */
    public static volatile CellShopScanner instance;
    /**
     * Monitor object separate from the scanner itself. saveCardRecords, fillMissingTimestamps and
     * removeLocalSceneRecords take it so that reads and rewrites of the stored leave-record array
     * do not interleave. checkCandidateLeave, onCellsChanged, clearResidentScene and the second
     * half of checkEnterShop take it around scene-state changes. The synchronized methods lock on
     * this instead, so holding one does not exclude the other.
     */
    public final Object lock = new Object();
    // 810 初始状态，820 离店状态，830 查询中
    public volatile int state = 810;
    public long lastEnterTime;
    public boolean initialized;
    /**
     * Holds the location-switch reading from the previous checkLocationSwitch call, so that call
     * can tell a change from on to off.
     */
    public boolean hasCell;
    /**
     * Threshold for the per-poi miss counts in countByPoi. checkLeaveShop needs a count at least
     * this high to confirm a leave, and checkPendingScene compares against it the same way.
     */
    public int enterCount;
    public int leaveLevel;
    /**
     * failCount and timeoutCount reach checkEnterShop as shopWifiMaxCheckCount and
     * enterShopCheckCount when handleSceneResult retries a pending SSID.
     */
    public int failCount;
    /**
     * BSSIDs that filterBlackAp drops from later scans. handleSceneResult adds the ids of the
     * Wi-Fi records sent with a query that found no scene, and reportEnter empties the list once a
     * scene is entered.
     */
    public List<String> blackList = new ArrayList<>();
    /**
     * Ids of the BeaconInfo entries sent with a query that found no scene; reportEnter clears it.
     */
    public List<String> filterSsids = new ArrayList<>();
    /**
     * Bluetooth device addresses from a query that found no scene; reportEnter clears it.
     */
    public List<String> blackSsids = new ArrayList<>();
    /**
     * At most three SSIDs that reached the enter condition, filled in descending signal order by
     * sortAndCollectSsids. After a failed query handleSceneResult removes the SSID just tried and
     * retries with the first one left.
     */
    public List<String> pendingSsids = new ArrayList<>();
    /**
     * Candidate results appended by checkLeaveShop on each round since the last resetScanData.
     */
    public List<ScanResult> scanResults = new ArrayList<>();
    /**
     * One list per checkLeaveShop round; getScanResults(820) merges them into a single list with
     * one entry per SSID and BSSID pair.
     */
    public List<List<ScanResult>> scanResultHistory = new ArrayList<>();
    /**
     * Scenes accepted from the latest server response in onSceneParsed. Its first entry becomes
     * currentScene, and the whole list goes to reportEnter, removeDuplicateScenes and
     * checkFenceCondition. RequestSceneTask also sends it as the request's scene list.
     */
    public List<SceneInfo> apSnapshots = new ArrayList<>();
    public List<String> enterSsids = new ArrayList<>();
    public List<String> leaveSsids = new ArrayList<>();
    /**
     * Scene ids checked by isSceneAllowed; getResidentScenes skips resident scenes whose poiId is
     * listed here.
     */
    public List<String> allowedSceneIds = new ArrayList<>();
    /**
     * Per-scene CacheEntry records keyed by poi or scene id. recordEnterScene stores a copy of the
     * enter record, touchShopRecord and recordTime add time stamps, recordLeave sets the finish
     * time on the stored entry, and reportLeaveShops removes the entry once the leave is reported.
     */
    public Map<String, CacheEntry> reportMap = new HashMap<>();
    /**
     * Insertion order matters: sortAndCollectSsids rebuilds this map in descending signal order so
     * the strongest at-shop SSID is met first. checkEnterShop replaces the whole field with the
     * map it was given, so after a ScanProfile pass it is that profile's sceneRecordMap.
     */
    public Map<String, CandidateWifi> linkedRtByPoi = new LinkedHashMap<>();
    /**
     * SSID candidates counted by the outer processScanResults. While it is not empty a scene
     * switch counts as running, and resetLeaveShopState keeps that switch going instead of
     * restarting enter detection.
     */
    public Map<String, CandidateWifi> candidateMap = new HashMap<>();
    /**
     * Leave misses per resident poi, counted by checkLeaveShop and cleared by resetScanData; a poi
     * that is seen again keeps its earlier count until that reset.
     */
    public Map<String, Integer> countByPoi = new HashMap<>();
    /**
     * Scenes entered through the cell path or the single-scene audio-flag path of onSceneParsed,
     * keyed by poiId. reportLeaveShops reads their blacklisted flag and removeMatchedScenes
     * compares reported scenes against them. restartEnterShop(true) clears it only when no scene
     * is held, and checkExpiry clears it after 12 idle hours.
     */
    public Map<String, SceneInfo> blackApMap = new HashMap<>();
    /**
     * Resident scenes keyed by poiId. Several leave paths restart enter detection once this map
     * becomes empty, and containsSceneKey uses it so that leave records of pois still held are not
     * resent.
     */
    public Map<String, SceneInfo> currentSceneMap = new HashMap<>();
    /**
     * Resident scenes under a delayed leave check. checkCandidateLeave either moves them back to
     * currentSceneMap or confirms the leave, and checkLeaveShop skips scenes listed here.
     */
    public Map<String, SceneInfo> candidateScenes = new HashMap<>();
    /**
     * Maps a poiId to the key of the first Wi-Fi record of the query that found it;
     * removeFilteredSsids drops scan results whose SSID equals one of these values.
     */
    public Map<String, String> poiKeyMap = new HashMap<>();
    /**
     * For a multi-scene response, the other scenes grouped under the poiId of the scene that
     * became current (see removeDuplicateScenes). promoteClassScene moves the first of a group
     * into currentSceneMap when the owning poi leaves.
     */
    public Map<String, List<SceneInfo>> cardGroupsByPoi = new HashMap<>();
    /**
     * Filled only when a response holds exactly two scenes: the first scene's poiId maps to the
     * second scene, which switchToCachedScene adds back as the larger scene.
     */
    public Map<String, SceneInfo> cardByCell = new HashMap<>();
    /**
     * Poi to the time a leave event could not be sent. reportSupplementaryResult sends that time
     * instead of the one passed in, and removeLocalSceneRecords drops the entry after a successful
     * 5003 upload.
     */
    public Map<String, Long> missedEvents = new HashMap<>();
    /**
     * modeName turns 1 and 2 into the foreground and background tags; any other value, including
     * the initial -1, gives an empty tag.
     */
    public volatile byte foregroundMode = -1;
    /**
     * handleBetterWifi skips asking for a switch scan when this is 3 while isScanning is set.
     * resetScanState and a cached checkEnterShop success set it back to -1.
     */
    public volatile byte leaveStateCode = -1;
    public boolean inShop2;
    /**
     * Scene the next enter or report record describes. fillReport and the set helpers copy its
     * fields, and restartEnterShop and resetEnterShopData null it.
     */
    public SceneInfo currentScene;
    /**
     * The scene entered through the cell path by showSceneCard. Cell leave checks compare new cell
     * lists against its cell ids, and clearResidentScene nulls it under lock.
     */
    public SceneInfo previousScene;
    /**
     * Minimum checkCount a candidate SSID needs in the outer processScanResults before its
     * sightings are judged; handleSceneResult also passes it as onShopCountLimit.
     */
    public int minShowCount;
    public boolean fastMode = false;
    /**
     * checkCountLimit and cellCount2 reach checkEnterShop as strongCountLimit and filterLevel when
     * handleSceneResult retries a pending SSID.
     */
    public int checkCountLimit;
    public int apCount2;
    public int cellCount2;
    public volatile long lastScanTime2;
    /**
     * Wi-Fi records handed over from requestSceneCard so the delayed SceneRequestTask can send
     * them.
     */
    public List<ConnectionRecord> cellResults;
    public LocationManager locationManager;
    public boolean collectEnabled;
    /**
     * These three are instance fields used as the action of QueryCallback and the mode of
     * LocationTimeoutTask: 1 sends the saved scan results through collectScanResults, 2 resends
     * the saved request with requestScene and 3 runs enterShop.
     */
    public int MODE_FOREGROUND = 1;
    public int MODE_BACKGROUND = 2;
    public int MODE_LOCATION = 3;
    /**
     * Created once by postScanTask and reused, so its ScanProfile and that profile's
     * sceneRecordMap persist between scans.
     */
    public ScanTask scanTask;
    /**
     * Record for the query in flight. requestScene reads it when the request is built, and the
     * HTTP callbacks keep that reference even if a later query replaces this field.
     */
    public CacheEntry currentReport;
    public long lastCallbackTime;
    public long lastLeaveTime;
    public long lastActionTime;
    public String currentSsid;
    public String currentPoiId;
    public String currentBssid;
    /**
     * Latitude and longitude offset computed by correctLocation, or null. fillLocationInfo copies
     * it into enter records, and checkFenceCondition clears it when a resident scene falls outside
     * its fence.
     */
    public GeoPoint cellInfo;
    /**
     * One timeout task and one callback are reused for every query; each new query overwrites
     * their request, scan list and mode, so only the latest query's data is dispatched.
     */
    public LocationTimeoutTask timeoutTask;
    public QueryCallback callbackHandler;
    /**
     * Start of the guard window in checkSleepTimeout; 0 means the next call starts a new window.
     */
    public long lastScanTime;
    /**
     * Time of the last failed scene request, set by onSceneRequestError; while it is not zero
     * shouldSkipQuery may hold new queries back.
     */
    public long lastFailTime;

    /**
     * Reused ScanTask in mode 1, posted by postLeaveQuery on the worker handler rather than the
     * handler postScanTask uses.
     */
    public ScanTask leaveQueryTask;
    public String currentBrand;
    /**
     * Read by checkEnterShop: an SSID already marked at-shop while this is false ends the loop at
     * once and is queried without further on-shop counting.
     */
    public boolean inShop;
    /**
     * shouldSkipQuery consumes it to allow a query before the retry interval has passed;
     * onSceneRequestError clears it.
     */
    public volatile boolean networkChanged;
    /**
     * Sighting count a candidate needs in the outer processScanResults to meet the switch
     * condition; handleSceneResult also passes it as wifiCountLimit.
     */
    public int mainSceneCount;
    public boolean cellScanEnabled;
    public boolean isEnabled;
    /**
     * Number of checkLeaveShop rounds after which the miss counts restart when no leave was
     * confirmed.
     */
    public int retryCount;
    /**
     * Posted with a 1000 ms delay by requestSceneCard when data collection is on; cancelQuery
     * removes it.
     */
    public SceneRequestTask collectTask;
    /**
     * checkCount at which a candidate without enough sightings is dropped in the outer
     * processScanResults.
     */
    public int apCount;
    public int cellCount;
    /**
     * Minimum number of checkLeaveShop rounds before a leave can be confirmed.
     */
    public int maxRetry;
    public int timeoutCount;
    /**
     * When true, ScanProfile.processScanResults replaces the deduplicated levels with geometric
     * averages from averageLevelsBySsid.
     */
    public boolean duplicateFilter;
    /**
     * getScanResults uses this result's SSID to pick the candidate whose scan history is merged.
     */
    public ScanResult currentWifi;
    public int errorCount;
    /**
     * Set when an enter completes; saveCardRecords and shouldReportEvent measure their intervals
     * from it.
     */
    public long lastCheckTime;
    public boolean hasAnySsidEntry;
    /**
     * Scene object that queryByCellList overwrites on a cache hit; showSceneCard seeds it from the
     * first server scene.
     */
    public SceneInfo cellScene;
    /**
     * While false, checkSleepTimeout keeps scanning in the foreground; handleUpdateState acts only
     * when it is true and then clears it.
     */
    public boolean checkStarted;
    /**
     * Start time of the foreground query checkEnterShop last launched, used to expire isLeaving
     * after three minutes.
     */
    public long scanTimestamp;
    public boolean fromCache;
    public volatile boolean isScanning;
    public boolean isReporting;
    /**
     * Set by checkEnterShop when it schedules a foreground location step before the query; while
     * set and younger than three minutes, the next at-shop result queries directly without that
     * step.
     */
    public volatile boolean isLeaving;

    /**
     * Built by showSceneCard from server scenes and keyed by poiId; queryByCellList reads it
     * through cellToSceneKey to rebuild a scene without a request.
     */
    public Map<String, CellInfo3> cellInfoCache = new HashMap<>();
    /**
     * Card records by key, collected by showSceneCard; a cache hit in queryByCellList rebuilds the
     * scene's card list from it.
     */
    public Map<String, KeyedRecord> cardMap = new HashMap<>();
    /**
     * Maps each entry of a scene's wifiBssids list to its poiId; queryByCellList looks up cell ids
     * in it to find a cached scene.
     */
    public Map<String, String> cellToSceneKey = new HashMap<>();
    /**
     * recordEvent stores each ApiResult here under its key.
     */
    public volatile Map<String, ApiResult> eventStateMap = new HashMap<>();

    /**
     * Registers the scanner as a network listener. The listener is removed first so building it
     * again does not list it twice, and the list is created here when the manager has none.
     */
    public CellShopScanner() {
        NetworkListenerManager networkManager = NetworkListenerManager.getInstance();
        networkManager.removeListener(this);
        if (networkManager.listeners == null) {
            networkManager.listeners = new ArrayList<>();
        }
        networkManager.listeners.add(this);
    }

    /**
     * Static synchronized on the class, the same monitor the slow path of getInstance uses.
     * resetEnterShopData must run before the fields are nulled because it calls clear() on those
     * collections directly.
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            NetworkListenerManager.getInstance().removeListener(instance);
            LocationTracker.getInstance().removeListener(instance.callbackHandler);

            instance.resetEnterShopData();
            // Task and callback objects are dropped so a new scanner builds its own rather than
            // sharing queued ones.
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

    /**
     * Double-checked creation: the unlocked check avoids taking the class lock once an instance
     * exists, and the second check inside the lock stops two threads from both constructing one.
     */
    public static CellShopScanner getInstance() {

        if (instance == null) {
            synchronized (CellShopScanner.class) {
                if (instance == null) {
                    instance = new CellShopScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Called from the catch block of checkEnterShop. It acts once per checkStarted flag, then
     * falls back to the enter phase (810 plus restartEnterShop) when no scene is resident, or to
     * the leave phase (820) when one is.
     */
    public final void handleUpdateState() {
        if (checkStarted) {
            checkStarted = false;
            GeekLogger.logResource(R.string.geek_sdk_log_update_state);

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
     * Full reset used by resetInstance. It touches the collections without null checks, so it has
     * to run while they still exist; previousScene and blackList are left as they are.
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

    /**
     * Returns the log tag for foregroundMode. parseModeFlag and getRunMode compare this tag, so an
     * empty tag selects their default branch.
     */
    public String getStateName() {
        return modeName(foregroundMode);
    }

    /**
     * Returns to the enter phase without touching candidateMap or the leave counters.
     */
    public final void resetScanState() {
        lastEnterTime = 0L;
        resetScanState2();
        clearSceneCache();
        clearPendingSsids();
        leaveStateCode = -1;
    }

    /**
     * Clears the leave-check round counter and the per-poi miss counts, so the next checkLeaveShop
     * round counts from one again.
     */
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

    /**
     * Clears the scan cache kept by MoveCheckDetector, not this class's own cell maps (those go in
     * clearCellCache2).
     */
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
        // A scene counts only when its eventGroups list is non-empty; null entries and empty
        // groups are skipped, and a null or empty map gives false.
        if (currentSceneMap == null) {
            return false;
        }
        for (String key : currentSceneMap.keySet()) {
            SceneInfo card = currentSceneMap.get(key);
            if (card == null || card.eventGroups == null || card.eventGroups.isEmpty()) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the enter timer and the SSID candidates so a new switch count starts from zero.
     */
    public final void resetAndCheck() {
        lastEnterTime = 0L;
        clearSsidCounters();
    }

    /**
     * 刷新当前卡片对应的周围wifi
     */
    public final void refreshCurrentCardWifi() {
        // Two ways to fill the current scene's wifiAccessPoints. With the hasImage flag set, the
        // live scan is matched against ssidFilter and the filter is emptied afterwards; otherwise
        // the AP list saved for the poi by ApSnapshotHelper is used and ssidFilter is cut down to
        // SSIDs that SsidCacheManager knows.
        if (currentScene != null) {
            if (currentScene.flags != null && currentScene.flags.hasImage) {
                List<String> ssidList = currentScene.ssidFilter;
                String currentPoiId = currentScene.poiId;
                List<WifiAccessPoint> wifiAccessPoints = new ArrayList<>();
                if (ssidList != null) {
                    //找到周围对应的wifi
                    List<ScanResult> scanResults = WifiScanManager.getInstance().getScanResults();
                    if (scanResults != null) {
                        for (ScanResult scanResult : scanResults) {
                            String SSID = scanResult.SSID;
                            String BSSID = scanResult.BSSID;
                            if (DeviceInfo3.matchesSsid(SSID, ssidList)) {
                                WifiAccessPoint accessPoint = new WifiAccessPoint();
                                accessPoint.ssid = SSID;
                                // The BSSID is kept in lower case without colons, so
                                // "AA:BB:CC:11:22:33" is stored as "aabbcc112233".
                                accessPoint.bssid = BSSID.toLowerCase().replace(":", "");
                                accessPoint.poi = currentPoiId;
                                wifiAccessPoints.add(accessPoint);
                                GeekLogger.logMessage("匹配到周围的WiFi是" + "ssid : " + accessPoint.ssid + " , bssid : " + accessPoint.bssid);
                            }
                        }

                    }

                }
                // Replaced even when nothing matched or ssidFilter was null, which leaves an empty
                // list.
                currentScene.wifiAccessPoints = wifiAccessPoints;
                if (currentScene.ssidFilter != null && currentScene.ssidFilter.size() > 0) {
                    currentScene.ssidFilter.clear();

                }
            } else {
                // 取出之前保存的该poi的ap列表
                String currentPoiId = currentScene.poiId;
                // When nothing is saved for the poi, wifiAccessPoints keeps its previous value.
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
                        if (TextUtils.isEmpty(filterSSID)) {
                            return;
                        }
                        if (!SsidCacheManager.getInstance().isKnownSsid(filterSSID)) {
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

    /**
     * Adds the current scene to the resident map under its poiId; a scene with an empty poiId is
     * not stored.
     */
    public final void saveResidentCard() {
        if (currentSceneMap != null) {
            SceneInfo scene = currentScene;
            if (scene != null) {
                String poiId = scene.poiId;
                if (!TextUtils.isEmpty(poiId)) {
                    currentSceneMap.put(poiId, currentScene);
                    GeekLogger.logMessage(currentScene.name + "添加到residentCardMap");
                }
            }
        }
    }

    /**
     * Clears the per-SSID candidate records in linkedRtByPoi.
     */
    public final void clearSceneCache() {
        if (linkedRtByPoi != null) {
            linkedRtByPoi.clear();
        }
    }

    /**
     * onSceneParsed passes the response message text here whenever it is not empty, and it lands
     * in the record's poiId field.
     */
    public final synchronized void setReportPoiId(String poiId, CacheEntry entry) {
        if (entry != null) {
            entry.poiId = poiId;
        }
    }

    /**
     * Passes a null poi list, so fillMissingTimestamps stamps the stored records whose timestamp
     * is 0 or whose poi is still held, and resendResults then sends the first record.
     */
    public final void updateLocationData() {
        Context context = GeekSdkCore.getInstance().context;
        if (context != null) {
            resendResults(getInstance().fillMissingTimestamps(context, null));
        }
    }

    /**
     * Full leave and restart: finishes the pending reports with one shared end time, drops the
     * cell scene, reports the leave upward, clears scene state, and stops the Wi-Fi check task and
     * the motion, gyro, step, fence and location helpers.
     */
    public synchronized void restartEnterShop() {
        clearPoiNameCache();
        if (ConfigStore.heartBeatStarted) {
            // With the heartbeat running, zeroing lastScanTime restarts the sleep guard window in
            // checkSleepTimeout.
            lastScanTime = 0L;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // 重置正在上报的场景的进入时间
        if (reportMap != null) {
            for (CacheEntry next : reportMap.values()) {
                if (next != null) {
                    finishReport(next, currentTimeMillis);
                }
            }
        }
        // previousScene is cleared before reportLeaveShops so that call also clears the
        // cell-to-scene caches.
        clearResidentScene();
        // With a null list reportLeaveShops skips the shop list and dispatches only the leave
        // flag.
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

    /**
     * Stops location updates and removes this query's listener, so a location fix arriving later
     * no longer reaches callbackHandler.
     */
    public final void cancelTimeout() {
        LocationTracker sensorManager = LocationTracker.getInstance();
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
        // Runs only when checkMode is 1 and more than checkIntervalMs has passed since
        // lastCheckTime. It appends {"poiId": id} for each card with a non-empty poiId that
        // containsSceneKey does not already find, then writes the array back; both branches do the
        // same, one starting from an empty array and one from the stored array. Entries get no
        // timestamp here; fillMissingTimestamps stamps them later with the saved leave time.
        synchronized (lock) {
            try {
                if (1 == ConfigStore.checkMode) {
                    long time = System.currentTimeMillis() - lastCheckTime;
                    if (time > ConfigStore.checkIntervalMs) {
                        Context context = GeekSdkCore.getInstance().context;
                        // Read, append and write all happen under lock, which
                        // fillMissingTimestamps and removeLocalSceneRecords also hold while they
                        // rewrite the same stored array.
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
                                    // A poi that is resident, waiting, grouped or equal to
                                    // previousScene's id is not appended again.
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
                // A stored value that is not a JSON array makes the JSONArray constructor throw;
                // the exception is reported here and nothing is written.
                ErrorReporter.getInstance().report(e);
            }

        }
    }

    /**
     * Cell-path leave for previousScene; the order of the cleanup steps below matters.
     */
    public void handleCellSceneLeave() {
        if (previousScene != null) {
            // The leave path runs when CellStationMonitor reports the previous scene's wifi names as
            // listed. Otherwise the scene is kept.
            if (CellStationMonitor.getInstance().isCellListed(previousScene.wifiNames)) {
                GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_scene_more_than_delay_leave_step,
                        new Object[]{previousScene.name});
                CellShopScanner scanner = getInstance();
                (new Object[1])[0] = previousScene.name;
                scanner.resetScene();
                List<String> poiIds = new ArrayList<>();
                poiIds.add(previousScene.poiId);
                // touchShopRecord stores an entry for the poi first, so recordLeave sets the
                // finish time on an entry that stays in reportMap.
                getInstance().touchShopRecord(previousScene.poiId);
                getInstance().recordLeave(previousScene.poiId);
                // Clearing previousScene before reportLeaveShops makes that call also clear the
                // cell caches.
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
        // Step counting is stopped on both outcomes.
        StepDetector.getInstance().stopStepCheck();
    }

    /**
     * 定位开关由开变关时，重新开始进店检测
     */
    public void checkLocationSwitch() {
        // A restart needs a change from on to off while in the leave phase (820) or while holding
        // a scene; as long as hasCell is still false, no restart happens.
        boolean enabled = DeviceInfo3.isLocationEnabled();
        GeekLogger.logFormatResource(R.string.geek_sdk_log_last_check_location_info_result_is,
                new Object[]{Boolean.valueOf(enabled)});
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
        // A nameless entry with a poiId is replaced by the resident scene stored under that poiId
        // or, failing that, by a grouped scene with that poiId. The break further down leaves the
        // outer loop after the first replacement, so at most one entry is filled per call.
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
                    if (exist) {
                        break;
                    }
                }
            }
        }

        // Ascending by count: counts 3, 1, 2 come out as 1, 2, 3. onSceneParsed uses this order
        // when it maps the first of two scenes to the second.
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
        // Search order is previousScene (returned even without Wi-Fi names), then resident scenes,
        // then grouped scenes; the first with a non-empty wifiNames list wins, and null comes back
        // when none has one.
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

    /**
     * Grouped cards come first: when any exist, each one's poiId and count are returned with no
     * count filter. Only when that yields nothing are resident scenes with a count above 1 used.
     * The result is null only when there are no groups and the resident map is null, and an empty
     * array when the resident map holds no such scene.
     */
    public JSONArray toJsonArray() {
        JSONArray jsonArray = null;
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

    /**
     * Posted by requestSceneCard while collection is on; it sends the saved Wi-Fi records and the
     * Bluetooth AP list with zero coordinates as a mode "1" request.
     */
    public class SceneRequestTask implements Runnable {
        @Override
        public void run() {
            List<ApInfo> bluetoothInfol = BluetoothScanner.getInstance().apList;
            ApiResult jsonObject = CellShopScanner.this.buildRequest(5001, "1");

            MapDataBundle value = new MapDataBundle();
            CellShopScanner scanner = CellShopScanner.this;
            value.zoneList = scanner.cellResults;
            value.routeList = bluetoothInfol;
            value.centerLatitude = 0.0;
            value.centerLongitude = 0.0;
            value.cameraInfo = jsonObject;
            scanner.requestScene(value);
        }

    }

    /**
     * Runs ScanProfile.processScanResults on the lists set just before it is posted. The profile
     * is built once per task, so its candidate records carry over between posts.
     */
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
                // Skips while a query runs (830) or resident scenes exist (820), so enter
                // detection does not start during either.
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

    /**
     * Continues a query after the location step reports back. It holds the scanner through a
     * SoftReference, so a cleared reference drops the callback without doing anything.
     */
    public static class QueryCallback implements StringCallback2 {
        public List<ScanResult> scanResults;
        public MapDataBundle request;
        public boolean flag;
        public int action;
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
                // Removing the timeout task before dispatch keeps the same query from also running
                // from LocationTimeoutTask.
                HandlerThreadPool.getInstance().getHandler0().removeCallbacks(scanner.timeoutTask);
                scanner.cancelTimeout();
                // Same mode table as LocationTimeoutTask: MODE_FOREGROUND sends the saved scan
                // results, MODE_BACKGROUND resends the saved request, MODE_LOCATION runs
                // enterShop.
                int mode = action;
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
     * Fallback when no location answer arrives in time: it shows a toast, stops location updates
     * and runs the same mode dispatch as QueryCallback with the data saved on it.
     */
    public static class LocationTimeoutTask implements Runnable {
        public List<ScanResult> scanResults;
        public MapDataBundle request;
        public boolean flag;
        public int mode;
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

    public boolean wifiScanStarted;

    public boolean stepCheckStarted;


    public int scanMode;

    public int wifiScanCount;

    public int cellScanCount;

    public int queryCount;

    public int leaveCount;

    public int emptyScanCount;

    public int stepCount;

    public int scanInterval;

    public int leaveDelay;

    public int queryInterval;


    // 是否正在通过基站查询场景
    public boolean cellSceneLoaded = false;

    public Map<String, CacheEntry> pendingReports = new HashMap<>();

    /**
     * Filled by cacheCurrentScene under the scene id and, when the AP is cached, under an
     * SSID_BSSID key.
     */
    public Map<String, SceneInfo> savedScenes = new HashMap<>();


    /**
     * 记录当前场景，按 poi id 以及 ssid_bssid 两种键保存
     */
    public final void cacheCurrentScene() {
        // The SSID_BSSID key is stored only when currentSsid is set and CellCache holds that AP;
        // quotes are stripped, so SSID "\"Cafe\"" with BSSID aa:bb gives the key Cafe_aa:bb. The
        // scene-id entry is written whenever a current scene exists.
        if (currentScene != null && !TextUtils.isEmpty(currentSsid)) {
            SceneInfo scene = currentScene;
            String ssid = scene.ssid;
            String bssid = scene.bssid;
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid) && CellCache.getInstance().containsAp(ssid, bssid)) {
                String key = WifiScanManager.getInstance().removeQuotes(ssid) + "_" + bssid;
                savedScenes.put(key, currentScene);
            }
        }
        SceneInfo scene = currentScene;
        if (scene != null) {
            savedScenes.put(scene.id, scene);
        }
    }


    /**
     * Logs only; no acceleration data is touched here.
     */
    public void resetAccelerationPolicy() {
        GeekLogger.logResource(R.string.geek_sdk_log_reset_the_wifi_scan_acceleration_policy_data);
    }


    /**
     * Sends a single-poi event with code 5002 through reportSupplementaryResult; since the code is
     * not 5003, a successful answer removes no stored record.
     */
    public final void reportLeaveEvent(String poiId) {
        List<String> poiIds = new ArrayList<>();
        poiIds.add(poiId);
        reportSupplementaryResult(5002, poiIds, "1", System.currentTimeMillis(), null, false);
    }


    /**
     * True while any scene is held: resident, grouped, waiting under delayed leave, or entered
     * through the cell path.
     */
    public boolean hasAnyScene() {
        if (currentSceneMap != null && currentSceneMap.size() > 0) return true;
        if (cardGroupsByPoi != null && cardGroupsByPoi.size() > 0) return true;
        if (candidateScenes != null && candidateScenes.size() > 0) return true;
        if (previousScene != null) return true;
        return false;
    }


    /**
     * Drops the cell scene and the three caches queryByCellList uses to answer a cell change
     * without a request.
     */
    public final void clearCellCache2() {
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


    /**
     * Null when Wi-Fi is not connected, which makes ScanProfile skip its connected-network
     * shortcut.
     */
    public String getCurrentSsid() {
        if (WifiScanManager.getInstance().isWifiConnected()) {
            return WifiScanManager.getInstance().getConnectedSsid();
        }
        return null;
    }


    /**
     * Only restarts the sleep guard window; the scan itself is requested by the caller (see
     * restartScan).
     */
    public void startScanThread() {
        lastScanTime = 0;
        GeekLogger.logResource(R.string.geek_sdk_log_start_scan_thread);
    }


    /**
     * Returns resident scenes with non-empty geoPoints; null only when the resident map is null,
     * an empty list when none qualify. checkFenceCondition tests points against these.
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


    /**
     * Leave path after onCellsChanged has seen the cells missing for longer than leaveWait. Unlike
     * handleCellSceneLeave it keys by previousScene.id and reports before clearing previousScene,
     * so reportLeaveShops keeps the cell caches; it then clears the motion scan cache and the
     * monitored cell list so the next cell change starts fresh.
     */
    public void leaveResidentShop() {
        StepDetector.getInstance().stopStepCheck();
        GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_scene_more_than_delay_leave_time, previousScene.name);
        CellShopScanner scanner = getInstance();
        // 无实际作用
        (new Object[1])[0] = previousScene.name;
        scanner.resetScene();
        List<String> poiIds = new ArrayList<>();
        poiIds.add(previousScene.id);
        getInstance().recordLeave(previousScene.id);
        reportLeaveShops(poiIds);
        clearResidentScene();
        // clear current cell scene
        clearCellCache();
        CellStationMonitor.getInstance().clearCellList();
        // 清除老的扫描标记，准备进行新的查询流程
        if (currentSceneMap != null && currentSceneMap.size() == 0) {
            resetScanState();
            restartEnterShop(true);
            GeekLogger.logResource(R.string.geek_sdk_log_update_to_enter_shop);
        }
    }


    /**
     * Takes lock so the clear does not land in the middle of onCellsChanged, which reads
     * previousScene under the same lock.
     */
    public final void clearResidentScene() {
        synchronized (lock) {
            previousScene = null;
            return;
        }
    }


    /**
     * Back to state 810 and not initialized; collections are untouched.
     */
    public void resetScanState2() {
        state = 810;
        initialized = false;
    }


    /**
     * True only when gpsSwitch is 1 and "gps" is among the enabled providers; the LocationManager
     * is looked up once and kept. Callers pass the negated result to scheduleScan.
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
     * Compares sceneId against the keys of the resident and waiting maps, against the id field
     * (not poiId) of grouped scenes, and against previousScene's id; an empty sceneId can still
     * match a map key but not previousScene.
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


    /**
     * Static setter that also returns the value, so a caller can set and test it in one
     * expression.
     */
    public static boolean setCellSceneLoaded(CellShopScanner scanner, boolean loaded) {
        scanner.cellSceneLoaded = loaded;
        return loaded;
    }


    /**
     * Keeps APs known to CellCache or whose SSID SsidCacheManager knows. Every other AP is put
     * into the lookup cache as an empty WifiAccessPoint under its BSSID without colons. Null input
     * gives null.
     */
    public final synchronized List<ScanResult> filterByCache(List<ScanResult> list) {
        List<ScanResult> built = null;
        if (list != null) {
            CacheManager cache = CacheManager.Holder.INSTANCE;
            built = new ArrayList<>();
            // Synchronized on GeekLogger.class, the same monitor ScanProfile takes while logging
            // its list, so the log lines of one pass are not mixed with that output.
            synchronized (GeekLogger.class) {
                for (ScanResult wifi : list) {
                    String ssid = WifiScanManager.getInstance().removeQuotes(wifi.SSID);
                    if (CellCache.getInstance().isApCached(ssid, wifi, true)) {
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_ap_in_db_ap_cache, ssid, wifi.BSSID);
                        built.add(wifi);
                    } else {
                        String mac = wifi.BSSID.replace(":", "");
                        boolean inDb = SsidCacheManager.getInstance().isKnownSsid(wifi.SSID);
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
        ssidCacheManager.loadFromFile();
    }


    /**
     * 根据附近基站列表查询对应场景
     */
    public void queryByCellList(List<BeaconInfo> cells) {

        // While a query runs (830) the new cell list is dropped so a later change can trigger a
        // fresh query.
        if (state == 830) {
            CellStationMonitor.getInstance().clearCellList();
            GeekLogger.logMessage("当前为查询状态，清空上次基站列表");
            return;
        }

        long now = System.currentTimeMillis();
        // Despite the variable name, shouldSkipQuery returns true when the retry window allows a
        // query.
        boolean canRetry = shouldSkipQuery(now);
        if (!canRetry) {
            GeekLogger.logMessage("上一次请求超时不满足重试条件，清空上一次的基站列表");
            CellStationMonitor.getInstance().clearCellList();
            return;
        }

        // Guard against overlapping cell queries: it is set just below and released by
        // showSceneCard or by the still-present checks that follow.
        if (cellSceneLoaded) {
            GeekLogger.logResource(R.string.geek_sdk_log_querying_scene_by_cell);
            return;
        }
        cellSceneLoaded = true;
        // With a cell scene held, a shared cell id means the device is still there; otherwise that
        // scene is left before a new query starts.
        if (previousScene != null) {
            boolean stillConnected = false;
            for (BeaconInfo cell : cells) {
                List<String> cellIds = previousScene.cellIds;
                if (cellIds != null && !cellIds.isEmpty() && previousScene.cellIds.contains(cell.id)) {
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_still_connect, cell.id);
                    // Seeing one of the scene's cells resets its miss count.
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
            GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_found_other_scene_so_current_leave, previousScene.name);
            CellShopScanner scanner = getInstance();
            // 无实际作用
            (new Object[1])[0] = previousScene.name;
            scanner.resetScene();
            List<String> leavePoiIds = new ArrayList<>();
            leavePoiIds.add(previousScene.id);
            getInstance().touchShopRecord(previousScene.id);
            getInstance().recordLeave(previousScene.id);
            reportLeaveShops(leavePoiIds);
            clearResidentScene();
            // 清除老的扫描标记，准备进行新的查询流程
            if (currentSceneMap != null && currentSceneMap.size() == 0) {
                resetScanState();
                restartEnterShop(true);
                GeekLogger.logResource(R.string.geek_sdk_log_update_to_enter_shop);
            }
        } else {
            // Without a cell scene, a cell id found in a resident scene or in a grouped scene
            // means the device is still inside a known scene and no query is needed. Grouped
            // scenes are searched only when the resident map is not null.
            boolean matchedCurrentOrCandidate = false;
            List<BeaconInfo> cellsOuter = cells;
            if (cellsOuter != null && !cellsOuter.isEmpty()) {
                sceneSearch:
                for (BeaconInfo cell : cellsOuter) {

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
        // Fresh record for this query, with start, finish and current time all set from the same
        // moment.
        currentReport = new CacheEntry();
        setReportFlag(false, currentReport);
        setFinishTime(now, currentReport);
        setStartTime(now, currentReport);
        setCurrentTime(currentReport);
        GeekLogger.logMessage("新增业务数据对象");

        // 基站到场景的缓存
        if (cellScene != null && cellInfoCache != null && cellToSceneKey != null && !cellToSceneKey.isEmpty()) {
            boolean foundCacheHit = false;
            GeekLogger.logResource(R.string.geek_sdk_log_cell_with_scene);
            getInstance().resetScene();
            for (BeaconInfo cell : cells) {
                if (cellToSceneKey.containsKey(cell.id)) {
                    String sceneId = cellToSceneKey.get(cell.id);
                    CellInfo3 cacheItem = cellInfoCache.get(sceneId);
                    // cellToSceneKey and cellInfoCache are both filled by showSceneCard under the
                    // same poiId and cleared together by clearCellCache2, so a key hit finds a
                    // cache entry.
                    cellScene.id = cacheItem.id;
                    cellScene.address = cacheItem.address;
                    cellScene.name = cacheItem.name;
                    cellScene.type = cacheItem.type;
                    cellScene.cellIds = cacheItem.cellIds;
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
                    // fromServer false: the caches are not rewritten, only the enter or leave
                    // bookkeeping runs.
                    showSceneCard(cellScene, sceneList, false);
                    fillReport(cellScene, currentReport);
                    ApiResult camera = buildRequest(5001, "2");
                    camera.sceneId = cellScene.id;
                    recordEvent(camera, currentReport);
                    recordEnterScene(currentReport);
                    foundCacheHit = true;
                    break;
                }
            }
            if (foundCacheHit) {
                return;
            }
        }

        // No cache hit: a mode "2" request with the cell list and zero coordinates.
        ApiResult camera = buildRequest(5001, "2");
        MapDataBundle params = new MapDataBundle();
        params.centerLatitude = 0.0;
        params.centerLongitude = 0.0;
        params.segmentList = cells;
        params.cameraInfo = camera;
        
        // The timeout task and the callback get the same request and MODE_BACKGROUND, so whichever
        // fires first sends that request through requestScene.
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


        boolean delay = isGpsEnabled();
        // The last argument is true when GPS is not available (see isGpsEnabled).
        GeekSdkCore.getInstance().scheduleScan(GeekSdkCore.getInstance().context, callbackHandler, timeoutTask, 8000, !delay);
    }


    public void checkStepScenes() {

        // Chooses between step counting and periodic Wi-Fi scans. When stepMode is 1 and the app
        // is in the background, step counting is not started; otherwise it starts when a resident,
        // grouped or waiting scene has needStepCount set.
        boolean foreground = DeviceInfo3.isForeground(GeekSdkCore.getInstance().context);
        int hasStepScene = 0;
        if (ConfigStore.stepMode == 1 && !foreground) {
            hasStepScene = 0;
            GeekLogger.logMessage("根据开关判断如果仅仅是前台的时候才开始计步，并且当前处于后台，则不开始计步");
        } else {
            GeekLogger.logMessage("定时扫描逻辑 ： checkIfHasStepScene");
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

        // The two branches mirror each other: one mechanism is stopped before the other is
        // started.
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
        // With null or empty collections nothing counts as small, so the result is true.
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


    /**
     * Sends only the first record, as a 5003 event with that record's own time; the full list goes
     * along so a successful upload can clear it. A record whose poi is still held is not sent.
     */
    public void resendResults(List<StampedMessage> list) {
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
            reportSupplementaryResult(5003, poiIds, "1", record.ts, list, false);
        }
    }

    public long lastEnterTime2;



    public void checkCandidateLeave(List<ScanResult> scanResList) {
        // Runs under lock, and enterSsids and leaveSsids are reused here as lists of poi keys. The
        // leave delay counts from delayLeaveStart: with leaveDelay 60000, a start of 1,000,000 and
        // a current time of 1,070,000, the 70000 ms passed exceed the delay and the leave is
        // confirmed.
        synchronized (this.lock) {
            if (this.candidateScenes == null || this.candidateScenes.size() <= 0) {
                return;
            }
            LogUtil2.logMessage("开始检测路层上盖延时离店");
            Set<Map.Entry<String, SceneInfo>> set = this.candidateScenes.entrySet();
            if (set != null) {
                // Cleared first so each pass carries only the pois decided in this pass.
                this.enterSsids.clear();
                this.leaveSsids.clear();
                SceneInfo brand;
                for (Map.Entry<String, SceneInfo> entry : set) {
                    brand = entry.getValue();
                    List<WifiAccessPoint> sceneAps = brand.accessPoints;
                    List<String> ssids = brand.ssids;
                    List<String> cellIds = brand.cellIds;
                    String poiKey = brand.poiId;
                    boolean hasWifi = WifiScanManager.getInstance().containsSsid(ssids, scanResList);
                    boolean hasAp = WifiScanManager.getInstance().hasKnownAp(sceneAps, scanResList);
                    boolean hasCellConnected = CellStationMonitor.getInstance().isCellListed(cellIds);
                    // A candidate counts as still present when its SSID or a known AP is seen, or
                    // when CellStationMonitor does not list its cells. Only a listed cell with no Wi-Fi
                    // match lets the leave delay run.
                    if (hasWifi || hasAp || !hasCellConnected) {
                        this.enterSsids.add(poiKey);
                    } else if (System.currentTimeMillis() - brand.delayLeaveStart > ConfigStore.leaveDelay) {
                        // Confirmed leave: the resident card is dropped, the first queued level
                        // scene of this poi is promoted, the group is removed, and the leave is
                        // stamped and reported.
                        LogUtil2.logMessage("商场上盖场景满足了延迟离店时间，" + poiKey + "确认离店");
                        List<String> pois = new ArrayList<>();
                        pois.add(poiKey);
                        this.leaveSsids.add(poiKey);
                        this.removeResidentCard(poiKey);
                        this.promoteClassScene(poiKey);
                        this.removeSceneGroup(poiKey);
                        CellShopScanner.getInstance().touchShopRecord(poiKey);
                        CellShopScanner.getInstance().recordLeave(poiKey);
                        String reportTime = CellShopScanner.getInstance().getStateName();
                        // Passing true lets resetLeaveShopState restart enter detection when
                        // nothing resident is left.
                        CellShopScanner.getInstance().resetLeaveShopState(pois, reportTime, true);
                    } else {
                        LogUtil2.logMessage(poiKey + "还未达到延时离店时间，当前的延迟时间为：" + (System.currentTimeMillis() - brand.delayLeaveStart));
                    }
                }
                // The maps are changed after the loop, because removing from candidateScenes while
                // iterating its entrySet would throw ConcurrentModificationException.
                if (this.enterSsids != null && this.enterSsids.size() > 0) {
                    for (String poiKey : this.enterSsids) {
                        if (TextUtils.isEmpty(poiKey)) {
                            continue;
                        }
                        // A poi that matches a grouped scene's sceneId is not put back as
                        // resident; in both cases it leaves the waiting map.
                        if (!this.isInSceneGroups(poiKey)) {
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
        // Entries with an empty SSID or BSSID are dropped as well. With null input and resident
        // scenes present the result is null, which ScanProfile treats as nothing left.
        if (this.currentSceneMap == null || this.currentSceneMap.size() == 0) {
            return scanResList;
        }
        List<ScanResult> tempList = null;
        if (scanResList != null) {
            tempList = new ArrayList<>();
            for (ScanResult scanRes : scanResList) {
                String ssid = WifiScanManager.getInstance().removeQuotes(scanRes.SSID);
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
        // Only clears the enter timer and the inShop2 flag; the scene maps are not changed.
        if (this.blackApMap != null) {
            for (SceneInfo scene : this.blackApMap.values()) {
                if (scene == null) {
                    continue;
                }
                String poiKey = scene.poiId;
                if (TextUtils.isEmpty(poiKey)) {
                    continue;
                }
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
        // Compares the SSID exactly as ScanResult gives it, quotes included, against the stored
        // keys; the passed list is changed in place and returned.
        Iterator<ScanResult> iterator = scanResList.iterator();
        while (iterator.hasNext()) {
            ScanResult scanRes = iterator.next();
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
        // Matching is on the raw SSID and BSSID, and a replaced entry moves to the end. Example:
        // lists [A(-60), B(-70)] and then [A(-50)] give [B(-70), A(-50)]. Entries with an empty
        // SSID or BSSID are skipped.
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
    public void onCellsChanged(List<BeaconInfo> list) {
        // Clears the monitored cell list first so the next report starts from an empty list. Under
        // lock, previousScene is then checked against the new list: a shared cell id keeps it and
        // stops step counting.
        LogUtil2.logMessage("当前没有基站包含场景，清空上一次的基站列表");
        CellStationMonitor.getInstance().clearCellList();
        synchronized (lock) {
            if (this.previousScene != null) {
                boolean cellChanged = true;
                for (BeaconInfo card : list) {
                    // When previousScene has no cell ids nothing can match, so any cell list
                    // counts as a miss.
                    if (this.previousScene.cellIds != null && !this.previousScene.cellIds.isEmpty()) {
                        if (this.previousScene.cellIds.contains(card.cellId)) { // The last connected base station still exists
                            cellChanged = false;
                            LogUtil2.logFormatResource(R.string.geek_sdk_log_cell_still_connect, new Object[]{card.cellId});
                            break;
                        }
                    }
                }
                if (cellChanged) {
                    // The first miss starts the delay and step counting; later misses leave once
                    // more than leaveWait has passed. Example: with leaveWait 120000 and
                    // leaveStartTime 500,000, a miss at 650,000 leaves and a miss at 600,000 only
                    // logs.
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
        // Creates and stores an entry when none exists. updateTime is set only while empty, so
        // repeated calls keep the first time.
        if (this.reportMap != null) {
            CacheEntry info = reportMap.get(poiId);
            if (info == null) {
                info = new CacheEntry();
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
        // The list is changed in place: the head is dropped as already sent, then the new head is
        // sent as a 5003 event with its own time, together with the rest of the list.
        if (messages != null && messages.size() > 0) {
            // Deletes the first group of data from the shop leaving queue
            messages.remove(0);
            int size = messages.size();
            if (size > 0) {
                StampedMessage report = messages.get(0);
                String poiId = report.message;
                LogUtil2.logMessage("继续上传离店记录的poi：" + poiId);
                // Check for resident state, scenarios in resident state cannot remain away from the store
                if (is5004Shopping(poiId)) {
                    LogUtil2.logMessage("补发测试结果 poiID : " + poiId + " , 当前poi在驻店不补发离店事件");
                    return;
                }
                List<String> poiList = new ArrayList<>();
                poiList.add(poiId);
                reportSupplementaryResult(5003, poiList, "1", report.ts, messages, false);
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
        // Sets the leave phase (820), empties the three blocked lists, notifies the barrier
        // manager and checks blackApMap before serializing the scenes.
        try {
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
            // A single scene with confidence above 1 whose poi is already resident is not
            // announced again.
            if (result.length() == 1) {
                JSONObject object = result.optJSONObject(0);
                String poiId = object.optString(ConstantKeys.KEY_POI_ID);
                int confidence = object.optInt(ConstantKeys.KEY_CONFIDENCE);

                if (confidence > 1 && is5004Shopping(poiId)) {
                    LogUtil2.logMessage("当前poi: " + poiId + " 已经驻店，不重复通知进店");
                    return;
                }
            }
            JSONObject result2 = new JSONObject();
            result2.put(ConstantKeys.KEY_TYPE, 1);
            result2.put(ConstantKeys.KEY_SHOPS, result);
            // In the foreground no callback is dispatched; only the phase is updated. The
            // background branch dispatches code 102 with type 1 and the shop array.
            if (DeviceInfo3.isForeground(GeekSdkCore.getInstance().context)) {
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


    /**
     * True when leave records are waiting, or when more than eventInterval has passed since
     * lastCheckTime. Example: eventInterval 300000 with lastCheckTime 200000 ms ago and an empty
     * list gives false.
     */
    public final boolean shouldReportEvent(List<StampedMessage> messages) {
        boolean update = false;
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
        // Example: group P1 holds [S2, S3]; S2 becomes resident under S2's poiId, [S3] is stored
        // under S2's poiId, and the P1 entry is removed.
        List<SceneInfo> sceneCardList = this.cardGroupsByPoi.get(poiKey);
        if (sceneCardList != null && sceneCardList.size() > 0) {
            SceneInfo scene = sceneCardList.get(0);
            if (scene != null) {
                LogUtil2.logFormatResource(R.string.geek_sdk_log_the_scenes_of_the_later_level_are_added_to_the_resident_data, new Object[]{poiKey, scene.name});
                String poiKey1 = scene.poiId;
                this.currentSceneMap.put(poiKey1, scene);
                sceneCardList.remove(0);
                LogUtil2.logFormatResource(R.string.geek_sdk_log_remove_scene_from_class_scene_card_map, new Object[]{scene.name});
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
        // Null when the resident map is null. Scenes without card ids, or whose poiId is in
        // allowedSceneIds, are left out; is5004Shopping and reportEnter go through this list.
        List<SceneInfo> residentScenes = null;
        if (this.currentSceneMap != null) {
            residentScenes = new ArrayList<>();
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
        // Keyed by the unquoted SSID, so the result has one entry per SSID and loses the original
        // order. Example: -70 and -55 for one SSID keep the -55 result; on equal levels the first
        // one stays. Null input gives null.
        List<ScanResult> scanResults2 = null;
        if (scaneResList != null) {
            Map<String, ScanResult> maps = new HashMap<>();
            for (ScanResult scanRes : scaneResList) {
                if (scanRes == null) {
                    continue;
                }
                String info = scanRes.SSID;
                String ssid = WifiScanManager.getInstance().removeQuotes(info);
                if (TextUtils.isEmpty(ssid)) {
                    continue;
                }
                int level = scanRes.level;
                ScanResult temp = maps.get(ssid);
                if (temp == null) {
                    maps.put(ssid, scanRes);
                } else {
                    int tempLevel = temp.level;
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
    public final synchronized void fillSceneId(CacheEntry sceneInfo) {
        // Copies the current scene's name, not its id, into the record.
        if (this.currentScene != null && sceneInfo != null) {
            sceneInfo.sceneName = this.currentScene.name;
        }
    }

    public boolean detecting;

    public boolean cellScanFlag;


    /**
     * Number of strong scans checkStrongSignal needs: the configured foreground or background
     * count for those two tags, otherwise 2, as for the empty tag when foregroundMode is -1.
     */
    public final int parseModeFlag(String mode) {
        LogUtil2.log(R.string.geek_sdk_log_mode, new Object[]{mode});
        int mNeedPoolSize;
        if (mode.equals("##[FOREGROUND-RUN]##")) {
            mNeedPoolSize = ScanConfig.foregroundStrongCount;
            LogUtil2.log(R.string.geek_sdk_log_run_foreground_model_enter_shop);
        } else if (mode.equals("##[BACKGROUND-RUN]##")) {
            mNeedPoolSize = ScanConfig.backgroundStrongCount;
            LogUtil2.log(R.string.geek_sdk_log_run_background_model_enter_shop);
        } else {
            mNeedPoolSize = 2;
        }
        LogUtil2.log(R.string.geek_sdk_log_the_number_of_times_the_detection_signal_is_very_strong, new Object[]{mNeedPoolSize});
        return mNeedPoolSize;
    }


    /**
     * 添加数据到eventStateMap中
     *
     * @param data
     * @param result
     */
    public final synchronized void recordEvent(ApiResult data, CacheEntry result) {
        // Copies the event code and detail onto the record before storing the event; nothing
        // happens when either argument is null.
        if (result == null || data == null) {
            return;
        }
        result.eventCode = data.event.code;
        result.eventDetail = data.detail;
        if (eventStateMap != null) {
            eventStateMap.put(data.key, data);
        } else {
            LogUtil2.log(R.string.geek_sdk_collection_statemap_null, new Object[]{"recordEvent"});
        }
    }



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
    public final synchronized void setStartTime(long flag, CacheEntry result) {
        if (result != null) {
            result.startTime = String.valueOf(flag);
        }
    }


    /**
     * Network type codes follow the comment below. For mobile data on API level M and later the
     * loop looks for a connected MOBILE network, while the generation is read from the active
     * network's subtype. The Wi-Fi detail JSON is written only for a Wi-Fi connection.
     */
    public final synchronized void fillNetworkInfo(CacheEntry r) {
        if (r == null) {
            return;
        }
        int dataConnType = 0;// 0未连接  1wifi 2 2g 3 3g 4 4g 5其他
        String ssid = null;
        String bssid = null;
        int capabilities = -1;

        WifiScanManager wifiHelper = WifiScanManager.getInstance();
        if (wifiHelper != null) {
            Context context = GeekSdkCore.getInstance().context;
            if (context != null) {
                if (wifiHelper.isWifiConnected()) {
                    dataConnType = 1;
                } else if (wifiHelper.isMobileConnected()) {
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = null;
                        NetworkInfo activeNetInfo = null;
                        if (connectivityManager != null) {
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
                                // Network type 0 is ConnectivityManager.TYPE_MOBILE.
                                networkInfo = connectivityManager.getNetworkInfo(0);
                            }
                            if (networkInfo != null) {
                                activeNetInfo = connectivityManager
                                        .getActiveNetworkInfo();
                                if (activeNetInfo != null
                                        && activeNetInfo.isAvailable()) {
                                    NetworkInfo.State state = networkInfo.getState();
                                    String subTypeName = networkInfo
                                            .getSubtypeName();
                                    if (state != null
                                            && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                                        // Example: an LTE subtype gives 4, HSPAP gives 3 and GPRS
                                        // gives 2; an unlisted subtype named "WCDMA" gives 3 and
                                        // any other unlisted one gives 5.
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
        if (dataConnType == 1 && wifiHelper.isWifiConnected()) {
            //wifi 接通
            ssid = wifiHelper.getConnectedSsid();
            WifiInfo wifiInfo = wifiHelper.getConnectionInfo();
            if (wifiInfo != null) {
                bssid = wifiHelper.removeQuotes(wifiInfo.getBSSID());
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
                                // WEP is tested first, then PSK, then EAP: "[WPA2-PSK-CCMP][ESS]"
                                // gives 2, an open network 0, and -1 remains when the connected AP
                                // is not in the scan list.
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
                r.wifiDetail = jsonObject.toString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // Written even when nothing is connected, as "0".
        r.networkType = String.valueOf(dataConnType);

    }


    /**
     * 设置当前时间
     *
     * @param result
     */
    public final synchronized void setCurrentTime(CacheEntry result) {
        if (result != null) {
            result.currentTime = String.valueOf(System.currentTimeMillis());
        }
    }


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
        // Outer-class counting of candidate SSIDs for a scene switch. updateSsidState refreshes
        // linkedRtByPoi for the SSID and reports whether its record was older than
        // ssidExpireInterval; an expired SSID loses its candidate and starts again at count 1.
        if (ssids != null && ssids.size() > 0) {
            // 遍历每个当前扫描到的 SSID
            for (ScanResult ssidResult : ssids) {
                if (ssidResult == null) {
                    continue;
                }
                String ssid = ssidResult.SSID;


                boolean flag = updateSsidState(ssidResult, ssid, scanResult);
                if (flag) {
                    candidateMap.remove(ssid);
                }


                // 1、检查是否已有该 SSID 的记录
                CandidateWifi sceneState = candidateMap.get(ssid);
                if (sceneState == null) {
                    // 2. 首次创建记录
                    sceneState = new CandidateWifi();
                    sceneState.scanResult = ssidResult; // 记录当前SSID的完整扫描结果
                    sceneState.sceneCount++; // 出现场景次数
                    // scanHistory keeps the full scan list of each round in which the SSID was
                    // seen.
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
            // A scan is requested on each call that leaves candidates, before the counts are
            // checked.
            startSwitch();
            reportState(ScanConfig.switchSceneState, true, "checkReachSceneSwitchCondition满足切换");
        }


        boolean flag2 = false;
        // 四 计数、标记等逻辑处理
        Iterator<Map.Entry<String, CandidateWifi>> poIterator = candidateMap.entrySet().iterator();
        // Removals are collected here and applied after the loop, since removing from the map
        // while its iterator runs would throw ConcurrentModificationException.
        List<String> mUnNeedSSIDs = new ArrayList<>();
        while (poIterator.hasNext()) {
            Map.Entry<String, CandidateWifi> entry = poIterator.next();
            String ssid = entry.getKey();
            // checkCount grows for every candidate on every call, including those missing from
            // this scan, while sceneCount grows only when the SSID was seen. Example with
            // minShowCount 2, mainSceneCount 2 and apCount 4: an SSID seen in two scans in a row
            // has both counts at 2 and meets the condition; one seen once and then absent reaches
            // checkCount 4 with sceneCount 1 and is dropped.
            CandidateWifi sceneState = entry.getValue();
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

        // With no candidate left the switch stops with reason 3 and both candidate maps are
        // cleared.
        if (candidateMap != null && candidateMap.size() == 0) {
            // 没有候选ssid时重置切换状态
            stopSwitch(3);
            clearSsidCounters();
            clearSceneCache();
        }
        return flag2;
    }



    /**
     * For each entered scene with usable coordinates, its point is tested against the fence of
     * each resident scene with geoPoints. A resident scene found outside is marked in
     * SceneCardCache, the stored offset is dropped, and an immediate Wi-Fi scan is requested so
     * the Wi-Fi leave check can run. Coordinates that do not parse as numbers throw and are
     * reported by the catch.
     */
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
                    if (DeviceUtils2.isInvalidLocation(Double.valueOf(scene.latitude), Double.valueOf(scene.longitude))) {
                        continue;
                    }

                    boolean isNotIn = false;
                    // 获取进店点位
                    List<SceneInfo> enterShops = getScenesWithCells();
                    if (enterShops != null && !enterShops.isEmpty()) {
                        for (SceneInfo scene1 : enterShops) {
                            // 判断当前经纬度是否在进店场景的围栏内
                            boolean isNotInRange = !FenceChecker.getInstance().isPointInPolygon(new GeoPoint(Double.valueOf(latitude), Double.valueOf(longitude)), scene1.fence);
                            if (isNotInRange) {
                                LogUtil2.log("进店场景卡判断围栏驻店场景(" + scene1.name + ")不在围栏中，修改围栏状态");
                                SceneCardCache.getInstance().markOutOfFence(scene1);
                                // 清空最近一次围栏状态
                                cellInfo = null;
                                isNotIn = true;
                            }
                        }
                    }
                    if (isNotIn) {
                        LogUtil2.log("进店场景卡判断围栏驻店场景不在围栏中，发起wifi扫描");
                        WifiScanManager.getInstance().startImmediateScan("进店场景卡判断围栏驻店场景不在围栏中，发起wifi扫描");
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
        // The first call only starts the window. After more than 12 hours with no scene held, the
        // entered-scene map, the report map and the cell caches are cleared and the window
        // restarts.
        long currentTime = System.currentTimeMillis();
        if (lastScanTime2 == 0) {
            lastScanTime2 = currentTime;
        } else {
            long expired = currentTime - lastScanTime2;
            // 12 * 60 * 60 * 1000
            if (expired > 43200000L && !hasAnyScene()) {
                blackApMap.clear();
                reportMap.clear();
                clearCellCache2();
                lastScanTime2 = 0;
            }
        }
    }



    /**
     * 上报所有已经离开的店铺
     */
    public final void reportLeaveShops(List<String> leavePOIs) {
        // Without a cell scene the cell caches are dropped first.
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
                Context context = GeekSdkCore.getInstance().context;
                // Saves the end time under the key fillMissingTimestamps reads as the last leave
                // time, so the stored records are stamped with it just below.
                DeviceUtils2.putLong(context, "sd4332505111363253361839464719404436", endTime);
                fillMissingTimestamps(context, leavePOIs);
                // The 5003 event goes out for every poi in the list, blacklisted ones included;
                // eventFlag true lets a successful upload remove the matching stored records
                // whatever their timestamp.
                reportSupplementaryResult(5003, leavePOIs, "1", endTime, null, true);
                JSONArray shopList = new JSONArray();
                // 获取对应离店的门店列表
                for (String poiId : leavePOIs) {
                    if (TextUtils.isEmpty(poiId)) {
                        continue;
                    }

                    // 移除当前店铺的上报数据
                    reportMap.remove(poiId);
                    // A poi without a blackApMap entry is reported as left; one with an entry is
                    // reported only when its blacklisted flag is false.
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

                // When every poi was skipped, nothing is dispatched upward.
                if (shopList.length() == 0) {
                    LogUtil2.log("没有记录任何离店信息，不返回上层离店信息");
                    return;
                }
                data.put(ConstantKeys.KEY_SHOP_LIST, shopList);
            }
            // 上报数据处理
            GeekSdkCore.getInstance().dispatchCallback(103, data);
        } catch (Throwable e) {
            LogUtil3.error(e, e);
        }
    }


    public static boolean setDetecting(CellShopScanner scanner, boolean detecting) {
        scanner.detecting = detecting;
        return detecting;
    }


    public final synchronized void setFinishTime(long time, CacheEntry result) {
        if (result != null) {
            result.finishTime = String.valueOf(time);
        }
    }


    /**
     * Static pass-through whose argument order differs from buildRecord: key becomes buildRecord's
     * tag and tag becomes its SSID.
     */
    public static CandidateWifi accessBuildSceneState(CellShopScanner scanner, String key, Map map, ScanResult result, String tag, List list) {
        return scanner.buildRecord(key, map, result, tag, list);
    }


    public final synchronized void setCurrentSceneId(CacheEntry result) {
        SceneInfo scene = currentScene;
        if (scene != null && result != null) {
            result.sceneId = scene.id;
        }
    }


    /**
     * Fresh candidate record: first and last seen time are the same moment, and the scan list goes
     * into the history only when it is not null.
     */
    @NonNull
    public static CandidateWifi newSceneState(ScanResult result, long time, List<ScanResult> list) {
        CandidateWifi sceneState = new CandidateWifi();
        sceneState.scanResult = result;
        sceneState.firstSeenTime = time;
        sceneState.lastSeenTime = time;
        if (list != null) {
            sceneState.scanHistory.add(list);
        }
        return sceneState;
    }


    /**
     * In the foreground only the phase is updated. Otherwise a fresh record is made and a mode "4"
     * request is sent; for that mode notifyCallback and onSceneParsed also report the outcome to
     * the request's callbacks.
     */
    public void enterShop(MapDataBundle cellInfo) {
        if (DeviceInfo3.isForeground(GeekSdkCore.getInstance().context)) {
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

        MapDataBundle cellInfo2 = cellInfo == null ? new MapDataBundle() : cellInfo;
        List<String> leaves = new LinkedList<String>();
        List<String> enters = new ArrayList<String>();
        List<SceneInfo> enterShops = new ArrayList<>();
        // 获取当前事件戳，统一数据上报时间
        long eventTime = System.currentTimeMillis();
        currentReport = new CacheEntry();
        setReportFlag(false, currentReport);
        // 给上报数据设置结束时间
        setFinishTime(eventTime, currentReport);
        // 给上报数据设置开始时间
        setStartTime(eventTime, currentReport);
        // 给上报数据设置当前时间
        setCurrentTime(currentReport);
        LogUtil2.log("新增业务数据对象");

        cellInfo2.cameraInfo = buildRequest(5001, "4");
        requestScene(cellInfo2);
    }


    public int startCount;


    /**
     * The lists are set on the reused task before it is posted, so a run that has not started yet
     * uses the newest lists.
     */
    public final void postScanTask(final List<ScanResult> filteredResults, final List<ScanResult> scanResults) {
        if (scanTask == null) {
            scanTask = new ScanTask(2);
        }
        scanTask.scanResults = scanResults;
        scanTask.filteredResults = filteredResults;
        HandlerThreadPool.getInstance().getHandler0().post(scanTask);
    }



    /**
     * Releases the SSID cache and closes LogUtil2 and ErrorLog; the scanner stays registered as a
     * network listener.
     */
    public void release() {
        SsidCacheManager.getInstance().release();
        LogUtil2.close();
        ErrorLog.close();
    }



    /**
     * 超过守护时间后停止扫描线程
     */
    public final void checkSleepTimeout() {
        // Example with guardTime 600000: the first call stores the time, and a call 700000 ms
        // later pauses scanning, unless no check has started and the app is in the foreground, in
        // which case the window restarts instead.
        if (ScanConfig.sleepEnabled) {
            long currentTime = System.currentTimeMillis();
            if (lastScanTime == 0) {
                lastScanTime = currentTime;
            } else {
                long guardTime = ScanConfig.guardTime;
                long sleepTime = ScanConfig.sleepTime;
                long expiredTime = currentTime - lastScanTime;
                if (expiredTime > guardTime) {
                    if (!checkStarted) {
                        Context context = GeekSdkCore.getInstance().context;
                        if (context != null && DeviceUtils2.isForeground(context)) {
                            lastScanTime = 0;
                            LogUtil2.log(R.string.geek_sdk_log_not_enter_shop_history_and_now_is_foreground_not_execute_sleep_so_start_scan_scene);
                            return;
                        }
                    }
                    GeekSdkCore.getInstance().pauseScanning(true);
                    LogUtil2.log(R.string.geek_sdk_log_stop_scan_thread, new Object[]{guardTime, sleepTime});
                }
            }
        }
    }





    /**
     * Sorts by descending level (for example -40, -60, -75) and rebuilds the map in that order;
     * the entries are copied into a list before clearSceneCache empties the map.
     */
    public final Map<String, CandidateWifi> sortAndCollectSsids(String tag) {
        List<Map.Entry<String, CandidateWifi>> entries = new ArrayList<>(linkedRtByPoi.entrySet());

        // 按信号强度降序排序（level 越大，越靠前）
        Collections.sort(entries, new Comparator<Map.Entry<String, CandidateWifi>>() {
            @Override
            public int compare(Map.Entry<String, CandidateWifi> e1, Map.Entry<String, CandidateWifi> e2) {
                return e2.getValue().scanResult.level - e1.getValue().scanResult.level;
            }
        });


        // 清空原缓存
        clearSceneCache();
        for (int i = 0, size = entries.size(); i < size; i++) {
            Map.Entry<String, CandidateWifi> entry = entries.get(i);
            String ssid = entry.getKey();
            CandidateWifi sceneState = entry.getValue();
            // 重新放入，保证顺序（LinkedHashMap 插入顺序）
            linkedRtByPoi.put(ssid, sceneState);

            // 记录待进店的SSID
            if (sceneState.reachedEnterShop) {
                // At most three distinct SSIDs are kept, in descending level order.
                if (pendingSsids != null && pendingSsids.size() < 3 && !pendingSsids.contains(ssid)) {
                    pendingSsids.add(ssid);
                }
                LogUtil2.log(tag, R.string.geek_sdk_log_traverse_all_ssid_reach_enter_shop,
                        new Object[]{ssid, sceneState.scanResult.level});
            }
        }

        return linkedRtByPoi;
    }

    public String firstSceneId;

    public int scanCount;

    public boolean isLocating;

    public boolean isQuerying;

    public boolean isEntering;

    public boolean isPaused;

    public boolean isStopped;

    public int missThreshold;

    public int queryTimes;

    public int retryTimes;

    public long lastQueryTime;

    public List<String> sceneIds = new ArrayList<>();


    /**
     * Sets the finish time on the stored entry. When none is stored, a new CacheEntry gets the
     * time but is not put into the map, which is why callers that need it kept call
     * touchShopRecord first.
     */
    public void recordLeave(String sceneId) {
        LogUtil.logMessage("\u5f00\u59cb\u8bb0\u5f55\u6210\u529f\u79bb\u5e97\u4e1a\u52a1\u65e5\u5fd7 : " + sceneId);
        Map<String, CacheEntry> map = reportMap;
        if (map != null) {
            CacheEntry info = map.get(sceneId);
            CacheEntry report = info == null ? new CacheEntry() : info;
            setFinishTime(System.currentTimeMillis(), report);
        }
    }


    /**
     * With the switch at 0 every scene passes; scenes without conditions pass; scenes with
     * conditions pass only when their sceneId is in allowedSceneIds.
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
     * Looks up key and subKey joined by "_", so "Cafe" and "aa:bb" become Cafe_aa:bb; null while
     * the switch is 0.
     */
    public final SceneInfo getBlackScene(String key, String subKey) {
        if (ScanConfig.blackSceneSwitch == 0) {
            return null;
        }
        return blackApMap.get(key + "_" + subKey);
    }


    /**
     * Builds or refreshes the SSID's record in linkedRtByPoi and returns whether the previous
     * record was older than ssidExpireInterval. lastSeenTime is set only when buildRecord makes a
     * fresh record, so the age counts from that point.
     */
    public final boolean updateSsidState(ScanResult result, String ssid, List<ScanResult> list) {
        if (result != null && !TextUtils.isEmpty(ssid)) {
            long currentTimeMillis = System.currentTimeMillis();
            CandidateWifi previous = linkedRtByPoi.get(ssid);
            boolean expired = previous != null && currentTimeMillis - previous.lastSeenTime > ScanConfig.ssidExpireInterval;
            String tag = getStateName();
            CandidateWifi newState = getInstance().buildRecord(tag, linkedRtByPoi, result, ssid, list);
            // Milliseconds since the last scan started, one entry per sighting.
            newState.seenOffsets.add(Long.valueOf(System.currentTimeMillis() - WifiScanManager.getInstance().lastScanStartTime));
            linkedRtByPoi.put(ssid, newState);
            LogUtil.logFormatResourceWithTag(tag, R.string.geek_sdk_log_add_ssid_to_map, new Object[]{ssid});
            (new Object[1])[0] = ssid;
            return expired;
        }
        return false;
    }


    /**
     * Compares the sceneId of grouped scenes with the given value; checkCandidateLeave passes poi
     * keys here.
     */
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
     * Same reuse pattern as postScanTask, but in mode 1 and on the worker handler.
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


    public final synchronized void setClientInfo(String clientInfo, CacheEntry report) {
        if (report != null) {
            report.clientInfo = clientInfo;
        }
    }


    /**
     * The upload happens only when SdkClient has an instance; the id, app info and report time are
     * set in both cases.
     */
    public synchronized void reportScene(String sceneId, CacheEntry report) {
        setSceneId(sceneId, report);
        fillAppInfo(report);
        setReportTime(System.currentTimeMillis(), report);
        if (SdkClient.getInstance() != null) {
            ReportUploader.upload(report);
        }
    }


    public final synchronized void setQueryTime(long time, CacheEntry report) {
        if (report != null) {
            report.queryTime = String.valueOf(time);
        }
    }


    public final synchronized void setLocateTime(long time, CacheEntry report) {
        if (report != null) {
            report.locateTime = String.valueOf(time);
        }
    }


    public final synchronized void setSceneTag(CacheEntry report) {
        SceneInfo scene = currentScene;
        if (scene != null && report != null) {
            report.sceneTag = scene.sceneTag;
        }
    }


    /**
     * Marks the record as a success (result code 1), fills it and uploads it when SdkClient
     * exists. A copy is then kept in reportMap under the current scene's sceneId for the later
     * leave record, and firstSceneId keeps the first such id.
     */
    public final synchronized void recordEnterScene(CacheEntry report) {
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
                CacheEntry copy = new CacheEntry();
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
     * A match in the resident or grouped scenes also cancels the pending query and restarts
     * scanning before returning true, so each call that finds a duplicate does both again.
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
     * Only scenes without fence and cell data take part. When the new scene has neither, a
     * resident scene with neither, a different sceneId and the same level is left. Example: new
     * scene B at level 2; resident A at level 2 leaves, resident C at level 1 stays.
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
                            // The new scene is checked inside the loop, so when it has fence or
                            // cell data each resident scene is only logged.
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
                // Cleanup for each leaving id: finish time, resident entry, timer record, group
                // and the two stores; then resetLeaveShopState runs with false, so it does not
                // restart enter detection.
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
            if (list != null && list.size() > 0) {
                String tag = getInstance().getStateName();
                getInstance().resetLeaveShopState(list, tag, false);
            }
        }
    }


    /**
     * Levels of 1 or less never block. A larger scene is kept while a grouped scene has the same
     * sceneId.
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


    public final synchronized void setLeaveTime(long time, CacheEntry report) {
        if (report != null) {
            report.leaveTime = String.valueOf(time);
        }
    }


    /**
     * Compares against the tags modeName returns: 1 for foreground, 2 for background, 0 otherwise.
     */
    public final int getRunMode(String tag) {
        return tag.equals("##[FOREGROUND-RUN]##") ? 1 : tag.equals("##[BACKGROUND-RUN]##") ? 2 : 0;
    }


    /**
     * Compares the unquoted SSID; on equal levels the earlier result stays. A null list or SSID
     * gives null.
     */
    public final ScanResult findStrongestBySsid(String ssid, List<ScanResult> list) {
        ScanResult strongest = null;
        if (list != null && ssid != null) {
            for (ScanResult candidate : list) {
                if (candidate == null || !ssid.equals(WifiScanManager.getInstance().removeQuotes(candidate.SSID))
                        || strongest != null && strongest.level >= candidate.level) {
                    continue;
                }
                strongest = candidate;
            }
        }
        return strongest;
    }


    /**
     * Fills the query record, optionally attaches a Wi-Fi list, and posts the body built by
     * RequestBuilder; the callbacks below use the values captured here, including this record.
     */
    public void requestScene(MapDataBundle request) {
        List wifiList = request.zoneList;
        List<ApInfo> stations = request.routeList;
        List cellList = request.segmentList;
        List scanList = request.pointList;
        ApiResult params = request.cameraInfo;
        double latitude = request.centerLatitude;
        double longitude = request.centerLongitude;
        CacheEntry report = this.currentReport;
        setWifiList(wifiList, report);
        String clientInfo = CommonUtil.getClientInfo();
        setClientInfo(clientInfo, report);
        String url = SceneRequestManager.getInstance().getRequestUrl();
        setRequestUrl(url, report);
        fillUserInfo(report);
        List<ConnectionRecord> list;
        // Sent only when the switch is 1 and the last scan is younger than wifiListMaxAge. Example
        // with uploadWifiMaxCount 2 and uploadWifiMinLevel -80: levels -70, -85, -50, -60 sort to
        // -50, -60, -70, -85 and the first two are sent.
        if (ScanConfig.uploadWifiListSwitch == 1) {
            long lastRefreshTime = WifiScanManager.getInstance().lastScanTime;
            if (System.currentTimeMillis() - lastRefreshTime < ScanConfig.wifiListMaxAge) {
                List scanResults = WifiScanManager.getInstance().getScanResults();
                // The sort below reorders the list returned by getScanResults in place.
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
                        if (list.size() >= ScanConfig.uploadWifiMaxCount) {
                            break;
                        }
                        if (result.level >= ScanConfig.uploadWifiMinLevel) {
                            ConnectionRecord info = new ConnectionRecord();
                            info.ssid = WifiScanManager.getInstance().removeQuotes(result.SSID);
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
        CacheEntry record = report;
        HttpClient.post(requestUrl, body, new NetRequest.Callback() {
            @Override
            public void onSuccess(String response) {
                CellShopScanner.setRequesting(CellShopScanner.this, false);
                // While a state update is pending, the response is ignored and only the phase is
                // set back.
                if (ScanStateManager.getInstance().pendingStateUpdate) {
                    Map<String, SceneInfo> map = CellShopScanner.this.currentSceneMap;
                    if (map != null && map.size() >= 1) {
                        CellShopScanner.this.state = 820;
                        LogUtil.logResource(R.string.geek_sdk_log_update_to_leave_shop);
                    } else {
                        CellShopScanner.this.resetScanState2();
                        CellShopScanner.this.restartEnterShop(true);
                        LogUtil.logResource(R.string.geek_sdk_log_update_to_enter_shop);
                    }
                    return;
                }
                CellShopScanner.this.setResponseCode(200, record);
                // An empty body counts as no scene: the pending query is cancelled and code 3001
                // is recorded.
                if (!TextUtils.isEmpty(response)) {
                    CellShopScanner.this.onSceneParsed(response, wifiList, record, cellList, scanList, latitude, finalLongitude, params, request);
                } else {
                    CellShopScanner.this.cancelQuery();
                    CellShopScanner.this.restartScan();
                    String message = CommonUtil.formatString(R.string.geek_sdk_log_empty_data_when_get_scene, new Object[0]);
                    CellShopScanner.this.handleSceneResult("empty response", null, record, 3001, message, cellList, null);
                }
                CellShopScanner.this.notifyCallback(request);
            }

            @Override
            public void onFailure(Throwable error, int code) {
                CellShopScanner.setRequesting(CellShopScanner.this, false);
                // A 408 on a cell query clears the monitored cell list so the next cell change can
                // query again.
                if (cellList != null && code == 408) {
                    LogUtil.logMessage("\u8bf7\u6c42\u57fa\u7ad9\u573a\u666f\u65f6\u51fa\u73b0\u7f51\u7edc\u8d85\u65f6\uff0c\u6e05\u7a7a\u4e0a\u4e00\u6b21\u7684\u57fa\u7ad9\u5217\u8868");
                    CellStationMonitor.getInstance().clearCellList();
                }
                if (ScanStateManager.getInstance().pendingStateUpdate) {
                    Map<String, SceneInfo> map = CellShopScanner.this.currentSceneMap;
                    if (map != null && map.size() >= 1) {
                        CellShopScanner.this.state = 820;
                        LogUtil.logResource(R.string.geek_sdk_log_update_to_leave_shop);
                    } else {
                        CellShopScanner.this.resetScanState2();
                        CellShopScanner.this.restartEnterShop(true);
                        LogUtil.logResource(R.string.geek_sdk_log_update_to_enter_shop);
                    }
                    return;
                }
                // The failure is recorded with result code 3004 and handed to SceneRequestManager
                // with the same inputs.
                CellShopScanner.this.setResponseCode(code, record);
                CellShopScanner.this.setResultCode(3004, record);
                SceneRequestManager.getInstance().handleRequestFailure(requestUrl, wifiList, error.getMessage(), record, cellList, latitude, finalLongitude);
            }
        });
    }


    /**
     * Replaces a level with the negated ceiling of its average magnitude: an average of 62.3
     * becomes -63. SSIDs without an entry, or with an average of 0, keep their level.
     */
    public final void applyAverageLevels(Map<String, Double> map, List<ScanResult> list) {
        for (ScanResult result : list) {
            String ssid = result.SSID;
            if (TextUtils.isEmpty(ssid)) {
                continue;
            }
            if (map.containsKey(ssid)) {
                Double average = map.get(ssid);
                if (average != null && average.doubleValue() != 0.0) {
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
     * Looks only at pois whose count reached missThreshold and that are still resident; the first
     * such scene with neither an SSID nor a feature AP in the list means the device has moved
     * away.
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
                boolean ssidMatched = WifiScanManager.getInstance().containsSsid(ssids, list);
                boolean featureMatched = matchFeatures(features, list);
                if (!ssidMatched && !featureMatched) {
                    LogUtil.logFormatResource(R.string.geek_sdk_log_not_scan_wifi_during_period_is_move, new Object[]{sceneName});
                    return true;
                }
            }
        }
        return false;
    }

    public int cellTotalCount;


    /**
     * 以当前AP列表发起场景请求
     */
    public class RequestSceneTask implements Runnable {
        /**
         * Sends apSnapshots as the scene list together with the stored AP list, as a mode "1"
         * request with zero coordinates.
         */
        @Override
        public void run() {
            List<ApInfo> apList = ApInfoStore.getInstance().apList;
            ApiResult event = CellShopScanner.this.buildRequest(5001, "1");
            MapDataBundle request = new MapDataBundle();
            CellShopScanner scanner = CellShopScanner.this;
            request.scenes = scanner.apSnapshots;
            request.routeList = apList;
            request.centerLatitude = 0.0;
            request.centerLongitude = 0.0;
            request.cameraInfo = event;
            scanner.requestScene(request);
        }
    }


    /**
     * 过滤出指定ssid的ScanResult，bssid和ssid相同的项目只保留信号最强的一项
     * @param data 去重前的数据
     */
    public final List<ScanResult> filterScanResultsBySsid(String ssid, List<List<ScanResult>> data) {
        // Keeps results whose unquoted SSID matches, and for equal raw SSID and BSSID the stronger
        // result replaces the weaker. Example: [X/aa -70] then [X/aa -60, X/bb -80] give [X/aa
        // -60, X/bb -80]. A null SSID or null data gives null.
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
                    if (scanResult == null || !ssid.equals(WifiScanManager.getInstance().removeQuotes(scanResult.SSID))) {
                        continue;
                    }
                    String tempSsid = scanResult.SSID;
                    String tempBssid = scanResult.BSSID;
                    int tempLevel = scanResult.level;
                    if (TextUtils.isEmpty(tempSsid) || TextUtils.isEmpty(tempBssid)) {
                        continue;
                    }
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
        // A response code of 0 is logged as success and other codes log the message; nothing is
        // retried.
        GeekLogger.logMessage("合作厂商推送," + data);
        String url = ReportManager.getInstance().buildUrl("/partner/scene/:appId");
        String entity = ShopJson.buildDataRequest(data);
        EventTask.EventCallback cb = new EventTask.EventCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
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
        // The device id is an int loaded under a fixed key, 0 when absent, and stored as text.
        if (null == record) {
            return;
        }
        GeekSdkCore sdk = GeekSdkCore.getInstance();
        if (sdk != null) {
            record.deviceId = String.valueOf(DeviceInfo3.loadInt(sdk.context, "sd34405156835", 0));
        }
    }


    /**
     * fill record with time
     */
    public final synchronized void fillRecordWithTime(long time, CacheEntry record) {
        // Stamps the update time, the online flag and the device id before handing the record to
        // CacheDao, which happens only when SceneLogManager has an instance.
        setUpdateTime(time, record);
        if (null != record) {
            record.online = DeviceInfo3.isNetworkConnected();
        }
        fillRecordDeviceId(record);
        SceneLogManager man = SceneLogManager.getInstance();
        GeekLogger.logMessage("准备更新离店业务日志");
        if (man != null) {
            CacheDao.updateLeaveShop(record);
        }
    }


    /**
     * Drops the leaving pois from poiKeyMap, reports the leave and resets the leave counters, then
     * picks a new currentScene: the first resident scene, unless the current scene has a sceneId
     * that is not leaving, in which case it stays.
     */
    public void resetLeaveShopState(List<String> poiList, String tag, boolean flag) {
        if (poiList != null && !poiList.isEmpty()) {
            if (poiKeyMap != null) {
                for (String item : poiList) {
                    poiKeyMap.remove(item);
                }
            }
        }
        if (ConfigStore.heartBeatStarted) {
            this.lastScanTime = 0;
        }
        reportLeaveShops(poiList);
        resetScanData();
        SceneInfo temp = null;
        if (null != currentSceneMap && currentSceneMap.size() != 0) {
            String logTag = getStateName();
            boolean excluded = false;
            if (currentScene != null) {
                String poiId = currentScene.sceneId;
                if (poiList != null && poiId != null && !poiList.contains(poiId)) {
                    GeekLogger.logResourceWithTag(logTag, R.string.geek_sdk_log_leave_shop_scene_not_include_current_scene_return_null);
                    excluded = true;
                }
            }
            if (!excluded) {
                // HashMap iteration order decides which resident scene comes first.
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
        // Nothing resident left: the Wi-Fi check task is removed, a running switch (candidates
        // present) is kept going, and otherwise enter detection restarts when flag is true.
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


    /**
     * For 820 the checkLeaveShop history is merged; otherwise the history of the current Wi-Fi's
     * candidate, falling back to the live scan when that gives nothing.
     */
    public List<ScanResult> getScanResults(int tiggerType) {
        List<ScanResult> resultList = null;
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
                resultList = WifiScanManager.getInstance().getScanResults();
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
        // Needs a non-empty list. The request is sent only when uploadMode is 1 and
        // shouldReportEvent agrees; isSuc in the last log only says whether it was sent.
        if (poiList == null || poiList.size() == 0) {
            GeekLogger.logResource(R.string.geek_sdk_update_state_control_fail);
            return;
        }
        boolean isValid = shouldReportEvent(originalList);
        boolean isSuc = false;
        if (1 == ConfigStore.uploadMode && isValid) {
            isSuc = true;
            String deviceId = DeviceInfo3.getDeviceId();
            String networkType = DeviceInfo3.getNetworkType();
            long time = drivingTime;
            // A failure time kept for the first poi replaces the passed time, unless it is 0.
            if (missedEvents != null && missedEvents.get(poiList.get(0)) != null) {
                time = missedEvents.get(poiList.get(0));
                GeekLogger.logMessage(ErrorLogger.createBuilder("补发测试结果 ： ").append(poiList.get(0)).append(" , 时间为 ： ").append(time).toString());
                if (time == 0l) {
                    time = drivingTime;
                }
            }
            // Request shape: request id and device id at the top, and under the data key the
            // network type, the time, the event code and the poi array.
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
                    if (res.code != 0) {
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_upload_event_excption, new Object[]{res.message});
                        return;
                    }
                    GeekLogger.logFormatResource(R.string.geek_sdk_update_state_control_suc, new Object[]{res.toString()});
                    // For 5003 a success removes the stored leave records and empties the passed
                    // list.
                    if (sceneType == 5003) {
                        removeLocalSceneRecords(poiList, drivingTime, eventFlag);
                        clearPendingRecords(originalList);
                    }
                }

                @Override
                public void onFailure(Throwable error, int content) {
                    // Failures go to ReportManager.reportBatch with the same arguments.
                    ReportManager.getInstance().reportBatch(url, sceneType, poiList, timestamp, drivingTime, originalList, eventFlag);
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_upload_event_excption, new Object[]{error.toString()});
                }
            };
            CacheUtils.postRequest(url, cont, cb);

        }
        GeekLogger.logFormatResource(R.string.geek_sdk_update_state_control, new Object[]{isSuc});
    }


    public List<StampedMessage> fillMissingTimestamps(Context mContext, List<String> poiIdList) {
        // Under lock. Example: a saved leave time of 5000 and records [{A, 0}, {B, 3000}]; with
        // list [A], A is stamped 5000 and B keeps 3000; with a null list, B is stamped too if
        // containsSceneKey finds it. Every record is returned, changed or not, and the array is
        // written back.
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
                    supplementInfo.ts = timestamp;
                    latestLogs.add(supplementInfo);
                }
                GeekLogger.logMessage("重新保存场景记录为：" + locationArray);
                DeviceInfo3.saveString(mContext, "sd503253361834364536173634464935", locationArray.toString().trim());
                return latestLogs;
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
    }


    /**
     * 删除本地离店记录
     */
    public final void removeLocalSceneRecords(List<String> poiList, long timestamp, boolean eventFlag) {
        // A null list or a zero timestamp removes nothing, not even the missedEvents entries.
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
                                // A record goes when its poi is listed and its time equals
                                // timestamp, or at any time when eventFlag is set. Example:
                                // records [A@100, B@200, A@300], list [A], timestamp 100:
                                // eventFlag false removes the first only, true removes the first
                                // and the third.
                                if ((time == timestamp) || eventFlag) {
                                    pendingRemoveIndexes.add(i);
                                    GeekLogger.logMessage("需要移除的poi为：" + poiId);
                                }
                            }
                        }
                        // 从后往前移除，避免下标错位
                        for (int j = pendingRemoveIndexes.size() - 1; j >= 0; j--) {
                            locationArray.remove(pendingRemoveIndexes.get(j));
                        }
                    }
                    DeviceInfo3.saveString(mContext, "sd503253361834364536173634464935", locationArray.toString().trim());
                    GeekLogger.logMessage("重新保存场景记录为：" + locationArray);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
    }


    /**
     * One leave-check round. Each resident scene not under delayed leave gets a miss when its
     * Wi-Fi is absent; scenes without the video flag also need their cell listed and FenceManager
     * to report them not resident. Misses add up per poi until resetScanData.
     */
    public final boolean checkLeaveShop(List<ScanResult> scanResultsList, List<ScanResult> candidateScanResults) {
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
                // candidateScenes is looked up by sceneId here.
                if (this.candidateScenes != null && this.candidateScenes.get(entry.sceneId) != null) {
                    GeekLogger.logMessage(entry.sceneName + "正在处于楼层上盖延时离店判断中，不参与离店检测");
                    continue;
                }
                List<String> ssids = entry.ssids;
                List<WifiAccessPoint> presetAps = entry.accessPoints;
                String poiId = entry.sceneId;
                String poiName = entry.sceneName;
                boolean ssidExist = WifiScanManager.getInstance().containsSsid(ssids, scanResultsList);
                boolean apTest = WifiScanManager.getInstance().hasKnownAp(presetAps, scanResultsList);
                boolean cellTest = CellStationMonitor.getInstance().isCellListed(entry.cells);
                boolean fenceTest = FenceManager.getInstance().isNotResident(entry.sceneId);
                boolean poiTest;
                if (entry.flags != null && entry.flags.hasVideo) {
                    poiTest = !ssidExist && !apTest;
                } else {
                    poiTest = !ssidExist && !apTest && cellTest && fenceTest;
                }
                Object[] logArgs = null;
                if (poiTest) {
                    int currentNum = 0;
                    // The first miss of a poi also stamps its record time.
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
            GyroSensorManager.getInstance().stopCounting();
            GeekLogger.logMessage("定时扫描逻辑 ： 处理进店或者切换逻辑中移除或者停止计步");
        }
        for (Map.Entry<String, Integer> iterator : this.countByPoi.entrySet()) {
            String unknownScenePoiCount = iterator.getKey();
            int countByCtrl = iterator.getValue();
            GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_leave_shop_ssid_check, new Object[]{unknownScenePoiCount, countByCtrl});
            // Example with maxRetry 3 and enterCount 2: in round 3 a poi with 2 misses confirms
            // the leave. The first poi that qualifies ends the loop.
            if ((cellCount >= maxRetry) && (countByCtrl >= enterCount)) {
                flag = true;
                GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_meet_leave_shop_condition);
                break;
            }
        }
        // Before retryCount rounds and without a leave, a fresh Wi-Fi scan is asked for when a
        // missed scene has no fence or cell data (and no blocked SSIDs), or when its fence or cell
        // check already points to a leave.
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
                            && CellStationMonitor.getInstance().isCellListed(scene.cells)) {
                        ready = true;
                        break;
                    }
                }
            } else {
                ToastUtil.showToast(R.string.geek_sdk_log_the_residency_scene_data_is_empty);
            }
            if (ready) {
                // For the channel value compared here, a dark screen skips the scan and returns
                // false.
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
        // After retryCount rounds without a leave the gyro helper is set to state 3 and the
        // counters restart.
        if (cellCount >= retryCount && !flag) {
            GyroSensorManager.getInstance().setState(3);
            resetScanData();
            GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_reach_three_leave_shop_check_and_not_find_leave_shop_scene);
            flag = false;
        }
        return flag;
    }


    /**
     * State values: resetScanState2 sets 810, phases with resident scenes set 820, and
     * checkEnterShop sets 830 before a query.
     */
    public static final int DEFAULT_ADAPTER_CODE = 810;

 // 默认状态码[用来恢复状态]
    public static final int ENTER_SHOP_LOGIC_CODE = 820;

 // 进店逻辑状态码
    public final static int QUERY_SCENE_CODE = 830;

    public int maxCheckCount;

    public int strongCountLimit;

    public int enterShopCheckCount;

    public int onShopCountLimit;

    public int filterLevel;

    public int wifiCountLimit;

    public int sceneCount;

    public boolean scanEnabled;

    public boolean pendingScan;

    public int leaveCheckCount;

    public int enterCheckCount;


    /**
     * Stores the time in the poi's entry, creating and storing the entry when missing; unlike
     * touchShopRecord it overwrites an earlier value.
     */
    public final void recordTime(long time, String key) {
        if (reportMap != null) {
            CacheEntry info = reportMap.get(key);
            if (info == null) {
                info = new CacheEntry();
            }
            info.recordTime = String.valueOf(time);
            reportMap.put(key, info);
        }
    }


    /**
     * 通知扫描管理器延迟扫描
     */
    public final void reportState(long delay, boolean isForeScan, String saveLastTip) {
        // Passes straight to scheduleScanDelayed with the flag and text as given.
        WifiScanManager.getInstance().scheduleScanDelayed(delay, isForeScan, saveLastTip);
    }


    /**
     * 查询wifiList进店逻辑
     */
    public void checkEnterShop(String toSaveLast, boolean fromCache, List syncList, Map poiMap, int wifiCountLimit, int onShopCountLimit,
                               int shopWifiMaxCheckCount, int enterShopCheckCount, int strongCountLimit, int filterLevel) {

        // Callers fill these parameters by position: ScanProfile passes scanIntervalMs,
        // retryLimit, signalMin, batchLimit, signalMax and sceneTimeoutMs, and handleSceneResult
        // passes mainSceneCount, minShowCount, failCount, timeoutCount, checkCountLimit and
        // cellCount2, for wifiCountLimit through filterLevel in that order. Their meaning here
        // comes only from how this method uses them.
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
            CandidateWifi sceneState = null;
            String key = null;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                sceneState = (CandidateWifi) entry.getValue();
                key = (String) entry.getKey();
                ScanResult wifiStongest = findStrongestBySsid(key, syncList);
                if (wifiStongest != null) {
                    sceneState.strongestResult = wifiStongest;
                }
                // Already at-shop: without inShop the SSID is taken at once. Otherwise it needs
                // onShopCountLimit rounds with enough hits stronger than wifiCountLimit, and is
                // dropped after shopWifiMaxCheckCount rounds.
                if (sceneState.atShop) {// 如果ssid在店内为true，则检测各种场景下是否满足切换的逻辑
                    LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_on_at_shop_logic, new Object[]{key});
                    if (!inShop) {// 表示已经进店的逻辑标志
                        LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_skip_at_shop_logic, new Object[]{key});
                        shopName = key;
                        escapedFrom = true;
                        break;
                    }
                    sceneState.onShopCount++;
                    if (wifiStongest != null && wifiStongest.level > wifiCountLimit) {
                        sceneState.strongHitCount++;
                    }
                    LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_detail_on_at_shop_logic,
                            new Object[]{key, sceneState.onShopCount, sceneState.strongHitCount, wifiCountLimit});

                    if (sceneState.onShopCount >= onShopCountLimit) {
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
                        // The first sighting is only recorded; the continue skips the checks below
                        // for this round.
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
                            ScanResult prevResult = (ScanResult) sceneState.scans.get(size - 2);
                            if (prevResult != null) {
                                // A sighting counts as stronger when its level is above the
                                // previous one, for example -72 after -80.
                                if (prevResult.level < wifiStongest.level) {
                                    sceneState.strongCount++;
                                }
                            }
                        }
                    }
                    // Rounds in which the SSID is missing also count here.
                    sceneState.checkCount++;
                    LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_detail_on_enter_shop_logic,
                            new Object[]{key, sceneState.checkCount, sceneState.strongCount});
                    //满足增强两次采集AP逻辑
                    boolean isTowResource = (strongCountLimit == sceneState.checkCount) && (sceneState.strongCount == 2) && wifiStongest != null;

                    // Fires when checkCount equals strongCountLimit with exactly two rises.
                    if (isTowResource) {
                        LogUtil2.logMessage("满足增强两次采集AP," + wifiStongest.SSID + "," + wifiStongest.BSSID + "," + wifiStongest.level);
                        // 增强两次采集AP到指定列表
                        WifiEnhancer.getInstance().addSceneAp(wifiStongest, 2);
                    }

                    // 此处的raiseStrong字段代表wifi信号逐渐增强
                    if (sceneState.checkCount >= enterShopCheckCount) {
                        boolean isStrong = false;
                        boolean raiseStrong = false;
                        // Example with enterShopCheckCount 3 and strongCountRequired 2: levels
                        // -80, -72, -65 give two rises and a last level above the first, so the
                        // SSID is at-shop by its rising trend; otherwise checkStrongSignal
                        // decides.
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
                                    sceneState.leaveTime = getRunMode(toSaveLast);
                                    sceneState.leaveType = 2;
                                }
                            }
                        }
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
                            // Not at-shop: dropped once checkCount reaches strongCountLimit.
                            if (sceneState.checkCount >= strongCountLimit) {
                                rmList.add(key);
                                LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_wifi_reach_max_check_count, new Object[]{key});
                            }
                        }
                    }
                }
            }
            for (String str : rmList) {
                poiMap.remove(str);
                LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_ssid_remove_from_map, new Object[]{str});
            }

            synchronized (lock) {
                // On the cached path a result is discarded when a query or resident phase has
                // begun meanwhile.
                if (fromCache && (state == QUERY_SCENE_CODE || state == ENTER_SHOP_LOGIC_CODE)) {
                    LogUtil2.logResource(R.string.geek_sdk_log_is_already_in_query_or_leave_shop_state);
                    return;
                }

                // The map becomes linkedRtByPoi so sortAndCollectSsids and handleSceneResult work
                // on the same records.
                linkedRtByPoi = poiMap;
                // Newly at-shop SSIDs: after sorting, the strongest at-shop one is chosen.
                if (getShopName && !inShop) {
                    Iterator iterator2 = sortAndCollectSsids(toSaveLast).entrySet().iterator();
                    while (iterator2.hasNext()) {
                        sceneState = (CandidateWifi) ((Map.Entry) iterator2.next()).getValue();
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

                if (escapedFrom) {//进店成功才会需要更新参数
                    // The thresholds are saved only when the result came from the cached path.
                    if (fromCache) {//来源于缓存正常流程，更新参数
                        leaveStateCode = -1;
                        this.wifiCountLimit = wifiCountLimit;
                        this.filterLevel = filterLevel;
                        this.maxCheckCount = shopWifiMaxCheckCount;
                        this.strongCountLimit = strongCountLimit;
                        this.enterShopCheckCount = enterShopCheckCount;
                        this.onShopCountLimit = onShopCountLimit;
                    }
                    // fillReport replaces currentReport with a record for the chosen candidate;
                    // sceneState is the entry the loop stopped on.
                    fillReport(sceneState);

                    // 进店流程，直接进行数据查询
                    LogUtil2.logFormatResourceWithTag(toSaveLast, R.string.geek_sdk_log_ssid_at_shop_start_to_query_scene_data, new Object[]{shopName});
                    state = QUERY_SCENE_CODE;
                    // 按ssid筛选扫描结果
                    List<ScanResult> scanResults = filterScanResultsBySsid(shopName, sceneState.scanList);
                    // No matching scan for the SSID: candidates and pending SSIDs are cleared and
                    // the attempt ends with code 3005.
                    if (scanResults == null || scanResults.isEmpty()) {
                        clearSceneCache();
                        clearPendingSsids();
                        String s = DeviceUtils2.getString(R.string.geek_sdk_log_ssid_is_not_in_the_wifi_list_and_gives_up_to_get_scene_data,
                                new Object[]{shopName});
                        if (GeekSdkCore.getInstance().logEnabled) {
                            LogUtil2.writeLog(toSaveLast, s);
                        }
                        handleSceneResult(s, null, currentReport, 3005, s, null, null);
                        return;
                    }

                    currentSsid = shopName;
                    // 超过三分钟则重置正在查询标志
                    if (isLeaving && (startTime - scanTimestamp > 3 * 60 * 1000)) {
                        // A flag older than three minutes (180000 ms) is treated as stale and
                        // cleared.
                        isLeaving = false;
                    }

                    // With a foreground query already under way the results go straight to
                    // collectScanResults; otherwise a location step is scheduled with the timeout
                    // task as fallback.
                    if (isLeaving) {
                        collectScanResults(scanResults, sceneState.flag);
                    } else {
                        // isLeaving and scanTimestamp mark the start of this foreground query.
                        isLeaving = true;
                        scanTimestamp = startTime;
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
                        GeekSdkCore.getInstance().scheduleScan(GeekSdkCore.getInstance().context,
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
    public final boolean checkStrongSignal(CandidateWifi sceneState, int filterLevel, String tag) {

        // Needs at least parseModeFlag(tag) checks and as many scans at or above filterLevel.
        // Example with a count of 2 and filterLevel -60: scans -58, -65, -55 give 2 hits, so the
        // SSID is strong. Exactly one hit sends the strongest result to WifiEnhancer with mode 1.
        boolean isStrongLevel = false;
        if (sceneState == null) return false;
        int checkCount = sceneState.checkCount;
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
                sceneState.leaveTime = getRunMode(tag);
                sceneState.leaveType = 3;
            } else {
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

        // Exact, case-sensitive BSSID match. With an empty or null blocked list the input list
        // itself is returned; null input gives null.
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
    public final synchronized void setReportFlag(boolean reportFlag, CacheEntry report) {
        if (report != null) {
            report.reportFlag = reportFlag;
        }
    }


    /**
     * 设置真实的进店离店情况
     */
    public final synchronized void fillReport(CandidateWifi sceneState) {
        // Replaces currentReport with a new record. The leave fields are set only when both values
        // are non-zero, as checkEnterShop and checkStrongSignal set them when they decide.
        if (sceneState != null) {
            currentReport = new CacheEntry();
            int leaveTime = sceneState.leaveTime;
            int leaveType = sceneState.leaveType;
            if (currentReport != null && leaveTime != 0 && leaveType != 0) {
                currentReport.leaveTime = String.valueOf(leaveTime);
                currentReport.leaveType = leaveType;
            }

            setCode(sceneState.mainCode, currentReport);
            currentReport.subCode = String.valueOf(sceneState.subCode);
            setStartTime(sceneState.startTime, currentReport);
            setCurrentTime(currentReport);
        }
    }


    // 将扫描结果转换后请求场景卡片
    public final void collectScanResults(List<ScanResult> scanResults, boolean foreground) {
        // Results below minSignalLevel are left out; the rest are converted and sent with zero
        // coordinates and no cell list.
        ArrayList<ConnectionRecord> wifiList = new ArrayList<ConnectionRecord>();

        for (ScanResult scanResult : scanResults) {
            // wifi信号质量，当达到or高于一定信号量才进行分析
            if (scanResult == null || scanResult.level < ScanConfig.minSignalLevel) {
                continue;
            }
            ConnectionRecord scanInfo = new ConnectionRecord();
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
    public void requestSceneCard(List<ConnectionRecord> wifiList, List<BeaconInfo> cards, double latitude, double longitude, boolean foreground) {

        // Three branches: a forced scan only updates the phase, collection mode posts
        // SceneRequestTask after 1000 ms, otherwise the request goes out now.
        if (ConfigStore.forceScan == 1) {// 采集模式会强制刷新数据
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
            this.cellResults = wifiList;
            LogUtil2.logResource(R.string.geek_sdk_log_the_collection_switch_is_turned_on_and_the_request_scene_card_is_collected_once);
            ScanCache.getInstance().refresh(); // 主动刷新
            HandlerThreadPool.getInstance().getHandler0().postDelayed(collectTask, 1000L);
        } else {//按照正常流程走[直接查询场景]
            LogUtil2.logResource(R.string.geek_sdk_log_collection_switch_off_not_collected);
            // Foreground results use event code 5002, others 5001.
            ApiResult param = buildRequest(foreground ? 5002 : 5001, "1");

            MapDataBundle createDetectParam = new MapDataBundle();
            createDetectParam.zoneList = wifiList;
            createDetectParam.routeList = null;
            createDetectParam.centerLatitude = latitude;
            createDetectParam.centerLongitude = longitude;
            createDetectParam.segmentList = cards;
            createDetectParam.cameraInfo = param;
            requestScene(createDetectParam);
        }
    }


    /**
     * detectMode becomes the type that notifyCallback and onSceneParsed compare with "4".
     */
    public final ApiResult buildRequest(int detectType, String detectMode) {
        ApiResult param = new ApiResult();
        ApiResult.RequestParams requestParams = new ApiResult.RequestParams();
        requestParams.code = detectType;
        param.type = detectMode;
        param.request = requestParams;
        return param;
    }


    /**
     * 调用查询周围场景接口
     */
    public void queryLocation(double latitude, double longitude) {

        // Goes ahead only when shouldSkipQuery allows it, and sends the coordinates alone as a
        // mode "3" request.
        long time = System.currentTimeMillis();

        if (!shouldSkipQuery(time)) {
            return;
        }

        List<ScanResult> apAllListTmp = new LinkedList<ScanResult>();
        List<ConnectionRecord> merges = new ArrayList<ConnectionRecord>();
        List<ApInfo> apAllList = new ArrayList<ApInfo>();
        currentReport = new CacheEntry();
        setReportFlag(false, currentReport);
        setFinishTime(time, currentReport);
        setStartTime(time, currentReport);
        setCurrentTime(currentReport);

        ApiResult param = buildRequest(5001, "3");
        MapDataBundle createDetectParam = new MapDataBundle();
        createDetectParam.zoneList = null;
        createDetectParam.routeList = null;
        createDetectParam.centerLatitude = latitude;
        createDetectParam.centerLongitude = longitude;
        createDetectParam.segmentList = null;
        createDetectParam.cameraInfo = param;
        requestScene(createDetectParam);
    }


    /**
     * Returns true when a query may run. lastFailTime 0 lets it through; after a failure, a
     * network change or more than retryIntervalMs clears the failure, and otherwise an open
     * connection clears it. Example with retryIntervalMs 60000: 30000 ms after a failure, with no
     * network change and a blocked network, the result is false.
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
    public final void notifyCallback(MapDataBundle param) {
        // Only mode "4" requests get a status callback, with the value 0.
        if ("4".equals(param.cameraInfo.type)) {
            ResultCallback handler = param.callback;
            if (handler != null) {
                handler.onStatusChanged(0);
            }
        }
    }


    public final synchronized void setCode(int code, CacheEntry info) {
        if (info != null) {
            info.code = String.valueOf(code);
        }
    }


    /**
     * 将wifi列表转换为json数组保存到上报信息
     */
    public final synchronized void setWifiList(List<ConnectionRecord> list, CacheEntry info) {
        // Writes SSID, BSSID and security for each record; the first JSON error stops the loop and
        // keeps the entries before it.
        if (info != null && list != null && !list.isEmpty()) {
            JSONArray array = new JSONArray();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                try {
                    ConnectionRecord wifiInfo = list.get(i);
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


    public long lastSceneTime;


    public int step;


    public int cellScanInterval;


    /**
     * Turns one scene response into enter state. A single audio-flag scene is entered like a cell
     * scene, and a single scene already held only sets the leave phase. Otherwise each new scene
     * becomes currentScene in turn and is recorded, scenes already held are kept as they are, and
     * the first kept scene becomes current before reportEnter, grouping and fence work.
     */
    public final void onSceneParsed(String request, List<ConnectionRecord> wifiList, CacheEntry cachedLocation, List<BeaconInfo> beacons, List<ScannedDevice> bleInfos, double location_w, double location_j, ApiResult cameraInfo, MapDataBundle sceneRequestData) {
        ShopJson.ShopResult placeList = ShopJson.parseShopResponse(request);
        int code = placeList.errorCode;
        String errMsg = placeList.message;
        if (!TextUtils.isEmpty(errMsg)) {
            // The response message is stored on the record in its poiId field.
            setReportPoiId(errMsg,cachedLocation);
        }
        if (code == 0) {
            List<SceneInfo> shops = placeList.shops;
            if (shops == null) {
                handleSceneResult(request, wifiList, cachedLocation, 3002, DeviceInfo3.formatResource(R.string.geek_sdk_log_empty_scene_when_get_scene), beacons, null);
            } else {
                if (shops.size() > 0) {
                    try {
                        saveCardRecords(shops);
                        lastLeaveTime = System.currentTimeMillis();
                        // The leave-time key receives the time of this response.
                        DeviceInfo3.saveLong(GeekSdkCore.getInstance().context, "sd4332505111363253361839464719404436",lastLeaveTime);                        GeekLogger.logMessage("推送开关：" + ConfigStore.pushSwitch);
                        if (ConfigStore.pushSwitch == 1) {
                            String poiId = shops.get(0).poiId;
                            // The push runs after pushDelayMs and only for the first scene.
                            HandlerThreadPool.getInstance().getHandler3().postDelayed(new CheckAndRunTask(this, poiId), ConfigStore.pushDelayMs);
                        }
                        if (shops.size() == 1) {
                            SceneInfo shop = shops.get(0);
                            if ((shop != null) && (shop.flags != null) && (shop.flags.hasAudio)) {
                                // Audio-flag path: cell-style entry through showSceneCard, event
                                // and enter record, the scene kept in blackApMap, and
                                // lastCheckTime marking the enter.
                                getInstance().resetScene();
                                showSceneCard(shop,shops, true);
                                recordEvent(cameraInfo,cachedLocation);
                                fillReport(shop,cachedLocation);
                                recordEnterScene(cachedLocation);
                                clearPendingSsids();
                                clearSceneCache();
                                blackApMap.put(shop.poiId, shop);
                                lastCheckTime = System.currentTimeMillis();
                                return;
                            }
                        }
                        if (shops.size() == 1) {
                            if ((poiKeyMap != null) && (wifiList != null) && (!wifiList.isEmpty())) {
                                // Remembers the first Wi-Fi record's key for this poi, which
                                // removeFilteredSsids later matches against scan SSIDs.
                                poiKeyMap.put(shops.get(0).poiId, wifiList.get(0).key);
                            }
                            if (isDuplicateScene(shops.get(0).poiId)) {
                                state = 820;
                                if (currentScene != null) {
                                    currentSsid = WifiScanManager.getInstance().removeQuotes(currentScene.rawSsid);
                                }
                                return;
                            }
                        }
                        // Names are filled and the list is sorted by count before the two-scene
                        // mapping, so the pairing follows the sorted order.
                        fillMissingPoiData(shops);
                        if (shops.size() == 2) {
                            SceneInfo parentScene = shops.get(0);
                            SceneInfo childScene = shops.get(1);
                            // cardByCell keeps the first scene's poiId pointing at the second
                            // scene for switchToCachedScene.
                            cardByCell.put(parentScene.poiId, childScene);
                            GeekLogger.logMessage("保存大小场景的对应关系 : poiId : " + parentScene.poiId + " , 大场景 ： " + childScene.name);
                        }
                        apSnapshots.clear();
                        for (SceneInfo s : shops) {
                            if ((s != null) && (s.flags != null) && (s.flags.hasLocation)) {
                                GeekLogger.logMessage("移除定时扫描，开启步数检测");
                                ScanScheduler.getInstance().stopScanWifi();
                                ScanScheduler.getInstance().startStepCheckIfEnabled();
                            }
                            // Scenes with wifiBssids ask for a scan after 100 so that a resident
                            // scene can be left sooner.
                            if ((s.wifiBssids != null) && (!s.wifiBssids.isEmpty())) {
                                reportState(100L, false, "断场景数据如果有基站，扫描wifi加速原驻店场景离店");
                            }
                            // A scene already held goes into apSnapshots unchanged and sets the
                            // leave phase.
                            if (isDuplicateScene(s.poiId)) {
                                apSnapshots.add(s);
                                state = 820;
                                if (currentScene != null) {
                                    currentSsid = WifiScanManager.getInstance().removeQuotes(currentScene.rawSsid);
                                }
                            } else {
                                // The scene becomes currentScene before the helpers below run,
                                // because refreshCurrentCardWifi, cacheCurrentScene and the record
                                // fillers read that field.
                                currentScene = s;
                                cameraInfo.poiId = currentScene.poiId;
                                recordEvent(cameraInfo,cachedLocation);
                                currentScene.visible = false;
                                GeekLogger.logFormatResource(R.string.geek_sdk_log_show_scene_from_server, currentScene.name);
                                getInstance().resetScene();
                                if (currentScene.ssidHistory == null) {
                                    currentScene.ssidHistory = new ArrayList<>();
                                }
                                // The raw SSID is added to the scene's history once.
                                if ((!TextUtils.isEmpty(currentScene.rawSsid)) && (!DeviceInfo3.isInList(currentScene.rawSsid, currentScene.ssidHistory))) {
                                    currentScene.ssidHistory.add(currentScene.rawSsid);
                                }
                                refreshCurrentCardWifi();
                                cacheCurrentScene();
                                if ((s.fenceGroups != null) && (!s.fenceGroups.isEmpty())) {
                                    FenceManager fenManager = FenceManager.getInstance();
                                    // Registered with FenceManager once, with an initial state of
                                    // false.
                                    if ((fenManager.fences != null) && (!fenManager.fences.contains(s))) {
                                        fenManager.fences.add(s);
                                    }
                                    if ((fenManager.fenceStates != null) && (!fenManager.fenceStates.containsKey(s.poiId))) {
                                        fenManager.fenceStates.put(s.poiId, Boolean.valueOf(false));
                                    }
                                }
                                if (!isDuplicateScene(s.poiId)) {
                                    fillReport(s,cachedLocation);
                                    recordEnterScene(cachedLocation);
                                } else {
                                    GeekLogger.logMessage(s.name + "已经处于进店状态，不记录业务数据");
                                }
                                // Entering this scene may end same-level resident scenes (see
                                // leaveSameLevelScenes).
                                leaveSameLevelScenes(currentScene);
                                apSnapshots.add(currentScene);
                                SceneRepository.getInstance().updateSceneData(currentScene.poiId, WifiScanManager.getInstance().getScanResults());
                            }
                        }
                        // Nothing kept from the response: leave phase, and the candidates are
                        // cleared.
                        if (apSnapshots.size() == 0) {
                            state = 820;
                            GeekLogger.logMessage("当前没有任何数据");
                            clearPendingSsids();
                            clearSceneCache();
                        } else {
                            currentScene = apSnapshots.get(0);
                            if ((poiKeyMap != null) && (wifiList != null) && (!wifiList.isEmpty())) {
                                poiKeyMap.put(currentScene.poiId, wifiList.get(0).key);
                            }
                            GeekSdkCore manager = GeekSdkCore.getInstance();
                            // Sets checkResult and schedules the Wi-Fi check task that
                            // restartEnterShop and resetLeaveShopState later remove.
                            manager.checkResult = true;
                            manager.scheduleWifiCheck();
                            SceneInfo sceneData = currentScene;
                            if (sceneData != null) {
                                // When the candidate record for the current scene's raw SSID is
                                // marked matched, that SSID and the scene's poiId become
                                // currentBssid and currentBrand.
                                String bssid = WifiScanManager.getInstance().removeQuotes(sceneData.rawSsid);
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
                            // saveResidentCard runs before removeDuplicateScenes, so the current
                            // scene stays resident while the other scenes of the response are
                            // grouped under it.
                            saveResidentCard();
                            removeDuplicateScenes(apSnapshots,currentScene.poiId);
                            updateLocationData();
                            checkFenceCondition(apSnapshots);
                            correctLocation(apSnapshots, location_j, location_w);
                            lastCheckTime = System.currentTimeMillis();
                            // Mode "4" requests reset the BLE scanner carried on the request.
                            if ("4".equals(sceneRequestData.cameraInfo.type)) {
                                ResultCallback2 callback = sceneRequestData.trafficInfo;
                                if (callback != null) {
                                    ((BleScanner) callback).resetState();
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
     * fromServer true caches the scene's cards, its poi entry and a mapping from each wifiBssids
     * entry to its poiId for later cell lookups. A different poi leaves the previous cell scene
     * first; the same poi only replaces the stored object without a new enter. cellSceneLoaded is
     * released at the end in both cases.
     */
    public final void showSceneCard(SceneInfo shopData, List<SceneInfo> sceneList, boolean fromServer) {
        if (fromServer) {
            GeekLogger.logResource(R.string.geek_sdk_log_query_cell_scene_card_from_server);
        } else {
            GeekLogger.logResource(R.string.geek_sdk_log_query_cell_scene_card_from_cache);
        }

        if (fromServer) {
            // The first server scene seeds cellScene, which later cache hits overwrite.
            if (cellScene == null) {
                cellScene = shopData;
            }
            List<KeyedRecord> cardList = shopData.cardList;
            List<String> cardNames = new ArrayList<>();
            if ((cardList != null) && (!cardList.isEmpty())) {
                for (KeyedRecord card : cardList) {
                    if (card != null) {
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
        if (previousScene != null)
        {
            // Same poi: the stored object is swapped without enter or leave reports.
            if (previousScene.poiId.equals(shopData.poiId)) {
                previousScene = shopData;
            } else {
                List<String> cellSceneId = new ArrayList<>();
                cellSceneId.add(previousScene.poiId);

                CellShopScanner.getInstance().touchShopRecord(previousScene.poiId);
                CellShopScanner.getInstance().recordLeave(previousScene.poiId);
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
        // The fence check runs for the scenes of this call in both branches.
        checkFenceCondition(sceneList);
        currentScene = previousScene;
        cellSceneLoaded = false;
    }


    /**
     * 请求时的经纬度满足条件时，根据带围栏的场景计算经纬度偏移量，结果存入 cellInfo
     */
    public final void correctLocation(List<SceneInfo> shops, double location_j, double location_w) {
        // Zero coordinates are replaced by the tracker's. The point is then converted with
        // CacheUtils.wgs84ToBd09; when that throws, the unconverted values are kept.
        try {
            if((location_j == 0) || (location_w == 0)) {
                location_j = LocationTracker.getInstance().longitude;
                location_w = LocationTracker.getInstance().latitude;
            }
            if (DeviceInfo3.isInvalidLatLng(location_w, location_j)) {
                GeekLogger.logMessage("围栏经纬度无效，不需要进行经纬度修正");
                return;
            }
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
                for (SceneInfo shop : shops) {
                    if ((shop.fenceGroups != null) && (!shop.fenceGroups.isEmpty())) {
                        currentShop = shop;
                        break;
                    }
                }
            }
            // The offset comes from the first scene with fence groups, and only when FenceCache
            // says the point is near that fence; otherwise cellInfo ends up null.
            if ((currentShop != null) && (currentShop.fenceGroups != null)) {
                cellInfo = null;
                GeoPoint shopLocation = new GeoPoint(location_w, location_j);
                boolean nearFence = FenceCache.getInstance().isNearFence(shopLocation, currentShop.fenceGroups);
                if (nearFence) {
                    GeekLogger.logMessage("请求时的经纬度满足修正条件，需要进行经纬度修正");
                    // The local names are crossed: shopLongitude is read from the latitude field
                    // and shopLatitude from the longitude field, so each difference still pairs
                    // latitude with latitude. Example: request 31.2300, 121.4700 and scene
                    // 31.2290, 121.4720 give a latitude offset of 0.0010 and a longitude offset of
                    // -0.0020.
                    double shopLongitude = Double.valueOf(currentShop.latitude);
                    double shopLatitude = Double.valueOf(currentShop.longitude);
                    GeekLogger.logMessage("correctLocation围栏服务器经纬度：" + shopLatitude + "," + shopLongitude);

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
        // Example: scenes [A, B, C] with poiId A store A -> [B, C]; then every grouped scene,
        // older groups included, is removed from the resident and waiting maps.
        for (SceneInfo resultData : currentShops) {
            GeekLogger.logMessage("resultData : " + resultData.name);
        }
        if (currentShops.size() > 1) {
            List<SceneInfo> list = new ArrayList<>();
            for (SceneInfo resultData : currentShops) {
                if (resultData == null) continue;;
                String cellKey = resultData.poiId;
                if (!TextUtils.isEmpty(cellKey) && !TextUtils.isEmpty(poiId) && !cellKey.equals(poiId)) {
                    GeekLogger.logMessage(poiId + "作为key将" + resultData.name + "添加到列表");
                    list.add(resultData);
                }
            }
            cardGroupsByPoi.put(poiId, list);
        }

        Collection<List<SceneInfo>> values = cardGroupsByPoi.values();
        if (values != null) {
            for (List<SceneInfo> resultDataList: values) {
                if (resultDataList == null) continue;;
                for (SceneInfo resultData: resultDataList) {
                    if (resultData == null) continue;;
                    String cellSceneKey = resultData.poiId;
                    if (TextUtils.isEmpty(cellSceneKey)) continue;;
                    // This is how grouped scenes leave currentSceneMap even if saveResidentCard or
                    // checkCandidateLeave put them there.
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
     * When the current scene has no miss count, the first resident scene with at least enterCount
     * misses is removed from SceneRepository.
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
        // Needs a current scene. Records a 5002 enter for it, adds the larger scene cached in
        // cardByCell when present, then runs the same post-enter steps as onSceneParsed.
        ApiResult cameraInfo = scanner.buildRequest(5002, "1");
        cameraInfo.poiId = scanner.currentScene.poiId;
        scanner.recordEvent(cameraInfo,cachedLocation);
        scanner.recordEnterScene(cachedLocation);
        scanner.apSnapshots.clear();
        scanner.apSnapshots.add(scanner.currentScene);
        SceneInfo cellSceneKey = scanner.cardByCell.get(scanner.currentScene.poiId);
        if (cellSceneKey != null) {
            GeekLogger.logMessage("从缓存中获取到大场景 ： " + cellSceneKey.name);
            scanner.apSnapshots.add(cellSceneKey);
            SceneRepository.getInstance().updateSceneData(cellSceneKey.poiId, WifiScanManager.getInstance().getScanResults());
        }
        scanner.saveCardRecords(scanner.apSnapshots);
        scanner.saveResidentCard();
        scanner.removeDuplicateScenes(scanner.apSnapshots, scanner.currentScene.poiId);
        scanner.reportEnter(scanner.apSnapshots);
        scanner.updateLocationData();
        scanner.checkFenceCondition(scanner.apSnapshots);
        scanner.lastCheckTime = System.currentTimeMillis();
    }


    public ScanTask otherScanTask;

    public boolean locationEnabled;


    public int requestCount;


    /**
     * Drops the current SSID's candidate and blocks the inputs of the failed query, then records
     * and uploads the result code.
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
        reportScene(tag, cg);

        try {
            JSONObject json = new JSONObject();
            json.put(LogKeys.RESULT_CODE, resCode);
            // With scanReady set, only the phase is restored and nothing is dispatched.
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
            GeekSdkCore.getInstance().dispatchCallback(102, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Codes other than 3004 retry with the next pending SSID by running checkEnterShop again
        // with fromCache false; 3004 clears the pending list instead.
        if (resCode != 3004) {
            if (pendingSsids != null && pendingSsids.contains(currentSsid)) {
                pendingSsids.remove(currentSsid);
            }
            GeekLogger.logResource(R.string.geek_sdk_log_fail_to_get_scene_and_check_other_ap_to_request);
            if (pendingSsids != null && pendingSsids.size() > 0) {
                String apBssid = pendingSsids.get(0);
                GeekLogger.logFormatResource(R.string.geek_sdk_log_continue_to_get_scene, new Object[]{apBssid});
                if (linkedRtByPoi != null) {
                    // A pending SSID without a record gets a fresh one, otherwise its record is
                    // marked for a new request.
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
                    // The live scan is used as the sighting list, and the scanner's own counters
                    // fill the threshold parameters.
                    checkEnterShop(getStateName(), false, scanResults, linkedRtByPoi, mainSceneCount, minShowCount, failCount, timeoutCount, checkCountLimit, cellCount2);
                    return;
                }
            }
        } else if (pendingSsids != null) {
            clearPendingSsids();
        }
        GeekLogger.logResource(R.string.geek_sdk_log_fail_to_get_scene_and_no_other_ap_meet_enter_shop_logic);
        // No retry possible: without resident scenes currentSsid is dropped and the state returns
        // to 810; with them the leave phase and the current scene's SSID are restored.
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
        if (scene != null && cg != null) {
            cg.sceneId = scene.sceneId;
            cg.sceneType = String.valueOf(scene.sceneType);
            cg.poiId = scene.poiId;
            cg.poiType = String.valueOf(scene.poiType);
        }
    }


    /**
     * Stamps finish and update time, records whether the device is unlocked, and posts the record
     * to SceneLogManager.
     */
    public final synchronized void finishReport(CacheEntry cg, long endTime) {
        setFinishTime(endTime, cg);
        setUpdateTime(endTime, cg);
        if (cg != null) {
            cg.deviceUnlocked = !DeviceInfo3.isDeviceLocked();
        }
        SceneLogManager.getInstance().postServiceRecord(cg);
    }


    /**
     * hasAnyScene is read before the maps are cleared, so it reflects the scenes held on entry.
     * previousScene and candidateScenes are not cleared here.
     */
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
        // Keeping the scene (true) while nothing is held clears blackApMap; otherwise blackApMap
        // stays and inShop2 is set.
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


    /**
     * Sets the failure time shouldSkipQuery checks and clears networkChanged, so only a later
     * network change, an open connection or the retry interval releases new queries.
     */
    public void onSceneRequestError(String tag, CacheEntry cg) {
        lastFailTime = System.currentTimeMillis();
        networkChanged = false;
        String message = DeviceInfo3.getFormattedString(R.string.geek_sdk_log_network_error_when_get_scene, new Object[0]);
        handleSceneResult(tag, null, cg, 3004, message, null, null);
    }


    /**
     * Returns the record without putting it into the map; callers do that. A record older than
     * maxRecordIntervalMs is replaced by a fresh one without its history before being updated with
     * this scan. Example: maxRecordIntervalMs 60000 and a last update 90000 ms ago start a new
     * record.
     */
    @NonNull
    public final CandidateWifi buildRecord(String tag, Map<String, CandidateWifi> candidates, ScanResult scanResult, String ssid, List<ScanResult> scanResults) {
        long nowTime = System.currentTimeMillis();
        CandidateWifi record = candidates.get(ssid);
        if (record == null) {
            record = newSceneState(scanResult, nowTime, scanResults);
        } else {
            if (nowTime - record.updateTime > ConfigStore.maxRecordIntervalMs) {
                record = newSceneState(scanResult, nowTime, null);
                GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_ssid_has_been_removed_because_of_beyond_max_record_interval_time, new Object[]{ssid});
            }
            record.scanResult = scanResult;
            record.updateTime = nowTime;
            record.scanHistory.add(scanResults);
        }
        return record;
    }


    public String modeName(int mode) {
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


    /**
     * Only failed 5003 events triggered by the fence are kept, one time per non-empty poi.
     */
    public void recordMissedEvents(int state, List<String> succPoiIds, boolean triggerEfence) {
        if (triggerEfence && state == 5003 && succPoiIds != null && succPoiIds.size() > 0) {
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
        // Clears the given map and regroups by raw SSID, sorts each group strongest first and
        // trims it: 7 or more keep 3, 3 to 6 keep 2, 2 keep the strongest, 1 keeps itself. The
        // value per SSID is the geometric mean of the absolute levels. Example: -50, -60, -70, -80
        // keep -50 and -60, giving the square root of 3000, about 54.77, which applyAverageLevels
        // turns into -55.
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
            // Trimming changes the lists inside the given map as well.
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
        // For 3 or more entries everything from index base on goes: count 5 with base 2 keeps 2.
        // For 1 or 2 entries only the first stays and its level is divided by 0.95 and floored, so
        // -60 becomes -64.
        if (count >= 3) {
            for (int i = base; i < count; i++) {
                list.remove(base);
            }
        } else if (count == 2) {
            list.remove(1);
            ScanResult r0 = list.get(0);
            r0.level = ((int) Math.floor(r0.level / 0.95));
        } else {
            ScanResult r0 = list.get(0);
            r0.level = ((int) Math.floor(r0.level / 0.95));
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

        /**
         * Thresholds copied from ConfigStore for mode 1 or 2 when the profile is built; other
         * modes leave them at zero, and later ConfigStore changes do not reach an existing
         * profile.
         */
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

        /**
         * Last time fastEnterShopCheck handed scans to FenceManager.
         */
        public long lastFastEnterTime;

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

        /**
         * Filters in stages (resident scenes, stored keys, blocked BSSIDs), then either takes the
         * connected network's shortcut or deduplicates by SSID and runs the enter check.
         */
        public final void processScanResults(List<ScanResult> filterResult, List<ScanResult> results) {
            try {
                long nowTimeMs = System.currentTimeMillis();
                String tag = modeName();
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
                    ScanResult scanResult = CellShopScanner.getInstance().findStrongestBySsid(update, wifiList);
                    // Example with wifiCountThreshold -70: a connected network seen at -62 is set
                    // to -50, marked connected and due for a request, and checkEnterShop runs at
                    // once.
                    if (scanResult != null && scanResult.level > wifiCountThreshold) {
                        scanResult.level = -50;
                        // The variable holds the unquoted SSID, which is the map key.
                        String bssid = WifiScanManager.getInstance().removeQuotes(scanResult.SSID);
                        CandidateWifi record = CellShopScanner.getInstance().buildRecord(tag, sceneRecordMap, scanResult, bssid, results);
                        record.needRequest = true;
                        record.connected = true;
                        record.runMode = scanMode == 1 ? 1 : (scanMode == 2 ? 2 : 0);
                        record.sourceType = 1;
                        if (record.requestTime == 0) {
                            record.requestTime = nowTimeMs;
                        }
                        sceneRecordMap.put(bssid, record);
                        GeekLogger.logResourceWithTag(tag, R.string.geek_sdk_log_add_current_connected_ssid_to_map);
                        CellShopScanner.getInstance().checkEnterShop(tag, true, results, sceneRecordMap, scanIntervalMs, retryLimit, signalMin, batchLimit, signalMax, sceneTimeoutMs);
                        return;
                    }
                }
                List<ScanResult> dedupedList = CellShopScanner.getInstance().dedupeByStrongestSignal(wifiList);
                // The averages are computed from the full filtered list but applied to the
                // deduplicated one.
                if (CellShopScanner.getInstance().duplicateFilter) {
                    Map<String, List<ScanResult>> map = new LinkedHashMap<>();
                    Map<String, Double> duplicateFilterResult = CellShopScanner.getInstance().averageLevelsBySsid(map, wifiList);
                    CellShopScanner.getInstance().applyAverageLevels(duplicateFilterResult, dedupedList);
                }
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
                // The full scan list goes along so candidate records keep the complete rounds.
                handleBetterWifi(dedupedList, sceneRecordMap, results);
                fastEnterShopCheck(wifiList);
            } catch (Throwable e) {
                ErrorLogger.logException(e, e);
            }
        }

        public final void fastEnterShopCheck(List<ScanResult> wifi) {
            // Runs at most once per 30000 ms while fastEnterShopMode is 1.
            if (ConfigStore.fastEnterShopMode == 1) {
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
            // scanRetryLimit serves as the level threshold for filterByLevel here.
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
                    try {
                        String ssid = WifiScanManager.getInstance().removeQuotes(scanResult.SSID);
                        // Each better SSID gets its record refreshed by buildRecord and stored
                        // back in the profile map.
                        CandidateWifi ssidRecord = CellShopScanner.getInstance().buildRecord(modeStr, candidates, scanResult, ssid, scanResults);
                        candidates.put(ssid, ssidRecord);
                        GeekLogger.logFormatResourceWithTag(modeStr, R.string.geek_sdk_log_add_ssid_to_map, new Object[]{ssid});
                    } catch (Throwable e) {
                        ErrorLogger.logException(e, e);
                    }
                }
                CellShopScanner.getInstance().checkEnterShop(modeStr, true, betterWifi, candidates, scanIntervalMs, retryLimit, signalMin, batchLimit, signalMax, sceneTimeoutMs);
                synchronized (CellShopScanner.getInstance().lock) {
                    // A switch scan is asked for unless leaveStateCode is 3 and a scan is already
                    // running.
                    if (!(CellShopScanner.getInstance().leaveStateCode == 3 && CellShopScanner.getInstance().isScanning)) {
                        CellShopScanner.getInstance().reportState(ConfigStore.enterShopReportCode, true, "handleWifiScanResultDuringEnterShop进店逻辑发现有场景的WiFi");
                        CellShopScanner.setWifiSwitchFlag(CellShopScanner.getInstance(), true);
                    }
                }
            } else {
                GeekLogger.logFormatResourceWithTag(tag, R.string.geek_sdk_log_better_wifi_not_found, new Object[]{scanRetryLimit});
                // No usable Wi-Fi: the sleep timeout and the step-scene choice are checked
                // instead.
                CellShopScanner.getInstance().checkSleepTimeout();
                CellShopScanner.getInstance().checkStepScenes();
            }
        }
    }

    /** Leaving scenes of the same level as a newly entered one. */
    public boolean sameLevelLeaveEnabled;
    /** The query mode handed to the timeout task and query callback of the next request. */
    public int requestMode;
    /** True while a scene request is on the network. */
    public volatile boolean requesting;
    /** Set once the enter-shop logic has found a scene's Wi-Fi and asked for a switch scan. */
    public volatile boolean wifiSwitchFlag;
    /** True between startSwitch and stopSwitch; switchStopReason keeps why it stopped last. */
    public volatile boolean ssidSwitching;
    /**
     * processScanResults sets 3 when it runs out of candidates.
     */
    public int switchStopReason;

    /**
     * Static setter that also returns the value; the request callbacks call it first.
     */
    public static boolean setRequesting(CellShopScanner scanner, boolean requesting) {
        scanner.requesting = requesting;
        return requesting;
    }

    public static boolean setWifiSwitchFlag(CellShopScanner scanner, boolean flag) {
        scanner.wifiSwitchFlag = flag;
        return flag;
    }

    /** The movement check helper the Wi-Fi side consults when a known AP is still in range. */
    public MoveCheckDetector getMvtHelper() {
        return MoveCheckDetector.getInstance();
    }

    public void setInShop(boolean inShop) {
        this.inShop = inShop;
    }

    /**
     * ssidSwitching is true between this call and stopSwitch.
     */
    public void startSwitch() {
        ssidSwitching = true;
    }

    public void stopSwitch(int reason) {
        ssidSwitching = false;
        switchStopReason = reason;
    }

    /** Whether the poi is one of the resident (5004) scenes currently held. */
    public boolean is5004Shopping(String poiId) {
        // Goes through getResidentScenes, so scenes without card ids or listed in allowedSceneIds
        // do not count.
        if (TextUtils.isEmpty(poiId)) {
            return false;
        }
        List<SceneInfo> residents = getResidentScenes();
        if (residents == null) {
            return false;
        }
        for (SceneInfo scene : residents) {
            if (scene != null && poiId.equals(scene.poiId)) {
                return true;
            }
        }
        return false;
    }

    public void removeCurrentScene(String id) {
        if (currentSceneMap != null) {
            currentSceneMap.remove(id);
        }
    }

    /** Drops the timing record kept for the scene by recordTime. */
    public void removeSceneTimer(String id) {
        if (reportMap != null) {
            reportMap.remove(id);
        }
    }

    /** Whether any scene feature AP is in the scan list at or above its weakest level. */
    public boolean matchFeatures(List<WifiFeature> features, List<ScanResult> scanResults) {
        // A feature with a BSSID matches that BSSID case-insensitively; one without a BSSID
        // matches its SSID. Results below the feature's minLevel are ignored.
        if (features == null || features.isEmpty() || scanResults == null || scanResults.isEmpty()) {
            return false;
        }
        for (WifiFeature feature : features) {
            if (feature == null) {
                continue;
            }
            for (ScanResult result : scanResults) {
                if (result == null || result.level < feature.minLevel) {
                    continue;
                }
                boolean bssidMatch = !TextUtils.isEmpty(feature.bssid) && feature.bssid.equalsIgnoreCase(result.BSSID);
                boolean ssidMatch = TextUtils.isEmpty(feature.bssid) && !TextUtils.isEmpty(feature.ssid)
                        && feature.ssid.equals(WifiScanManager.getInstance().removeQuotes(result.SSID));
                if (bssidMatch || ssidMatch) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drops the pending leave records once the server has taken them. */
    public void clearPendingRecords(List<StampedMessage> records) {
        // Empties the list in place, so the caller's list is cleared too.
        if (records != null) {
            records.clear();
        }
    }

    /** Removes the pending query callbacks: the timeout task, the collect task and the location listener. */
    public void cancelQuery() {
        // Used when a duplicate or empty answer ends the query early.
        if (timeoutTask != null) {
            HandlerThreadPool.getInstance().getHandler0().removeCallbacks(timeoutTask);
        }
        if (collectTask != null) {
            HandlerThreadPool.getInstance().getHandler0().removeCallbacks(collectTask);
        }
        cancelTimeout();
    }

    /** Stops the current scan and starts a new one. */
    public void restartScan() {
        // Clears isScanning and restarts the sleep guard window before asking WifiScanManager for
        // a scan.
        setScanning(this, false);
        startScanThread();
        WifiScanManager.getInstance().scheduleScan("restartScan");
    }

    public final synchronized void setSceneId(String sceneId, CacheEntry report) {
        if (report != null) {
            report.sceneId = sceneId;
        }
    }

    public final synchronized void setReportTime(long time, CacheEntry report) {
        if (report != null) {
            report.reportTime = String.valueOf(time);
        }
    }

    public final synchronized void setUpdateTime(long time, CacheEntry report) {
        if (report != null) {
            report.updateTime = String.valueOf(time);
        }
    }

    public final synchronized void setResultCode(int code, CacheEntry report) {
        if (report != null) {
            report.resultCode = String.valueOf(code);
        }
    }

    public final synchronized void setResponseCode(int code, CacheEntry report) {
        if (report != null) {
            report.responseCode = String.valueOf(code);
        }
    }

    public final synchronized void setRequestUrl(String url, CacheEntry report) {
        if (report != null) {
            report.requestUrl = url;
        }
    }

    /**
     * appInfo is "package|version", for example "com.example.app|2.1.0"; a failed lookup leaves
     * the version empty.
     */
    public final synchronized void fillAppInfo(CacheEntry report) {
        if (report == null) {
            return;
        }
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return;
        }
        String pkg = context.getPackageName();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (Exception e) {
            // version stays empty
        }
        report.appVersion = version;
        report.appInfo = pkg + "|" + version;
    }

    /**
     * deviceInfo joins manufacturer, model and API level with "|".
     */
    public final synchronized void fillDeviceInfo(CacheEntry report) {
        if (report == null) {
            return;
        }
        report.deviceModel = Build.MODEL;
        report.osVersion = Build.VERSION.RELEASE;
        report.deviceInfo = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT;
    }

    /**
     * wifiDetail receives currentBssid, which onSceneParsed sets from the scene's unquoted raw
     * SSID.
     */
    public final synchronized void fillWifiInfo(CacheEntry report) {
        if (report == null) {
            return;
        }
        report.wifiInfo = currentSsid;
        report.wifiDetail = currentBssid;
    }

    /**
     * Copies cellInfo, the offset from correctLocation, rather than an absolute position; nothing
     * is set while it is null.
     */
    public final synchronized void fillLocationInfo(CacheEntry report) {
        GeoPoint point = cellInfo;
        if (report == null || point == null) {
            return;
        }
        report.latitude = String.valueOf(point.latitude);
        report.longitude = String.valueOf(point.longitude);
        report.locationInfo = point.latitude + "," + point.longitude;
    }

    /**
     * userId comes from ConfigStore.cachedUuid and userInfo from the SDK's app id.
     */
    public final synchronized void fillUserInfo(CacheEntry report) {
        if (report == null) {
            return;
        }
        report.userId = ConfigStore.cachedUuid;
        report.userInfo = GeekSdkCore.getInstance().appId;
    }
}
