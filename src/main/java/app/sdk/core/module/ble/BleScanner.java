/*
 * Runs Bluetooth LE scanning as a process-wide singleton and hands batches of discovered devices
 * to a replaceable handler held in state. startScan prepares the callbacks, result list and drain
 * task, registers receivers for Bluetooth and screen changes, sets up the adapter and scan
 * settings, then calls scheduleScan to start a Timer with ScanTimerTask and the platform scan.
 * Scan callbacks add devices to scanResults. ScanTask drains that list and passes each non-empty
 * copy to state, restarting after five empty rounds. stopScan clears nearly all of this state, so
 * every start rebuilds it. handleRequest either restarts scanning or sets up a timed query through
 * GeekSdkCore.
 */
package app.sdk.core.module.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lorleza.geek.sdk.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BluetoothFilter;
import unnamed.CellShopScanner;
import unnamed.ErrorReporter;
import unnamed.GeekLogger;
import unnamed.GeekSdkCore;
import unnamed.HandlerThreadPool;
import unnamed.ItemHolder;
import unnamed.LocationScanner;
import unnamed.MapDataBundle;
import unnamed.ScanCallback2;
import unnamed.ScanListener;
import unnamed.ScanTimerTask;
import unnamed.ScannedDevice;
import unnamed.ResultCallback2;

public class BleScanner implements ScanListener, ResultCallback2 {

    public static class InstanceHolder{
        /**
         * Holder idiom: the singleton is created on the first getInstance call, and JVM class
         * initialization makes that thread-safe without a lock.
         */
        public static final BleScanner INSTANCE=new BleScanner();
    }

    private BleScanner(){

    }
    /**
     * Defaults to false, and startScan returns at once while it is false. Nothing in this class
     * assigns it.
     */
    public boolean enabled;
    public static BleScanner getInstance(){
        return InstanceHolder.INSTANCE;
    }
    //--------------------------------------------------------------------------------
    //响应查询请求
    public void handleRequest(ItemHolder request, final MapDataBundle bundle){
        // Both fields are set on the bundle before branching, so the bundle carries the items and
        // this scanner whichever branch runs.
        bundle.pointList=request.items;
        bundle.trafficInfo = this;
        CellShopScanner scanner=CellShopScanner.getInstance();
        // When the state equals 830, the request only restarts scanning: stopScan drops the
        // collected devices, startScan rebuilds everything, and no timeout task or query callback
        // is prepared.
        if (scanner.state==830){
            //清空蓝牙数据
            BleScanner.getInstance().stopScan();
            BleScanner.getInstance().startScan(GeekSdkCore.getInstance().context);
            GeekLogger.logMessage("\u5f53\u524d\u4e3a\u67e5\u8be2\u72b6\u6001\uff0c\u6e05\u7a7a\u84dd\u7259\u6570\u636e");

        } else {

            //准备超时任务
            if (scanner.timeoutTask==null){
                // The timeout task and query callback are created once on the CellShopScanner and
                // reused. Each request only passes in its bundle and the current requestMode, so
                // all requests share these two objects.
                scanner.timeoutTask=new CellShopScanner.LocationTimeoutTask(scanner);
            }
            scanner.timeoutTask.setRequest(bundle);
            scanner.timeoutTask.mode=scanner.requestMode;

            //准备查询回调
            if (scanner.callbackHandler ==null){
                scanner.callbackHandler =new CellShopScanner.QueryCallback(scanner);
            }
            scanner.callbackHandler.setRequest(bundle);
            scanner.callbackHandler.action=scanner.requestMode;

            //告知GeekSdkCore进行查询，超时8S
            GeekSdkCore.getInstance().scheduleScan(GeekSdkCore.getInstance().context, scanner.callbackHandler,scanner.timeoutTask,8000,!scanner.isGpsEnabled());
        }
    }
    //--------------------------------------------------------------------------------
    //蓝牙开关状态监测及处理
    public Context context;
    /**
     * Receivers are created lazily and kept across registrations, and the two flags stop register
     * or unregister from running twice. Every write to these four fields happens under lock.
     */
    public BroadcastReceiver stateReceiver;
    public BroadcastReceiver screenReceiver;
    public boolean stateReceiverRegistered;
    public boolean screenReceiverRegistered;
    public final Object lock = new Object();

    /**
     * The screen receiver is registered only on a call that also registers the state receiver. A
     * call made while the state receiver is already registered does nothing.
     */
    public final void registerReceivers(Context cxt) {
        synchronized (lock) {
            if (!stateReceiverRegistered) {
                if (stateReceiver == null) {
                    stateReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // ERROR is the default, so an intent without the extra matches neither
                            // case. Intermediate states such as turning on or turning off are
                            // ignored as well.
                            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                                case BluetoothAdapter.STATE_OFF:
                                    GeekLogger.logResource(R.string.bluetooch_close);
                                    // Full teardown, then the state receiver is registered again
                                    // so the ON broadcast still arrives.
                                    stopScan();
                                    registerReceivers(BleScanner.this.context);
                                    break;
                                case BluetoothAdapter.STATE_ON:
                                    GeekLogger.logResource(R.string.bluetooch_open);
                                    // This goes through the full startScan path, which
                                    // re-registers a receiver only where its flag is clear.
                                    startScan(GeekSdkCore.getInstance().context);
                                    break;
                            }
                        }
                    };
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                cxt.registerReceiver(stateReceiver, intentFilter);
                stateReceiverRegistered = true;
                if (!screenReceiverRegistered) {
                    if (screenReceiver == null) {
                        screenReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                switch (intent.getAction()) {
                                    case Intent.ACTION_SCREEN_OFF:
                                        // stopScan unregisters the Bluetooth state receiver but
                                        // leaves this screen receiver registered, so a later
                                        // screen-on broadcast can start scanning again.
                                        stopScan();
                                        break;
                                    case Intent.ACTION_SCREEN_ON:
                                        startScan(GeekSdkCore.getInstance().context);
                                        break;

                                }
                            }
                        };
                    }
                    IntentFilter screenFilter = new IntentFilter();
                    screenFilter.addAction(Intent.ACTION_SCREEN_ON);
                    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    cxt.registerReceiver(screenReceiver, screenFilter);
                    screenReceiverRegistered = true;
                }
            }
        }
    }

    //-------------------------------------------------------------------------------------------
    //Callbacks
    public BluetoothAdapter.LeScanCallback leScanCallback =null;//低版本（以前的方法）
    public ScanCallback scanCallback = null;//高版本（新方法）

    /**
     * Each object is created only when it is null. stopScan nulls the callbacks, the result list
     * and scanRunnable, so a restart rebuilds them here.
     */
    @SuppressLint("NewApi")
    public final void initCallbacks() {
        //低版本（以前的方法）
        if (leScanCallback==null){
            leScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                //当搜到新蓝牙设备的时候回调
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // Both the old and new scan APIs end in addDevice, so deduplication is the
                    // same on every Android version.
                    addDevice(device,rssi);
                }
            };
        }
        //高版本（新方法）
        if (scanCallback==null){
            scanCallback = new ScanCallback() {
                @Override
                public void onBatchScanResults(List<ScanResult> results){
                    // Batched results are not added to scanResults. initAdapter never sets a
                    // non-zero report delay, so results arrive one at a time through onScanResult.
                    super.onBatchScanResults(results);
                }
                @Override
                public void onScanFailed(int i) {
                    super.onScanFailed(i);
                    String tag = BleScanner.getTag();
                    String s = "onScanFailed = " + i;
                    // Clearing the flag lets the next scheduleScan start the platform scan again.
                    // While it is false, stopScan skips the platform stop calls.
                    scanning = false;
                    GeekLogger.logMessage(s);
                }
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    BluetoothDevice device = result.getDevice();
                    int rssi = result.getRssi();
                    addDevice(device, rssi);


                }

            };
        }

        if (scanResults ==null){
            scanResults =new CopyOnWriteArrayList<>();
        }

        if (scanRunnable ==null){
            scanRunnable =new ScanTask();
        }
    }
    //---------------------------------------------------------------------------------------
    //TimerTask
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner bluetoothLeScanner;
    public ScanSettings scanSettings;//高版本（新方法）
    public Runnable scanRunnable;
    public Timer timer;
    public TimerTask timerTask;
    public CopyOnWriteArrayList<ScannedDevice> scanResults;
    /**
     * Receives each non-empty batch from ScanTask. resetState and setState replace it,
     * scheduleScan fills it when null, and stopScan releases it and sets it to null.
     */
    public ScanCallback2 state = new BluetoothFilter();
    public void resetState(){
        state = new BluetoothFilter();
        // Swapping the state also drops every pending runnable on handler 9, including a
        // scanRunnable posted by scheduleScan.
        HandlerThreadPool.getInstance().getHandler9().removeCallbacksAndMessages(null);
    }
    public final void setState(ScanCallback2 newState){
        state =newState;
        HandlerThreadPool.getInstance().getHandler9().removeCallbacksAndMessages(null);
    }
    /**
     * Counts consecutive ScanTask runs that found no devices. A non-empty run or stopScan resets
     * it to 0.
     */
    public int emptyScanCount=0;

    public boolean scanning=false;
    /**
     * Requires initAdapter to have succeeded first, because bluetoothLeScanner or bluetoothAdapter
     * is used below without a null check.
     */
    public final void scheduleScan(int interval) {
        if (state ==null){
            state =new BluetoothFilter();
        }
        if (timer ==null){
            timer=new Timer();
        }
        // Clears handler 9 first so a scanRunnable left over from an earlier start does not run
        // next to the one posted below.
        HandlerThreadPool.getInstance().getHandler9().removeCallbacksAndMessages(null);
        timerTask = new ScanTimerTask(this);
        // Fixed-delay schedule: ScanTimerTask runs at once, then again interval ms after each run
        // starts. startScan passes 2000.
        timer.schedule(timerTask, 0, interval);//定时执行

        // The platform scan starts only when not already scanning, so a second call does not start
        // a second scan.
        if (!scanning) {//低版本（以前的方法）、高版本（新方法）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanning = true;
                // A null filter list means advertisements from all devices are reported.
                bluetoothLeScanner.startScan(null,scanSettings, scanCallback);
            }else {
                scanning = true;
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        }
        if(scanning){
            GeekLogger.logResource(R.string.bluetooch_init_success_scan);
            // Posts one drain of scanResults to handler 9 straight away.
            HandlerThreadPool.getInstance().getHandler9().post(scanRunnable);
        }
    }

    /*****************************************************************
     * ----------------------公共方法---------------------------------
     ****************************************************************/
    /**
     * 开启蓝牙搜索
     */
    public void startScan(Context cxt) {
        if (!enabled){
            return;
        }
        try{

            initCallbacks();//初始化回调、蓝牙数据列表及扫描任务

            if (cxt==null){//context为空则不再继续
                GeekLogger.logResource(R.string.bluetooch_context_null);return;
            }
            // Saved before registering receivers, because the state receiver's OFF branch and the
            // unregister calls in stopScan and release read this field.
            this.context=cxt;

            //注册蓝牙开关及屏幕开关的广播接收器
            registerReceivers(context);

            boolean initAdapter = initAdapter(context);
            if (!initAdapter) {//获取蓝牙失败
                GeekLogger.logResource(R.string.bluetooch_finish);return;
            }
            // 2000 ms is the period between ScanTimerTask runs.
            scheduleScan(2000);

        }catch(Exception e){
            e.printStackTrace();
            ErrorReporter.getInstance().report(e);
        }
    }
    //程序结束销毁
    public void release(){
        // Beyond what stopScan does, this also unregisters the screen receiver and clears context,
        // so screen-on broadcasts stop restarting the scan.
        try{
            BleScanner.getInstance().stopScan();//BleScanner的蓝牙扫描设备结束

            //注销屏幕开关的广播接收器
            synchronized (lock) {
                if (screenReceiverRegistered) {
                    context.unregisterReceiver(screenReceiver);
                    screenReceiver = null;
                    screenReceiverRegistered = false;
                }
            }
            this.context=null;
            LocationScanner.InstanceHolder.INSTANCE.release();
        }catch (Exception e){
            ErrorReporter.getInstance().report(e);
        }
    }
    /**
     * The platform stop calls run only while scanning is true. The teardown below runs on every
     * call, so this also resets a start that failed partway.
     */
    public void stopScan() {
        if (scanning) {//低版本（以前的方法）、高版本（新方法）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanning = false;
                // On Lollipop and later, the LE scanner is stopped only while the adapter reports
                // STATE_ON. When Bluetooth is already off, the stop call is skipped.
                if (bluetoothAdapter != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    if (bluetoothLeScanner != null) {
                        bluetoothLeScanner.stopScan(scanCallback);
                    }
                }
            } else {
                scanning = false;
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
            }
        }

            GeekLogger.logResource(R.string.bluetooch_release);

            // Removes every pending message on handler 9, including any queued scanRunnable.
            HandlerThreadPool.getInstance().getHandler9().removeCallbacksAndMessages(null);

            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            timerTask = null;
            timer = null;

            // state.release runs before the field is nulled, and scheduleScan creates a fresh
            // BluetoothFilter on the next start.
            if(state!=null){
                state.release();
                state=null;
            }

            //低版本（以前的方法）、高版本（新方法）
            leScanCallback = null;
            scanCallback = null;
            synchronized (lock) {//蓝牙开关状态监测及处理
                if (stateReceiverRegistered) {
                    // Uses the context saved by startScan, so this needs a start to have happened
                    // since the last release.
                    context.unregisterReceiver(stateReceiver);
                    stateReceiver = null;
                    stateReceiverRegistered = false;
                }
            }
            bluetoothAdapter = null;
            bluetoothLeScanner = null;
            scanSettings =null;
            // Devices that ScanTask has not yet drained are thrown away here.
            if (scanResults!=null){
                scanResults.clear();
                scanResults=null;
            }
            scanRunnable =null;
            emptyScanCount=0;
    }


    @SuppressLint("NewApi")
    public final boolean initAdapter(Context context) {
        try{
            // If the system returns no BluetoothManager, this line throws, and the catch below
            // reports it and returns false.
            bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            // A missing or switched-off adapter and a missing LE scanner both log the same message
            // and return false without throwing.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                GeekLogger.logFormatResource(R.string.bluetooch_enable, new Object[]{context.getString(R.string.bluetooch_ble)});
                return false;
            }
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner == null) {
                GeekLogger.logFormatResource(R.string.bluetooch_enable, new Object[]{context.getString(R.string.bluetooch_ble)});
                return false;
            }
            // Low-latency scanning. On Android M and later, every matching advertisement is
            // reported, using sticky match mode.
            ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
            }
            if (bluetoothAdapter.isOffloadedScanBatchingSupported()) {
                builder.setReportDelay(0L);
            }
            scanSettings = builder.build();


            return true;
        }catch (Exception e){
            ErrorReporter.getInstance().report(e);
            return false;
        }
    }
    /**
     * 添加发现的蓝牙信息，去重
     * @param device 设备
     * @param rssi   信号
     */
    public final void addDevice(BluetoothDevice device, int rssi) {//记录蓝牙信息

        // Nothing is added while scanResults is null, as after stopScan, so late callbacks are
        // dropped. Whether a repeat sighting is skipped depends on ScannedDevice.equals, which
        // contains uses.
        ScannedDevice dev = new ScannedDevice(device, rssi);
        if (scanResults != null && !scanResults.contains(dev)) {
            scanResults.add(new ScannedDevice(device, rssi));
        }
    }
    //-------------------------------------------------------------------------------------------------
    public class ScanTask implements Runnable{
        public void run(){
            //连续5次未扫描到设备则重新开始扫描
            if (emptyScanCount ==5){
                stopScan();
                startScan(GeekSdkCore.getInstance().context);return;
            }
            // The fields are copied into locals so that a stopScan running at the same time, which
            // nulls them, cannot cause a null dereference below.
            CopyOnWriteArrayList<ScannedDevice> results=scanResults;
            ScanCallback2 current=state;
            if (results==null || current==null){
                return;
            }
            // The copy is taken before clearing, so the state works on a fixed list while
            // callbacks keep adding to scanResults.
            CopyOnWriteArrayList<ScannedDevice> temps=new CopyOnWriteArrayList<>(results);
            results.clear();

            if (temps.size()==0){
                emptyScanCount++;GeekLogger.logResource(R.string.bluetooch_size_zero);return;
            }
            emptyScanCount =0;
            // The state gets the copy plus this scanner, so it can call back into it.
            current.handleDevices(temps, BleScanner.this);
        }

    }
    /**
     * Fixed log tag, read in onScanFailed.
     */
    public static String getTag(){
        return "gktry";
    }
}
