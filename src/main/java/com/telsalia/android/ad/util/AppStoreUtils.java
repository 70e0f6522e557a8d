/*
 * Finds the version code of an installed app store by scanning every installed package for a name
 * in a fixed list. The result is cached as a string in a static field. Once that string is
 * non-empty, later calls return it without scanning; an empty result, from no match or from a
 * caught exception, lets the next call scan again.
 */
package com.telsalia.android.ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.Arrays;
import java.util.List;

/**
 * 用于获取app store版本信息
 */
public class AppStoreUtils {

    public static final String TAG = "AppStorePackage";

    public static String appStoreVersion = "";

    /**
     * Order does not affect matching, and the repeated "com.hiapk.marketpho" entry is harmless for
     * contains().
     */
    public static List<String> appStoreList = Arrays.asList(
            "com.huawei.appmarket",
            "com.tencent.android.qqdownloader",
            "com.xiaomi.market",
            "com.oppo.market",
            "com.heytap.market",
            "com.bbk.appstore",
            "com.meizu.mstore",
            "com.sec.android.app.samsungapps",
            "com.lenovo.leos.appstore",
            "zte.com.market",
            "com.hiapk.marketpho",
            "com.qihoo.appstore",
            "com.baidu.appsearch",
            "com.android.vending",
            // wandoujia
            "com.wandoujia.phoenix2",
            "com.dragon.android.pandaspace",// 91
            "com.pp.assistant",// pp
            "com.sogou.androidtool", // 搜狗
            "com.yingyonghui.market",// 应用汇
            "com.mappn.gfan",// gfan
            "com.hiapk.marketpho",// anzhiyun
            "cn.goapk.market",//anzhi
            "com.yulong.android.coolmart",// 酷派工具箱
            "com.coolapk.market",//酷安
            "com.gionee.aora.market"//金立
    );


    /**
     * 获取appStore版本
     *
     * @param context
     * @return
     */
    public static String getAppStoreVersion(Context context) {
        if (!TextUtils.isEmpty(appStoreVersion)) {
            return appStoreVersion;
        }
        try {
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);

            // The loop never breaks, so with several stores installed the last match in the
            // package manager's order sets the version.
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo packageInfo = packageInfoList.get(i);
                if (appStoreList.contains(packageInfo.packageName)) {
                    appStoreVersion = packageInfo.versionCode + "";
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the method returns whatever appStoreVersion already
            // held, normally the empty string.
            CRGTLog.e(TAG, e.toString());
        }
        return appStoreVersion;
    }
}
