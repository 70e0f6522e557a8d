/*
 * Keeps the app process bound to a connected Wi-Fi network and reports binding changes to
 * listeners. attach stores a Context and registers the singleton for Wi-Fi state, network state
 * and connectivity broadcasts. Each broadcast picks the first connected Wi-Fi network and posts it
 * to mHandler. The handler binds the process to that network, or unbinds it when none was found,
 * only if this differs from the current binding. It then updates networkBound and calls every
 * listener. handleMessage reads the context field, which attach sets before registering.
 */
package com.obvidor.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.NetworkUtil;

public class FixWifiConnectService extends BroadcastReceiver {

    private  Context context;
    /**
     * Volatile because it is written on the handler's thread and read by isConnected from any
     * thread. It is true only after a successful bind to a non-null network.
     */
    private  volatile boolean networkBound = false;
    private  List<NetworkChangeListener> listeners = new ArrayList<>();

    /**
     * The no-argument Handler uses the Looper of the thread that creates the singleton. The first
     * getInstance call must therefore come from a thread with a Looper, and handleMessage runs on
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    private  Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // obj is null when no connected Wi-Fi was found. Binding null clears the process
                // binding, and networkBound then becomes false.
                Network nk = (Network) msg.obj;
                Logger.d("FixWifiConnectService", "handleMessage:" + (nk == null ? "network = null" : nk.toString()));
                final ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Network boundNetworkForProcess = connectivityManager.getBoundNetworkForProcess();
                            Logger.d("FixWifiConnectService", "isSameNetWork:" + isSameNetwork(boundNetworkForProcess, nk));
                            // Skips the bind when the process is already on this network, so
                            // listeners hear only real changes.
                            if (!isSameNetwork(boundNetworkForProcess, nk)) {
                                if (connectivityManager.bindProcessToNetwork(nk)) {
                                    networkBound = nk != null;
                                    //通知监听者
                                    notifyListeners();
                                }
                            }
                        } else {
                            // Below API 23 the static process-default calls do the same job.
                            Network currentNetWork = ConnectivityManager.getProcessDefaultNetwork();
                            Logger.d("FixWifiConnectService", "isSameNetWork:" + isSameNetwork(currentNetWork, nk));
                            if (!isSameNetwork(currentNetWork, nk)) {
                                if (ConnectivityManager.setProcessDefaultNetwork(nk)) {
                                    networkBound = nk != null;
                                    //通知监听
                                    notifyListeners();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        Logger.d("FixWifiConnectService", "handleMessage" + e.getMessage());
                    }
                }
            }
        }
    };

    /**
     * Returns info for the network the process is bound to. It returns null before attach, when
     * there is no ConnectivityManager, or when the lookup throws.
     */
    public NetworkInfo getCurrentNetworkInfo(){
        NetworkInfo networkInfo = null;

        if (context == null){
            return networkInfo;
        }

        ConnectivityManager cm = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        if (cm == null){
            return networkInfo;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {

                networkInfo = cm.getNetworkInfo(cm.getBoundNetworkForProcess());

            } else {

                networkInfo = cm.getNetworkInfo(ConnectivityManager.getProcessDefaultNetwork());

            }
        } catch ( Throwable e ) {

            Logger.d("FixWifiConnectService", "handleMessage" + e.getMessage());
        }

        return networkInfo;
    }

    private FixWifiConnectService() {

    }

    public static FixWifiConnectService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface NetworkChangeListener {
        void onChange(boolean connected);
    }

    /**
     * Holder idiom: INSTANCE is created on first access in getInstance, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final FixWifiConnectService INSTANCE = new FixWifiConnectService();
    }

    /**
     * 启动服务，init方法
     */
    public  void attach(Context context) {
        if (context != null) {
            this.context = context;
            init();
        }
    }

    /**
     * 注册广播
     */
    private void init() {
        // Each attach call registers this receiver again, and nothing here unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //进行注册
        context.registerReceiver(this, intentFilter);
    }

    // 对比两个网络是否一致
    private boolean isSameNetwork(Network na, Network nb) {
        // Two nulls count as the same network, so an already unbound process is not unbound again;
        // otherwise Network.equals decides.
        return (na == null && nb == null) || (na != null && na.equals(nb));
    }

    /**
     * 监听网络变化
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("FixWifiConnectService", "onReceive" + intent.getAction());
        try {
            // Any throwable from selection is caught, so a bad broadcast does not crash the
            // receiver.
            selectWifiNetwork(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 选出已连接的wifi网络并交给mHandler绑定
     */
    private void selectWifiNetwork(Context context) {

        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (connectivityManager == null || wifiManager == null) {
            return;
        }
        // The loop runs only when NetworkUtil.isWifi reports Wi-Fi. Otherwise nk stays null and
        // the process is later unbound.
        Network[] networks = connectivityManager.getAllNetworks();
        Network nk = null;
        //如果是wifi连接
        if (NetworkUtil.isWifi(context)) {
            //获取所有的网络，如果遇到连接的wifi
            for (Network network : networks) {
                Logger.d("FixWifiConnectService", "nk:" + network.toString());
                NetworkInfo info = connectivityManager.getNetworkInfo(network);
                // Takes the first connected Wi-Fi network and ignores the rest.
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (info.isConnected()) {
                        nk = network;
                        break;
                    }
                }
            }
        }
        // Dropping pending messages keeps only the newest selection. For example, a null queued
        // with the 500 ms delay is cancelled if a broadcast within that time finds a Wi-Fi
        // network.
        mHandler.removeCallbacksAndMessages(null);
        Message msg = mHandler.obtainMessage();
        msg.obj = nk;
        // A found network is bound at once, while an unbind waits 500 ms so that a following
        // broadcast can replace it.
        if (nk != null) {
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendMessageDelayed(msg, 500);
        }
        Logger.d("FixWifiConnectService", "setNetWork" + nk);
    }

    private  void notifyListeners() {
        Logger.d("FixWifiConnectService", "callListener");
        // Iterates a plain ArrayList on the handler's thread; addListener and removeListener are
        // marked @MainThread, so list access stays on that one thread when it is the main thread.
        for (NetworkChangeListener listener : listeners) {
            listener.onChange(networkBound);
        }
    }

    @MainThread
    public  void addListener(@NonNull NetworkChangeListener listener) {
        listeners.add(listener);
    }

    @MainThread
    public  void removeListener(@NonNull NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 当前网络是否连上
     */
    public boolean isConnected() {
        // Reflects the last successful bind done by this class, not a live connectivity check.
        return networkBound;
    }

}
