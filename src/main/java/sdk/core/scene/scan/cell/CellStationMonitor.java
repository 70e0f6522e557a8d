/*
 * Watches the cell towers the phone is attached to and decides when to ask CellShopScanner for
 * scenes. The singleton constructor registers a PhoneStateListener, so each cell location change
 * sets currentCell from CDMA data. It then collects the registered LTE, WCDMA and GSM cells
 * through getCurrentCellList and sends the list either to handleCells or to
 * CellShopScanner.onCellsChanged. handleCells drops blacklisted ids, compares the list with
 * cachedCells and posts RecheckTask two seconds later; that task queries scenes only if a
 * connected cached cell is still present. reset empties the shared state but keeps the same
 * instance, so getInstance keeps returning it afterwards.
 */
package sdk.core.scene.scan.cell;

import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import com.lorleza.geek.sdk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BeaconInfo;
import unnamed.CellCacheEntry;
import unnamed.CellShopScanner;
import unnamed.ConfigStore;
import unnamed.ErrorReporter;
import unnamed.GeekLogger;
import unnamed.GeekSdkCore;
import unnamed.HandlerThreadPool;
import unnamed.ScanResultCache;
import unnamed.SceneInfo;
import unnamed.SceneLogManager;
import unnamed.StepDetector;

/**
 * Process-wide singleton holding telephony state, the current cell, the cached cell list and the
 * pending recheck task.
 */
public class CellStationMonitor {

    /**获取系统基站实例 */
    public TelephonyManager telephonyManager = null;

    /**基站监听实例 */
    public PhoneStateListener phoneStateListener = null;

    /**
     * 检测间隔时间（秒），只用于基站缓存
     */
    private static final int INTERVAL_TIME = 2;

    /**
     * 最近一次缓存的基站列表
     */
    public List<BeaconInfo> cachedCells = new ArrayList<>();

    /**
     * Cleared and set to null by reset; nothing else in this class reads or writes it.
     */
    public List<CellCacheEntry> scenes = new ArrayList<>();

    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built object.
     */
    public static volatile CellStationMonitor instance = null;

    /**
     * MCC
     */
    public int mcc = 460;

    /**
     * When true, handleCells waits for a second check through RecheckTask before querying; when
     * false it queries CellShopScanner at once.
     */
    public boolean cacheEnabled = true;

    /**
     * Guards the writes to currentCell in the listener and in clearCurrentCell; getCurrentCellList
     * reads currentCell without taking it.
     */
    public final Object lock = new Object();

    /**
     * 当前接入的基站信息
     */
    public BeaconInfo currentCell;

    /**
     * 是否已经注册
     */
    public boolean registered;

    /**
     * 延迟复查缓存基站的任务
     */
    public RecheckTask recheckTask;

    /**
     * Registration runs at construction; if the SDK context is still null, registered stays false
     * and a later registerListener call can retry.
     */
    public CellStationMonitor() {
        registerListener();
    }

    /**
     * Synchronized on the class, the same monitor getInstance locks while creating the instance.
     * instance itself is not cleared, so callers keep getting this object with both lists set to
     * null.
     */
    public static synchronized void reset() {
        if (instance != null) {
            if (instance.telephonyManager != null
                    && instance.phoneStateListener != null) {
                // The listener is only removed when both the manager and the listener exist; their
                // fields are then nulled so the next registerListener builds new ones.
                instance.unregisterListener();
                instance.telephonyManager = null;
                instance.phoneStateListener = null;
            }

            if (instance.scenes != null) {
                instance.scenes.clear();
                instance.scenes = null;
            }

            if (instance.cachedCells != null) {
                instance.cachedCells.clear();
                instance.cachedCells = null;
            }

            instance.currentCell = null;
            // Restores the default MCC that is put in front of CDMA ids.
            instance.mcc = 460;
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads from both constructing one.
     */
    public static CellStationMonitor getInstance() {
        if (instance == null) {
            synchronized (CellStationMonitor.class) {
                if (instance == null) {
                    instance = new CellStationMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false only when a current cell id appears in the given list, and then also resets
     * the scanner's scene. A null or empty list, no current cells, no match or an exception all
     * give true. For example, cells ["1-2-3-4"] with a current cell "1-2-3-4" gives false.
     */
    public boolean isCellListed(List<String> cells) {
        try {
            if (cells == null || cells.isEmpty()) {
                GeekLogger.logResource(R.string.geek_sdk_log_cell_list_is_empty);
                return true;
            }

            List<BeaconInfo> currentCells = getCurrentCellList();
            if (currentCells.isEmpty())
                return true;

            for (BeaconInfo cell : currentCells) {
                if (cells.contains(cell.id)) {
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_contains_cell, cell.id);
                    CellShopScanner.getInstance().resetScene();
                    return false;
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return true;
    }

    /**
     * 当前基站是前一个场景的网络
     *
     * @param currentCells 当前网络
     */
    public final boolean hasConnectedCell(List<BeaconInfo> currentCells) {
        // True when any current cell id is in the previous scene's cellIds; the match also sets
        // that scene's leaveCount to 0. It gives false when there is no previous scene, its ids
        // are empty, or an exception occurs, including a null currentCells.
        try {
            final SceneInfo previousScene = CellShopScanner.getInstance().previousScene;
            if (previousScene == null)
                return false;

            for (BeaconInfo cell : currentCells) {
                if (previousScene.cellIds != null
                        && !previousScene.cellIds.isEmpty()) {
                    if (previousScene.cellIds.contains(cell.id)) {
                        if (CellShopScanner.getInstance().previousScene != null) {
                            CellShopScanner.getInstance().previousScene.leaveCount = 0;
                        }
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_still_connect, cell.id);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return false;
    }

    public void clearCellList() {
        if (cachedCells != null) {
            cachedCells.clear();
        }
    }

    /**
     * Safe to call more than once: the registered flag turns repeat calls into no-ops. The manager
     * and listener are created lazily, and registered becomes true only after listen() returns.
     */
    public void registerListener() {
        if (registered) {
            return;
        }

        try {
            Context context = GeekSdkCore.getInstance().context;
            if (context == null) {
                GeekLogger.logResource(R.string.geek_sdk_log_context_is_null);
                return;
            }

            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }

            if (phoneStateListener == null) {
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCellLocationChanged(CellLocation location) {
                        super.onCellLocationChanged(location);

                        try {
                            final GeekSdkCore geekSdkCore = GeekSdkCore.getInstance();
                            // Changes are ignored while the SDK is disabled, so no state is
                            // touched.
                            if (!geekSdkCore.enabled) {
                                return;
                            }

                            boolean isCurrentConnected = false;
                            synchronized (lock) {
                                // CDMA locations carry no MCC, so the id is built from the mcc
                                // field plus system, network and base-station ids. Any other
                                // location type clears currentCell, which leaves GSM, WCDMA and
                                // LTE cells to come only from getAllCellInfo.
                                if (location instanceof CdmaCellLocation) {
                                    int sid = ((CdmaCellLocation) location).getSystemId();
                                    int nid = ((CdmaCellLocation) location).getNetworkId();
                                    int bid = ((CdmaCellLocation) location).getBaseStationId();
                                    // An invalid base-station or system id drops the CDMA cell;
                                    // the network id is not checked.
                                    if (isInvalidCellId(bid) || isInvalidCellId(sid)) {
                                        currentCell = null;
                                    } else {
                                        String ssid = mcc + "-" + sid + "-" + nid + "-" + bid;
                                        currentCell = new BeaconInfo("CDMA", ssid);
                                    }
                                } else {
                                    currentCell = null;
                                }

                                if (currentCell != null) {
                                    // A cell counts as connected when its id is already in
                                    // ScanResultCache.
                                    isCurrentConnected = ScanResultCache.getInstance().contains(currentCell.id);
                                    currentCell.connected = isCurrentConnected;
                                }
                            }

                            // This list contains currentCell first, followed by the registered
                            // cells reported by the system.
                            List<BeaconInfo> cells = getCurrentCellList();
                            SceneLogManager.getInstance().logCellChange(cells);
                            // Full handling happens only when a connected cell passes the signal
                            // threshold or the CDMA cell is connected; otherwise the scanner is
                            // just told the cells changed.
                            if (hasStrongSignal(cells) || isCurrentConnected) {
                                handleCells(cells);
                            } else {
                                CellShopScanner.getInstance().onCellsChanged(cells);
                            }

                            // Runs after every enabled change, whichever branch was taken above.
                            CellShopScanner.getInstance().checkStepScenes();
                        } catch (Exception e) {
                            // On failure the CDMA cell is dropped (written here without the lock)
                            // so a half-built value is not reused.
                            currentCell = null;
                            ErrorReporter.getInstance().report(e);
                        }
                    }
                };
            }
            if (telephonyManager != null && phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION);
                registered = true;
                GeekLogger.logMessage("注册基站监听");
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * 移除基站注册监听
     */
    public void unregisterListener() {
        // Unregistering also empties cachedCells, while currentCell is left as it is.
        if (telephonyManager != null
                && phoneStateListener != null && registered) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            registered = false;
            clearCellList();
            GeekLogger.logMessage("注销基站监听");
        }
    }

    /**
     * 验证手机是否存在符合条件的基站
     *
     * @param cells 基站列表
     */
    public boolean hasStrongSignal(List<BeaconInfo> cells) {
        // Only connected cells count. A CDMA cell passes whatever its dbm is; any other cell
        // passes when dbm is at or above ConfigStore.cellSignalThreshold. With a threshold of
        // -100, a connected cell at -105 is skipped and one at -90 returns true.
        try {
            if (cells != null && !cells.isEmpty()) {
                for (BeaconInfo cell : cells) {
                    if (cell.connected) {
                        if ("CDMA".equals(cell.type)) {
                            return true;
                        }

                        // 信号值不满足条件
                        if (cell.dbm < ConfigStore.cellSignalThreshold) {
                            GeekLogger.logMessage(cell.id + "信号值" + cell.dbm + ",不满足门槛值");
                            continue;
                        }

                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * 当前基站信息置空
     */
    public void clearCurrentCell() {
        synchronized (lock) {
            this.currentCell = null;
        }
    }

    /**
     * 获取当前基站列表
     *
     * @return 基站列表，标识为 mcc-mnc-lac-cid
     */
    public List<BeaconInfo> getCurrentCellList() {
        // Ids follow mcc-mnc-area-cell, where area is the LTE TAC or the WCDMA/GSM LAC. Only cells
        // the phone is registered on are included. On an exception the cells gathered so far are
        // returned, never null.
        List<BeaconInfo> cells = new ArrayList<>();
        try {
            if (currentCell != null) {
                cells.add(currentCell);
            }

            final Context context = GeekSdkCore.getInstance().context;
            if (context == null) {
                GeekLogger.logMessage("getCurrentCellList：上下文为空");
                return cells;
            }

            // The manager may have been nulled by reset, so it is fetched again here.
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                GeekLogger.logMessage("telephonyManager为空");
            }

            if (telephonyManager != null) {
                List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
                if (cellInfos != null && !cellInfos.isEmpty()) {
                    for (CellInfo cellInfo : cellInfos) {
                        if (cellInfo.isRegistered()) {
                            if (cellInfo instanceof CellInfoLte) {
                                CellIdentityLte lteInfo = ((CellInfoLte) cellInfo).getCellIdentity();
                                // Cells whose cell id or area code is a sentinel value are
                                // skipped.
                                if (isInvalidCellId(lteInfo.getCi()) || isInvalidCellId(lteInfo.getTac())) {
                                    continue;
                                }
                                String ssid = lteInfo.getMcc() + "-" + lteInfo.getMnc() + "-" + lteInfo.getTac() + "-" + lteInfo.getCi();
                                BeaconInfo beaconInfo = new BeaconInfo("LTE", ssid);
                                beaconInfo.dbm = ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
                                beaconInfo.connected = ScanResultCache.getInstance().contains(beaconInfo.id);
                                cells.add(beaconInfo);
                            } else if (cellInfo instanceof CellInfoWcdma) {
                                CellIdentityWcdma wcdmaInfo = ((CellInfoWcdma) cellInfo).getCellIdentity();
                                if (isInvalidCellId(wcdmaInfo.getCid()) || isInvalidCellId(wcdmaInfo.getLac())) {
                                    continue;
                                }
                                String ssid = wcdmaInfo.getMcc() + "-" + wcdmaInfo.getMnc() + "-" + wcdmaInfo.getLac() + "-" + wcdmaInfo.getCid();
                                BeaconInfo beaconInfo = new BeaconInfo("WCDMA", ssid);
                                beaconInfo.dbm = ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();
                                beaconInfo.connected = ScanResultCache.getInstance().contains(beaconInfo.id);
                                cells.add(beaconInfo);
                            } else if (cellInfo instanceof CellInfoGsm) {
                                CellIdentityGsm gsmInfo = ((CellInfoGsm) cellInfo).getCellIdentity();
                                if (isInvalidCellId(gsmInfo.getCid()) || isInvalidCellId(gsmInfo.getLac())) {
                                    continue;
                                }
                                String ssid = gsmInfo.getMcc() + "-" + gsmInfo.getMnc() + "-" + gsmInfo.getLac() + "-" + gsmInfo.getCid();
                                BeaconInfo beaconInfo = new BeaconInfo("GSM", ssid);
                                beaconInfo.dbm = ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
                                beaconInfo.connected = ScanResultCache.getInstance().contains(beaconInfo.id);
                                cells.add(beaconInfo);
                            }
                        }
                    }
                } else {
                    GeekLogger.logMessage("基站列表为空");
                }
            }

            // Each call logs the list it built, including the calls made by the listener and by
            // RecheckTask.
            SceneLogManager.getInstance().logCellList(cells);

            return cells;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return cells;
        }
    }

    /**
     * 基站逻辑处理
     *
     * @param cells 当前基站列表
     */
    public void handleCells(List<BeaconInfo> cells) {
        try {
            // The step detector is restarted before any early return, so every call that reaches here
            // restarts it.
            StepDetector.getInstance().startStepCheck();
            // Cells that still match the previous scene need no new query.
            if (hasConnectedCell(cells)) {
                GeekLogger.logMessage("存在已经驻店的基站，不做逻辑处理");
                return;
            }

            // Blacklisted ids are removed from the caller's list in place, so the caller sees the
            // filtered list as well.
            List<String> filterSsids = CellShopScanner.getInstance().filterSsids;
            if (filterSsids != null && !filterSsids.isEmpty()) {
                Iterator<BeaconInfo> iterator = cells.iterator();
                BeaconInfo beaconInfo;
                while (iterator.hasNext()) {
                    beaconInfo = iterator.next();
                    if (filterSsids.contains(beaconInfo.id)) {
                        GeekLogger.logMessage("移除黑名单基站：" + beaconInfo.id);
                        iterator.remove();
                    }
                }
            }

            if (cells.isEmpty()) {
                GeekLogger.logResource(R.string.geek_sdk_log_no_cell_with_scene_after_filter_blacklist);
                return;
            }

            // One task is created and reused so that removeCallbacks can cancel the one already
            // posted.
            if (recheckTask == null) {
                recheckTask = new RecheckTask();
            }

            if (cacheEnabled) {
                List<BeaconInfo> tempList = cachedCells;
                if (tempList != null && !tempList.isEmpty()) {
                    // 两次基站列表大小相同且元素一致
                    boolean isSameList = false;
                    // The lists count as the same when their sizes match and every new cell is
                    // contained in the cache. A cache [A, B] and new cells [B, A] count as the
                    // same, so the scene is reset and nothing is rescheduled.
                    if (cachedCells != null && !cachedCells.isEmpty() && !cells.isEmpty()
                            && cachedCells.size() == cells.size()) {
                        isSameList = true;
                        for (BeaconInfo cell : cells) {
                            if (!cachedCells.contains(cell)) {
                                isSameList = false;
                                break;
                            }
                        }
                    }
                    if (isSameList) {
                        GeekLogger.logResource(R.string.geek_sdk_log_two_cell_list_is_same_so_not_to_handle);
                        CellShopScanner.getInstance().resetScene();
                        return;
                    }
                    // If any connected cached cell is still present, the pending recheck is left
                    // running and its timer is not restarted.
                    boolean isSame = false;
                    if (cachedCells != null) {
                        for (BeaconInfo cell : cachedCells) {
                            if (cell.connected && cells.contains(cell)) {
                                isSame = true;
                                break;
                            }
                        }
                    }

                    // None of the connected cached cells remain: the cache is replaced and the
                    // two-second recheck starts again.
                    if (!isSame) {
                        GeekLogger.logMessage("之前的在缓存的基站已经断开连接，移除之前处理的任务并更新基站");
                        HandlerThreadPool.getInstance().getHandler0().removeCallbacks(recheckTask);
                        cachedCells.clear();
                        cachedCells.addAll(cells);
                        HandlerThreadPool.getInstance().getHandler0().postDelayed(recheckTask, INTERVAL_TIME * 1000);
                    }
                } else {
                    // With no cache yet, the cells are stored, a fresh recheck is posted and the
                    // scene is reset.
                    cachedCells = new ArrayList<>();
                    cachedCells.addAll(cells);
                    HandlerThreadPool.getInstance().getHandler0().removeCallbacks(recheckTask);
                    HandlerThreadPool.getInstance().getHandler0().postDelayed(recheckTask, INTERVAL_TIME * 1000);
                    CellShopScanner.getInstance().resetScene();
                }
            } else {
                // Without caching, the query runs at once with the filtered list.
                CellShopScanner.getInstance().queryByCellList(cells);
            }
        } catch (Exception e) {
            GeekLogger.logMessage("基站处理出现异常querySceneDataByCell");
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * 是否无效的基站信息
     *
     * @param id 基站标识
     */
    public final boolean isInvalidCellId(int id) {
        // Rejects Integer.MAX_VALUE, 0, 65535 and -1; any of these as a cell id or area code drops
        // the whole cell.
        return id == Integer.MAX_VALUE || id == 0 || id == 65535 || id == -1;
    }

    /**
     * Runs on handler 0 INTERVAL_TIME seconds after handleCells posts it, and confirms that a
     * connected cell has persisted before querying scenes.
     */
    public class RecheckTask implements Runnable {

        @Override
        public void run() {
            // A fresh read, so cells are compared across two points in time.
            List<BeaconInfo> cells = getCurrentCellList();
            List<BeaconInfo> cached = cachedCells;
            if (cached != null) {
                Iterator<BeaconInfo> iterator = cached.iterator();
                while (iterator.hasNext()) {
                    BeaconInfo beaconInfo = iterator.next();
                    // Only connected cached cells are checked; the others stay in the cache
                    // untouched.
                    if (beaconInfo.connected) {
                        if (cells.contains(beaconInfo)) {
                            // 基站在两次检测中均存在，开始请求场景
                            GeekLogger.logResource(R.string.geek_sdk_log_more_than_two_to_request_scene);
                            CellShopScanner.getInstance().resetScene();

                            // The whole cached list is queried, not only the persisting cell. For
                            // example, a cache [A connected, B] with A still present queries [A,
                            // B].
                            CellShopScanner.getInstance().queryByCellList(cachedCells);
                            return;
                        } else {
                            GeekLogger.logFormatResource(R.string.geek_sdk_log_break_connect_in_two, beaconInfo.id);
                            CellShopScanner.getInstance().resetScene();
                            // A connected cell that has gone is dropped from the cache, and the
                            // loop goes on to any other connected cell.
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }
}
