/*
 * Decides, per Bluetooth scan batch, whether a nearby device has been seen strongly enough to
 * request scene data from the listener. onScanResult narrows the batch in order: addresses already
 * in resident scenes, addresses missing from allSsids, blacklisted addresses, then rssi not above
 * userStaykHold. It stops at the first empty result. Survivors update the running counts in
 * meetLevelList through updateMeetLevels, and hasAnyMeet decides whether the request is made. Once
 * a request is sent, the inherited busy flag blocks further passes until reset or stopFiltering
 * clears it.
 */
package unnamed;

import com.lorleza.geek.sdk.R;

import app.sdk.core.module.ble.BleScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothFilter extends ScanBase implements ScanCallback2 {

    /**
     * Allowlist of addresses. Scanned addresses are lowercased before lookup, so only lowercase
     * entries can match. While it is empty, every pass ends after the allowlist filter.
     */
    public List<String> allSsids = new CopyOnWriteArrayList<>();
    /**
     * A device passes only when its rssi is strictly greater than this: -61 passes, -62 is
     * dropped.
     */
    public int userStaykHold = -62;

    /**
     * Device history kept across passes and updated in place by updateMeetLevels. The same list
     * object is handed to the listener, and reset() empties it.
     */
    public ArrayList<ScannedDevice> meetLevelList = new ArrayList<>();

    @Override
    public void onScanResult(CopyOnWriteArrayList<ScannedDevice> bluetoothDevices, ScanListener listener) {
        String tag = "开始处理蓝牙进店";
        GeekLogger.logMessage(tag);
        try {
            // Skips the pass while the screen is off, or after a request was sent and busy has not
            // been cleared yet.
            if (DeviceInfo3.isScreenOff() || busy) {
                GeekLogger.logResource(R.string.bluetooch_screen_close);
                return;
            }
            CopyOnWriteArrayList<ScannedDevice> scanBluetoothDevices = filterCachedDevices(bluetoothDevices);
            List<ScannedDevice> filterList = new ArrayList<>();
            //过滤蓝牙统计
            for (ScannedDevice bluetoothDevice : scanBluetoothDevices) {
                String address = bluetoothDevice.address;
                String addressLower = address.toLowerCase();
                if (allSsids.contains(addressLower)) {
                    filterList.add(bluetoothDevice);
                }
            }

            if (filterList.size() == 0) {
                GeekLogger.logMessage("过滤缓存后，本次无扫描的蓝牙数据");
                return;
            }

            List<String> blackSsids = CellShopScanner.getInstance().blackSsids;
            // The blacklist is optional; a null or empty one leaves filterList unchanged.
            if (blackSsids != null && blackSsids.size() != 0) {
                List<ScannedDevice> vaildBluetoothDevices = new ArrayList<>();
                for (ScannedDevice womenshadowJsonObject : filterList) {
                    String addressLower = womenshadowJsonObject.address.toLowerCase();
                    if (!blackSsids.contains(addressLower)) {
                        vaildBluetoothDevices.add(womenshadowJsonObject);
                    }
                }
                filterList = vaildBluetoothDevices;
            }

            if (filterList.size() == 0) {
                GeekLogger.logMessage("过滤黑名单后无蓝牙数据");
                return;
            }
            //过滤信号值
            ArrayList<ScannedDevice> filterLevelList = new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++) {
                ScannedDevice womenshadowJsonObject = filterList.get(i);
                int level = womenshadowJsonObject.rssi;
                if (level > userStaykHold) {
                    filterLevelList.add(womenshadowJsonObject);
                }
            }
            if (filterLevelList.size() == 0) {
                GeekLogger.logMessage("过滤信号值后无蓝牙数据");
                return;
            }

            //更新合适信号的ssid集合
            List<ScannedDevice> meetLevel = updateMeetLevels(filterLevelList);

            for (ScannedDevice womenshadowJsonObject : meetLevel) {
                GeekLogger.logMessage(
                        "过滤后 ssid : " +
                                womenshadowJsonObject.address +
                                " , level : " +
                                womenshadowJsonObject.rssi +
                                " , meet : " +
                                womenshadowJsonObject.counter);
            }
            //判断是否进入信号强集合过的中
            boolean upMeet = hasAnyMeet(meetLevel);
            // No tracked device meets its threshold yet. The counts already recorded by
            // updateMeetLevels carry over to the next pass.
            if (!upMeet) {
                //没有满足信号条件的数据
                return;
            }

            String tag2 = " [蓝牙识别] 准备请求场景卡";
            GeekLogger.logMessage(tag2);
            // Set before the request so that later callbacks return at the busy check. In this
            // class only reset() and stopFiltering() clear it.
            busy = true;


            MapDataBundle sdkBundle = new MapDataBundle();
            sdkBundle.roadInfo = this;
            ItemHolder womenshadowJsonSocket = new ItemHolder();
            // items is the live meetLevelList, not a copy, so a later reset() also empties what
            // the receiver holds.
            womenshadowJsonSocket.items = meetLevel;


            // The listener must be a BleScanner. Any other type throws ClassCastException, which
            // the catch below reports.
            BleScanner engine = (BleScanner) listener;
            engine.handleRequest(womenshadowJsonSocket, sdkBundle);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Merges this pass's signal-qualified devices into meetLevelList, matching devices by
     * ScannedDevice equality (contains/indexOf). With an empty history, it records a sample of 1
     * for each device and copies them in. Otherwise devices seen again record 1 and take the new
     * rssi, new devices record 1 and are appended, and tracked devices absent this time record 0.
     * Example: history [A, B] and this pass [B, C] give [A, B, C], with A scored 0 and B and C
     * scored 1.
     */
    public final List<ScannedDevice> updateMeetLevels(List<ScannedDevice> filterLevelList) {
        String filterCount = "本次扫描的符合信号强的集合 meetLevel = " + filterLevelList.toString();
        GeekLogger.logMessage(" [蓝牙识别] 本次扫描的符合信号强的集合 = " + filterLevelList.toString());
        if (meetLevelList.size() == 0) {
            //初始化
            for (ScannedDevice bean : filterLevelList) {
                //单个的检测累加+1操作
                bean.addRssiSample(1);
            }
            meetLevelList.addAll(filterLevelList);
        } else {
            //一个个循环过的维度
            ArrayList<ScannedDevice> tempList = new ArrayList<>(meetLevelList);
            //新的元素集合，最后加入到原来的集合中
            ArrayList<ScannedDevice> addList = new ArrayList<>();
            //更新维度
            for (ScannedDevice levelBean : filterLevelList) {
                //是否包含
                if (meetLevelList.contains(levelBean)) {
                    //满足条件 原来的集合中存在元素的计次+1
                    int index = meetLevelList.indexOf(levelBean);
                    ScannedDevice womenshadowJsonObject = meetLevelList.get(index);
                    womenshadowJsonObject.addRssiSample(1);
                    womenshadowJsonObject.rssi = levelBean.rssi;
                } else {
                    //原来集合中不存在，新加入到集合
                    levelBean.addRssiSample(1);
                    addList.add(levelBean);
                }
            }
            //找出本次丢失的元素，计次记 0
            tempList.removeAll(filterLevelList);
            // tempList is a snapshot taken before new devices are appended, so it holds only
            // previously tracked devices that are missing from this pass; new ones never get the 0
            // sample in the same call.
            if (tempList.size() > 0) {
                String tempCount = " [蓝牙识别] 丢失的集合 temp = " + tempList.toString();
                GeekLogger.logMessage(tempCount);
                String deleteCount = "丢失的集合 temp = " + tempList.toString();
                for (ScannedDevice womenshadowJsonObject : tempList) {
                    if (meetLevelList.contains(womenshadowJsonObject)) {
                        int index = meetLevelList.indexOf(womenshadowJsonObject);
                        ScannedDevice updateBean = meetLevelList.get(index);
                        updateBean.addRssiSample(0);
                    }
                }

            }
            meetLevelList.addAll(addList);
        }
        String countsInfo = "Thread.name = " + Thread.currentThread().getName() +
                " -- udpate count = mMeetLevelBeans.toString() = " + meetLevelList.toString();
        GeekLogger.logFormatResource(R.string.bluetooch_updatecount_lists, meetLevelList.toString());
        return meetLevelList;
    }

    @Override
    public void reset() {
        // Empties the history so counting restarts from nothing, and lets passes run again.
        if (meetLevelList != null) {
            meetLevelList.clear();
        }
        busy = false;
    }

    @Override
    public void stopFiltering() {
        // Lets passes run again but keeps meetLevelList and its counts.
        busy = false;
    }

    /**
     * Returns the input list itself when there are no resident scenes. Otherwise it returns a new
     * list without devices whose address appears in any resident scene's wifiBssids. Here the
     * address is compared as given, not lowercased.
     */
    public final CopyOnWriteArrayList<ScannedDevice> filterCachedDevices(CopyOnWriteArrayList<ScannedDevice> bluetoothDevices) {
        List<SceneInfo> residentCards = CellShopScanner.getInstance().getResidentScenes();
        if (residentCards == null || residentCards.size() == 0) {
            //无需过滤
            return bluetoothDevices;
        }
        CopyOnWriteArrayList<ScannedDevice> filterScanDevices = new CopyOnWriteArrayList<>();
        //过滤检测集合
        for (ScannedDevice bluetoothDevice : bluetoothDevices) {
            String address = bluetoothDevice.address;
            boolean cached = false;
            loop:
            for (SceneInfo publicBeaconResult : residentCards) {
                if (publicBeaconResult == null || publicBeaconResult.wifiBssids == null) {
                    continue loop;
                }
                if (publicBeaconResult.wifiBssids.contains(address)) {
                    cached = true;
                    break loop;
                }
            }
            if (cached) {
                String tag = "过滤掉已经识别的场景bssid ： " + bluetoothDevice.address;
                GeekLogger.logMessage(tag);
            } else {
                filterScanDevices.add(bluetoothDevice);
            }
        }
        return filterScanDevices;
    }

    public final boolean hasAnyMeet(List<ScannedDevice> meetLevel) {
        if (meetLevel == null || meetLevel.size() == 0) return false;
        boolean anyMeet = false;
        // Iterates a snapshot copy and stops at the first device whose meetsThreshold() is true.
        // The result is true only if such a device exists; null or empty input gives false.
        CopyOnWriteArrayList<ScannedDevice> list = new CopyOnWriteArrayList<ScannedDevice>(meetLevel);
        for (ScannedDevice bean : list) {
            anyMeet = bean.meetsThreshold();
            if (anyMeet) {
                break;
            }
        }
        return anyMeet;
    }
}
