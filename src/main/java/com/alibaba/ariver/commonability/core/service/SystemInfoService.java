/*
 * Builds the JSON system-info object in stages. Device fields come from Build and storage, and
 * screen sizes come from DisplayMetrics. When an ExtraSystemInfo is given, window height, title
 * bar and app fields are added. Window height starts from getHeightPixels, which may use the real
 * display height when config lists the app id, then subtracts bars or is replaced by a positive
 * webViewHeight. Pixel inputs are divided by density to give dp, and extra permission and radio
 * flags are added only when a config switch is on.
 */
package com.alibaba.ariver.commonability.core.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.ariver.commonability.core.util.AOMPDeviceUtils;
import com.alibaba.ariver.commonability.core.util.CommonUtils;
import com.alibaba.ariver.commonability.core.util.ConfigService;
import com.alibaba.ariver.commonability.core.util.NavigationBarCompat;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.multiinstance.InstanceType;
import com.alibaba.ariver.kernel.common.multiinstance.MultiInstanceUtils;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class SystemInfoService {

    public static final float DEFAULT_TEXT_SIZE = 16;

    public static final String TAG = "CommonAbility#systemInfo";

    /**
     * Returns true when config "ta_systemInfo_enable_height_adaptation" is exactly "all", or is a
     * comma list with an entry that equals appId after trimming; for example, "a1, a2" matches
     * appId "a2". An empty config, a missing appId, no config service or a null info all give
     * false.
     */
    public static boolean enableAdapterNavigationBar(ExtraSystemInfo extraSystemInfo) {
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        if (rvConfigService != null && extraSystemInfo != null) {
            String enableAppIds = rvConfigService.getConfig("ta_systemInfo_enable_height_adaptation", "");
            if (!TextUtils.isEmpty(enableAppIds) && !TextUtils.isEmpty(extraSystemInfo.appId)) {
                if (TextUtils.equals(enableAppIds, "all")) {
                    return true;
                } else {
                    try {
                        String[] ids = enableAppIds.split(",");
                        for (String enableAppId : ids) {
                            if (extraSystemInfo.appId.equals(enableAppId.trim())) {
                                return true;
                            }
                        }
                    } catch (Throwable e) {
                        RVLogger.e(TAG, e);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Status bar height in dp: the top of the window's visible frame, or the system
     * status_bar_height dimen when that top is 0, divided by density. For example, 72 px at
     * density 3 gives 24. It returns 0 for a null activity or a density that is not positive.
     */
    private float getStatusBarHeight(Activity activity, float density) {
        Rect rect = new Rect();
        float statusHeight = 0;
        if (activity != null && density > 0) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            statusHeight = rect.top;
            if (statusHeight == 0) {
                // workaround
                statusHeight = getStatusBarHeightByResource(activity);
            }
            statusHeight /= density;
        }
        return statusHeight;
    }

    /**
     * Returns pixels, not dp: the title bar height (48 dp converted when it is 0) plus the status
     * bar height, found as in getStatusBarHeight. If anything throws, it returns the pixel size of
     * 1 dp times 73.
     */
    private int getTitleAndStatusBarHeight(Activity activity, float titleBarHeight) {
        try {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            float statusHeight = rect.top;
            if (statusHeight == 0) {
                // workaround
                statusHeight = getStatusBarHeightByResource(activity);
            }
            if (titleBarHeight == 0) {
                titleBarHeight = CommonUtils.dip2px(activity, 48);
            }
            return (int) (titleBarHeight + statusHeight);
        } catch (Throwable e) {
            return CommonUtils.dip2px(activity, 1) * 73;
        }
    }

    /**
     * Window height in dp. Full-screen and transparent-title pages use the whole adjusted height,
     * while others subtract the status and title bars first. For example, 2340 px minus 216 px of
     * bars at density 3 gives round(2124 / 3) = 708.
     */
    private int getHeight(Activity activity, DisplayMetrics metrics, ExtraSystemInfo extraSystemInfo) {
        int totalHeight = 0;
        if (extraSystemInfo.fullScreen || extraSystemInfo.transparentTitle) {
            if (metrics != null) {
                totalHeight = Math.round(getHeightPixels(extraSystemInfo, metrics, activity) / metrics.density);
            }
        } else {
            int statusAndTitleHeight = getTitleAndStatusBarHeight(activity, extraSystemInfo.titleBarHeight);
            if (metrics != null) {
                totalHeight = Math.round((getHeightPixels(extraSystemInfo, metrics, activity) -
                        statusAndTitleHeight) / metrics.density);
            }
        }
        // tabBarHeight is in pixels and is converted before it is subtracted; for example, 150 px
        // at density 3 removes 50.
        if (extraSystemInfo.enableTabBar) {
            totalHeight -= Math.round(extraSystemInfo.tabBarHeight / metrics.density);
        }
        // A positive webViewHeight replaces every value worked out above, unless it rounds to 0
        // dp. For example, 1 px at density 3 rounds to 0, so the earlier total stays.
        if (extraSystemInfo.webViewHeight > 0) {
            int webViewHeight = Math.round(extraSystemInfo.webViewHeight / metrics.density);
            if (webViewHeight > 0) {
                totalHeight = webViewHeight;
            }
            RVLogger.d(TAG, "use webView Height");
        }
        RVLogger.d(TAG, "webView height：" + extraSystemInfo.webViewHeight + ",fullScreen：" + extraSystemInfo.fullScreen
            + ",transparentTitle：" + extraSystemInfo.transparentTitle
            + ",enableTabBar：" + extraSystemInfo.enableTabBar
            + ",final height：" + totalHeight);
        return totalHeight;
    }

    /**
     * Never returns null, and each early exit keeps whatever fields are already set. A null
     * activity gives an empty object, null metrics stop after the device fields, and a null extra
     * stops after the status bar height. An Exception keeps the fields put before it.
     */
    public JSONObject getSystemInfo(Activity activity, ExtraSystemInfo extraSystemInfo) {
        JSONObject systemInfo = new JSONObject();
        if (activity == null) {
            return systemInfo;
        }

        try {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            systemInfo.put("apiLevel", Build.VERSION.SDK_INT);
            systemInfo.put("brand", Build.BRAND);
            systemInfo.put("storage", getInternalMemorySize(activity));
            systemInfo.put("system", Build.VERSION.RELEASE);
            systemInfo.put("platform", "Android");
            systemInfo.put("model", Build.MANUFACTURER + " " + Build.MODEL);

            if (metrics == null) {
                return systemInfo;
            }

            float density = metrics.density;
            int screenWidth = Math.round(metrics.widthPixels / density);
            // screenHeight and screenWidth are raw pixels, unlike the dp values in screen,
            // windowWidth and windowHeight.
            systemInfo.put("screenHeight", metrics.heightPixels);
            systemInfo.put("screenWidth", metrics.widthPixels);
            JSONObject screenSize = new JSONObject();
            screenSize.put("width", Math.round(metrics.widthPixels / density));
            screenSize.put("height", Math.round(metrics.heightPixels / density));
            systemInfo.put("screen", screenSize);

            systemInfo.put("pixelRatio", density);
            systemInfo.put("windowWidth", screenWidth);
            systemInfo.put("statusBarHeight", getStatusBarHeight(activity, density));

            if (extraSystemInfo == null) {
                return systemInfo;
            }

            systemInfo.put("windowHeight", getHeight(activity, metrics, extraSystemInfo));
            // Battery is sent as text with a percent sign, so 80 becomes "80%".
            systemInfo.put("currentBattery", extraSystemInfo.currentBattery + "%");
            systemInfo.put("transparentTitle", extraSystemInfo.transparentTitle);
            systemInfo.put("titleBarHeight", Math.round(
                extraSystemInfo.titleBarHeight / density));
            systemInfo.put("app", extraSystemInfo.appAlias);
            systemInfo.put("performance", extraSystemInfo.performance);
            systemInfo.put("language", extraSystemInfo.language);
            systemInfo.put("version", extraSystemInfo.versionName);
            // A fontSizeSetting of 0 is taken as unset and reported as 16.
            systemInfo.put("fontSizeSetting",
                extraSystemInfo.fontSizeSetting == 0 ? DEFAULT_TEXT_SIZE : extraSystemInfo.fontSizeSetting);
            systemInfo.put("platformType", extraSystemInfo.instanceType.getValue());

            updateSetting(activity, systemInfo);

        } catch (Exception e) {
            RVLogger.e(TAG, "exception detail: " + e.getMessage());
        }

        return systemInfo;
    }

    /**
     * Pixel height that windowHeight is built on. It keeps metrics.heightPixels for a null
     * activity, an app not enabled by config, or a physical navigation bar. Otherwise it uses the
     * real display height, minus NavigationBarCompat's bar height when a virtual bar is showing.
     * It also keeps the metrics height below API 17 or when there is no WindowManager.
     */
    public static int getHeightPixels(ExtraSystemInfo extraSystemInfo, DisplayMetrics metrics, Activity activity) {

        int height = metrics.heightPixels;
        if (activity == null) {
            return height;
        }

        if (!enableAdapterNavigationBar(extraSystemInfo)) {
            RVLogger.d(TAG, "disable adapter navigationBar");
            return height;
        }

        if (NavigationBarCompat.hasPhysicalNavigationBar(activity)) {
            RVLogger.d(TAG, "has physical NavigationBar");
            return height;
        }

        DisplayMetrics realMetrics = new DisplayMetrics();
        // The default-shown flag is set from navigateStatus == 1 before hasVirtualNavigationBar is
        // called.
        NavigationBarCompat.setDefaultNavigatorShown(extraSystemInfo.navigateStatus == 1);
        boolean isShowNavigationBar = NavigationBarCompat.hasVirtualNavigationBar(activity);
        WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
            if (!isShowNavigationBar) {
                height = realMetrics.heightPixels;
                RVLogger.d(TAG, "navigationBar is hiding");
            } else {
                height = realMetrics.heightPixels - NavigationBarCompat.getHeight(activity);
                RVLogger.d(TAG, "navigationBar is showing");
            }
        }
        return height;
    }

    /**
     * Total, not free, size of the data partition: block count times block size, formatted by
     * AOMPDeviceUtils. It returns "" below API 18, where StatFs lacks the long getters, or on any
     * error.
     */
    public static String getInternalMemorySize(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return "";
        }
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long blockCount = stat.getBlockCountLong();

            String totalSpace = AOMPDeviceUtils.formatFileSize(blockCount * blockSize);
            return totalSpace;
        } catch (Throwable t) {
            RVLogger.e(TAG, "getInternalMemorySize...", t);
        }

        return "";
    }

    /**
     * Looks up the platform "status_bar_height" dimen in pixels; it returns 0 for a null context
     * or when the resource id is not found.
     */
    public static float getStatusBarHeightByResource(Context context) {
        if (context == null) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Runs only when config "ta_systeminfo_update_setting" is true. Below API 23, permissions are
     * granted at install, so the three authorized flags are reported as true without a check.
     */
    public void updateSetting(Activity activity, JSONObject systemInfo) {
        boolean updateSetting = ConfigService.getBoolean("ta_systeminfo_update_setting", false);
        if (!updateSetting) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemInfo.put("cameraAuthorized", SystemUtils.hasPermission(activity, android.Manifest.permission.CAMERA));
            // Location counts as authorized if either the coarse or the fine permission is held.
            systemInfo.put("locationAuthorized",
                SystemUtils.hasPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    || SystemUtils.hasPermission(activity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION));
            systemInfo.put("microphoneAuthorized",
                SystemUtils.hasPermission(activity, android.Manifest.permission.RECORD_AUDIO));
        } else {
            systemInfo.put("cameraAuthorized", true);
            systemInfo.put("locationAuthorized", true);
            systemInfo.put("microphoneAuthorized", true);
        }
        systemInfo.put("notificationAuthorized", SystemUtils.isNotificationsEnabled(activity));
        systemInfo.put("bluetoothEnabled", SystemUtils.isBluetoothEnabled());
        systemInfo.put("locationEnabled", SystemUtils.isGpsEnabled(activity));
        systemInfo.put("wifiEnabled", SystemUtils.isWifiEnabled(activity));
    }

    /**
     * Inputs filled in by the caller. titleBarHeight, tabBarHeight and webViewHeight are in pixels
     * and get divided by density. instanceType starts from MultiInstanceUtils' default, and the
     * number fields start at 0, which getTitleAndStatusBarHeight, getHeight and the font size
     * treat as unset.
     */
    public static class ExtraSystemInfo {
        public int currentBattery;
        public boolean transparentTitle;
        public boolean fullScreen;
        public float titleBarHeight;
        public String appAlias;
        public String appId;
        public String performance;
        public String language;
        public String versionName;
        public float fontSizeSetting;
        public InstanceType instanceType = MultiInstanceUtils.getDefaultInstanceType();
        public boolean enableTabBar;
        public float tabBarHeight;
        public float webViewHeight;
        public int navigateStatus;

        public static ExtraSystemInfo create() {
            return new ExtraSystemInfo();
        }
    }
}
