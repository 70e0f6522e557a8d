package com.telsalia.ilife.common.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.report.util.DeviceUtil;
import com.telsalia.ilife.framework.common.AppCommon;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.sp.KV;

import java.util.HashMap;
import java.util.Map;

import unnamed.DebugFlags;

/**
 * 打点配置：上报地址、设备信息、账号信息和定制化帮助类。
 * Device identifiers are read only after {@link #setDeviceInfoEnabled(boolean)} is turned on
 * (the user agreed to the privacy protocol); before that they are empty.
 */
public class ReportConfig {

    /**
     * Start of the current app session, in wall-clock milliseconds; reset on each app start.
     */
    public static long START_MILLIES = System.currentTimeMillis();

    private static final String KV_PREFIX = "report_";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_DEVICE_MATCHED = "device_matched";

    private static volatile ReportConfig sInstance;

    private Context mAppContext;
    private IConfigHelper mConfigHelper = new DefaultConfigHelper();
    private AccountInfo mAccountInfo;
    private volatile boolean mDeviceInfoEnabled;
    private volatile String mOAID;
    private String mDeviceID;
    private String mVersionName;
    private volatile boolean mNeedReportMatch;

    public static ReportConfig getInstance() {
        if (sInstance == null) {
            synchronized (ReportConfig.class) {
                if (sInstance == null) {
                    sInstance = new ReportConfig();
                }
            }
        }
        return sInstance;
    }

    public void setAppContext(Context context) {
        mAppContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * The context set by ReportInit, or the application once AppHolder holds it.
     */
    public Context getAppContext() {
        if (mAppContext == null && AppHolder.getContext() != null) {
            mAppContext = AppHolder.getContext();
        }
        return mAppContext;
    }

    public void setConfigHelper(IConfigHelper configHelper) {
        if (configHelper != null) {
            mConfigHelper = configHelper;
        }
    }

    public IConfigHelper getConfigHelper() {
        return mConfigHelper;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return mAccountInfo;
    }

    public void setDeviceInfoEnabled(boolean enabled) {
        mDeviceInfoEnabled = enabled;
    }

    public boolean isDeviceInfoEnabled() {
        return mDeviceInfoEnabled;
    }

    // ---------------------------------------------------------------- urls

    public String getReportUrl() {
        return CRGTHttpApi.URL_REPORT;
    }

    public String getTechReportUrl() {
        return CRGTHttpApi.URL_TECH_REPORT;
    }

    public String getEventCenterUrl() {
        return CRGTHttpApi.URL_EVENT_REPORT;
    }

    public String getRecreationReportUrl() {
        return CRGTHttpApi.URL_BASE + "/recreation/report/event";
    }

    // ---------------------------------------------------------------- device info

    public void setOAID(String oaid) {
        mOAID = oaid == null ? "" : oaid;
        KV.INSTANCE.save(KEY_OAID, KV_PREFIX, mOAID);
    }

    public String getOAID() {
        if (mOAID == null) {
            mOAID = KV.INSTANCE.getString(KEY_OAID, KV_PREFIX, "");
        }
        return mOAID == null ? "" : mOAID;
    }

    public String getDeviceID() {
        if (!mDeviceInfoEnabled || getAppContext() == null) {
            return "";
        }
        if (TextUtils.isEmpty(mDeviceID)) {
            mDeviceID = DeviceUtil.getIMEI(mAppContext);
            if (TextUtils.isEmpty(mDeviceID)) {
                String androidId = Settings.Secure.getString(mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                mDeviceID = androidId == null ? "" : androidId;
            }
        }
        return mDeviceID;
    }

    public String getMac() {
        if (!mDeviceInfoEnabled || getAppContext() == null) {
            return "";
        }
        String mac = DeviceUtil.getMac(mAppContext);
        return mac == null ? "" : mac;
    }

    public String getSimOperator() {
        if (!mDeviceInfoEnabled || getAppContext() == null) {
            return "";
        }
        return DeviceUtil.getNetworkOperatorCode(mAppContext);
    }

    public String getLanguage() {
        return getAppContext() == null ? "" : DeviceUtil.getLang(mAppContext);
    }

    public String getChannel() {
        return AppCommon.getChannel();
    }

    public String getCGuid() {
        String cguid = HttpKitInit.getCguidStore().getValue();
        return cguid == null ? "" : cguid;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(mVersionName)) {
            String name = null;
            if (getAppContext() != null) {
                try {
                    PackageInfo info = mAppContext.getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0);
                    name = info.versionName;
                } catch (Exception e) {
                    name = null;
                }
            }
            mVersionName = TextUtils.isEmpty(name) ? DebugFlags.versionName : name;
        }
        return mVersionName;
    }

    /**
     * Device fields sent with app start and the device match event.
     */
    public Map<String, String> getDeviceInfoBody() {
        Map<String, String> body = getDeviceInfoWithoutMac();
        body.put("MAC", getMac());
        return body;
    }

    public Map<String, String> getDeviceInfoWithoutMac() {
        Map<String, String> body = new HashMap<>();
        body.put("IMEI", getDeviceID());
        body.put("OAID", getOAID());
        body.put("GUID", getCGuid());
        body.put("CHID", getChannel());
        body.put("AV", getVersionName());
        return body;
    }

    // ---------------------------------------------------------------- device match

    /**
     * Asks for one device match report, unless this install already sent one.
     */
    public void requestReportMatch() {
        if (!KV.INSTANCE.getBoolean(KEY_DEVICE_MATCHED, KV_PREFIX, false)) {
            mNeedReportMatch = true;
        }
    }

    /**
     * True once after {@link #requestReportMatch()}; reading it marks the match as sent.
     */
    public synchronized boolean isNeedReportMatch() {
        if (!mNeedReportMatch) {
            return false;
        }
        mNeedReportMatch = false;
        KV.INSTANCE.save(KEY_DEVICE_MATCHED, KV_PREFIX, true);
        return true;
    }
}
