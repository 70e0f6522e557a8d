/*
 * Bound service that runs an indoor locating session on top of CollectionService. onBind reads the
 * building, floor and user ids from the intent and binds the collection service. startLocating
 * starts collection, builds a fresh LocReqBean seeded from HMLocClient's static coordinates, and
 * posts message 3 to mainHandler after two seconds; stopLocating undoes this and clears the
 * buffers. The sample lists, step counters, heading and request are private and are exposed
 * through static get and set pairs to the handlers, callback and connection that are constructed
 * with this. The lock field serialises start and stop, which share the isRunning flag.
 */
package net.peldavia.indoorloc;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.peldavia.protobuf.loc.LocPre;

import java.util.ArrayList;
import java.util.List;

import net.beldarex.collectionlib.CollectionService;
import net.peldavia.indoorloc.listener.HMFloorChangeListener;
import net.peldavia.indoorloc.listener.HMLocListener;
import net.peldavia.indoorloc.listener.HMNorthCornerListener;
import net.peldavia.netty.RequestManager;
import net.peldavia.netty.callback.LocCallBack;
import net.peldavia.netty.protobuf.bean.req.LocReqBean;
import net.peldavia.pdr.PdrOutputData;

import unnamed.BeaconSample;
import unnamed.CollectHandler;
import unnamed.CollectionConnection;
import unnamed.LocResultCallBack;
import unnamed.MagnetometerSample;
import unnamed.MainHandler;
import unnamed.PressureSample;
import unnamed.WiFiScanResult;

public class HMLocService extends Service {

    private CollectionService collectionService;
    private long buildingId;
    private String userId;
    /**
     * Guards the isRunning transitions in startLocating and stopLocating.
     */
    private final Object lock = new Object();
    private boolean isInitialized = false;
    private Handler mainHandler;
    private RequestManager requestManager;
    private HMLocListener locListener;
    private HMFloorChangeListener floorChangeListener;
    private HMNorthCornerListener northCornerListener;
    private LocReqBean locRequest;
    private LocCallBack locCallback;
    private PdrOutputData pdrOutput;
    private float heading;
    private long lastEventTime;
    /**
     * Default value used until setStepLength replaces it; resetState leaves it unchanged.
     */
    private float stepLength = 4.0F;
    private double pdrLon;
    private double pdrLat;
    /**
     * These start at -1 rather than 0, and resetState does not touch them, so the last stored fix
     * survives a stop.
     */
    private double lastLat = -1;
    private double lastLon = -1;
    private boolean isFirstLoc;
    private List<Long> sampleTimes;
    private long lastFloorTime;
    private Handler collectHandler;
    /**
     * floorId is the current floor, and bindFloorId keeps the value from the bind intent;
     * startLocating copies bindFloorId back into floorId on every start.
     */
    private long floorId = 0;
    private long bindFloorId = 0;
    private List<Long> sensorRecord;
    private List<PressureSample> acceleration;
    private List<BeaconSample> gyroData;
    private List<WiFiScanResult> wifiData;
    private List<Double> sensorValuesA;
    private List<Double> sensorValuesB;
    private long lastSampleTime;
    private boolean isRunning = false;
    private List<Long> timestamps;
    private List<MagnetometerSample> stepList;
    private long stepCount;
    private long stepBase = 0;
    private long lastStepTime = 0;
    private long startTime;
    private boolean firstRun = true;
    private int locMode;

    /**
     * The handlers and callback are built here with this, before onCreate runs, and the lists they
     * reach through the accessors stay null until onCreate allocates them.
     */
    public HMLocService() {
        mainHandler = new MainHandler(this);
        locCallback = new LocResultCallBack(this);
        collectHandler = new CollectHandler(this);
    }

    public class LocalBinder extends Binder{
        public HMLocService getService(){
            return HMLocService.this;
        }
    }

    public void setFloorChangeListener(HMFloorChangeListener floorChangeListener) {
        this.floorChangeListener = floorChangeListener;
    }

    public void setNorthCornerListener(HMNorthCornerListener northCornerListener){
        this.northCornerListener = northCornerListener;
    }

    public void setLocListener(HMLocListener locListener){
        this.locListener = locListener;
    }

    @Override
    public IBinder onBind(Intent intent) {

        //取出客户端参数
        buildingId = intent.getLongExtra("buildingId", 0);
        // Missing extras default to 0 for the ids, while a missing userId is null.
        bindFloorId = intent.getLongExtra("floorId",0);
        floorId = bindFloorId;
        userId = intent.getStringExtra("userId");

        //绑定数据采集Serivce
        Intent collectionIntent = new Intent(this, CollectionService.class);
        // The bind is asynchronous, so collectionService stays null until setCollectionService is
        // called; until then startLocating reports failure.
        bindService(collectionIntent, collectionConnection, BIND_AUTO_CREATE);

        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance();
        }

        // Every buffer is allocated here; resetState and clearLists call clear on these lists, and
        // they would throw if they ran before onCreate.
        timestamps = new ArrayList<>();
        acceleration = new ArrayList<>();
        stepList = new ArrayList<>();
        sampleTimes = new ArrayList<>();
        gyroData = new ArrayList<>();
        pdrOutput = new PdrOutputData();
        sensorValuesA = new ArrayList<>();
        sensorValuesB = new ArrayList<>();
        sensorRecord = new ArrayList<>();
        wifiData = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        // 1、停止采集工作
        // 2、停止定位工作
        stopLocating();

        //释放数据采集服务
        unbindService(collectionConnection);

        // Returning false asks the system not to call onRebind when clients bind again.
        return false;
    }

    private ServiceConnection collectionConnection = new CollectionConnection(this);

    /**
     * 停止定位
     */
    public void stopLocating(){
        // The unlocked check skips the lock when nothing is running, and the check repeated under
        // the lock ensures that only one of two concurrent callers performs the stop.
        if (isRunning) {
            synchronized (lock) {
                if (isRunning) {
                    // 停止采集数据
                    collectionService.stopCollecting();

                    // 去除所有未执行消息
                    collectHandler.removeMessages(1);
                    // Drops queued messages 1, 2 and 3, so none of them is handled after the
                    // buffers are cleared below.
                    collectHandler.removeMessages(2);
                    collectHandler.removeMessages(3);

                    isRunning = false;

                    // 初始化状态
                    isInitialized = false;
                    // Because the shared coordinates are zeroed, the next startLocating seeds its
                    // request with 0,0 unless updateTxLocation supplies new values first.
                    HMLocClient.longitude = 0;
                    HMLocClient.latitude = 0;

                    // Message 3 is the delayed message posted by startLocating; removing it keeps
                    // it from being handled after the stop.
                    mainHandler.removeMessages(3);
                    lastEventTime = 0;

                    resetState();
                }
            }
        }

    }

    /**
     * 设置定位请求的经纬度
     * @param longitude 经度
     * @param latitude 纬度
     */
    public void setTxLocation(double longitude, double latitude){
        // Only takes effect while a request exists, which is after startLocating. Degrees are
        // scaled by 1e10 into a long, so 30.5 becomes 305000000000; the cast truncates toward
        // zero, so any fraction finer than 1e-10 degree is lost.
        if (locRequest != null){
            LocPre.LocPreReq.Builder builder = locRequest.builder();
            builder.setLon((long)(longitude*1e10));
            builder.setLat((long)(latitude*1e10));
        }
    }

    public void startLocating(int mode){
        // The mode is stored even when the call returns early because locating is already running.
        locMode = mode;
        if (isRunning){
            //避免重复启动
            return;
        }
        synchronized (lock) {
            // Whether collectionService is still null or its start fails, the listener gets error
            // 4002 and isRunning stays false, so a later call can retry.
            boolean success = collectionService != null && collectionService.startCollecting();
            if(!success) {
                if (this.locListener != null) {
                    locListener.onLocFailure(4002, "本地服务异常");
                }
                return;
            }
            // Each session starts on the bound floor, with a zero step base and the first-fix
            // flags set.
            floorId = bindFloorId;
            stepBase = 0;
            lastStepTime = 0;
            isFirstLoc = true;
            firstRun = true;
            isRunning = true;

            //启动定位服务
            locRequest = new LocReqBean();
            LocPre.LocPreReq.Builder builder = locRequest.builder();
            // Uses the same 1e10 scaling as setTxLocation, which can overwrite these values while
            // the session runs.
            builder.setLat((long)(HMLocClient.latitude*1e10));
            builder.setLon((long)(HMLocClient.longitude*1e10));
            locRequest.setBuildId(buildingId);

            // mainHandler handles message 3 after 2000 ms, unless stopLocating removes it first.
            mainHandler.sendEmptyMessageDelayed(3, 2000);
        }
    }

    /**
     * Leaves lastLat, lastLon, pdrLon, pdrLat, stepLength, floorId and stepBase untouched;
     * startLocating resets the floor and step fields itself.
     */
    private void resetState() {
        clearLists();
        pdrOutput = new PdrOutputData();
        sensorRecord.clear();
        sensorValuesA.clear();
        sensorValuesB.clear();
        stepCount = 0;
        heading = 0;
    }

    private void clearLists() {
        timestamps.clear();
        acceleration.clear();
        stepList.clear();
        sampleTimes.clear();
        gyroData.clear();
        wifiData.clear();
    }

    /**
     * Static accessors through which code outside the class reads and writes private state; each
     * setter returns the value it assigned.
     */
    public static boolean isInitialized(HMLocService HMLocService) {
        return HMLocService.isInitialized;
    }

    public static PdrOutputData getPdrOutput(HMLocService HMLocService) {
        return HMLocService.pdrOutput;
    }

    public static String getUserId(HMLocService HMLocService) {
        return HMLocService.userId;
    }

    public static double getLastLat(HMLocService HMLocService) {
        return HMLocService.lastLat;
    }

    public static double getLastLon(HMLocService HMLocService) {
        return HMLocService.lastLon;
    }

    public static HMNorthCornerListener getNorthCornerListener(HMLocService HMLocService) {
        return HMLocService.northCornerListener;
    }

    public static float getHeading(HMLocService HMLocService) {
        return HMLocService.heading;
    }

    public static boolean isFirstLoc(HMLocService HMLocService) {
        return HMLocService.isFirstLoc;
    }

    /**
     * The raw List returned is the service's own instance, so adding to it or clearing it changes
     * the service's state directly.
     */
    public static List getSensorValuesB(HMLocService HMLocService) {
        return HMLocService.sensorValuesB;
    }

    public static List getSensorValuesA(HMLocService HMLocService) {
        return HMLocService.sensorValuesA;
    }

    public static List getSensorRecord(HMLocService HMLocService) {
        return HMLocService.sensorRecord;
    }

    public static long getLastEventTime(HMLocService HMLocService) {
        return HMLocService.lastEventTime;
    }

    public static List getWifiData(HMLocService HMLocService) {
        return HMLocService.wifiData;
    }

    public static long setStepCount(HMLocService HMLocService, long stepCount) {
        return HMLocService.stepCount = stepCount;
    }

    public static List getTimestamps(HMLocService HMLocService) {
        return HMLocService.timestamps;
    }

    /**
     * stopLocating clears this flag as well, so a new session starts uninitialised.
     */
    public static boolean setInitialized(HMLocService HMLocService, boolean isInitialized) {
        return HMLocService.isInitialized = isInitialized;
    }

    public static long setFloorId(HMLocService HMLocService, long floorId) {
        return HMLocService.floorId = floorId;
    }

    public static long setLastFloorTime(HMLocService HMLocService, long lastFloorTime) {
        return HMLocService.lastFloorTime = lastFloorTime;
    }

    public static Handler getCollectHandler(HMLocService HMLocService){
        return HMLocService.collectHandler;
    }

    public static long getStepBase(HMLocService HMLocService){
        return HMLocService.stepBase;
    }

    public static long getLastStepTime(HMLocService HMLocService) {
        return HMLocService.lastStepTime;
    }

    public static long setLastStepTime(HMLocService HMLocService, long lastStepTime) {
        return HMLocService.lastStepTime = lastStepTime;
    }

    public static long setStepBase(HMLocService HMLocService, long stepBase) {
        return HMLocService.stepBase = stepBase;
    }

    public static List getStepList(HMLocService HMLocService){
        return HMLocService.stepList;
    }

    public static List getGyroData(HMLocService HMLocService){
        return HMLocService.gyroData;
    }

    public static List getSampleTimes(HMLocService HMLocService){
        return HMLocService.sampleTimes;
    }

    public static boolean isRunning(HMLocService HMLocService){
        return HMLocService.isRunning;
    }

    public static long setLastSampleTime(HMLocService HMLocService, long lastSampleTime) {
        return HMLocService.lastSampleTime = lastSampleTime;
    }

    public static float setStepLength(HMLocService HMLocService, float stepLength) {
        return HMLocService.stepLength = stepLength;
    }

    public static float getStepLength(HMLocService HMLocService){
        return HMLocService.stepLength;
    }

    /**
     * This is the only place collectionService is assigned, and startLocating fails with 4002
     * until it has been called with a non-null service.
     */
    public static CollectionService setCollectionService(HMLocService HMLocService, CollectionService CollectionService) {
        return HMLocService.collectionService = CollectionService;
    }

    public static float setHeading(HMLocService HMLocService, float heading) {
        return HMLocService.heading = heading;
    }

    public static double setPdrLon(HMLocService HMLocService, double pdrLon) {
        return HMLocService.pdrLon = pdrLon;
    }

    public static double setPdrLat(HMLocService HMLocService, double pdrLat) {
        return HMLocService.pdrLat = pdrLat;
    }

    public static double setLastLat(HMLocService HMLocService, double lastLat) {
        return HMLocService.lastLat = lastLat;
    }

    public static double setLastLon(HMLocService HMLocService, double lastLon) {
        return HMLocService.lastLon = lastLon;
    }

    public static long getStepCount(HMLocService HMLocService) {
        return HMLocService.stepCount;
    }

    public static List getAcceleration(HMLocService HMLocService) {
        return HMLocService.acceleration;
    }

    /**
     * Empties the six sample lists without resetting the PDR output, step count or heading, which
     * resetState also resets.
     */
    public static void clearLists(HMLocService HMLocService) {
        HMLocService.clearLists();
    }

    public static HMLocListener getLocListener(HMLocService HMLocService) {
        return HMLocService.locListener;
    }

    public static RequestManager getRequestManager(HMLocService HMLocService) {
        return HMLocService.requestManager;
    }

    /**
     * Replacing the request changes the object that setTxLocation writes to, and a null value
     * makes setTxLocation do nothing.
     */
    public static LocReqBean setLocRequest(HMLocService HMLocService, LocReqBean locRequest) {
        return HMLocService.locRequest = locRequest;
    }

    public static LocReqBean getLocRequest(HMLocService HMLocService) {
        return HMLocService.locRequest;
    }

    public static boolean setFirstLoc(HMLocService HMLocService, boolean firstLoc) {
        return HMLocService.isFirstLoc = firstLoc;
    }

    public static Handler getMainHandler(HMLocService HMLocService) {
        return HMLocService.mainHandler;
    }

    public static long getBuildingId(HMLocService HMLocService) {
        return HMLocService.buildingId;
    }

    public static CollectionService getCollectionService(HMLocService HMLocService) {
        return HMLocService.collectionService;
    }

    public static long getFloorId(HMLocService HMLocService) {
        return HMLocService.floorId;
    }

    public static long getLastFloorTime(HMLocService HMLocService) {
        return HMLocService.lastFloorTime;
    }

    public static HMFloorChangeListener getFloorChangeListener(HMLocService HMLocService) {
        return HMLocService.floorChangeListener;
    }

    public static double getPdrLon(HMLocService HMLocService) {
        return HMLocService.pdrLon;
    }

    public static double getPdrLat(HMLocService HMLocService) {
        return HMLocService.pdrLat;
    }

    /**
     * stopLocating zeroes this value at the end of each session.
     */
    public static long setLastEventTime(HMLocService HMLocService, long lastEventTime) {
        return HMLocService.lastEventTime = lastEventTime;
    }

    public static long setStartTime(HMLocService HMLocService, long startTime) {
        return HMLocService.startTime = startTime;
    }

    public static LocCallBack getLocCallback(HMLocService HMLocService) {
        return HMLocService.locCallback;
    }

}
