/*
 * Static entry point: it forwards initialization to FissionInitializer, hands out the load manager
 * from LoadManagerProvider and reports the version code and name from SdkVersion. It keeps no
 * state of its own.
 */
package com.zm.fissionsdk.api;

import android.content.Context;

import com.zm.fissionsdk.LoadManagerProvider;
import com.zm.fissionsdk.SdkVersion;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.FissionInitializer;

public class FissionSdk {

    /**
     * 初始化SDK
     *
     * @param context  上下文
     * @param config   初始化配置
     * @param callback 初始化结果回调
     */
    public static void init(Context context,
                            FissionConfig config,
                            InitCallback callback) {
        FissionInitializer.init(context, config, callback);
    }

    /**
     * 获取加载管理器
     */
    public static IFissionLoadManager getLoadManager() {
        return LoadManagerProvider.get();
    }

    /**
     * 获取 SDK 内部版本号
     */
    public static int getSdkVersionCode() {
        return SdkVersion.getVersionCode();
    }

    public static String getSdkVersionName() {
        return SdkVersion.getVersionName();
    }

    /**
     * Passed unchanged to FissionInitializer.init; onFailed carries a numeric code and a message.
     */
    public interface InitCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }
}
