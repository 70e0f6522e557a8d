/*
 * Drives fence-based shop entry and exit from Wi-Fi scans and location fixes. postScanResults
 * matches scan results against cached access points on a pooled handler thread; a match calls
 * startFenceScan, which sets fenceActive and posts ScanTask so FenceLocator requests a fix. Each
 * fix reaches onLocation, which hands it to sceneListener for the fast path and to fenceListener
 * for the tracked fences. fenceListener updates fenceStates per scene, sets gapTimeout from the
 * last five gapSamples, and, when no fence contains the fix, either triggers a Wi-Fi scan or runs
 * the leave-shop steps. All of this shares one singleton's state; release nulls it, so later work
 * must fetch a new instance through getInstance.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import sdk.core.scene.scan.cell.CellStationMonitor;
import geek.core.engine.scan.wifi.WifiScanManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FenceManager {

    /**
     * First argument to FenceLocator.startLocating from startLocating and the failure retry; every
     * assignment in this class sets it to ConfigStore.fenceBaseValue.
     */
    public float retryDelay;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    public static volatile FenceManager instance;

    /**
     * Created lazily by startFenceScan and reused for every later post.
     */
    public ScanTask scanTask;

    public long gapTimeout;

    /**
     * Sliding window of at most five samples fed by addGapSample; the location callback counts
     * entries below 50 to choose gapTimeout, and it is cleared whenever a fix falls outside a
     * tracked fence.
     */
    public List<Float> gapSamples;

    public boolean fenceActive;// 围栏定位是否在进行中
    public int retryCount = 0; // 围栏定位重试次数
    public int scanRetryCount = 0;

    /**
     * Scenes currently tracked; the regular path in onLocation runs only while this list is
     * non-empty.
     */
    public List<SceneInfo> fences;
    /**
     * Keyed by scene id; a key is present only while the last fix fell inside that scene's fence,
     * and the stored value is always false here.
     */
    public Map<String, Boolean> fenceStates;

    public long lastLocationTime;// 最近一次定位的时间

    public FenceLocator.FenceCallback sceneListener;
    public FenceLocator.FenceCallback fenceListener;

    public FenceManager() {
        // Both values are copied from ConfigStore once, so later ConfigStore changes reach them
        // only through reset or the location callbacks.
        retryDelay = ConfigStore.fenceBaseValue;
        gapTimeout = ConfigStore.fenceLocationGap;

        if (fences == null) {
            fences = new ArrayList<>();
        }
        if (fenceStates == null) {
            fenceStates = new HashMap<>();
        }
        if (gapSamples == null) {
            gapSamples = new ArrayList<>();
        }
        if (sceneListener == null) {
            sceneListener = new DefaultFenceCallback(this);
        }
    }

    public static FenceManager getInstance() {
        // Double-checked locking: the unsynchronized read skips the lock once an instance exists,
        // and the second check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (FenceManager.class) {
                if (instance == null) {
                    instance = new FenceManager();
                }
            }
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            // reset runs first so locating stops and the collections are emptied before the fields
            // are nulled; code still holding the old instance then sees null collections.
            instance.reset();
            instance.fenceActive = false;
            instance.fences = null;
            instance.gapSamples = null;
            instance.fenceStates = null;
            instance.fenceListener = null;
            instance.sceneListener = null;
            instance = null;
        }
    }

    public final boolean checkApMatch(List<ScanResult> scanResults) {
        // Returns true at the first result whose POI id is neither a resident scene nor missing
        // from the fence cache; resident matches reset the scene but the loop goes on. An empty
        // list gives false.
        for (ScanResult scan : scanResults) {
            String ssid = scan.SSID;
            String bssid = scan.BSSID;
            int rssi = scan.level;
            // Each result must carry a non-null BSSID; the form is lowercased with colons dropped,
            // so "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff" for the cache lookup.
            String normalizedBssid = bssid.toLowerCase().replace(":", "");
            String poiId = CellCache.getInstance().findPoiId(ssid, normalizedBssid);
            if (!TextUtils.isEmpty(poiId)) {
                if (CellShopScanner.getInstance().containsSceneKey(poiId)) {
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_current_scene_resident_no_need_enter_shop, poiId);
                    CellShopScanner.getInstance().resetScene();
                } else if (!FenceCache.getInstance().isValidFence(poiId)) {
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_no_in_fence_cache_not_to_enter_shop, poiId);
                } else {
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_current_ap_meet_fast_enter_shop_logic, ssid, normalizedBssid, rssi, poiId);
                    CellShopScanner.getInstance().resetScene();
                    return true;
                }
            } else {
                GeekLogger.logFormatResource(R.string.geek_sdk_log_no_ap_cache, ssid, normalizedBssid, rssi);
            }
        }
        return false;
    }

    /**
     * Wi-Fi 结果上报
     */
    public void postScanResults(final List<ScanResult> results) {
        // Matching and startFenceScan run later on pooled handler 12, so the caller should not
        // change the list after posting it.
        HandlerThreadPool.getInstance().getOrCreateHandler(12).post(new Runnable() {

            @Override
            public void run() {
                if (checkApMatch(results)) {
                    startFenceScan();
                } else {
                    GeekLogger.logResource(R.string.geek_sdk_log_no_ap_meet_discern_condition);
                    CellShopScanner.getInstance().resetScene();
                }
            }
        });
    }


    /**
     * Stops locating and empties the samples, fences and states, but leaves fenceActive, both
     * listeners and retryDelay as they are; release clears those separately.
     */
    public void reset() {
        GeekLogger.logResource(R.string.geek_sdk_log_stop_fence);
        retryCount = 0;
        stopLocating();
        if (gapSamples != null) {
            gapSamples.clear();
        }
        if (fences != null) {
            fences.clear();
        }
        if (fenceStates != null) {
            fenceStates.clear();
        }
        gapTimeout = ConfigStore.fenceLocationGap;
    }

    // 工具方法
    public final String cleanName(String name) {
        // Null or empty input gives null; anything else goes through DeviceInfo3.filterName.
        return !TextUtils.isEmpty(name) ? DeviceInfo3.filterName(name) : null;
    }

    public final String resolveCityName(Context context, Location location) {
        String cityName = null;
        if (context != null && location != null) {
            try {
                Address address = null;
                // Geocoder performs a synchronous lookup of at most one address, so this method
                // should not run on the main thread; an IOException is printed and the method
                // returns null.
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    address = addresses.get(0);
                }
                if (address != null) {
                    cityName = address.getSubAdminArea();
                    // Prefers the sub-admin area and falls back to the locality when that area is
                    // empty or filters down to empty.
                    if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(DeviceInfo3.filterName(cityName))) {
                        cityName = address.getLocality();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cityName;
    }

    public final void stopLocating() {
        FenceLocator.getInstance().stopLocating();
    }

    public void removeFence(SceneInfo scene) {
        // fences is matched through SceneInfo.equals, while fenceStates is keyed by scene.id.
        if (fences != null && scene != null) {
            if (fences.contains(scene)) {
                fences.remove(scene);
            }
            fenceStates.remove(scene.id);

            GeekLogger.logMessage("围栏状态移除：" + scene.name);
        }
    }

    public boolean isNotResident(String sessionId) {
        // A present key means the last fix was inside that fence, so the scene is reset and false
        // is returned; an unknown id or a released manager gives true.
        if (fenceStates != null && fenceStates.containsKey(sessionId)) {
            CellShopScanner.getInstance().resetScene();
            return false;
        }
        return true;
    }

    public void onLocation(Location location) {
        // lastLocationTime moves only on a real fix, not on a failure.
        if (location != null) {
            lastLocationTime = System.currentTimeMillis();
        }

        // 快速签到
        if (fenceActive && sceneListener != null) {
            // The return also skips the regular path below, so while the fast path is active a
            // failed fix never reaches fenceListener.onFailure.
            if (location == null) {
                sceneListener.onFailure();
                return;
            }
            sceneListener.onLocation(location);
            stopLocating();
        }
        // 常规签到
        if (fences != null && !fences.isEmpty() && fenceListener != null) {
            if (location != null) {
                fenceListener.onLocation(location);
                stopLocating();
            } else {
                // A null fix counts as a failure, and fenceListener retries or gives up.
                fenceListener.onFailure();
            }
        }
    }

    /****
     * 启动地理围栏定位
     */
    public void startLocating() {
        try {
            // 定位的时候 刷新定位的时间
            lastLocationTime = System.currentTimeMillis();
            if (fenceListener == null) {
                // Built once and reused by every later call; it reads and writes this manager's
                // fields directly.
                fenceListener = new FenceLocator.FenceCallback() {

                    @Override
                    public void onLocation(Location location) {
                        // A success clears the counter, so the retry limit in onFailure counts
                        // only consecutive failures.
                        retryCount = 0;
                        // The converted array is longitude first, while GeoPoint takes latitude
                        // first, hence raw[1] then raw[0].
                        double[] raw = CacheUtils.wgs84ToBd09(location.getLongitude(), location.getLatitude());
                        GeoPoint currentPoint = new GeoPoint(raw[1], raw[0]);
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_fence_location_success, currentPoint.longitude, currentPoint.latitude);

                        boolean scannable = false; // 是否位于任一围栏内
                        Iterator<SceneInfo> iterator = fences.iterator();
                        while (iterator.hasNext()) {
                            SceneInfo scene = iterator.next();
                            // When an offset exists this first result is only logged and then
                            // replaced by the check on the corrected point.
                            boolean inside = FenceCache.getInstance().isInsideFence(currentPoint, scene.fenceArea);
                            GeekLogger.logFormatResource(R.string.geek_sdk_log_fence_check, scene.name, inside);

                            // 校正经纬度
                            GeoPoint offset = CellShopScanner.getInstance().cellInfo;
                            if (offset != null) {
                                // The offset is subtracted from the converted point; for example a
                                // latitude of 31.2300 with an offset latitude of 0.0005 gives
                                // 31.2295.
                                double latitude = currentPoint.latitude - offset.latitude;
                                double longitude = currentPoint.longitude - offset.longitude;
                                GeekLogger.logFormatResource(R.string.geek_sdk_log_fence_location_success_correct, longitude, latitude);
                                GeoPoint correctedPoint = new GeoPoint(latitude, longitude);
                                inside = FenceCache.getInstance().isInsideFence(correctedPoint, scene.fenceArea);
                                GeekLogger.logFormatResource(R.string.geek_sdk_log_fence_check_correct, scene.name, inside);
                            } else {
                                GeekLogger.logMessage("偏移量为空，不需要修正围栏经纬度");
                            }

                            // One scene outside is enough to clear the shared sample window and
                            // restore the default gap for every scene.
                            if (!inside) {
                                fenceStates.remove(scene.id);
                                gapSamples.clear();
                                gapTimeout = ConfigStore.fenceLocationGap;
                            } else {
                                fenceStates.put(scene.id, false);
                                scannable = true;
                            }
                        }

                        // 最近采样中多数小于50时延长定位间隔
                        long timeout;
                        // addGapSample keeps at most five samples, so this needs a full window and
                        // "more than three" means four or five below 50. For example 30, 40, 45,
                        // 60, 20 has four, giving fenceGapMultiplier times fenceLocationGap. If
                        // any scene was outside above, the window was just cleared, so the default
                        // branch is taken.
                        if (gapSamples != null && gapSamples.size() >= 5) {
                            int badSignalCount = 0;
                            for (Float sample : gapSamples) {
                                if (sample < 50) {
                                    badSignalCount++;
                                }
                            }
                            if (badSignalCount > 3) {
                                timeout = ConfigStore.fenceGapMultiplier * ConfigStore.fenceLocationGap;
                                gapTimeout = timeout;
                                GeekLogger.logFormatResource(R.string.geek_sdk_log_change_fence_location_gap, timeout);
                            } else {
                                timeout = ConfigStore.fenceLocationGap;
                                gapTimeout = timeout;
                            }
                        } else {
                            timeout = ConfigStore.fenceLocationGap;
                            gapTimeout = timeout;
                        }

                        // Inside at least one fence there is nothing to scan or leave; gapTimeout
                        // has already been updated.
                        if (scannable) {
                            return;
                        }

                        // 不在任何围栏内
                        retryDelay = ConfigStore.fenceBaseValue;
                        // Cached scan results lead to a fresh Wi-Fi scan and an early return, so
                        // the leave steps below run only when no cached results exist.
                        List<ScanResult> scanResults = WifiScanManager.getInstance().getScanResults();
                        if (scanResults != null && !scanResults.isEmpty()) {
                            GeekLogger.logResource(R.string.geek_sdk_log_no_scene_in_fence_scan_wifi);
                            // Scanning is refused only when the channel or sub-channel equals
                            // "crgt" and the screen is off.
                            boolean canScan = !("crgt".equals(LogKeys.channelName) || "crgt".equals(LogKeys.subChannelName)) || !DeviceInfo3.isScreenOff();
                            if (canScan) {
                                WifiScanManager.getInstance().startImmediateScan("没有在围栏中的场景,扫描wifi");
                            } else {
                                GeekLogger.logMessage("小米渠道并且处于息屏的时候不扫描WiFi");
                            }
                            return;
                        }

                        // 场景离店逻辑
                        GeekLogger.logResource(R.string.geek_sdk_log_fence_leave_and_no_wifi_leave_shop);
                        ArrayList<String> leaveList = new ArrayList<>();
                        // 用独立的迭代器遍历，才能安全移除离店的围栏
                        Iterator<SceneInfo> leaveIterator = fences.iterator();
                        while (leaveIterator.hasNext()) {
                            SceneInfo scene = leaveIterator.next();
                            CellShopScanner scanner = CellShopScanner.getInstance();
                            String sceneId = scene.id;
                            // A scene leaves only if it is a current scene and CellStationMonitor still
                            // lists its cells.
                            if (scanner.currentSceneMap != null && scanner.currentSceneMap.containsKey(sceneId)) {
                                // For each leaving scene, the scene is dropped from fences through
                                // the iterator, then the scanner's resident card, class scene,
                                // group, shop record and leave record are updated in this order.
                                if (CellStationMonitor.getInstance().isCellListed(scene.cellList)) {
                                    leaveList.add(scene.id);
                                    leaveIterator.remove();
                                    CellShopScanner.getInstance().removeResidentCard(scene.id);
                                    CellShopScanner.getInstance().promoteClassScene(scene.id);
                                    CellShopScanner.getInstance().removeSceneGroup(scene.id);
                                    CellShopScanner.getInstance().touchShopRecord(scene.id);
                                    CellShopScanner.getInstance().recordLeave(scene.id);
                                }
                            }
                        }
                        // All leaving ids go to resetLeaveShopState in one call, together with the
                        // scanner's current state name, and the gyro state is set to 0 only when
                        // at least one scene left.
                        if (!leaveList.isEmpty()) {
                            String scene = CellShopScanner.getInstance().getStateName();
                            CellShopScanner.getInstance().resetLeaveShopState(leaveList, scene, true);
                            GyroSensorManager.getInstance().setState(0);
                        }
                    }

                    @Override
                    public void onFailure() {
                        retryCount++;
                        GeekLogger.logFormatResource(R.string.geek_sdk_log_fence_location_retry_times, retryCount);
                        // 定位重试
                        if (retryCount <= 2) {
                            GeekLogger.logResource(R.string.geek_sdk_log_fence_location_retry_failed_twice_use_gps);
                            FenceLocator.getInstance().startLocating(retryDelay, false);
                        } else {
                            // 满足定位次数 重置场景
                            GeekLogger.logResource(R.string.geek_sdk_log_fence_retry_much_time_leave_shop);
                            fenceStates.clear();// 清理范围信息
                            fences.clear();
                            retryDelay = ConfigStore.fenceBaseValue;
                            stopLocating();
                        }
                    }
                };
            }
            // A request is made on every call, even when the listener already existed; any
            // Throwable is logged and swallowed.
            FenceLocator.getInstance().startLocating(retryDelay, false);
        } catch (Throwable ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    public void checkFenceByLocation(double longitude, double latitude, String coordSystem) {
        // Zero or negative coordinates are rejected with code 12005 before any conversion, and a
        // ready scan is refused with 12001.
        if (latitude <= 0 || longitude <= 0) {
            GeekSdkCore.getInstance().reportCode(112, 12005);
            return;
        }
        if (GeekSdkCore.getInstance().scanReady) {
            GeekSdkCore.getInstance().reportCode(112, 12001);
            return;
        }
        // coordSystem must be non-null, because a switch on a null String throws
        // NullPointerException. BD09 and GCJ02 are converted to WGS84, and any other value is
        // passed through unchanged.
        switch (coordSystem) {
            case "BD09": {
                double[] coords = CacheUtils.bd09ToWgs84(longitude, latitude);
                // handleLocation takes element 0 as longitude and element 1 as latitude.
                handleLocation(coords[0], coords[1]);
                break;
            }
            case "GCJ02": {
                double[] coords = CacheUtils.gcj02ToWgs84(longitude, latitude);
                handleLocation(coords[0], coords[1]);
                break;
            }
            default:
                // 默认直接处理
                handleLocation(longitude, latitude);
                break;
        }
    }

    /**
     * 按坐标匹配围栏并发起识别
     */
    public final void handleLocation(double longitude, double latitude) {
        // findPoiByLocation takes latitude first, and its result is used without a null check.
        GeoPoint poiGeo = FenceCache.getInstance().findPoiByLocation(latitude, longitude);
        if (poiGeo.inFence) {// 获取围栏
            // A scene already resident clears fenceActive and stops locating; otherwise the
            // scanner queries the location. A point outside every fence reports code 12004.
            if (CellShopScanner.getInstance().containsSceneKey(poiGeo.poiId)) {// 如果这个场景驻在店中
                fenceActive = false;// 不启动围栏定位逻辑
                stopLocating();
                CacheUtils.logMessage("[围栏] poiId:" + poiGeo.poiId + "已经驻店，不发起识别", true);
            } else {
                CellShopScanner.getInstance().queryLocation(latitude, longitude);
            }
        } else {
            GeekSdkCore.getInstance().reportCode(112, 12004);
        }
    }

    public boolean isOutsideFences(List<ScanResult> scanResults) {
        // Returns false as soon as a tracked scene has no SSID or AP match in the scan yet its
        // cells are still listed. Null or empty fences, or every scene matched or out of cell
        // range, give true. A null scan list counts as no match.
        if (fences != null && !fences.isEmpty()) {
            for (SceneInfo scene : fences) {
                if (scene == null) continue;

                boolean hasMatch = false;

                if (scanResults != null && !scanResults.isEmpty()) {
                    for (ScanResult scan : scanResults) {
                        if (scan != null && (DeviceInfo3.matchSsid(scan.SSID, scene.ssidList) || DeviceInfo3.matchAp(scan.SSID, scan.BSSID, scene.apList))) {
                            hasMatch = true;
                            break;
                        }
                    }
                }

                boolean inRange = CellStationMonitor.getInstance().isCellListed(scene.cellList);

                if (!hasMatch && inRange) {
                    return false;
                }
            }
        }
        return true;
    }

    public void addGapSample(float distance) {
        if (gapSamples != null) {
            // Keeps the newest five: with [a, b, c, d, e] already held, adding f gives [b, c, d,
            // e, f]. After release the list is null and samples are dropped.
            if (gapSamples.size() > 4) {
                gapSamples.remove(0);
                gapSamples.add(distance);
            } else {
                gapSamples.add(distance);
            }
        }
    }

    /**
     * Walks each polygon edge from vertex i to i + 1, wrapping from the last vertex back to the
     * first, keeps the smallest distanceBetween result for the query point, and returns it plus
     * fenceBaseValue. A NaN or infinite coordinate in the point or any vertex, or any Throwable
     * such as a null list, returns the fixed value fenceBaseValue + fenceExtraValue + 2. An empty
     * list skips the loop and returns fenceBaseValue alone.
     */
    public float distanceToPolygon(double latitude, double longitude, List<GeoPoint> polygonPoints) {
        try {
            if (!Double.isInfinite(latitude) && !Double.isNaN(latitude) && !Double.isInfinite(longitude) && !Double.isNaN(longitude)) {
                GeoDistance geoDistance = new GeoDistance(latitude, longitude);
                double minDistance = 0;
                int size = polygonPoints.size();

                for (int i = 0; i < size; i++) {
                    GeoPoint pointA = polygonPoints.get(i);
                    GeoPoint pointB = polygonPoints.get(i == size - 1 ? 0 : i + 1);

                    if (Double.isInfinite(pointA.latitude) || Double.isNaN(pointA.latitude) ||
                            Double.isInfinite(pointA.longitude) || Double.isNaN(pointA.longitude)) {
                        return ConfigStore.fenceBaseValue + ConfigStore.fenceExtraValue + 2L;
                    }
                    if (Double.isInfinite(pointB.latitude) || Double.isNaN(pointB.latitude) ||
                            Double.isInfinite(pointB.longitude) || Double.isNaN(pointB.longitude)) {
                        return ConfigStore.fenceBaseValue + ConfigStore.fenceExtraValue + 2L;
                    }

                    double currentDistance = geoDistance.distanceBetween(
                            new GeoDistance(pointA.latitude, pointA.longitude),
                            new GeoDistance(pointB.latitude, pointB.longitude));

                    // The first edge seeds the minimum, so the starting value of 0 never wins the
                    // comparison.
                    if (i == 0) {
                        minDistance = currentDistance;
                    }
                    if (currentDistance < minDistance) {
                        minDistance = currentDistance;
                    }
                }

                return (float) minDistance + ConfigStore.fenceBaseValue;
            }
            return ConfigStore.fenceBaseValue + ConfigStore.fenceExtraValue + 2L;
        } catch (Throwable ignored) {
            return ConfigStore.fenceBaseValue + ConfigStore.fenceExtraValue + 2L;
        }
    }

    /**
     * Inner class, so each run resets its outer manager's scanRetryCount; it requests a fix with
     * ConfigStore.fenceBaseValue instead of retryDelay.
     */
    public class ScanTask implements Runnable {

        @Override
        public void run() {
            scanRetryCount = 0;
            FenceLocator.getInstance().startLocating(ConfigStore.fenceBaseValue, false);
        }
    }

    // 主动触发快速扫描
    public void startFenceScan() {
        // A ready scan is refused with code 12001 before any state changes.
        if (GeekSdkCore.getInstance().scanReady) {
            GeekSdkCore.getInstance().reportCode(112, 12001);
            return;
        }

        GeekLogger.logResource(R.string.geek_sdk_log_use_fence_enter_shop);
        // Set before the duplicate check, so the scanner is flagged even when no new request is
        // made.
        CellShopScanner.getInstance().networkChanged = true;

        // 围栏定位已在进行中时不重复发起
        if (fenceActive && FenceLocator.getInstance().locating) {
            GeekLogger.logResource(R.string.geek_sdk_log_quick_scanning);
            GeekSdkCore.getInstance().reportCode(112, 12002);
        } else {
            fenceActive = true;// 记录快速定位状态
            if (scanTask == null) {
                scanTask = new ScanTask();
            }
            HandlerThreadPool.getInstance().getHandler1().post(scanTask);
        }
    }
}
