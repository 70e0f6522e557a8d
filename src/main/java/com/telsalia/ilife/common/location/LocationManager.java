/*
 * A process-wide singleton that runs location requests. Callers' listeners are wrapped in
 * ILocationListenerV2 and kept in mLocationListeners. startLocation with an Activity requests
 * permission, then checks the GPS and network providers and may show a settings dialog, and only
 * then starts the map manager. Each map-manager result fans out through onSuccess or onFailed to
 * every wrapper, which reposts it to the thread that registered it. autoStop wrappers are removed
 * after their first result, and location stops once none remain. init must run first, because
 * startLocation does nothing without mMapManager.
 */
package com.telsalia.ilife.common.location;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.telsalia.android.tools.SystemSettingUtls;
import com.telsalia.ilife.common.location.lm.BaseMapManager;
import com.telsalia.ilife.common.location.lm.SystemMapManager;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.threadpool.CThreadUtils;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 无论用哪家的定位SDK进行定位，都请使用LocationManager。
 * 将所有的定位符都封装成了Point类，使用者不需要了解Point是百度、高德或者腾讯的。
 * 同理，GPS定位的信息封装成了LocationInfo
 */
public class LocationManager {
    public final static String TAG = "LocationManager";
    public static final int ERROR_TMAP = 40000;
    public static final int ERROR_AMAP = 20000;
    /**
     * The negative codes are raised here: -1 on permission denial or error, -2 when services are
     * off and the dialog is not shown, -3 from the permission reminder's left button, -4 from the
     * service dialog's left button.
     */
    public static final int ERROR_REMIND_PERMISSION = -3;
    public static final int ERROR_REMIND_SERVICE = -4;
    public static final int ERROR_NO_SERVICE = -2;
    public static final int ERROR_NO_PERMISSION = -1;
    public static final boolean REMIND_PERMISSION = false;
    public static final boolean REMIND_SERVICE = true;
    /**
     * mLocationSate starts at STATE_DEFAULT and is set to STATE_STOP by stopLocation.
     */
    public static final int STATE_DEFAULT = -1;
    public static final int STATE_START = 0;
    public static final int STATE_STOP = 1;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile LocationManager mInstance;
    public BaseMapManager mMapManager = null;
    /**
     * A copy-on-write list lets onSuccess, onFailed and removeListener remove entries while
     * iterating, because each loop walks a snapshot.
     */
    public CopyOnWriteArrayList<ILocationListenerV2> mLocationListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the latest wrapper created by the permission-checking startLocation; it is the only
     * listener told about onPermissionStart.
     */
    public ILocationListenerV2 iLocationListenerV2;
    public LocationInfo mLocationInfo = null;

    /**
     * Set to 0 after a success and to the last code after a failure.
     */
    public int errorCode = 0;
    public boolean mHasRemindPermission = false;
    /**
     * Once true, later service checks fail with ERROR_NO_SERVICE instead of showing the dialog
     * again.
     */
    public boolean mHasRemindService = false;
    public Handler mUIHanlder = null;
    public int mLocationSate = STATE_DEFAULT;

    public LocationManager() {
        // Bound to the main looper, so tasks posted for main-thread listeners run there whichever
        // thread first called getInstance.
        mUIHanlder = new Handler(Looper.getMainLooper());
    }

    private void checkLocationService(final Activity activity) {
        android.location.LocationManager locationManager = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Without the system service the method returns, and no listener gets a result.
        if (locationManager == null) {
            return;
        }
        boolean isOpenGPS = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean isOpenNet = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        // Either provider being on is enough to start.
        if (isOpenGPS || isOpenNet) {
            startLocation(activity);
        } else {
            remindOpenService(activity);
        }
    }

    private void checkPermission(final Activity activity) {
        CrgtPermissionHelper.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, new CrgtPermissionHelper.PermissionListener() {
            @Override
            public void onDenied() {
                // Each of the three outcomes calls onPermissionStart first.
                onPermissionStart();
                remindOpenPermission(activity);
            }

            @Override
            public void onError() {
                onPermissionStart();
                remindOpenPermission(activity);
            }

            @Override
            public void onGranted() {
                onPermissionStart();
                // If permission is granted but the activity is finishing or gone, the method stops
                // and no listener gets a result.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                checkLocationService(activity);
            }
        });
    }

    public static LocationManager getInstance() {
        if (null == mInstance) {
            synchronized (LocationManager.class) {
                if (mInstance == null) {
                    mInstance = new LocationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Example: with one autoStop wrapper and one that is not, both get the code, and only the
     * second one stays registered.
     */
    final synchronized void onFailed(int errorCode) {
        this.errorCode = errorCode;
        if (mLocationListeners.size() == 0) {
            return;
        }
        for (ILocationListenerV2 iLocationListener : mLocationListeners) {
            if (iLocationListener != null) {
                iLocationListener.onFailed(errorCode);
                if (iLocationListener.autoStop) {
                    mLocationListeners.remove(iLocationListener);
                }
            }
        }
    }

    /**
     * Runs after every map-manager result; once the autoStop listeners have been removed and the
     * list is empty, location stops.
     */
    private void onLocationChangedBack() {
        if (mLocationListeners.isEmpty()) {
            stopLocation();
        }
    }

    private void onPermissionStart() {
        if (iLocationListenerV2 != null) {
            iLocationListenerV2.onPermissionStart();
        }
    }

    private synchronized void onSuccess(LocationInfo locationInfo) {
        // Caches the latest fix for getLocationInfo and getCityInfo.
        this.mLocationInfo = locationInfo;
        errorCode = 0;
        if (mLocationListeners.size() == 0) {
            return;
        }
        for (ILocationListenerV2 iLocationListener : mLocationListeners) {
            if (iLocationListener != null) {
                iLocationListener.onSuccess(locationInfo);
                if (iLocationListener.autoStop) {
                    mLocationListeners.remove(iLocationListener);
                }
            }
        }
    }

    private void remindOpenPermission(final Activity activity) {
        // Reports the failure directly, with no dialog.
        onFailed(ERROR_NO_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void remindOpenService(final Activity activity) {
        // With no listeners, or after one reminder, the method fails with ERROR_NO_SERVICE rather
        // than showing a dialog.
        if (mHasRemindService || mLocationListeners.isEmpty()) {
            onFailed(ERROR_NO_SERVICE);
            return;
        }
        mHasRemindService = true;
        CRGTCommonDialog dialog = new CRGTCommonDialogBuilder(activity, 7)
                .buildContent(activity.getString(R.string.location_remind_location_service))
                // 左边按钮
                .buildLeftText(activity.getString(R.string.location_remind_negative))
                // 右边按钮
                .buildRightText(activity.getString(R.string.location_remind_positive))
                // 设置Button点击事件
                .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Declining reports ERROR_REMIND_SERVICE to all listeners.
                        LocationManager.this.onFailed(ERROR_REMIND_SERVICE);
                    }

                    @Override
                    public void onRightClick() {
                        // The receiver is registered only if the settings screen was opened.
                        if (!SystemSettingUtls.gotoLocationSetting(activity)) {
                            return;
                        }
                        // 从设置页返回后，定位开关变化时重新检查定位服务
                        activity.registerReceiver(new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // Runs the service check again only while the activity is alive,
                                // then unregisters, so it fires at most once.
                                if (!activity.isFinishing() && !activity.isDestroyed() && intent != null
                                        && "android.location.MODE_CHANGED".equals(intent.getAction())) {
                                    checkLocationService(activity);
                                    activity.unregisterReceiver(this);
                                }
                            }
                        }, new IntentFilter("android.location.MODE_CHANGED"));
                    }
                })
                .createDialog();

        // Back and outside taps are disabled, so the dialog closes only through one of its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void runOnThread(boolean fromMainThread, Runnable task) {
        // fromMainThread posts to the main handler; otherwise the task goes to CThreadUtils under
        // this TAG.
        if (fromMainThread) {
            mUIHanlder.post(task);
        } else {
            CThreadUtils.addTask(task, TAG);
        }
    }

    private void stopLocation() {
        if (mMapManager == null) {
            return;
        }
        mMapManager.stopLocation();
        // Only reached when a map manager exists.
        mLocationSate = STATE_STOP;
    }

    //获取定位获得的城市信息
    public String getCityInfo() {
        if (mLocationInfo == null) {
            return null;
        }
        return mLocationInfo.getCity();
    }

    public int getErrorCode() {
        return errorCode;
    }


    public LocationInfo getLocationInfo() {
        // Falls back to the map manager's cached fix once and keeps it if it is non-null.
        if (null == mLocationInfo && mMapManager != null) {
            LocationInfo locationInfo = mMapManager.getLocationInfo();
            if (locationInfo != null) {
                mLocationInfo = locationInfo;
            }
        }
        return mLocationInfo;
    }

    /**
     * 这个类就是LoacationListener的另一种实现（判空了，就不会当listener，实现这个接口的对象接口不会执行，省去判空麻烦）
     */
    public class ILocationListenerV2 implements ILocationListener {
        public ILocationListener listener;
        public boolean autoStop = true; //默认停止定位
        public boolean isFromMainThread;

        public ILocationListenerV2(boolean autoStop, ILocationListener listener) {
            //因为若没有设置ILocationListener做callback，即相当于一次性，则autoStop需设置为true
            this.autoStop = autoStop || listener == null;
            this.listener = listener;
            isFromMainThread = (Looper.getMainLooper() == Looper.myLooper());
        }

        @Override
        public void onFailed(final int errorCode) {
            // onFailed and onSuccess are reposted via runOnThread, while onPermissionStart runs
            // inline on the calling thread.
            runOnThread(isFromMainThread, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailed(errorCode);
                    }
                }
            });
        }

        @Override
        public void onPermissionStart() {
            if (listener != null) {
                listener.onPermissionStart();
            }
        }

        @Override
        public void onSuccess(final LocationInfo locationInfo) {
            runOnThread(isFromMainThread, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(locationInfo);
                    }
                }
            });

        }

    }

    /**
     * 初始化一次定位的管理, context不能传activity，避免内存泄露, 若为activity传application
     * 重复init只会初始化一次，不替换
     *
     * @param context 最好传applicantion的context
     */
    public void init(Context context) {
        // Only the first call creates and initializes the manager; later contexts are ignored.
        if (mMapManager == null) {
            mMapManager = SystemMapManager.getInstance();
            mMapManager.initManage(context);
        }
    }

    public synchronized void removeListener(final ILocationListener listener) {
        if (listener == null || mLocationListeners == null || mLocationListeners.isEmpty()) {
            return;
        }
        // Matches by identity of the wrapped listener and removes every wrapper of it. It does not
        // stop location.
        for (ILocationListenerV2 v2 : mLocationListeners) {
            if (v2 == null || v2.listener == null) {
                continue;
            }
            if (v2.listener == listener) {
                mLocationListeners.remove(v2);
            }
        }
    }

    /**
     * 检查权限后定位，autoStop为true时定位一次后反注册该Listener
     *
     * @param activity 由于GPS权限需求，必须传Activity。
     * @param listener 定位结果回调
     */
    public synchronized void startLocation(Activity activity, boolean autoStop, ILocationListener listener) {
        //使用内部类包装listener，加入监听列表
        iLocationListenerV2 = new ILocationListenerV2(autoStop, listener);
        // The wrapper is added before the permission check, so a denial still reaches this
        // listener.
        mLocationListeners.add(iLocationListenerV2);
        checkPermission(activity);
    }

    /**
     * 不检查权限，直接开始定位
     *
     * @param listener 定位结果回调
     */
    public synchronized void startLocationNoCheckPermission(Activity activity, boolean autoStop, final ILocationListener listener) {
        //使用内部类包装listener，加入监听列表
        mLocationListeners.add(new ILocationListenerV2(autoStop, listener));
        // Skips the permission and provider checks and does not update iLocationListenerV2, so
        // this listener gets no onPermissionStart.
        startLocation(activity); //直接进行定位的操作

    }

    public void startLocation(Context context) {
        if (mMapManager != null) {
            // A request already marked STATE_START is not started again.
            if (mLocationSate == STATE_START) {
                return;
            }
            mMapManager.startLocation(new LocationListener() {

                @Override
                public void onFailed(int errorCode, String errorDes) {
                    // The error description from the map manager is dropped, and only the code is
                    // passed on.
                    LocationManager.this.onFailed(errorCode);
                    onLocationChangedBack();

                }

                @Override
                public void onSuccess(LocationInfo info) {
                    //没有监听者时停止定位
                    LocationManager.this.onSuccess(info);
                    onLocationChangedBack();
                }

                @Override
                public void onPermissionStart() {

                }
            });
        }
    }

    /**
     * The map manager reports through this interface with an error description, and
     * ILocationListener is what callers implement.
     */
    public interface LocationListener {
        void onFailed(int errorCode, String errorDes);

        void onPermissionStart();

        void onSuccess(LocationInfo locationInfo);
    }

    public interface ILocationListener {
        /**
         * 定位失败的回调
         *
         * @param errorCode 定位的错误码，如ERROR_NO_PERMISSION
         */
        void onFailed(int errorCode);

        void onPermissionStart();

        /**
         * 定位成功的回调
         *
         * @param locationInfo 封装定位信息后返回的结果，LocationInfo
         */
        void onSuccess(LocationInfo locationInfo);
    }

}
