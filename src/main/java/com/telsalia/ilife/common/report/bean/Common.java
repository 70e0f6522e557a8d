/*
 * Holds the device and app fields sent as COMMON with every upload, gathered once into a lazily
 * built singleton from ReportConfig and android.os.Build. Only MAC is refreshed afterwards: each
 * getInstance call retries MacUtil.getMac() while the field is still empty.
 */
package com.telsalia.ilife.common.report.bean;

import android.os.Build;
import android.text.TextUtils;

import com.telsalia.android.tools.MacUtil;
import com.telsalia.ilife.common.report.ReportConfig;

public class Common {
    public volatile static Common mInstance;

    /**
     * 操作系统标识，Android 为 2
     */
    public int PLAT = 2;

    /**
     * APP版本号，如1.0.2
     */
    public String AV;
    /**
     * 渠道ID
     */
    public String CHID;

    /**
     * 设备ID
     */
    public String GUID;

    /**
     * IMEI码
     */
    public String IMEI;

    /**
     * MAC地址
     */
    public String MAC;

    /**
     * 手机品牌
     */
    public String PB;

    /**
     * 手机型号
     */
    public String PT;

    /**
     * 操作系统版本号
     */
    public String OSV;

    /**
     * 运营商名称
     */
    public String TO;

    /**
     * 语言名称
     */
    public String LANG;

    /**
     * session ID,会话ID
     */
    public String SID;

    public Common() {
        this.AV = ReportConfig.getInstance().getVersionName();
        this.CHID = ReportConfig.getInstance().getChannel();
        this.GUID = ReportConfig.getInstance().getCGuid();
        this.IMEI = ReportConfig.getInstance().getDeviceID();
        this.MAC = ReportConfig.getInstance().getMac();

        this.PB = Build.BRAND;
        this.PT = Build.MODEL;
        this.OSV = Build.VERSION.RELEASE;
        this.TO = ReportConfig.getInstance().getSimOperator();
        this.LANG = ReportConfig.getInstance().getLanguage();
        // Fixed when the singleton is first built, so it carries START_MILLIES as of that moment.
        // If Common is built before setAppStart, the ID uses the earlier value, and later calls do
        // not update it.
        SID = GUID + "_" + ReportConfig.START_MILLIES;
    }

    public static Common getInstance() {
        if (mInstance == null) {
            synchronized (Common.class) {
                if (mInstance == null) {
                    mInstance = new Common();
                }
            }
        }
        // Checked on every call rather than only at creation, so a MAC that was unavailable at
        // first is filled in for a later upload.
        if (TextUtils.isEmpty(mInstance.MAC)){
            mInstance.MAC = MacUtil.getMac();
        }
        return mInstance;
    }
}
