/*
 * A single shared instance links a hybrid web page hosted in a BridgeWebView with a native indoor
 * positioning client. initNativeWithH5 stores the activity and view, registers a Wi-Fi state
 * receiver, tries to switch on Bluetooth and Wi-Fi, and requests location permissions. The
 * permission result creates the positioning client, registers the JavaScript handlers and loads
 * the page once. Positioning results arrive through an HMLocListener, are serialized with Gson and
 * pushed to the page. The page in turn calls handlers to start or stop positioning, switch
 * navigation, read GPS, reload or close. All state lives in mutable fields of the one instance, so
 * each initNativeWithH5 call overwrites the activity and view, and onDestory undoes the receiver,
 * the polling and the client.
 */
package net.peldavia.location;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.peldavia.indoorloc.HMLocClient;
import net.peldavia.indoorloc.HMLocClientOption;
import net.peldavia.indoorloc.listener.HMLocListener;
import net.peldavia.jsbridge.BridgeHandler;
import net.peldavia.jsbridge.BridgeWebView;
import net.peldavia.jsbridge.CallBackFunction;
import net.peldavia.jsbridge.DefaultHandler;
import net.peldavia.jsbridge.FinishBackFunction;
import net.peldavia.jsbridge.reponse.FailCustomResponseEntity;
import net.peldavia.jsbridge.reponse.SucessCustomResponseEntity;
import net.peldavia.location.entity.GpsLocation;
import net.peldavia.location.entity.InDoorLocation;
import net.peldavia.location.entity.InDoorNav;
import net.peldavia.location.entity.UserCurLocBean;
import net.peldavia.netty.RequestManager;
import net.peldavia.netty.util.MobileInfo;
import net.peldavia.permission.IndoorPermissionUtil;
import net.peldavia.permission.OtherUtils;
import net.peldavia.permission.PermissionsResultAction;

import unnamed.DeviceApi;
import unnamed.DeviceApi.ResponseCallback;
import net.peldavia.indoorloc.ContextHolder;
import unnamed.DeviceInfoRequest;
import unnamed.DeviceInfoUtil;

public class InDoorLocationBridgeManager{
    /**
     * One object is reused for every success and failure payload, so the last reported coordinates
     * persist between callbacks; the failure handlers rely on this and only fill in a location
     * while it is still null.
     */
    InDoorLocation user_curr_indoor_location=new InDoorLocation();
    BridgeWebView bridgeWebView;
    private String version="";
    /**
     * Appended verbatim right after the t parameter of the page URL, so it must carry its own
     * separator to form a separate query parameter.
     */
    private  String outStation="";
    private static final String TAG="InDoorLocBridgeManager";
    /**
     * Eager singleton built when the class loads; every caller shares its fields through
     * getInstance.
     */
    private static InDoorLocationBridgeManager  manager=new InDoorLocationBridgeManager();
    private HMLocListener locListener;
    HMLocClient hmLocClient;
    Activity mActivity;
    private boolean isOpenOutStation=false;
    String curUrl;
    /**
     * Starts true and is set false by native_UpdateGps when the static coordinates are not both
     * positive; updateTxLocation then notifies the page once and sets it back to true.
     */
    boolean uploadGpsSuccess=true;
    long startTime=0l;
    /**
     * Restarts the client each time Wi-Fi reaches the enabled state; disabling,
     * enabling-in-progress and unknown states fall through and are ignored.
     */
    private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
            int wifiState= intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            switch (wifiState){
                case WifiManager.WIFI_STATE_ENABLED:
                         //只有开启时需要处理
                    if (hmLocClient!=null){
                        hmLocClient.start();
                    }
                break;
            }
        }
        }
    };
    /**
     * Tracks registration so stopBroadcastRecevier unregisters only once per registerBroadcast.
     */
    private boolean wifiReceiverRegistered=false;
    /**
     * True when Bluetooth was already on or adapter.enable() reported that switching on began; it
     * only chooses which toast the Wi-Fi polling shows.
     */
    boolean startBeaconSuccess=false;
    /**
     * Start time of the current wait for Wi-Fi, set by onWifiOpenDoing; zero means no wait is in
     * progress, which makes any elapsed-time check larger than 3500 ms.
     */
    long beforeTime=0l;
    /**
     * Writes a global static that other code reads, so the change affects every user of that
     * Config, not only this bridge.
     */
    final void change_indoor_loc_function(int nav){
        net.peldavia.netty.common.Config.NAV=nav;
    }
    /**
     * Handles message 1005, which onWifiOpenDoing first sends and which reschedules itself every
     * 100 ms while Wi-Fi stays off. Once Wi-Fi is on it either starts the client, when mobile data
     * is on, or reloads the page; after 3500 ms of waiting it gives up with a toast.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            boolean wifiEnabled = ((WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
            if (wifiEnabled){
                if (getDataEnabled()){
                    if (hmLocClient!=null){
                        hmLocClient.start();
                    }
                } else {
                    // Example: Wi-Fi came up 1200 ms after polling began; 1200 is at most 3500, so
                    // the reload waits another 3000 ms. With beforeTime at zero the difference is
                    // the whole clock value, so the reload runs at once.
                    if (System.currentTimeMillis()-beforeTime<=3500){
                        // The new Handler is bound to the looper of the thread running
                        // handleMessage, and this Runnable is not removed by onDestory, which only
                        // removes message 1005.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "延时3000ms: ");
                                if (!TextUtils.isEmpty(curUrl)){
                                    bridgeWebView.reload();
                                }
                            }
                        },3000);
                    } else{
                        Log.i(TAG, "准时执行: ");
                        if (!TextUtils.isEmpty(curUrl)){
                            bridgeWebView.reload();
                        }
                    }
                }
                // Clearing the start time ends this wait, so a later poll is not measured against
                // it.
                beforeTime=0l;
                if(!(startBeaconSuccess)){
                    Toast.makeText(mActivity.getApplicationContext(),"请开启您的蓝牙",Toast.LENGTH_SHORT).show();
                }
            } else {
                // Still no Wi-Fi: after 3500 ms, about 35 polls at 100 ms each, a single toast
                // ends the polling; before that the message is sent again.
                if (System.currentTimeMillis()-beforeTime>=3500){
                    if(startBeaconSuccess){
                        Toast.makeText(mActivity.getApplicationContext(),"请开启您的WiFi",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mActivity.getApplicationContext(),"请开启您的WiFi和蓝牙",Toast.LENGTH_SHORT).show();
                    }
                    beforeTime=0l;
                } else{
                    //一直在不停的发送消息
                    mHandler.sendEmptyMessageDelayed(1005,100);
                }
            }
        }
    };
    /**
     * Private so getInstance is the only way to reach the shared state.
     */
    private InDoorLocationBridgeManager(){
    }
    public static InDoorLocationBridgeManager getInstance(){
        return manager;
    }
    /**
     * True only for the first native_startUpdataCurLoc call; passed as withoutRequest, it
     * suppresses a permission request on that first call, while later calls do request when
     * permissions are missing.
     */
    boolean first=true;
     /**
      * Needs mActivity and bridgeWebView already set by initNativeWithH5; it runs once per
      * initNativeWithH5 through the bridgeWebviewInited guard in the permission callbacks.
      */
     final void initBridgeWebView(){
        if (bridgeWebView != null) {
            WebSettings settings = bridgeWebView.getSettings();
            // The cache mode is chosen once at setup, so a network change afterwards does not
            // switch it.
            if (OtherUtils.isNetworkAvalible(mActivity)){
                //LOAD_CACHE_ELSE_NETWORK 会跳过http-header检查信息，
                //如果存在缓存，会显示的加载缓存数据；
                //只有在缓存不存在时，才进行真正地联网。
                //LOAD_DEFAULT  disk-cache will be used if it's present according to its cache-control header fields
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                Log.i(TAG, "有网络，则加载网络地址: ");
            } else {
                //no_internet，则加载缓存路径
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                Log.i(TAG, "no_internet，则加载缓存路径 ");
            }
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        //----------------------------初始化Bridge------------------

            bridgeWebView.registerHandler("native_startUpdataCurLoc", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Reads first before clearing it, so only the first call passes true.
                start_indoor_loc_function(first);
                first=false;
                SucessCustomResponseEntity<String> sucessResponseEntity = new SucessCustomResponseEntity<String>("定位服务开启ing");
                sucessResponseEntity.setMsg("开启定位调用成功");
                function.onCallBack(new Gson().toJson(sucessResponseEntity));
            }
        });
            bridgeWebView.registerHandler("native_stopUpdataCurLoc", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                stop_indoor_loc_function();
                SucessCustomResponseEntity<String> sucessResponseEntity = new SucessCustomResponseEntity<String>("定位服务关闭中");
                sucessResponseEntity.setMsg("关闭定位调用成功");
                function.onCallBack(new Gson().toJson(sucessResponseEntity));
                // After replying, the Wi-Fi receiver is removed, so enabling Wi-Fi no longer
                // restarts the client until initNativeWithH5 registers it again.
                stopBroadcastRecevier();
            }
        });
            bridgeWebView.registerHandler("native_finishContainer", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The reply goes to the page before the activity is finished and the client
                // stopped.
                SucessCustomResponseEntity<String> sucessResponseEntity = new SucessCustomResponseEntity<String>("关闭成功");
                sucessResponseEntity.setMsg("关闭webView父容器调用成功");
                function.onCallBack(new Gson().toJson(sucessResponseEntity));
                if (mActivity!=null){
                    mActivity.finish();
                }
                stop_indoor_loc_function();
            }
        });
            bridgeWebView.registerHandler("native_reloadWebview", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    SucessCustomResponseEntity<String> sucessResponseEntity = new SucessCustomResponseEntity<String>("刷新成功");
                    sucessResponseEntity.setMsg("刷新webView调用成功");
                    function.onCallBack(new Gson().toJson(sucessResponseEntity));
                    // curUrl is non-empty only when the view already had a URL at initNativeWithH5
                    // or this bridge loaded one, so a page that was never loaded is not reloaded.
                    if (!TextUtils.isEmpty(curUrl)){
                        bridgeWebView.reload();
                    }
                }
            });
            bridgeWebView.registerHandler("native_changeNav", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data string is parsed as InDoorNav JSON and its nav value goes into the
                // global Config.NAV.
                InDoorNav inDoorNav = new Gson().fromJson(data, InDoorNav.class);
                change_indoor_loc_function(inDoorNav.getNav());
                SucessCustomResponseEntity<String> sucessResponseEntity = new SucessCustomResponseEntity<String>("实时导航切换调用成功");
                sucessResponseEntity.setMsg("导航状态切换:"+inDoorNav.getNav());
                function.onCallBack(new Gson().toJson(sucessResponseEntity));
            }
        });
            bridgeWebView.registerHandler("native_UpdateGps", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                GpsLocation gpsLocation = new GpsLocation();
                ArrayList<Double> loc=new ArrayList<>();
                // The uuid sent to the page is the imei entry from the device info map.
                String imei=(String)DeviceInfoUtil.getDeviceInfo(mActivity).get("imei");
                // Code rule: 0 when both static coordinates are positive, otherwise -1 only if the
                // imei is empty. Example: latitude 0 and imei empty gives code -1 with loc [0.0,
                // 0.0] and clears uploadGpsSuccess.
                if (HMLocClient.latitude>0&&HMLocClient.longitude>0){
                    uploadGpsSuccess=true;
                    gpsLocation.setCode(0);
                }else{
                    uploadGpsSuccess=false;
                    gpsLocation.setCode(TextUtils.isEmpty(imei)?-1:0);
                }
                // The list holds longitude first, then latitude.
                loc.add(HMLocClient.longitude);
                loc.add(HMLocClient.latitude);
                gpsLocation.setLoc(loc);
                gpsLocation.setUuid(imei);
                String s = new Gson().toJson(gpsLocation);
                Log.i(TAG, "CurGps: "+s);
                function.onCallBack(s);
            }
        });
            // Example: with t=1000 and no outStation the page URL is
            // Config.H5_URL?t=1000&appVersion= followed by Config.VERSION. The timestamp makes
            // each load a distinct URL. Config here is the class resolved in this package, not
            // net.peldavia.netty.common.Config used elsewhere in this file.
            if (TextUtils.isEmpty(bridgeWebView.getUrl())){
                String temp = Config.H5_URL + "?t=" + System.currentTimeMillis();
                if (isOpenOutStation){
                    temp+=outStation;
                }
                temp+="&appVersion="+Config.VERSION;
                curUrl=temp;
                bridgeWebView.loadUrl(temp);
            }
        // When the view reports that it is finishing, positioning is stopped.
        bridgeWebView.setFinishBackFunction(new FinishBackFunction() {
            @Override
            public void onCallBack() {
                stop_indoor_loc_function();
            }
        });
        } else {
            Log.e(TAG, "bridgeWebView is null" );
        }
    }
    /**
     * The client is created once, after ContextHolder and RequestManager are initialized with the
     * context. The listener and options are rebuilt on every call, and the service is bound and
     * started each time.
     */
    private void initHMLoc(final Context context) {
        if (hmLocClient==null){
            //全局上下文
            ContextHolder.getInstance().init(context);
            RequestManager.getInstance().init(context);
            hmLocClient =new HMLocClient(context);
        }
        locListener=new HMLocListener() {
            @Override
            public void onLocFailure(int code, String msg) {
                Log.i("HMLocService", "定位异常 "+msg+"code:"+code);
                // The entity wraps the shared object itself, so the field changes below still
                // appear in the serialized JSON.
                FailCustomResponseEntity<InDoorLocation> failCustomResponseEntity = new FailCustomResponseEntity<>(user_curr_indoor_location);
                user_curr_indoor_location.setUserCurBuildId(0);
                user_curr_indoor_location.setUserCurFloorId(0);
                //该结构必须存在
                if (user_curr_indoor_location.getUserCurLoc()==null){
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // The GPS fallback is skipped only when neither fine nor coarse location is
                    // granted; it uses the last known GPS fix and reports 0,0 when there is none.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        user_curr_indoor_location.setUserCurLoc(new UserCurLocBean(0,0));
                    } else {
                        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lastKnownLocation!=null){
                            user_curr_indoor_location.setUserCurLoc(new UserCurLocBean(lastKnownLocation.getLongitude(),lastKnownLocation.getLatitude()));
                        } else {
                            user_curr_indoor_location.setUserCurLoc(new UserCurLocBean(0,0));
                        }
                    }
                }
                user_curr_indoor_location.setUserCurPoi("未知");
                failCustomResponseEntity.setMsg(msg);
                // The numeric failure code is sent to the page as a string.
                failCustomResponseEntity.setCode(""+code);
                String failJSON = new Gson().toJson(failCustomResponseEntity);
                native_UpdataUserCurLoc(failJSON);
                Log.d(TAG, "定位失败信息："+msg);
            }

            @Override
            public void onLocFailure(String errorMsg) {
                FailCustomResponseEntity<InDoorLocation> failCustomResponseEntity = new FailCustomResponseEntity<>(user_curr_indoor_location);
                user_curr_indoor_location.setUserCurBuildId(0);
                user_curr_indoor_location.setUserCurFloorId(0);
                //该结构必须存在
                if (user_curr_indoor_location.getUserCurLoc()==null){
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        user_curr_indoor_location.setUserCurLoc(new UserCurLocBean(0,0));
                    } else {
                        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lastKnownLocation!=null){
                            user_curr_indoor_location.setUserCurLoc(new UserCurLocBean(lastKnownLocation.getLongitude(),lastKnownLocation.getLatitude()));
                        } else {
                            user_curr_indoor_location.setUserCurLoc(new UserCurLocBean(0,0));
                        }
                    }
                }
                user_curr_indoor_location.setUserCurPoi("未知");
                failCustomResponseEntity.setMsg(errorMsg);
                failCustomResponseEntity.setCode("5006");
                String failJSON = new Gson().toJson(failCustomResponseEntity);
                native_UpdataUserCurLoc(failJSON);
                Log.d(TAG, "定位失败信息："+errorMsg);
            }

            @Override
            public void onSuccess(long BuildId, long FloorId, double Longitude, double Latitude) {
                user_curr_indoor_location.setUserCurBuildId(BuildId);
                user_curr_indoor_location.setUserCurFloorId(FloorId);
                user_curr_indoor_location.setUserCurLoc(new UserCurLocBean(Longitude,Latitude));
                Log.i("HMLocService", "传给前端的经纬度: "+Longitude+","+Latitude+",buildId:"+BuildId);
                user_curr_indoor_location.setUserCurPoi("未知");
                SucessCustomResponseEntity<InDoorLocation> successCustomResponseEntity = new SucessCustomResponseEntity<>(user_curr_indoor_location);
                successCustomResponseEntity.setMsg("定位成功");
                successCustomResponseEntity.setCode("0");
                String successJson = new Gson().toJson(successCustomResponseEntity);
                Log.d(TAG, "室内定位json: "+successJson);
                native_UpdataUserCurLoc(successJson);
            }
        };
            hmLocClient.setLocListener(locListener);
        // The user id comes from Config.USER_UUID, which initInDoorLocatEnvironment sets before it
        // calls this method.
        HMLocClientOption hmLocClientOption = new HMLocClientOption(0);
        hmLocClientOption.setFloorId(0);
        hmLocClientOption.setUserId(net.peldavia.netty.common.Config.USER_UUID);
        hmLocClient.setHMLocClientOption(hmLocClientOption);
        hmLocClient.bindLocService();
        // Passing true means this start never opens another permission dialog.
        start_indoor_loc_function(true);
    }
    //权限配置
    private void initInDoorLocatPermission(final  Activity activity) {
            Log.i(TAG, "initInDoorLocatPermission");
        // Denial and grant run the same one-time setup, so the page still loads when a permission
        // is refused; the bridgeWebviewInited guard lets only the first callback after
        // initNativeWithH5 do it.
        IndoorPermissionUtil.requestIndoorLocationPermissions(activity, new PermissionsResultAction() {
            @Override
            public void onDenied(String permission) {
                //权限被拒绝的简单提醒
                if (!bridgeWebviewInited){
                    bridgeWebviewInited=true;
                    // An existing client from an earlier session is reused, and only the device
                    // info is uploaded again.
                    if (hmLocClient==null){
                        initInDoorLocatEnvironment(activity);
                    } else {
                        uploadDeviceInfo();
                    }
                    initBridgeWebView();
                }
                Log.i(TAG, "Permission "+permission+" Denied");
            }

            @Override
            public void onGranted() {
                //启动定位SDK
                if (!bridgeWebviewInited){
                    bridgeWebviewInited=true;
                    if (hmLocClient==null){
                        initInDoorLocatEnvironment(activity);
                    } else {
                        uploadDeviceInfo();
                    }
                    initBridgeWebView();
                }
                Log.i(TAG, "All Permission Granted");
            }
        });
    }
    private void initWebViewInfo() {
        // Reads appVersionCode from the device info map and converts it to a string before
        // permissions are requested.
        version=(Integer)MobileInfo.getDeviceInfos(mActivity).get("appVersionCode")+"";
        initInDoorLocatPermission(mActivity);
    }
    //更新网络经纬度
    private void native_UpdataUserCurGps(String data) {
        // Dropped silently when no view is attached.
        if (bridgeWebView!=null){
            Log.i(TAG, "CurGps: "+data);
            bridgeWebView.callHandler("native_UpdataUserCurGps", data, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.i(TAG, "reponse data from js: " + data);
                }
            });
        }
    }
    //更新地图上的位置信息
    final void native_UpdataUserCurLoc(String CurLoc) {
        // Each location JSON, success or failure, reaches the page through the js handler
        // native_UpdataUserCurLoc; the page reply is only logged.
        if (bridgeWebView!=null){
            bridgeWebView.callHandler("native_UpdataUserCurLoc", CurLoc, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i(TAG, "reponse data from js: " + data);
            }
        });
        }
    }
    /**
     * If Wi-Fi is still off, polling starts from now; if it is already on, a loaded page is
     * reloaded at once.
     */
    private void onWifiOpenDoing() {
        boolean wifiEnabled = ((WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        if (!wifiEnabled){
            beforeTime=System.currentTimeMillis();
            mHandler.sendEmptyMessageDelayed(1005,100);
        } else if (!TextUtils.isEmpty(curUrl)) {
            bridgeWebView.reload();
        }
    }
    private void registerBroadcast() {
        // The receiver is registered on the activity each time initNativeWithH5 runs, and the flag
        // lets stopBroadcastRecevier undo it.
        IntentFilter filter=new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mActivity.registerReceiver(mWifiReceiver,filter);
        wifiReceiverRegistered=true;
    }

    final void start_indoor_loc_function(final  boolean withoutRequest){
        // With all permissions granted, the client is started, or created first through initHMLoc;
        // without them, permissions are requested only when withoutRequest is false.
        if (IndoorPermissionUtil.hasAllPermissions(mActivity)){
            if (hmLocClient!=null){
                hmLocClient.start();
            } else{
                initHMLoc(mActivity);
            }
        } else if (!withoutRequest) {
            IndoorPermissionUtil.requestIndoorLocationPermissions(mActivity, new PermissionsResultAction() {
                @Override
                public void onDenied(String permission) {
                    //权限被拒绝的简单提醒
                    Log.i(TAG, "Permission "+permission+" Denied");
                }

                @Override
                public void onGranted() {
                    //启动定位SDK
                    final Context applicationContext = mActivity.getApplicationContext();
                    TelephonyManager telephonyManager = (TelephonyManager)applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        List<CellInfo> cellInfos=null;
                        // getAllCellInfo is only called from API 17 on; on older devices the list
                        // stays null and the client is not started here.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                            cellInfos = telephonyManager.getAllCellInfo();
                        }
                        if (cellInfos != null) {
                            hmLocClient.start();
                        }
                    }
                    Log.i(TAG, "All Permission Granted");
                }
            });
        }
    }
    /**
     * Unregisters only while the receiver is registered, also while the activity is finishing. The
     * flag prevents a second unregister, which Android rejects with IllegalArgumentException.
     */
    final void stopBroadcastRecevier() {
        if (mActivity!=null){
            if (wifiReceiverRegistered){
                mActivity.unregisterReceiver(mWifiReceiver);
                wifiReceiverRegistered=false;
            }
        }
    }
    /**
     * The device info map is uploaded as is; both outcomes are only logged, so a failed upload is
     * not retried.
     */
    final void uploadDeviceInfo() {
        //设备数据上传
        Map<String, Object> imei = DeviceInfoUtil.getDeviceInfo(mActivity);
        DeviceApi.getInstance().upload(new DeviceInfoRequest(imei), new ResponseCallback() {
            @Override
            public void onSuccess() {
                Log.d("InDoorLocBridgeManager1", "设备数据上传成功");
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.d("InDoorLocBridgeManager1","设备数据上传失败");
            }
        });
    }
    /**
     * Call order: stores the view and activity, registers the Wi-Fi receiver, clears
     * bridgeWebviewInited so the next permission result sets up again, switches on Bluetooth,
     * requests permissions and then deals with Wi-Fi.
     */
    public void initNativeWithH5(Activity activity,BridgeWebView bridgeWebView){
        this.bridgeWebView=bridgeWebView;
        this.mActivity=activity;
        //初始化当前页面
        curUrl=bridgeWebView.getUrl();
        registerBroadcast();
        startTime=System.currentTimeMillis();
        bridgeWebviewInited=false;
        //开启蓝牙
        BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        // The adapter's enable result only says whether switching on began, and it is kept to
        // choose the toast text.
        if (!adapter.isEnabled()) {
            startBeaconSuccess=adapter.enable();
        } else {
            startBeaconSuccess=true;
        }
        initWebViewInfo();
        WifiManager wifiManager=(WifiManager)mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //开启wifi
        if (!wifiManager.isWifiEnabled()){
            // Right after the enable request the state may not have switched yet, in which case
            // onWifiOpenDoing starts polling rather than reloading.
            wifiManager.setWifiEnabled(true);
            onWifiOpenDoing();
        }else if(!startBeaconSuccess){
            Toast.makeText(activity,"请开启您的蓝牙",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Only this overload writes isOpenOutStation, so the flag stays set for later calls of the
     * two-argument overload.
     */
    public void initNativeWithH5(Activity activity,BridgeWebView bridgeWebView,String outStation){
        this.outStation=outStation;
        isOpenOutStation=true;
        initNativeWithH5(activity,bridgeWebView);
    }
    /**
     * Always returns false at once; the page answers asynchronously, and only the answer true
     * leads to a back step in the view history or, when there is none, finishing the activity.
     */
    public boolean js_goBackPage() {
        bridgeWebView.callHandler("js_goBack", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if ("true".equals(data)) {
                    if (bridgeWebView.canGoBack()) {
                        bridgeWebView.goBack();
                    } else{
                        mActivity.finish();
                    }
                }
                Log.i(TAG, "data: " + data);
            }
        });
        return false;
    }
    /**
     * Resets the static coordinates to zero, stops the client, cancels pending 1005 polls and
     * removes the Wi-Fi receiver.
     */
    public void onDestory() {
        HMLocClient.longitude=0;
        HMLocClient.latitude=0;
        stop_indoor_loc_function();
        mHandler.removeMessages(1005);
        stopBroadcastRecevier();
    }
    /**
     * Calls getDataEnabled on TelephonyManager by reflection; any exception, such as the method
     * being missing, yields false.
     */
    public boolean getDataEnabled(){
        boolean isEnable=false;
        try{
            TelephonyManager telephonyManager=(TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            //Reflection
            Class<?> telephonyClass = telephonyManager.getClass();
            Method getDataEnabled = telephonyClass.getDeclaredMethod("getDataEnabled");
            if (getDataEnabled!=null){
                isEnable=(boolean)getDataEnabled.invoke(telephonyManager);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isEnable;
    }
    public void stop_indoor_loc_function(){
        if (hmLocClient!=null){
            hmLocClient.stop();
        }
    }
    /**
     * Guards the one-time setup in the permission callbacks; initNativeWithH5 clears it.
     */
    boolean bridgeWebviewInited=false;
    public void initInDoorLocatEnvironment(Context mContext){
        // The id must be set before initHMLoc reads it; String.valueOf turns a missing imei into
        // the text null.
        net.peldavia.netty.common.Config.USER_UUID= String.valueOf(DeviceInfoUtil.getDeviceInfo(mContext).get("imei"));
        initHMLoc(mContext);
        uploadDeviceInfo();
    }

    /**
     * Forwards externally supplied coordinates to the client. When the last GPS read failed and a
     * static coordinate is still zero, the first pair with both values positive tells the page to
     * fetch GPS again. Example: flag false, static 0,0, input 116.4 and 39.9 sends
     * native_UpdateGpsFromSdk and sets the flag, so later calls skip this step.
     */
    public void updateTxLocation(double longitude, double latitude) {
        Log.i(TAG, (("当前经纬度: "+HMLocClient.longitude+","+HMLocClient.latitude)+",传过来的经纬度"+longitude+","+latitude));
        if (!uploadGpsSuccess){
            if (HMLocClient.longitude==0||HMLocClient.latitude==0){
                if (longitude>0&&latitude>0){
                    uploadGpsSuccess=true;
                    bridgeWebView.callHandler("native_UpdateGpsFromSdk", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.i(TAG, "返回: "+data);
                        }
                    });
                }
            }
        }
        if (hmLocClient!=null){
            hmLocClient.updateTxLocation(longitude,latitude);
        }
    }

}
