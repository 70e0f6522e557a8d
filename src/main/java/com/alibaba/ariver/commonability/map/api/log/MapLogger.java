/*
 * Sends SPM expose and click events. Each method prefers a tracker taken from the shared proxy
 * pool and falls back to the platform monitor. Both paths do nothing for a null context or an
 * empty seed id. Any exception from either sink is logged, not thrown. The MapLog overloads only
 * unpack a built record and ignore a null one.
 */
package com.alibaba.ariver.commonability.map.api.log;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.commonability.map.MapSDKProxyPool;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.reflect.InvocationHandler;
import java.util.Map;

/**
 * @desc 地图SPM打印日志
 */
public class MapLogger {

    public static final String TAG = "MapLogger";

    // 钱包业务标签字段
    public static final String WALLET_BIZ = "WalletFrame";

    /**
     * @desc spm曝光埋点
     */
    public static void expose(Context context, String seedId, Map<String, String> extras) {
        if (context == null || TextUtils.isEmpty(seedId)) {
            return;
        }
        try {
            RVMapSpmTracker instance = MapSDKProxyPool.INSTANCE.mapSpmTracker.get();
            // A null tracker is skipped, and so is one that is itself an InvocationHandler. Either
            // case falls back to the monitor. A real tracker also receives the fixed label
            // WALLET_BIZ.
            if (instance != null && !(instance instanceof InvocationHandler)) {
                instance.expose(context, seedId, WALLET_BIZ, extras);
            } else {
                RVMonitor monitor = MapSDKProxyPool.INSTANCE.monitor.get();
                if (monitor != null) {
                    monitor.markSpmExpose(context, seedId, extras);
                }
            }
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    public static void expose(MapLog mapLog) {
        if (mapLog != null) {
            expose(mapLog.context, mapLog.seedId, mapLog.extras);
        }
    }

    /**
     * @desc spm点击埋点
     */
    public static void click(Context context, String seedId, Map<String, String> extras) {
        if (context == null || TextUtils.isEmpty(seedId)) {
            return;
        }
        try {
            RVMapSpmTracker instance = MapSDKProxyPool.INSTANCE.mapSpmTracker.get();
            if (instance != null && !(instance instanceof InvocationHandler)) {
                instance.click(context, seedId, WALLET_BIZ, extras);
            } else {
                RVMonitor monitor = MapSDKProxyPool.INSTANCE.monitor.get();
                if (monitor != null) {
                    // Unlike the expose fallback, this monitor call gets no context, only the seed
                    // id and the extras.
                    monitor.markSpmBehavor(seedId, extras);
                }
            }
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    public static void click(MapLog mapLog) {
        if (mapLog != null) {
            click(mapLog.context, mapLog.seedId, mapLog.extras);
        }
    }

}
