/*
 * Decides whether a mini-program launch should open as a half-screen app, and prepares its start
 * bundle for that. isNavToAndSetHalfScreenApp combines three checks: the blacklist, the halfScreen
 * start flag and, for scheme launches, a chInfo whitelist. When it accepts, it may capture and
 * blur the top activity's screen into HalfscreenCacheManager, keyed by app id, and then writes the
 * half-screen flags into the bundle. Other helpers keep the display mode and the child app id in
 * the App's key-value storage, and read the launch mode from the halfscreenMode start parameter.
 * Config switches come from RVConfigService.
 */
package com.mpaas.mriver.integration.halfscreen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.integration.api.HalfScreenNavUtils;
import com.mpaas.mriver.integration.config.ConfigUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Keep
public final class HalfscreenUtils {

    public static final String TAG = "HalfscreenUtils";

    /**
     * HALF_LPID is an int in the start bundle; the blurred background is only prepared when it
     * reads 0, and a missing key also counts as 0.
     */
    public static final String HALFSCREEN_MODE = "HALFSCREEN_MODE";
    public static final String HALF_LPID = "HALF_LPID";
    public static final String HALFSCREEN_PARAM = "halfScreen";
    public static final String HALFSCREEN_CHILD_ID = "currentHalfScreenChildId";

    /**
     * Display modes stored by setHalfScreenMode. isHalfScreenInFullMode treats only the two _FULL
     * values as full mode, and 0 is also what getHalfScreenMode returns for a null app.
     */
    public static final int HALFSCREEN_MODE_NORMAL = 0;
    public static final int HALFSCREEN_MODE_LIVE = 1;
    public static final int HALFSCREEN_MODE_LIVE_FULL = 2;
    public static final int HALFSCREEN_MODE_FISRT_SCREEN = 3;
    public static final int HALFSCREEN_MODE_FISRT_SCREEN_FULL = 4;


    /**
     * Source-only IntDef, so lint checks that setHalfScreenMode receives one of the five mode
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HALFSCREEN_MODE_NORMAL, HALFSCREEN_MODE_LIVE, HALFSCREEN_MODE_LIVE_FULL, HALFSCREEN_MODE_FISRT_SCREEN, HALFSCREEN_MODE_FISRT_SCREEN_FULL})
    public @interface HalfScreenModeType{}

    /**
     * Returns a blurred, half-size snapshot of the activity window for the half-screen background.
     * It returns null when the activity is null, when the API level is below the configured
     * minimum (default 27), or when the capture fails. Example: a 1080x2340 window becomes a
     * 540x1170 bitmap before BlurUtils.blur runs on it.
     */
    public static Bitmap captureHalfScreenAppHostScreen(Activity activity) {
        Bitmap bitmap = null;
        int minSdk = Integer.valueOf(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("ta_halfscreen_guass_bg_minsdk", "27"));
        if (activity != null && Build.VERSION.SDK_INT >= minSdk) {
            bitmap = captureScreen(activity, 0.5f);
            if (bitmap != null) {
                bitmap = BlurUtils.blur(activity, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Snapshots the decor view through its drawing cache and scales it by destinationSizeFactor,
     * truncating to int (factor 0.5 on 1081 px gives 540). Any exception, including a null
     * activity or a null cache bitmap, is logged and turns into null.
     */
    public static Bitmap captureScreen(Activity activity, float destinationSizeFactor) {
        try {
            View view = activity.getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            int destinationWidth = (int) (bitmap.getWidth() * destinationSizeFactor);
            int destinationHeight = (int)(bitmap.getHeight() * destinationSizeFactor);
            // The scaled copy is made before the cache is destroyed, because destroying the
            // drawing cache frees the cached bitmap.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, destinationWidth, destinationHeight, false);
            view.destroyDrawingCache();

            return scaledBitmap;
        } catch (Exception e) {
            RVLogger.e(TAG, e);
            return null;
        }
    }

    /**
     * 判断当前小程序是否为半屏小程序
     */
    public static boolean isHalfScreenApp(App app) {
        if (app == null) {
            return false;
        }
        return isHalfScreenApp(app.getAppId(), app.getStartParams());
    }

    /**
     * Returns false only when appId appears in the h5_halfScreenBlacklist config JSON array.
     */
    public static boolean isCanUseHalfScreen(String appId) {
        return !ConfigUtils.valueInConfigJsonArray("h5_halfScreenBlacklist",
                appId, false);
    }

    /**
     * Needs both conditions: the app is not blacklisted, and the bundle's halfScreen boolean is
     * true; a missing key counts as false.
     */
    public static boolean isHalfScreenApp(String appId, Bundle startParams) {
        return isCanUseHalfScreen(appId) && BundleUtils.getBoolean(startParams, HALFSCREEN_PARAM, false);
    }

    /**
     * Both mode checks first honour the h5_disableHalfscreenMode switch. When it is "yes", neither
     * firstPage nor live mode is reported, so setHalfScreenModeFromStartParam falls back to
     * NORMAL.
     */
    public static boolean isHalfScreenFirstScreenMode(Bundle startParams) {
        if ("yes".equals(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("h5_disableHalfscreenMode", "no"))) {
            return false;
        }
        return "firstPage".equals(BundleUtils.getString(startParams, "halfscreenMode"));
    }

    public static boolean isHalfScreenFromLive(Bundle startParams) {
        if ("yes".equals(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("h5_disableHalfscreenMode", "no"))) {
            return false;
        }
        return "live".equals(BundleUtils.getString(startParams, "halfscreenMode"));
    }

    /**
     * True only for the two _FULL modes; a null app reads as mode 0 and so is not full.
     */
    public static boolean isHalfScreenInFullMode(App app) {
        int mode = getHalfScreenMode(app);
        return (mode == HALFSCREEN_MODE_FISRT_SCREEN_FULL) || (mode == HALFSCREEN_MODE_LIVE_FULL);
    }

    /**
     * Decides at launch whether the app opens half-screen, and rewrites startParams in place. It
     * qualifies with a halfScreen string of "YES" (any case), or with a true boolean on a
     * non-blacklisted app. If the scheme contains "halfScreen=", the chInfo in sceneParams must
     * also pass the whitelist. Rejected launches lose the halfScreen key, so later isHalfScreenApp
     * checks see false; null startParams returns false and changes nothing.
     */
    public static boolean isNavToAndSetHalfScreenApp(Bundle startParams, Bundle sceneParams, String appId) {
        if (startParams == null) {
            return false;
        }
        // The style defaults to GAUSS_BG when the bundle has no halfscreenStyle, so blur stays on
        // unless another style is given.
        int styleValue = BundleUtils.getInt(startParams, "halfscreenStyle", HalfScreenNavUtils.HalfScreenBGStyle.GAUSS_BG.getStyle());
        boolean gaussBg = styleValue == HalfScreenNavUtils.HalfScreenBGStyle.GAUSS_BG.getStyle();

        boolean isHalfScreenApp = false;
        if ("YES".equalsIgnoreCase(BundleUtils.getString(startParams, HALFSCREEN_PARAM)) || isHalfScreenApp(appId, startParams)) {
            String ap_framework_scheme = startParams.getString("ap_framework_scheme");
            if (ap_framework_scheme != null && ap_framework_scheme.contains("halfScreen=")) {
                //半屏必须来自自定义白名单列表
                if (sceneParams != null && sceneChInfoInWhiteList(sceneParams.getString("chInfo"))) {
                    isHalfScreenApp = true;
                    // Forcing HALF_LPID to 0 lets the blur step below run for whitelisted scheme
                    // launches.
                    startParams.putInt(HALF_LPID, 0);
                    //半屏没有bundle配置且来自白名单列表，默认为有毛玻璃效果
                    gaussBg = true;
                }
            } else {
                isHalfScreenApp = true;
            }
        }

        //半屏启动
        if (isHalfScreenApp) {
            //半屏有毛玻璃背景
            if (gaussBg && startParams.getInt(HALF_LPID, 0) == 0) {
                // A cached blurred image for this app id is reused. Otherwise the top activity is
                // captured and the result cached; a failed capture caches nothing.
                Bitmap bitmap = HalfscreenCacheManager.getInstance().getBlurImage(appId);
                if (bitmap == null) {
                    Activity activity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();

                    if (activity != null) {
                        bitmap = captureHalfScreenAppHostScreen(activity);
                        if (bitmap != null) {
                            HalfscreenCacheManager.getInstance().putBlurImage(appId, bitmap);
                        }
                    }
                }
            }
            // The flags are written whether or not the blur step produced an image.
            setHalfScreenStartParams(startParams);
        } else {
            startParams.remove(HALFSCREEN_PARAM);
        }
        return isHalfScreenApp;
    }

    /**
     * Matches chInfo by prefix against the JSON string array in
     * ta_halfscreen_scheme_scene_whitelist, and uses the built-in one-entry list when that config
     * is absent. Empty chInfo, no match or a parse error each give false.
     */
    public static boolean sceneChInfoInWhiteList(String chInfo) {
        if (TextUtils.isEmpty(chInfo)) {
            return false;
        }
        try {
            RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
            String halfScreenSchemeWhiteListStr = rvConfigService.getConfigWithProcessCache("ta_halfscreen_scheme_scene_whitelist",
                    "[\"ch_appid-20002047\"]");
            List<String> allowSchemeList = JSON.parseArray(halfScreenSchemeWhiteListStr, String.class);
            for (String scheme : allowSchemeList) {
                if (chInfo.startsWith(scheme)) {
                    return true;
                }
            }
        }catch (Exception e) {
            RVLogger.e(TAG, e);
        }
        return false;
    }

    /**
     * The mode lives in the App's int storage, so it is held per app instance; a null app is
     * ignored.
     */
    public static void setHalfScreenMode(App app, @HalfScreenModeType int mode) {
        if (app != null) {
            app.putIntValue(HALFSCREEN_MODE, mode);
        }
    }

    public static int getHalfScreenMode(App app) {
        if (app != null) {
            return app.getIntValue(HALFSCREEN_MODE);
        }
        return 0;
    }

    /**
     * Clears the child id by writing null under the same key that setHalfScreenHostChildFlag
     * fills; the childApp argument is not read.
     */
    public static void removeHalfScreenHostChildFlag(App hostApp, String childApp) {
        if (hostApp != null) {
            hostApp.putStringValue(HALFSCREEN_CHILD_ID, null);
        }
    }

    public static void setHalfScreenHostChildFlag(App hostApp, String childApp) {
        if (hostApp != null) {
            hostApp.putStringValue(HALFSCREEN_CHILD_ID, childApp);
        }
    }

    /**
     * Live is checked before firstPage; both read the same halfscreenMode key, so at most one can
     * match. Anything else gives NORMAL. Unlike the other App helpers, this one needs a non-null
     * app, because it calls getStartParams directly.
     */
    public static void setHalfScreenModeFromStartParam(App app) {
        if (isHalfScreenFromLive(app.getStartParams())) {
            setHalfScreenMode(app, HALFSCREEN_MODE_LIVE);
        } else if (isHalfScreenFirstScreenMode(app.getStartParams())) {
            setHalfScreenMode(app, HALFSCREEN_MODE_FISRT_SCREEN);
        } else {
            setHalfScreenMode(app, HALFSCREEN_MODE_NORMAL);
        }
    }

    /**
     * Expects a non-null bundle, and overwrites any existing values under these four keys.
     */
    public static void setHalfScreenStartParams(Bundle startParams) {
        startParams.putBoolean(HALFSCREEN_PARAM, true);
        //批量多开处理
        startParams.putString("startMultApp", "YES");
        //不开启开tab多开
        startParams.putString("enableKeepAlive", "NO");
        //标准化tab多开处理
        startParams.putString("mrEnableKeepAlive", "NO");
    }

}
