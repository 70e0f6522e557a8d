/*
 * Decides whether the device is moving by combining a Wi-Fi scan comparison with accelerometer
 * readings. compareWifi compares two scan lists by the cosine similarity of the shared access
 * points' signal levels, and lowers that score when many access points appear in only one list.
 * Each sensor reading passes through SensorSampleTask into two paths: onSqrtSample builds a steady
 * baseline magnitude, and onAccelSample counts steps with a peak-to-valley threshold that adapts.
 * When startMoveCheck starts sampling, CheckResultTask runs every second and turns the step and
 * shake counts into a verdict; after three verdicts it takes the majority, stops the check and
 * notifies the callback. All shared state lives on the singleton, with stateLock guarding check
 * transitions and lockA guarding sensor registration.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import geek.core.engine.scan.wifi.WifiScanManager;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MoveCheckDetector {

    /**
     * Values for state. startMoveCheck sets CHECKING and then SAMPLING, while stopCheck records
     * whatever it is passed: FINISHED from release, CALLED_BACK from CheckResultTask.
     * startMoveCheck will not start while state is SAMPLING or CALLED_BACK.
     */
    public static final int STATE_CHECKING = 1;
    public static final int STATE_SAMPLING = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_CALLED_BACK = 4;
    /**
     * volatile so that the unlocked first check in getInstance sees a fully constructed object
     * published from inside the synchronized block.
     */
    public static volatile MoveCheckDetector instance = null;

    /**
     * lockA guards listening and sensor registration, and stateLock guards the transitions in
     * startMoveCheck and stopCheck; compareWifi synchronizes on the instance itself instead.
     */
    public final Object lockA = new Object();
    public final Object stateLock = new Object();
    /**
     * Rounds the magnitude samples and their average to three decimals. It formats with the
     * default locale, which is why callers replace commas before parsing.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Percentage of shake samples among all samples in a one-second window that isStepRateHigh
     * must exceed.
     */
    public int percentThreshold = 40;
    public long lastTimestamp = 0;
    public long firstSampleTime = 0;
    public long lastStopTime = 0;
    public long sampleStartTime = 0;

    public boolean hasSensor;
    public int state;
    public boolean listening;
    public boolean sampling;
    public boolean collecting;
    public boolean enabled = false;
    public boolean wifiSampled;
    public boolean firstResult;

    /**
     * Per-window counters, reset by startMoveCheck and after each CheckResultTask run. shakeCount
     * only grows when sampleCount does, so it never exceeds it.
     */
    public int stepCount;
    public int shakeCount;
    public int sampleCount;

    /**
     * The two Wi-Fi samples compared by compareWifi. initSamples points firstScans at the same
     * list object as secondScans to make it the baseline, and compareWifi replaces secondScans
     * with a fresh scan.
     */
    public List<ScanResult> secondScans;
    public List<ScanResult> firstScans;
    public List<ScanResult> lastScans;

    /**
     * Baseline magnitude from onSqrtSample. Zero means there is no baseline yet, which turns off
     * shake counting and makes isStepRateHigh return false.
     */
    public double sqrtAverage;
    /**
     * When false, startMoveCheck only compares Wi-Fi and leaves state at CHECKING, without
     * registering the sensor or scheduling the result task.
     */
    public boolean restartOnReady = false;
    public boolean lastResult = true;
    public ResultCallback resultCallback;

    /**
     * LinkedHashMaps, so both level maps iterate in the order recordLevels inserted the common
     * BSSIDs; this is what lets dotProduct pair their entries by position.
     */
    public Map<String, Integer> levelsFirst = new LinkedHashMap<String, Integer>();
    public Map<String, Integer> levelsSecond = new LinkedHashMap<String, Integer>();
    public Map<String, List<ScanResult>> scanCache = new HashMap<String, List<ScanResult>>();
    /**
     * One verdict per CheckResultTask run; three are needed before a result is reported.
     */
    public List<Boolean> moveResults = new ArrayList<Boolean>();
    public List<Double> sqrtSamples = new ArrayList<Double>();
    public List<ScanResult> commonScans = new ArrayList<ScanResult>();
    /**
     * getNewScans fills this with union entries that have no match in commonScans, so it holds
     * access points seen in only one of the two samples, whichever one that is.
     */
    public List<ScanResult> onlyInSecondScans = new ArrayList<ScanResult>();
    public List<ScanResult> unionScans = new ArrayList<ScanResult>();

    public SensorEventListener sensorListener;
    public SensorSampleTask sensorSampleTask;
    public float[] accelValues = new float[3];
    /**
     * The last four peak-to-valley jumps, used to adapt stepThresholdValue. jerkIndex counts the
     * slots filled, up to four; after that the window slides.
     */
    public float[] jerkWindow = new float[4];
    public int jerkIndex = 0;
    /**
     * Step detector state. lastAbove and wasAbove hold the current and previous direction of
     * change in magnitude, aboveCount counts consecutive rises, and peak and valley hold the
     * magnitudes at the last turning points.
     */
    public boolean lastAbove = false;
    public int aboveCount = 0;
    public int prevAboveCount = 0;
    public boolean wasAbove = false;
    public float peak = 0f;
    public float valley = 0f;
    public long lastStepTime = 0;
    public long prevStepTime = 0;
    public long currentStepTime = 0;
    public float magnitude = 0f;
    public float prevMagnitude = 0;
    /**
     * Minimum peak-to-valley difference for a step. It starts at 8 and keeps that value until four
     * jumps have filled jerkWindow.
     */
    public float stepThresholdValue = 8f;
    /**
     * Times of the steps in the current run of close steps; checkStepWindow clears it after a gap
     * of two seconds or more.
     */
    public ArrayList stepTimes = new ArrayList();
    public SensorManager sensorManager;
    public Sensor accelSensor;

    public Handler handler;
    public Runnable moveCheckTask;

    /**
     * Marker type with no methods. CheckResultTask casts the stored instance to MoveResultListener
     * to deliver the result.
     */
    public interface ResultCallback {
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists, and
     * the second null check stops two racing threads from each building one.
     */
    public static MoveCheckDetector getInstance() {
        if (instance == null) {
            synchronized (MoveCheckDetector.class) {
                if (instance == null) {
                    instance = new MoveCheckDetector();
                }
            }
        }

        return instance;
    }


    /**
     * Stops any check, empties and nulls every collection and sensor reference, and drops the
     * singleton, so the next getInstance builds a detector with default fields. stopCheck returns
     * early unless enabled, so whether the sensor gets unregistered here depends on that flag.
     */
    public static synchronized void release() {
        if (null != instance) {
            instance.stopCheck(STATE_FINISHED);
            instance.resetSampling();
            if (instance.moveResults != null) {
                instance.moveResults.clear();
            }

            instance.moveResults = null;
            instance.sqrtSamples = null;
            if (instance.firstScans != null) {
                instance.firstScans.clear();
            }

            instance.firstScans = null;
            if (instance.secondScans != null) {
                instance.secondScans.clear();
            }

            instance.secondScans = null;
            if (instance.commonScans != null) {
                instance.commonScans.clear();
            }

            instance.commonScans = null;
            if (instance.onlyInSecondScans != null) {
                instance.onlyInSecondScans.clear();
            }

            instance.onlyInSecondScans = null;
            if (instance.unionScans != null) {
                instance.unionScans.clear();
            }

            instance.unionScans = null;
            if (instance.lastScans != null) {
                instance.lastScans.clear();
            }

            instance.lastScans = null;
            if (instance.levelsFirst != null) {
                instance.levelsFirst.clear();
            }

            instance.levelsFirst = null;
            if (instance.levelsSecond != null) {
                instance.levelsSecond.clear();
            }

            instance.levelsSecond = null;
            if (instance.scanCache != null) {
                instance.scanCache.clear();
            }

            instance.scanCache = null;
            instance.sensorManager = null;
            instance.accelSensor = null;
            instance.sensorListener = null;
            instance.handler = null;
            instance.moveCheckTask = null;
            instance.sensorSampleTask = null;
            instance = null;
        }

    }

    /**
     * Removing before posting keeps at most one pending CheckResultTask on handler0. Repeated
     * calls move the next run to one second from now instead of stacking runs.
     */
    public final void scheduleSample() {
        if (moveCheckTask == null) {
            moveCheckTask = new CheckResultTask(this);
        }

        HandlerThreadPool.getInstance().getHandler0().removeCallbacks(moveCheckTask);
        HandlerThreadPool.getInstance().getHandler0().postDelayed(moveCheckTask, 1000L);
    }

    /**
     * Fetches the current scan list only when secondScans is unset, then points firstScans at that
     * same list object. The latest second sample thus becomes the baseline for the next
     * compareWifi.
     */
    public void initSamples() {
        if (this.secondScans == null) {
            this.secondScans = WifiScanManager.getInstance().getScanResults();
        }

        firstScans = this.secondScans;
    }

    /**
     * Returns early if already listening, so the listener is never registered twice. listening
     * becomes true even without a sensor, which keeps it paired with stopListening.
     */
    public void startListening() {
        synchronized (this.lockA) {
            if (this.listening) {
                return;
            }

            if (this.hasSensor) {
                this.sensorManager.registerListener(this.sensorListener, this.accelSensor, SensorManager.SENSOR_DELAY_UI);
            }
            this.listening = true;
        }
    }

    public void stopListening() {
        synchronized (this.lockA) {
            if (!this.listening) {
                return;
            }

            if (this.hasSensor && this.sensorListener != null) {
                this.sensorManager.unregisterListener(this.sensorListener);
            }

            this.listening = false;
        }
    }

    /**
     * Starts a check only when enabled and when no sampling or completed callback is in progress.
     * It first stores the Wi-Fi verdict in firstResult, then clears earlier verdicts and counters
     * so CheckResultTask starts a fresh set of three.
     */
    public void startMoveCheck() {
        synchronized (this.stateLock) {
            if (this.enabled && this.state != STATE_CALLED_BACK && this.state != STATE_SAMPLING) {
                this.firstResult = compareWifi();
                GeekLogger.logMessage("第一次检测WiFi相似度 ： " + this.firstResult);
                GeekLogger.logResource(R.string.geek_sdk_log_start_move_check);
                this.state = STATE_CHECKING;
                this.moveResults.clear();
                this.shakeCount = 0;
                this.sampleCount = 0;
                this.stepCount = 0;
                // Only here are the sensor and the one-second result task started. Without
                // restartOnReady no verdict is ever produced.
                if (this.restartOnReady) {
                    this.startListening();
                    this.scheduleSample();
                    this.state = STATE_SAMPLING;
                }
            } else {
                GeekLogger.logFormatResource(R.string.geek_sdk_log_move_check_state_and_query_sqrt_average, new Object[]{this.state, this.sqrtAverage});
            }
        }
    }

    /**
     * Synchronized on the instance, not on stateLock. It returns true when either list is null,
     * false when both are empty, true when they share no access point, false when the similarity
     * is NaN, true when the adjusted similarity is below ConfigStore.ratio, and false otherwise or
     * on any Throwable. wifiSampled is cleared before every return.
     */
    public synchronized boolean compareWifi() {
        try {
            List<ScanResult> scans = CellShopScanner.getInstance().getScanResults(0x32a); //810
            if (!wifiSampled) {
                secondScans = scans;
            }
            wifiSampled = true;
            if (firstScans == null || secondScans == null) {
                GeekLogger.logResource(R.string.geek_sdk_log_first_or_second_sample_data_null_to_think_tranquil);
                wifiSampled = false;
                return true;
            }
            int size1 = firstScans.size();
            int size2 = secondScans.size();
            GeekLogger.logFormatResource(R.string.geek_sdk_log_two_sample_data_wifi_size, new Object[]{size1, size2});
            if (size1 == 0 && size2 == 0) {
                GeekLogger.logResource(R.string.geek_sdk_log_two_sample_data_size_is_zero_to_think_tranquil);
                wifiSampled = false;
                return false;
            }

            // The three work lists are cleared first because mergeScans, intersectScans and
            // getNewScans all append to them. getNewScans reads both of the others, so it must run
            // last. Example: first [A,B] and second [B,C] give union [A,B,C], common [B] and new
            // [A,C].
            this.levelsFirst.clear();
            this.levelsSecond.clear();
            this.commonScans.clear();
            this.onlyInSecondScans.clear();
            this.unionScans.clear();
            this.unionScans = mergeScans();  //合并相同的wifi数据
            this.commonScans = intersectScans();  //保留两组wifi数据中共同的
            this.onlyInSecondScans = getNewScans();  //不属于两组共同部分的wifi
            int commonCount = this.commonScans.size();
            int mergeCount = this.unionScans.size();
            int newScanCount = this.onlyInSecondScans.size();
            GeekLogger.logFormatResource(R.string.geek_sdk_log_two_sample_data_calculate_result, new Object[]{commonCount, mergeCount, newScanCount});
            if (commonCount == 0) {
                GeekLogger.logResource(R.string.geek_sdk_log_two_sample_data_intersection_size_zero_think_move);
                wifiSampled = false;
                return true;
            }

            this.recordLevels();  //记录两组wifi数据的强度
            List<Entry<String, Integer>> firstList = new ArrayList(this.levelsFirst.entrySet());
            List<Entry<String, Integer>> secondList = new ArrayList(this.levelsSecond.entrySet());
            Iterator iterator = firstList.iterator();

            int entryVal;
            int val2;
            // Each loop sums the squared levels of one map; the square root of that sum is the
            // vector's Euclidean length.
            for(entryVal = 0; iterator.hasNext(); entryVal += val2 * val2) {
                Entry<String, Integer> entry = (Entry)iterator.next();
                val2 = (Integer)entry.getValue();
            }

            double vector1Length = Math.sqrt(entryVal);
            iterator = secondList.iterator();

            for(entryVal = 0; iterator.hasNext(); entryVal += val2 * val2) {
                Entry<String, Integer> entry1 = (Entry)iterator.next();
                val2 = (Integer)entry1.getValue();
            }

            double vector2Length = Math.sqrt(entryVal);
            entryVal = this.dotProduct(firstList, secondList);
            GeekLogger.logFormatResource(R.string.geek_sdk_log_calculate_result, new Object[]{vector1Length, vector2Length, entryVal});
            // Cosine similarity of the two level vectors. Example: common A and B at -50 and -60
            // in the first sample and at -55 and -65 in the second give lengths 78.10 and 85.15
            // and a dot product of 6650, so the similarity is about 0.99997. The result is NaN
            // when either length is zero, because the dot product is then zero too.
            double similarity = (double)(entryVal / (vector1Length * vector2Length));
            if (Double.isNaN(similarity)) {
                GeekLogger.logResource(R.string.geek_sdk_log_calculate_result_error);
                wifiSampled = false;
                return false;
            } else {
                // mergeCount is at least commonCount, since the union holds every first-sample
                // entry, and commonCount is nonzero here, so this never divides by zero. Example:
                // 2 new entries out of 3 gives 66.7.
                double diffscansPercent = (double)(100 * newScanCount) / (double)mergeCount;  //计算出非共同wifi数据占所有wifi数据的百分比
                GeekLogger.logFormatResource(R.string.geek_sdk_log_two_sample_data_similarity_no_intersection_percent, new Object[]{similarity, diffscansPercent});
                // Each percentage point above newScanPercentLimit removes half a percent of the
                // similarity. Example with a limit of 20: 66.7 percent gives (100 - 46.7 × 0.5) /
                // 100 = 0.7665, so a similarity of 0.99 becomes about 0.759.
                similarity = diffscansPercent > (double)ConfigStore.newScanPercentLimit ? similarity * ((100.0D - (diffscansPercent - (double)ConfigStore.newScanPercentLimit) * 0.5D) / 100.0D) : similarity;  //相似度计算
                GeekLogger.logFormatResource(R.string.geek_sdk_log_two_sample_data_final_similarity_result, new Object[]{similarity});
                if (similarity < ConfigStore.ratio) {
                    wifiSampled = false;
                    return true;
                }
            }
        } catch (Throwable e) {
            ErrorLogger.report(e, e);
        }

        wifiSampled = false;
        return false;
    }

    /**
     * Appends to onlyInSecondScans, which is why compareWifi clears it first. A match needs both
     * SSID and BSSID non-null and equal, so an entry with a null SSID or BSSID always counts as
     * new.
     */
    public final List<ScanResult> getNewScans() {
        Iterator unionIterator = this.unionScans.iterator();

        String unionBssid;
        while(unionIterator.hasNext()) {
            ScanResult unionScan = (ScanResult)unionIterator.next();
            String unionSsid = unionScan.SSID;
            unionBssid = unionScan.BSSID;
            boolean found = false;
            Iterator commonIterator = this.commonScans.iterator();

            while(commonIterator.hasNext()) {
                ScanResult commonScan = (ScanResult)commonIterator.next();
                String commonSsid = commonScan.SSID;
                String commonBssid = commonScan.BSSID;
                if (unionSsid != null && unionSsid.equals(commonSsid) && unionBssid != null && unionBssid.equals(commonBssid)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                this.onlyInSecondScans.add(unionScan);
            }
        }

        return this.onlyInSecondScans;
    }

    /**
     * Builds the two level vectors over the common access points, keyed by BSSID alone. Both maps
     * get the same keys in the same order with 0 as the default, and then each is overwritten with
     * that BSSID's level from its own sample. If a BSSID appears twice in one sample, the later
     * entry's level wins.
     */
    public final void recordLevels() {
        Iterator commonIterator = this.commonScans.iterator();

        String commonBssid;
        while(commonIterator.hasNext()) {
            ScanResult commonScan = (ScanResult)commonIterator.next();
            commonBssid = commonScan.BSSID;
            this.levelsFirst.put(commonBssid, 0);
            this.levelsSecond.put(commonBssid, 0);
        }

        Iterator sourceIterator = this.firstScans.iterator();

        while(sourceIterator.hasNext()) {
            ScanResult sourceScan = (ScanResult)sourceIterator.next();
            commonBssid = sourceScan.BSSID;
            int level = sourceScan.level;
            if (this.levelsFirst.containsKey(commonBssid)) {
                this.levelsFirst.put(commonBssid, level);
            }
        }

        Iterator targetIterator = this.secondScans.iterator();

        while(targetIterator.hasNext()) {
            ScanResult targetScan = (ScanResult)targetIterator.next();
            commonBssid = targetScan.BSSID;
            int level = targetScan.level;
            if (this.levelsSecond.containsKey(commonBssid)) {
                levelsSecond.put(commonBssid, level);
            }
        }

    }

    /**
     * Reports whether scans matches the list from the previous call, then keeps scans for the next
     * call. The first call only stores its argument and returns false, and a null argument returns
     * false and keeps the old list.
     */
    public boolean isSameScans(List<ScanResult> scans) {
        if (this.lastScans == null) {
            this.lastScans = scans;
            return false;
        } else if (scans == null) {
            return false;
        } else if (this.lastScans.size() != scans.size()) {
            this.lastScans = scans;
            return false;
        } else {
            // The sizes must match first. Then each non-null old entry must find a new entry with
            // an equal non-null SSID, BSSID and level, and an old entry with a null SSID or BSSID
            // makes the result false. Matching is not one-to-one, so a single new entry can
            // satisfy several old ones.
            Iterator firstIterator = this.lastScans.iterator();

            while(true) {
                while(true) {
                    boolean found = false;

                    ScanResult firstScan;
                    // Skips null old entries. Running out of old entries means every one found a
                    // match.
                    do {
                        if (!firstIterator.hasNext()) {
                            this.lastScans = scans;
                            return true;
                        }

                        firstScan = (ScanResult)firstIterator.next();
                    } while(firstScan == null);

                    String firstSsid = firstScan.SSID;
                    String firstBssid = firstScan.BSSID;
                    int firstLevel = firstScan.level;
                    Iterator secondIterator = scans.iterator();

                    while(secondIterator.hasNext()) {
                        ScanResult secondScan = (ScanResult)secondIterator.next();
                        if (secondScan != null) {
                            String secondSsid = secondScan.SSID;
                            String secondBssid = secondScan.BSSID;
                            int secondLevel = secondScan.level;
                            if (firstSsid != null && firstBssid != null && firstSsid.equals(secondSsid) && firstBssid.equals(secondBssid) && firstLevel == secondLevel) {
                                found = true;
                                break;
                            }
                        }
                    }

                    if (!found) {
                        this.lastScans = scans;
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Appends all of firstScans, then each second entry not already present by non-null SSID and
     * BSSID. The check runs against the growing union, so duplicates within secondScans are merged
     * too, while second entries with a null SSID or BSSID are always added.
     */
    public final List<ScanResult> mergeScans() {
        Iterator firstIterator = this.firstScans.iterator();

        while(firstIterator.hasNext()) {
            ScanResult scanResult = (ScanResult)firstIterator.next();
            this.unionScans.add(scanResult); //添加第一个wifi列表中的所有数据
        }

        Iterator secondIterator = this.secondScans.iterator();

        //将secondScans中不重复的数据添加进去
        while(secondIterator.hasNext()) {
            ScanResult secondScan = (ScanResult)secondIterator.next();
            String secondSsid = secondScan.SSID;
            String secondBssid = secondScan.BSSID;
            boolean isDuplicateBool = false;
            Iterator unionIterator = this.unionScans.iterator();
            while(unionIterator.hasNext()) {
                ScanResult unionScan = (ScanResult)unionIterator.next();
                String unionSsid = unionScan.SSID;
                String unionBssid = unionScan.BSSID;
                if (secondSsid != null && secondSsid.equals(unionSsid) && secondBssid != null && secondBssid.equals(unionBssid)) {
                    isDuplicateBool = true;
                    break;
                }
            }

            if (!isDuplicateBool) {
                this.unionScans.add(secondScan);  //添加第二个列表中的数据
            }
        }

        return this.unionScans;
    }

    /**
     * Keeps, in their own order, the firstScans entries that have a second-sample entry with equal
     * non-null SSID and BSSID. A duplicate in firstScans is kept once for each occurrence.
     */
    public final List<ScanResult> intersectScans() {
        Iterator iterator = this.firstScans.iterator();

        while(iterator.hasNext()) {
            ScanResult firstScan = (ScanResult)iterator.next();
            String firstSsid = firstScan.SSID;
            String firstBssid = firstScan.BSSID;
            boolean isIntersectScan = false;
            Iterator secondIterator = this.secondScans.iterator();

            while(secondIterator.hasNext()) {
                ScanResult secondScan = (ScanResult)secondIterator.next();
                String secondSsid = secondScan.SSID;
                String secondBssid = secondScan.BSSID;
                if (firstSsid != null && firstSsid.equals(secondSsid) && firstBssid != null && firstBssid.equals(secondBssid)) {
                    isIntersectScan = true;
                    break;
                }
            }

            if (isIntersectScan) {
                commonScans.add(firstScan);  //共同的Wifi
            }
        }

        return this.commonScans;
    }

    /**
     * Pairs entries by position up to the length of the shorter list and sums the products of
     * their values, treating a null entry as zero. This is only correct because recordLevels lists
     * the same BSSIDs in the same order in both maps.
     */
    public final int dotProduct(List<Entry<String, Integer>> levelsFirstList, List<Entry<String, Integer>> levelsSecondList) {
        int result = 0;
        int levelSize1 = levelsFirstList.size();
        int levelSize2 = levelsSecondList.size();
        GeekLogger.logFormatResource(R.string.geek_sdk_log_size, new Object[]{levelSize1, levelSize2, this.commonScans.size()});
        int i = levelSize1 < levelSize2 ? levelSize1 : levelSize2;

        for(int index = 0; index < i; ++index) {
            Entry<String, Integer> firstEntry = (Entry)levelsFirstList.get(index);
            Entry<String, Integer> secondEntry = (Entry)levelsSecondList.get(index);
            result += (null != firstEntry?(Integer)firstEntry.getValue():0) * (null != secondEntry?(Integer)secondEntry.getValue():0);
        }

        return result;
    }

    /**
     * Sets any state directly, without touching the listener or the pending task, and drops the
     * callback.
     */
    public void resetState(int state) {
        GeekLogger.logResource(R.string.geek_sdk_log_reset_move_check_state);
        this.state = state;
        this.resultCallback = null;
    }

    /**
     * Null and empty keys are ignored, since TextUtils.isEmpty covers both.
     */
    public void removeScanCache(String key) {
        if (!TextUtils.isEmpty(key) && this.scanCache.containsKey(key)) {
            this.scanCache.remove(key);
        }
    }

    public void stopCheck(int state) {
        synchronized (this.stateLock) {
            if (!this.enabled) {
                return;
            }

            GeekLogger.logResource(R.string.geek_sdk_log_stop_move_check);
            this.state = state;
            // The callback survives only a CALLED_BACK stop. CheckResultTask calls stopCheck with
            // that state and then reads resultCallback to deliver the result; any other stop
            // discards it.
            if (this.state != STATE_CALLED_BACK) {
                this.resultCallback = null;
            }

            this.stopListening();
            // Cancels a pending result run so that no verdict arrives after the stop.
            if (this.moveCheckTask != null) {
                HandlerThreadPool.getInstance().getHandler0().removeCallbacks(this.moveCheckTask);
            }

            // Closes a baseline window that has started collecting and records the stop time.
            if (this.collecting) {
                this.finishSampling(System.currentTimeMillis());
            }

        }
    }

    public static boolean setResult(MoveCheckDetector detector, boolean result) {
        detector.lastResult = result;
        return result;
    }

    /**
     * Detects steps from the acceleration magnitude. The first call, or any call after a zero
     * magnitude, only seeds prevMagnitude. Each later sample is compared with the previous one: a
     * rise or tie extends the rising run, and a fall ends it.
     */
    public static void onAccelSample(MoveCheckDetector detector, float x, float y, float z) {
        detector.accelValues[0] = x;
        detector.accelValues[1] = y;
        detector.accelValues[2] = z;
        detector.magnitude = (float) Math.sqrt((detector.accelValues[0] * detector.accelValues[0]) +
                (detector.accelValues[1] * detector.accelValues[1]) +
                (detector.accelValues[2] * detector.accelValues[2]));

        if (detector.prevMagnitude == 0f) {
            detector.prevMagnitude = detector.magnitude;
        } else {
            if (detector.magnitude >= detector.prevMagnitude) {
                detector.wasAbove = detector.lastAbove;
                detector.lastAbove = true;
                detector.aboveCount++;

            } else {
                detector.wasAbove = detector.lastAbove;
                detector.prevAboveCount = detector.aboveCount;
                detector.aboveCount = 0;
                detector.lastAbove = false;

            }

            boolean peakDetected = false;
            // A fall after a rise marks a peak at the previous magnitude, but only when the rise
            // lasted at least two samples or that magnitude reached 20. A rise after a fall marks
            // a valley.
            if ((detector.lastAbove == false) && (detector.wasAbove == true)) {
                if ((detector.prevAboveCount >= 2) || (detector.prevMagnitude >= 20f)) {
                    detector.peak = detector.prevMagnitude;
                    peakDetected = true;
                }
            } else if ((detector.wasAbove == false) && (detector.lastAbove == true)) {
                detector.valley = detector.prevMagnitude;
            }

            // prevStepTime takes the old lastStepTime before either branch below runs. Both 300 ms
            // checks therefore measure from the same previous step, even though the first branch
            // may update lastStepTime.
            if (peakDetected) {
                detector.prevStepTime = detector.lastStepTime;
                detector.currentStepTime = System.currentTimeMillis();
                // A step needs at least 300 ms since the last one and a peak-to-valley difference
                // of at least stepThresholdValue; checkStepWindow then decides whether it is
                // counted.
                if ((detector.currentStepTime - detector.prevStepTime) >= 300) {
                    if ((detector.peak - detector.valley) >= detector.stepThresholdValue) {
                        detector.lastStepTime = detector.currentStepTime;
                        if (detector.checkStepWindow()) {
                            detector.stepCount++;
                        }

                    }
                }

                // Separately from the step test, any peak with a jump of at least 0.5 updates
                // lastStepTime and feeds the threshold window.
                if ((detector.currentStepTime - detector.prevStepTime) >= 300) {
                    float jerk = detector.peak - detector.valley;
                    if (jerk >= 0.5) {
                        detector.lastStepTime = detector.currentStepTime;
                        float newThreshold = detector.stepThresholdValue;
                        // The first four jumps only fill the window and leave the threshold
                        // unchanged. After that, the average of the four stored jumps, not
                        // counting the current one, picks the threshold: 8 or more gives 4.3, 7 up
                        // to 8 gives 3.3, 4 up to 7 gives 2.3, 3 up to 4 gives 2.0, and anything
                        // lower gives 1.3. Example: stored jumps 9, 8, 7 and 8 average 8, giving
                        // 4.3.
                        if (detector.jerkIndex < 4) {
                            detector.jerkWindow[detector.jerkIndex] = jerk;
                            detector.jerkIndex++;
                        } else {
                            float sum = 0;
                            float average = 0;
                            for (int i = 0; i < 4; i++) {
                                sum += detector.jerkWindow[i];
                            }
                            average = sum / 4;
                            if (average >= 8) {
                                newThreshold = 4.3f;
                            } else if ((average >= 7) && (average < 8)) {
                                newThreshold = 3.3f;
                            } else if ((average >= 4) && (average < 7)) {
                                newThreshold = 2.3f;
                            } else if ((average >= 3) && (average < 4)) {
                                newThreshold = 2.0f;
                            } else {
                                newThreshold = 1.3f;
                            }
                            // Slides the window by one and appends the current jump, so the next
                            // average includes it.
                            for (int i = 1; i < 4; i++) {
                                detector.jerkWindow[i - 1] = detector.jerkWindow[i];
                            }
                            detector.jerkWindow[3] = jerk;
                        }
                        detector.stepThresholdValue = newThreshold;
                    }
                }
            }
        }

        // Always runs, so the next sample is compared against this one.
        detector.prevMagnitude = detector.magnitude;
    }

    /**
     * A step counts only inside a run of close steps. A gap under 2000 ms appends the step time
     * and succeeds once three times are stored; a longer gap clears the run. Example: the first
     * peak after a pause clears the run, the next two close peaks store one and two times and do
     * not count, and the fourth close peak counts.
     */
    public final boolean checkStepWindow() {
        if ((this.lastStepTime - this.prevStepTime) < 2000) {
            stepTimes.add(this.lastStepTime);
            return (stepTimes.size() >= 3);
        }

        stepTimes.clear();
        return false;
    }

    /**
     * stepCount × 100 / 2 > 50 reduces to stepCount > 1: one step gives 50 and fails, and two
     * steps give 100 and pass.
     */
    public static boolean hasEnoughSteps(MoveCheckDetector detector) {
        GeekLogger.logFormatResource(R.string.geek_sdk_log_check_step_in_two_second, new Object[]{detector.stepCount});
        return detector.stepCount * 100f / 2f > 50;
    }

    /**
     * Compares the share of shake samples in the window against percentThreshold. Example: 12
     * shakes in 25 samples is 48 percent, above the default of 40, so the result is true. With no
     * samples both counters are zero, the float division gives NaN, and the comparison is false.
     */
    public static boolean isStepRateHigh(MoveCheckDetector detector) {
        if (detector.sqrtAverage == 0) {
            GeekLogger.logResource(R.string.geek_sdk_log_no_calculate_sqrt_average_is_substandard);
            return false;
        }

        GeekLogger.logFormatResource(R.string.geek_sdk_log_check_sqrt_result, new Object[]{detector.shakeCount, detector.sampleCount, detector.shakeCount * 100f / detector.sampleCount, detector.percentThreshold});

        return (detector.shakeCount * 100f / detector.sampleCount > detector.percentThreshold);
    }

    /**
     * Requires strictly more true than false, so a tie or an empty list gives false. With the
     * three verdicts CheckResultTask collects, two or three trues give true.
     */
    public final boolean majorityTrue(List<Boolean> moveResults) {
        List<Boolean> trueList = new ArrayList<Boolean>();
        List<Boolean> falseList = new ArrayList<Boolean>();
        for (boolean result : moveResults) {
            if (result) {
                trueList.add(true);
            } else {
                falseList.add(false);
            }
        }

        //静止不定义为移动
        if (trueList.size() <= falseList.size()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Ends the baseline window. Clearing sampling makes onSqrtSample ignore readings until
     * resetSampling sets it again, and zeroing sampleStartTime restarts the next window's timeout.
     * The stop time is persisted only when a context exists and time is nonzero.
     */
    public final void finishSampling(long time) {
        this.collecting = false;
        this.sampling = false;
        this.sampleStartTime = 0;
        this.lastStopTime = time;
        GeekSdkCore sdkCore = GeekSdkCore.getInstance();
        if (sdkCore != null) {
            if (sdkCore.context != null && time != 0) {
                DeviceInfo3.putLong(sdkCore.context, "sd50484951053364932383620473532513619404436", time);
            }

        }
    }

    /**
     * Builds the baseline average of the magnitude readings. firstSampleTime starts the 5-second
     * averaging window and is cleared by resetSampling. sampleStartTime starts the 30-second limit
     * and is cleared only by finishSampling, so repeated resets cannot keep collection going past
     * 30 seconds.
     */
    public static void onSqrtSample(MoveCheckDetector detector, double sqrt) {
        if (detector.sampling) {
            // Tells stopCheck that a window is open and needs to be finished.
            detector.collecting = true;
            long sampleTime = System.currentTimeMillis();
            if (detector.firstSampleTime == 0) {
                detector.firstSampleTime = sampleTime;
            }

            if (detector.sampleStartTime == 0) {
                detector.sampleStartTime = sampleTime;
            }

            // Past 30 seconds the window ends without an average, so sqrtAverage keeps its earlier
            // value.
            if (sampleTime - detector.sampleStartTime > 30000) {
                // 采样超时
                GeekLogger.logResource(R.string.geek_sdk_log_calculate_sqrt_average_time_more_than_two_min_to_stop_check);
                detector.finishSampling(sampleTime);
                // While state is SAMPLING the listener stays registered, because the shake and
                // step counts that CheckResultTask reads are fed by the same sensor samples.
                if (detector.state != STATE_SAMPLING) {
                    detector.stopListening();
                }
            } else {
                // DecimalFormat uses the default locale and may print a comma as the decimal
                // separator; replacing it lets Double.valueOf parse the text. Example: 9.81234
                // formats as 9.812 or 9,812 and parses to 9.812.
                double sqrtOut = Double.valueOf(detector.decimalFormat.format(sqrt).replaceAll(",", "."));
                detector.sqrtSamples.add(sqrtOut);
                // Once 5 seconds have passed since firstSampleTime, the window closes and the
                // stored samples are averaged.
                if (sampleTime - detector.firstSampleTime >= 5000) {
                    // 采样完成
                    detector.finishSampling(sampleTime);
                    double sqrtSum = 0;
                    if (detector.sqrtSamples != null) {
                        int sqrtSize = detector.sqrtSamples.size();
                        if (sqrtSize > 0) {
                            for (double d : detector.sqrtSamples) {
                                sqrtSum += d;
                            }
                            sqrtSum = sqrtSum / sqrtSize;
                        }
                    }

                    detector.sqrtAverage = Double.valueOf(detector.decimalFormat.format(sqrtSum).replaceAll(",", "."));
                    sqrtSum = detector.sqrtAverage;
                    Context context = GeekSdkCore.getInstance().context;
                    // A zero average is neither persisted nor passed to GyroscopeChecker.
                    if (context != null && sqrtSum != 0.0D) {
                        detector.sqrtAverage = sqrtSum;
                        DeviceInfo3.putDouble(context, "sd504849510533649323836", sqrtSum);
                        GyroscopeChecker.getInstance().sqrtAverage = sqrtSum;
                    }

                    if (detector.state != STATE_SAMPLING) {
                        detector.stopListening();
                    }

                    GeekLogger.logFormatResource(R.string.geek_sdk_log_success_to_calculate_sqrt_average, new Object[]{detector.sqrtAverage});
                } else {
                    int size = detector.sqrtSamples.size();

                    // Only a rise of more than 0.2 over the previous sample restarts the window; a
                    // drop of any size does not. Example: 9.80 then 10.05 resets, but 10.05 then
                    // 9.80 does not. The reset also clears the sample just added.
                    if (size >= 2) {
                        double prevSqrt = detector.sqrtSamples.get(size - 2);
                        if (sqrtOut - prevSqrt > 0.20000000000000001D) {
                            // 2个波动超过0.2
                            detector.resetSampling();
                        }
                    }
                }
            }

        }
    }

    /**
     * Opens or restarts a baseline window: sampling is set, firstSampleTime and the sample list
     * are cleared, and sampleStartTime is kept so the 30-second limit still counts from the first
     * sample.
     */
    public final void resetSampling() {
        this.sampling = true;
        this.firstSampleTime = 0;
        if (this.sqrtSamples != null) {
            this.sqrtSamples.clear();
        }

    }

    /**
     * 传感器数据的采样任务
     */
    public static class SensorSampleTask implements Runnable {
        /**
         * The latest acceleration components; run uses them for both the baseline and the step
         * detector.
         */
        public float accelX;
        public float accelY;
        public float accelZ;
        /**
         * A SoftReference, so a pending task does not keep the detector reachable; run does
         * nothing once the reference has been cleared.
         */
        public SoftReference<MoveCheckDetector> ownerRef;

        public SensorSampleTask(MoveCheckDetector owner) {
            ownerRef = new SoftReference<MoveCheckDetector>(owner);
        }

        @Override
        public void run() {
            try {
                MoveCheckDetector mConstructor = ownerRef.get();
                if (mConstructor != null) {
                    float linearX = Math.abs(accelX);
                    float linearY = Math.abs(accelY);
                    float linearZ = Math.abs(accelZ);
                    double sqrt = Math.sqrt(linearX*linearX + linearY*linearY + linearZ*linearZ);

                    MoveCheckDetector.onSqrtSample(mConstructor, sqrt);  //更新采样数据
                    // Shakes are counted only in SAMPLING and only once a baseline exists. A
                    // sample more than 1.0 away from sqrtAverage in either direction counts as a
                    // shake: with a baseline of 9.8, 11.0 counts and 10.5 does not.
                    if (mConstructor.state == STATE_SAMPLING && mConstructor.sqrtAverage != 0.0D) {
                        mConstructor.sampleCount++;
                        if (sqrt > mConstructor.sqrtAverage + 1.0D || sqrt < mConstructor.sqrtAverage - 1.0D) {
                            ++mConstructor.shakeCount;  //记录在强制采样时间内，出现抖动的次数
                        }
                    }

                    onAccelSample(mConstructor, accelX, accelY, accelZ);
                }
            } catch (Throwable e) {
                ErrorLogger.report(e, e);
            }

        }
    }

    /**
     * Runs once per second while a check is sampling. Each run turns the window's counts into one
     * verdict and resets the counters for the next window.
     */
    public static class CheckResultTask implements Runnable {
        public SoftReference<MoveCheckDetector> ownerRef;

        public CheckResultTask(MoveCheckDetector owner) {
            this.ownerRef = new SoftReference<MoveCheckDetector>(owner);
        }

        @Override
        public void run() {
            MoveCheckDetector mConstructor = this.ownerRef.get();
            if (mConstructor != null) {
                boolean stepCheck = MoveCheckDetector.hasEnoughSteps(mConstructor);
                boolean stepRateFlag = MoveCheckDetector.isStepRateHigh(mConstructor);
                mConstructor.shakeCount = 0;
                mConstructor.sampleCount = 0;
                mConstructor.stepCount = 0;
                // A window counts as still only when there are too few steps and too few shakes;
                // either test alone marks it as moving.
                if (!stepCheck && !stepRateFlag) {
                    mConstructor.moveResults.add(false);  //静止状态
                } else {
                    mConstructor.moveResults.add(true);  //移动状态
                }

                // After three windows the majority becomes lastResult. With fewer than three,
                // another run is scheduled a second later, so a result takes about three seconds.
                if (mConstructor.moveResults != null && mConstructor.moveResults.size() >= 3) {
                    MoveCheckDetector.setResult(mConstructor, mConstructor.majorityTrue(mConstructor.moveResults));
                    StringBuilder sb = new StringBuilder();

                    for (Boolean result : mConstructor.moveResults) {
                        sb.append(String.valueOf(result)).append(",");
                    }

                    GeekLogger.logFormatResource(R.string.geek_sdk_log_finish_check_result, new Object[]{sb.toString(), String.valueOf(mConstructor.lastResult)});
                    // Must run before the callback is read, because only a CALLED_BACK stop keeps
                    // resultCallback. It also cancels pending runs and unregisters the sensor.
                    mConstructor.stopCheck(STATE_CALLED_BACK);
                    // The stored callback must also implement MoveResultListener, or the cast
                    // throws ClassCastException.
                    if (mConstructor.resultCallback != null) {
                        ((MoveResultListener) mConstructor.resultCallback).onMoveResult(mConstructor.lastResult);
                    }
                } else {
                    mConstructor.scheduleSample();
                }

            }
        }
    }
}
