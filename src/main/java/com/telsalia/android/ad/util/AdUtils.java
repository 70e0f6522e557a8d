package com.telsalia.android.ad.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.telsalia.android.ad.AdInit;
import com.telsalia.android.ad.api.DeviceInfo;
import com.telsalia.android.ad.api.Location;
import com.telsalia.android.location.LocationInfo;
import com.telsalia.android.location.LocationModule;
import com.telsalia.android.location.internal.wrapper.ILocationManager;
import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.sp.KV;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;

import java.io.File;

/**
 * Helpers shared by the ad requests and the ad views: the ad switch, login state, the location and
 * device blocks sent with each request, routing of ad clicks, and file checks for APK downloads.
 */
public class AdUtils {
    private static final String KV_KEY_AD_LOCATION = "ad_last_location";

    /** The cloud switch "ad_enable" in group "ad_config"; ads are on unless it is set to 0. */
    public static boolean isAdEnable() {
        return CloudConfig.INSTANCE.getInt("ad_enable", "ad_config", 1) != 0;
    }

    public static boolean isLogin() {
        return AccountTools.isLogin();
    }

    /**
     * The current fix of the location module, or else the last one saved by saveLocationToKV; null
     * when neither has a city.
     */
    public static Location getLocation() {
        ILocationManager manager = LocationModule.get();
        LocationInfo info = manager != null ? manager.getLocation() : null;
        if (info == null || TextUtils.isEmpty(info.getCity())) {
            String json = KV.INSTANCE.getString(KV_KEY_AD_LOCATION, "", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    info = JSON.parseObject(json, LocationInfo.class);
                } catch (Exception e) {
                    info = null;
                }
            }
        }
        if (info == null || TextUtils.isEmpty(info.getCity())) {
            return null;
        }
        double lat = info.getLatitude() != null ? info.getLatitude() : 0.0;
        double lng = info.getLongitude() != null ? info.getLongitude() : 0.0;
        return new Location(lat, lng, info.getCity(), info.getCityCode());
    }

    public static void saveLocationToKV(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return;
        }
        KV.INSTANCE.save(KV_KEY_AD_LOCATION, "", JSON.toJSONString(locationInfo));
    }

    public static DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        Context context = AdInit.adContext;
        info.osVersion = Build.VERSION.RELEASE;
        info.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        info.romVersion = Build.DISPLAY;
        info.model = Build.MODEL;
        info.brand = Build.BRAND;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            info.density = String.valueOf(dm.density);
            info.ppi = String.valueOf(dm.densityDpi);
            info.width = String.valueOf(dm.widthPixels);
            info.height = String.valueOf(dm.heightPixels);
            info.orientation = context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE ? "1" : "0";
            info.imei = DeviceUtils.getImei(context);
            info.ip = DeviceUtils.getIPAddress(context);
        }
        info.mac = DeviceUtils.getMac();
        return info;
    }

    public static void routerTo(Context context, String url, ParamBuilder builder) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Protocol_2.to(context, url, builder);
    }

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
