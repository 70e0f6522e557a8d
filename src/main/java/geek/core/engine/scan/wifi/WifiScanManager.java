/*
 * Keeps one shared manager around the platform Wi-Fi service that answers connection questions
 * (Wi-Fi or mobile link up, current SSID, hotspot state), starts throttled Wi-Fi scans and listens
 * for scan and connectivity broadcasts. A scan is either started at once through
 * startImmediateScan or posted to a handler as the single reusable ScanTask, so a new request
 * replaces a pending one. Both routes end in performScan, which under a lock skips any scan that
 * starts within one second of the last one. Once registered, WifiStateReceiver forwards
 * scan-result broadcasts to ScanResultsMonitor and tracks the connected access point in a
 * ConnectionRecord, which goes to SceneLogManager when that link ends; it also notifies
 * NetworkListenerManager of link changes at most once per 500 ms. Most methods fetch the Wi-Fi
 * service from GeekSdkCore's context when the field is null, and release drops the singleton so
 * the next getInstance builds a new one.
 */
package geek.core.engine.scan.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectionRecord;
import unnamed.CellShopScanner;
import unnamed.DeviceInfo3;
import unnamed.GeekLogger;
import unnamed.GeekSdkCore;
import unnamed.HandlerThreadPool;
import unnamed.LogKeys;
import unnamed.NetworkListenerManager;
import unnamed.ScanResultsMonitor;
import unnamed.SceneLogManager;
import unnamed.WifiAccessPoint;

public class WifiScanManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built manager.
     */
    public volatile static WifiScanManager instance;
    /**
     * Null if the SDK context was missing at construction, and null again after release; most
     * methods fill it lazily before use.
     */
    public WifiManager wifiManager = null;
    /**
     * Read and written under lock; it becomes true only after a context actually registered the
     * receiver, which stops a second registration of the same receiver.
     */
    public boolean registered ;
    public BroadcastReceiver receiver;
    /**
     * One runnable is reused so that removeCallbacks on it cancels whatever scan is still pending
     * before a new one is posted.
     */
    public ScanTask scanTask;
    /**
     * Written by the receiver to space network-change notifications at least 500 ms apart.
     */
    public long lastConnectChangeTime;
    /**
     * Stamped by performScan right after startScan; it is the base of the one-second scan throttle
     * and starts at 0, so the first scan always passes.
     */
    public long lastScanStartTime;
    /**
     * Stamped by startImmediateScan, and by scheduleScanDelayed when its doCheck argument is true.
     */
    public long lastScanTime;

    /**
     * Guards receiver registration and the scan throttle, so register, unregister and performScan
     * calls from different threads run one at a time.
     */
    public final Object lock = new Object();

    /**
     * If the SDK context is still null, wifiManager and scanTask stay null here; later calls
     * create them on demand.
     */
    public WifiScanManager() {
        Context applicationContext = GeekSdkCore.getInstance().context;
        if(applicationContext == null){
            return ;
        }
        // The application context is used so that the service reference does not hold on to a
        // short-lived context.
        this.wifiManager = (WifiManager) applicationContext.
                getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        scanTask = new ScanTask();
    }

    /**
     * Lazy singleton with double-checked locking; the second null test inside the lock stops two
     * racing threads from each building a manager.
     */
    public static WifiScanManager getInstance(){
        if(instance == null){
            synchronized (WifiScanManager.class){
                if(instance == null){
                    instance = new WifiScanManager();
                }
            }

        }
        return instance;
    }

    /**
     * Synchronized on the class, the same monitor getInstance locks while creating, so teardown
     * and creation cannot interleave; the receiver is unregistered first so that no broadcast
     * keeps arriving for the dropped manager.
     */
    public static synchronized void release(){
        if(instance != null){
            instance.unregisterReceiver();
            instance.scanTask = null;
            instance.wifiManager = null;
            instance = null;
        }
    }

    /**
     * Needs every condition at once: connection info present, Wi-Fi enabled, a connected Wi-Fi
     * network seen by the connectivity service, and a non-zero IP address, since WifiInfo reports
     * 0 while no address is assigned.
     */
    public boolean isWifiConnected(){
        if (wifiManager == null) {
            Context applicationContext = GeekSdkCore.getInstance().context;
            if(applicationContext != null) {
                wifiManager = (WifiManager) applicationContext.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
            }
        }
        WifiInfo wifiInfo = getConnectionInfo();
        if(wifiInfo != null && wifiManager != null && wifiManager.isWifiEnabled()){
            if(isWifiNetworkConnected() && wifiInfo.getIpAddress() != 0){
                return true;
            }
        }

        return false;
    }

    /**
     * Registers the receiver only once; if the context is null nothing is registered and the flag
     * stays false, so a later call can try again, and any exception is printed and swallowed.
     */
    public void registerReceiver(){
        try {
            synchronized (lock) {
                if (!this.registered) {
                    if (receiver == null) {
                        receiver = new WifiStateReceiver();
                    }
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                    // 监听网络切换状态
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    Context applicationContext = GeekSdkCore.getInstance().context;
                    if(applicationContext != null){
                        applicationContext.registerReceiver(
                                receiver, filter);
                        registered = true;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Acts only when a receiver is registered and the context is present; the flag is cleared even
     * if unregistering threw, and the receiver is dropped so the next registration creates a new
     * one.
     */
    public void unregisterReceiver(){
        synchronized(lock){
            GeekSdkCore sdkCore = GeekSdkCore.getInstance();
            if(sdkCore != null){
                Context applicationContext = sdkCore.context;
                if (applicationContext != null && registered) {
                    try {
                        applicationContext.unregisterReceiver(receiver);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    registered = false;
                    receiver = null;
                }
            }
        }

    }

    /**
     * Returns true when no Wi-Fi service can be obtained, or when Wi-Fi or always-available
     * scanning is on and the hotspot is not reported enabled; returns false when the hotspot is
     * enabled, or when Wi-Fi and always-available scanning are both off.
     */
    public boolean isApDisabled(){
        if (wifiManager == null) {
            Context applicationContext = GeekSdkCore.getInstance().context;
            if(applicationContext != null) {
                wifiManager = (WifiManager) applicationContext.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
            }
        }
        if (wifiManager != null) {
            // 获取热点开关状态的时候先判断WiFi是否已经打开了，再执行后续逻辑
            if (wifiManager.isWifiEnabled() || wifiManager.isScanAlwaysAvailable()) {
                boolean isApEnabled = false;
                // This local copy shadows the field, so the reflection below works on one
                // reference that was read only once.
                WifiManager wifiManager = this.wifiManager;
                if (wifiManager != null) {
                    try {
                        // Reads the hotspot state and the enabled constant by reflection and
                        // compares them as ints; any failure leaves isApEnabled false, so the
                        // hotspot then counts as disabled.
                        Method method =
                                wifiManager.getClass().getDeclaredMethod("getWifiApState");
                        isApEnabled = ((Integer) method.invoke(wifiManager)).intValue() == ((Integer) wifiManager
                                .getClass().getDeclaredField("WIFI_AP_STATE_ENABLED").get(wifiManager)).intValue();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!isApEnabled ) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Strips surrounding quotes, so "\"Home\"" gives Home, and returns null for the placeholder
     * values "0x" and "<unknown ssid>", for a blank name, or when there is no connection info.
     */
    public String getConnectedSsid(){
        String ssid = null;
        WifiInfo wifiInfo = getConnectionInfo();
        if(wifiInfo != null){
            ssid = removeQuotes(wifiInfo.getSSID());
            if(ssid != null && !ssid.trim().equalsIgnoreCase("0x")
                    && !ssid.trim().equalsIgnoreCase("<unknown ssid>")
                    && ssid.trim().length()>0){
                return ssid;
            }
        }
        return null;
    }

    /**
     * Fetches the service lazily; any exception is printed and turns into a null result.
     */
    public WifiInfo getConnectionInfo(){
        try {
            if (wifiManager == null) {
                Context applicationContext = GeekSdkCore.getInstance().context;
                if(applicationContext != null) {
                    wifiManager = (WifiManager) applicationContext.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                }
            }
            if (wifiManager != null) {
                return wifiManager.getConnectionInfo();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the platform's latest stored results without starting a scan; the result is null if
     * the call throws.
     */
    public List<ScanResult> getScanResults(){
        List<ScanResult> wifiList = null;
        try {
            if (wifiManager == null) {
                Context applicationContext = GeekSdkCore.getInstance().context;
                if(applicationContext != null) {
                    wifiManager = (WifiManager) applicationContext.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                }
            }
            GeekLogger.logMessage("直接获取WiFi列表");
            wifiList = wifiManager.getScanResults();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return wifiList;
    }

    /**
     * From Lollipop on, it walks all networks and returns true for the first one whose type name
     * is MOBILE and that is both available and connected; older versions check the TYPE_MOBILE
     * state instead. Any exception gives false.
     */
    public boolean isMobileConnected(){
        try {
            Context applicationContext = GeekSdkCore.getInstance().context;
            if (applicationContext != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        Network[] networks = connectivityManager.getAllNetworks();
                        if(networks != null){
                            for(int i =0; i < networks.length; i++){
                                NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
                                if(info != null && "MOBILE".equalsIgnoreCase(info.getTypeName())) {
                                    if (info.isAvailable() && info.isConnected()) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }else {
                        NetworkInfo activeInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (activeInfo != null
                                && activeInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same check as isMobileConnected, but for the WIFI type; there is no try block, so exceptions
     * reach the caller.
     */
    public boolean isWifiNetworkConnected(){

        Context context = GeekSdkCore.getInstance().context;
        if(context != null){
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager != null){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    Network[] networks = connectivityManager.getAllNetworks();
                    if(networks != null){
                        for(int i =0; i < networks.length; i++){
                            NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
                            if(info != null && "WIFI".equalsIgnoreCase(info.getTypeName())) {
                                if (info.isAvailable() && info.isConnected()) {
                                    return true;
                                }
                            }
                        }
                    }
                }else {
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI);
                    if(wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED){
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Posts the shared ScanTask with a fixed 300 ms delay, the same value passed to the log
     * message.
     */
    public void scheduleScan(String source){
        if (wifiManager == null) {
            Context applicationContext = GeekSdkCore.getInstance().context;
            if(applicationContext != null) {
                wifiManager = (WifiManager) applicationContext.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
            }
        }
        GeekLogger.logFormatResource(R.string.geek_sdk_log_scan_wifi, new Object[]{Integer.valueOf(300)});

        if(scanTask == null ){
            scanTask = new ScanTask();
        }
        // Removing the pending task first means that several calls within 300 ms collapse into one
        // scan, tagged with the source of the latest call.
        HandlerThreadPool.getInstance().getHandler3().removeCallbacks(scanTask);
        scanTask.source = source;
        HandlerThreadPool.getInstance().getHandler3().postDelayed(scanTask, 300L);
    }


    /**
     * Scans on the caller's thread without a handler delay; it is skipped when the channel check
     * matches while the screen is off. lastScanTime is stamped before performScan, even if
     * performScan then throttles the scan.
     */
    public void startImmediateScan(String source){
        if (wifiManager == null) {
            Context applicationContext = GeekSdkCore.getInstance().context;
            if(applicationContext != null) {
                wifiManager = (WifiManager) applicationContext.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
            }
        }
        if(wifiManager != null){
            if (("crgt".equals(LogKeys.channel) || "crgt".equals(LogKeys.subChannel)) &&
                    DeviceInfo3.isScreenOff()) {
                GeekLogger.logMessage("小米渠道并且处于息屏的时候不扫描WiFi");
                return;
            }
            GeekLogger.logResource(R.string.geek_sdk_log_scan_wifi_immediately);
            lastScanTime = System.currentTimeMillis();
            performScan(source, wifiManager);
        }
    }

    /**
     * Null or empty input gives an empty string, "\"Cafe\"" gives Cafe, and unquoted names come
     * back unchanged; a lone quote passes both tests, then substring(1, 0) throws, and the catch
     * returns the input as it was.
     */
    public String removeQuotes(String ssid){
        try{
            if (TextUtils.isEmpty(ssid)) {
                return "";
            }
            if ((ssid.startsWith("\"")) && (ssid.endsWith("\"")))
                return ssid.substring(1, ssid.length() - 1);
        }catch(Exception e){

        }
        return ssid;
    }

    /**
     * Cancels any pending ScanTask and reposts it after delayedTime ms; doCheck only decides
     * whether lastScanTime is stamped now, and exceptions are printed and swallowed.
     */
    public void scheduleScanDelayed(long delayedTime, boolean doCheck, String source){
        if (wifiManager == null) {
            Context applicationContext = GeekSdkCore.getInstance().context;
            if(applicationContext != null) {
                wifiManager = (WifiManager) applicationContext.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
            }
        }
        try {
            if (doCheck) {
                lastScanTime = System.currentTimeMillis();
            }
            GeekLogger.logFormatResource(R.string.geek_sdk_log_scan_wifi, new Object[]{Long.valueOf(delayedTime)});

            if (scanTask == null) {
                scanTask = new ScanTask();
            }
            HandlerThreadPool.getInstance().getHandler3().removeCallbacks(scanTask);
            scanTask.source = source;
            HandlerThreadPool.getInstance().getHandler3().postDelayed(scanTask, delayedTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     *
     * @param ssidList   家ap ssid 集合
     * @param scanResults wifi列表
     */
    public boolean containsSsid(List<String> ssidList, List<ScanResult> scanResults) {
        // Returns true at the first scan result whose lowercased, unquoted SSID
        // DeviceInfo3.wildcardMatch accepts against a lowercased list entry, with the entry passed
        // as the second argument; null lists give false, and empty entries and empty scan SSIDs
        // are skipped.
        if(ssidList != null && scanResults != null) {
            for (String ssid : ssidList) {  //循环家ap 的ssid 集合
               if(!TextUtils.isEmpty(ssid)){
                   for (ScanResult scanResult : scanResults) {  // 循环wifi 列表
                       if(scanResult != null){
                           String scanSsid = scanResult.SSID;
                           String scanBssid = scanResult.BSSID;
                           int level = scanResult.level;
                           if(TextUtils.isEmpty(scanSsid)){
                               continue;
                           }
                           // Both sides are lowercased so that the match ignores letter case;
                           // quotes are stripped only after lowercasing, at the call below.
                           String tempSsid = scanSsid.toLowerCase();
                           ssid = ssid.toLowerCase();
                           if(DeviceInfo3.wildcardMatch(
                                   WifiScanManager.getInstance().removeQuotes( tempSsid), ssid)){
                               GeekLogger.logFormatResource(R.string.geek_sdk_log_exist_same_ap_so_wifi_no_dismiss,
                                       new Object[]{tempSsid, scanBssid, Integer.valueOf(level)});
                               // On a match it logs the SSID, BSSID and signal level, calls
                               // getMvtHelper, and returns, so the first match ends both loops.
                               CellShopScanner cellShopScanner = CellShopScanner.getInstance();
                               Object[] wifiArgs = {tempSsid, scanBssid, level};
                               cellShopScanner.getMvtHelper();
                               return true;
                           }
                       }
                   }
               }
            }
        }
        return false;
    }

    /**
     *
     * @param homeApList   家ap 列表
     * @param scanResults wifi列表
     */
    public boolean hasKnownAp(List<WifiAccessPoint> homeApList, List<ScanResult> scanResults) {
        // An access point counts only when its SSID and BSSID both equal those of one scan result,
        // ignoring case; list entries missing either field are skipped, and null lists give false.
        if(homeApList != null && scanResults != null) {
            for (WifiAccessPoint wifiAccessPoint : homeApList) {  //循环家ap
                if(wifiAccessPoint == null){
                    continue;
                }
                String apSsid = wifiAccessPoint.ssid;
                String apBssid = wifiAccessPoint.bssid;
                if(TextUtils.isEmpty(apSsid) || TextUtils.isEmpty(apBssid)){
                    continue;
                }

                for (ScanResult scanResult : scanResults) {  // 循环wifi 列表
                    if(scanResult == null){
                        continue;
                    }
                    String tmpSsid = scanResult.SSID;
                    tmpSsid = WifiScanManager.getInstance().removeQuotes(tmpSsid);
                    String tmpBssid = scanResult.BSSID;
                    int level = scanResult.level;
                    if(!TextUtils.isEmpty(tmpSsid) && !TextUtils.isEmpty(tmpBssid)){
                        // Colons are removed from the scanned BSSID before the comparison, e.g.
                        // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
                        tmpBssid = tmpBssid.replace(":", "");
                        if(apSsid.equalsIgnoreCase(tmpSsid) && apBssid.equalsIgnoreCase(tmpBssid)){
                            GeekLogger.logFormatResource(R.string.geek_sdk_log_exist_same_ap_so_wifi_no_dismiss,
                                    new Object[]{tmpSsid, tmpBssid, Integer.valueOf(level)});
                            CellShopScanner cellShopScanner = CellShopScanner.getInstance();
                            Object[] wifiArgs = {tmpSsid, tmpBssid, level};
                            cellShopScanner.getMvtHelper();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps results whose level, in dBm, is at least the threshold, e.g. a threshold of -70 keeps
     * -65 and drops -80; a null list gives an empty list, never null.
     */
    public List<ScanResult> filterByLevel(List<ScanResult> scanResults, int level) {
        List<ScanResult> result = new ArrayList<>();
        if(scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                if (scanResult.level >= level) {
                    result.add(scanResult);
                }
            }
        }
        return result;
    }

    /**
     * Under lock, it starts a scan only if more than 1000 ms have passed since the last start,
     * e.g. a start at t=10000 blocks a call at 10800 (800 ms) but allows one at 11001. After a
     * scan starts it sets WifiScanState's locked flag and stamps lastScanStartTime with a fresh
     * clock read.
     */
    public final void performScan(String source, WifiManager wifiManager) {
        long tmp;
        synchronized (lock) {
            tmp = System.currentTimeMillis();

            GeekLogger.logMessage("扫描wifi来源 ：" + source + " , 距离上次扫描的时间间隔 ： "+(tmp - lastScanStartTime));
            if(tmp - lastScanStartTime > 1000L){
                GeekLogger.logMessage("满足条件扫描");
                wifiManager.startScan();
                WifiScanState.getInstance().locked = true;
                lastScanStartTime = System.currentTimeMillis();
            }else{
                GeekLogger.logMessage("不满足条件，不执行扫描");
            }
        }
    }

    /**
     * The record of the current connection is kept on the receiver object, so each new receiver
     * created by registerReceiver starts without one.
     */
    public static class WifiStateReceiver extends BroadcastReceiver {
        public ConnectionRecord connectionRecord;

        @Override
        public void onReceive(Context context, Intent intent) {
            WifiScanManager taskInfoHelper = WifiScanManager.getInstance();
            if(taskInfoHelper == null || intent == null){
                return ;
            }
            String action = intent.getAction();
            if(TextUtils.isEmpty(action)){
                return;
            }

            try{
                long curTime = System.currentTimeMillis();
                // Not exclusive with the check below; a scan-results action simply fails that
                // check too.
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    ScanResultsMonitor.getInstance().onScanResultsAvailable();
                }

                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)  // 监听连接wifi状态变化
                        || ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) { // 监听网络切换

                    WifiInfo wifiInfo = taskInfoHelper.getConnectionInfo();
                    if(wifiInfo != null){
                        String bssid = wifiInfo.getBSSID();
                        // A null or all-zero BSSID is treated as no current connection.
                        if(bssid != null && !"00:00:00:00:00:00".equals(bssid)){
                            // The first connection opens a record stamped with its connect time; a
                            // later broadcast for the same BSSID leaves the record alone, so
                            // repeated broadcasts do not reset that time.
                            if(connectionRecord == null){
                                connectionRecord = new ConnectionRecord();
                                connectionRecord.ssid = WifiScanManager.getInstance().
                                        removeQuotes(wifiInfo.getSSID());
                                connectionRecord.bssid = wifiInfo.getBSSID();
                                connectionRecord.connectTime = System.currentTimeMillis();
                            }else if(!connectionRecord.bssid.equals(bssid)){ // 判断bssid 是否发生变化，断开一个连接另一个
                                GeekLogger.logMessage("连接的WIFI由" +connectionRecord.ssid+","+connectionRecord.bssid+"切换成" + wifiInfo.getSSID() + "," + wifiInfo.getBSSID());
                                connectionRecord.disconnectTime = System.currentTimeMillis();
                                SceneLogManager.getInstance().recordWifiAppearance(connectionRecord);
                                connectionRecord = new ConnectionRecord();
                                connectionRecord.ssid = WifiScanManager.getInstance().
                                        removeQuotes(wifiInfo.getSSID());
                                connectionRecord.bssid = wifiInfo.getBSSID();
                                connectionRecord.connectTime = System.currentTimeMillis();
                            }
                        }else{
                            GeekLogger.logMessage("连接的wifi断开了 ");
                            // A disconnect closes and hands over the open record, if there is one,
                            // then clears it so that the next connection starts a new record.
                            if(connectionRecord != null){
                                connectionRecord.disconnectTime = System.currentTimeMillis();
                                SceneLogManager.getInstance().recordWifiAppearance(connectionRecord);
                                connectionRecord = null;
                            }
                        }
                    }

                    // Debounces notifications: with broadcasts at 1000 and 1300 ms the second is
                    // dropped, and because the time is stamped only when a notification goes out,
                    // a steady stream of broadcasts still gives one notification every 500 ms or
                    // so.
                    if(curTime - taskInfoHelper.lastConnectChangeTime > 500L){
                        taskInfoHelper.lastConnectChangeTime = curTime;
                        NetworkListenerManager.getInstance().notifyNetworkChanged();//连接变化
                    }
                }
            }catch(Throwable e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted on handler3's thread by the schedule methods; source is read when the task runs, so
     * it reports whichever caller posted last.
     */
    public static class ScanTask implements Runnable {

        public String source;
        @Override
        public void run() {
            try {
                // Works through the current singleton rather than a captured manager, so after
                // release it acts on a newly built instance.
                WifiScanManager taskInfoHelper = WifiScanManager.getInstance();
                if(taskInfoHelper != null) {
                    // Without a context it returns without scanning; otherwise it fetches the
                    // service the same way the other methods do.
                    if (taskInfoHelper.wifiManager == null) {
                        Context applicationContext = GeekSdkCore.getInstance().context;
                        if (applicationContext == null) {
                            return ;
                        }
                        taskInfoHelper.wifiManager = (WifiManager) applicationContext.getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                    }

                    if (taskInfoHelper.wifiManager != null) {
                        /**
                         * 设定是判断当前渠道为小米的时候,并且处于息屏的时候不做任何扫描wifi的操作
                         */
                        if (("crgt".equals(LogKeys.channel) || "crgt".equals(LogKeys.subChannel)) &&
                                DeviceInfo3.isScreenOff()) {
                            GeekLogger.logMessage("小米渠道并且处于息屏的时候不扫描WiFi");
                            return;
                        }

                        // The scan still goes through performScan, so a delayed task that runs
                        // within one second of another scan start is skipped.
                        GeekLogger.logResource(R.string.geek_sdk_log_initiative_scan_wifi);
                        taskInfoHelper.performScan(source, taskInfoHelper.wifiManager);
                    }

                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
