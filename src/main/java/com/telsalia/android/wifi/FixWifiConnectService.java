package com.telsalia.android.wifi;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 高铁 WiFi 连接修复服务。进程与已连接 WiFi 网络的绑定由
 * {@link com.obvidor.common.FixWifiConnectService} 完成，这里在其上提供本模块使用的接口：
 * 启动、是否使用高铁网络、网络变化监听。
 */
public class FixWifiConnectService {

    public interface OnNetWorkChangeListener {
        /**
         * @param isUseCrgtNetWork 进程当前是否绑定在已连接的 WiFi 上
         */
        void onChange(boolean isUseCrgtNetWork);
    }

    private static final FixWifiConnectService INSTANCE = new FixWifiConnectService();

    private final com.obvidor.common.FixWifiConnectService mDelegate =
            com.obvidor.common.FixWifiConnectService.getInstance();
    private final List<OnNetWorkChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private boolean mStarted;

    private final com.obvidor.common.FixWifiConnectService.NetworkChangeListener mDelegateListener =
            connected -> mMainHandler.post(() -> {
                for (OnNetWorkChangeListener listener : mListeners) {
                    listener.onChange(connected);
                }
            });

    private FixWifiConnectService() {
    }

    public static FixWifiConnectService getInstance() {
        return INSTANCE;
    }

    /**
     * 启动服务：注册网络变化广播，重复调用只生效一次
     */
    public synchronized void start(Context context) {
        if (context == null || mStarted) {
            return;
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mStarted = true;
        mDelegate.addListener(mDelegateListener);
        mDelegate.attach(mContext);
    }

    /**
     * 主动选择一次网络（如授权后），未启动时先启动
     */
    public void setNetWork(Context context) {
        if (!mStarted) {
            start(context);
            return;
        }
        if (context != null) {
            mDelegate.onReceive(context, new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * 进程是否正在使用高铁 WiFi 网络
     */
    public boolean isUseCrgtNetWork() {
        return mDelegate.isConnected();
    }

    /**
     * 进程当前绑定的网络信息，未绑定或未启动时为 null
     */
    public NetworkInfo getBoundNetwork() {
        return mDelegate.getCurrentNetworkInfo();
    }

    public void addNetWorkChangeListener(OnNetWorkChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeNetWorkChangeListener(OnNetWorkChangeListener listener) {
        mListeners.remove(listener);
    }
}
