/*
 * Static entry points for half-screen navigation, plus the keys, actions and enum codes that
 * describe a half-screen launch. Each start or offset method looks up HalfScreenNavProxy through
 * RVProxy and forwards to it. When no proxy is registered, the offset is 0, the JS variant returns
 * UNKNOWN_ERROR, and the other starts do nothing. startHalfScreenH5 puts the url, the height
 * percent and the background style code into a new start-params Bundle, then forwards through
 * startHalfScreenApp.
 */
package com.mpaas.mriver.integration.api;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;

/**
 * 半屏导航
 */
@Keep
public final class HalfScreenNavUtils {

    /**
     * 半屏模式的key
     */
    public static final String HALFSCREEN_MODE_KEY = "halfscreenMode";

    /**
     * 首页半屏模式
     */
    public static final String HALFSCREEN_MODE_FIRST_PAGE = "firstPage";

    /**
     * 直播场景下的模式
     */
    public static final String HALFSCREEN_MODE_LIVE = "live";

    /**
     * 小程序启动半屏的高度，
     */
    public static final String HALFSCREEN_HEIGHT = "halfscreenHeight";

    /**
     * 小程序启动半屏的背景色样式
     */
    public static final String HALFSCREEN_STYLE = "halfscreenStyle";

    /**
     * 半屏容器额外参数的key
     */
    public static final String HALFSCREEN_EXTRA_KEY = "halfScreenContainerActivityExtraParams";

    /**
     * 关闭半屏
     */
    public static final String HALFSCREEN_CLOSE_ACTION = "halfscreen_Close";

    /**
     * 半屏提升为全屏
     */
    public static final String HALFSCREEN_TO_FULL_ACTION = "halfscreen_ToFull";

    /**
     * 全屏降级为半屏
     */
    public static final String HALFSCREEN_TO_HALF_ACTION = "halfscreen_ToHalf";

    /**
     * 开启半屏模式
     */
    public static final String HALFSCREEN_OPEN_ACTION = "halfscreen_Open";

    /**
     * 半屏默认高度，目前为百分之85
     */
    public static final HalfScreenHeight HALFSCREEN_HEIGHT_DEFAULT = HalfScreenHeight.HEIGHT_PERCENT_85;

    /**
     * 半屏HalfScreenHeight枚举
     */
    public enum HalfScreenHeight {
        /**
         * 半屏模式下高度为当前屏幕高度的百分之90
         */
        HEIGHT_PERCENT_90(90),
        /**
         * 半屏模式下高度为当前屏幕高度的百分之85
         */
        HEIGHT_PERCENT_85(85),
        /**
         * 半屏模式下高度为当前屏幕高度的百分之80
         */
        HEIGHT_PERCENT_80(80),
        /**
         * 半屏模式下高度为当前屏幕高度的百分之75
         */
        HEIGHT_PERCENT_75(75),
        /**
         * 半屏模式下高度为当前屏幕高度的百分之50
         */
        HEIGHT_PERCENT_50(50),
        /**
         * 半屏模式下高度为当前屏幕高度的百分之35
         */
        HEIGHT_PERCENT_35(35);

        /**
         * Screen-height percentage for the constant, for example 85 for HEIGHT_PERCENT_85.
         */
        public int mHeight;

        private HalfScreenHeight(int height) {
            mHeight = height;
        }

        /**
         * startHalfScreenH5 writes this value under halfscreenHeight.
         */
        public final int getHeight() {
            return mHeight;
        }
    }

    /**
     * 半屏BGStyle枚举
     */
    public enum HalfScreenBGStyle {
        /**
         * 半屏模式下页面加载后背景为高斯模糊背景
         */
        GAUSS_BG(0),
        /**
         * Dim background, style code 1. startHalfScreenH5 uses it when no style is given.
         */
        DIM_BG(1),
        /**
         * 半屏模式下页面加载后没有背景
         */
        NONE(2);

        /**
         * Integer code stored under halfscreenStyle: 0 for GAUSS_BG, 1 for DIM_BG, 2 for NONE.
         */
        public int mStyle;

        private HalfScreenBGStyle(int style) {
            mStyle = style;
        }

        public final int getStyle() {
            return mStyle;
        }
    }


    /**
     * Without a registered proxy this returns 0, so callers apply no offset.
     */
    public static int getHalfScreenOffsetY(App app, Page prePage) {
        HalfScreenNavProxy navApi = RVProxy.get(HalfScreenNavProxy.class);
        if (navApi != null) {
            return navApi.getHalfScreenOffsetY(app, prePage);
        }
        return 0;
    }

    public static void startHalfScreenApp(String offlineAppId, String onlineAppId, Bundle startParams, Bundle sceneParams) {
        HalfScreenNavProxy navApi = RVProxy.get(HalfScreenNavProxy.class);
        if (navApi != null) {
            navApi.startHalfScreenApp(offlineAppId, onlineAppId, startParams, sceneParams);
        }
    }

    /**
     * This is the bridge variant for JS calls. Without a proxy it fails with UNKNOWN_ERROR rather
     * than throwing.
     */
    public static BridgeResponse startHalfScreenApp4JS(String offlineAppId, JSONObject options,
                                                       ApiContext apiContext, Page page, App app) {
        HalfScreenNavProxy navApi = RVProxy.get(HalfScreenNavProxy.class);
        if (navApi != null) {
            return navApi.startHalfScreenApp4JS(offlineAppId, options, apiContext, page, app);
        }
        return BridgeResponse.UNKNOWN_ERROR;
    }

    /**
     * This uses the 85 percent default and a null style, which the four-argument overload turns
     * into DIM_BG.
     */
    public static void startHalfScreenH5(String offlineAppId, String url) {
        startHalfScreenH5(offlineAppId, url, HALFSCREEN_HEIGHT_DEFAULT, null);
    }

    public static void startHalfScreenH5(String offlineAppId, String url, HalfScreenHeight height, HalfScreenBGStyle bgStyle) {
        Bundle startParams = new Bundle();
        startParams.putString("url", url);
        // A null height or style falls back to its default. For example (null, null) puts 85 under
        // halfscreenHeight and 1 under halfscreenStyle.
        HalfScreenHeight currentHalfScreenHeight = height==null ? HALFSCREEN_HEIGHT_DEFAULT : height;
        HalfScreenBGStyle currentHalfScreenBgStyle = bgStyle==null ? HalfScreenBGStyle.DIM_BG : bgStyle;
        startParams.putInt(HALFSCREEN_HEIGHT, currentHalfScreenHeight.getHeight());
        startParams.putInt(HALFSCREEN_STYLE, currentHalfScreenBgStyle.getStyle());
        // Scene params are null here, and the online id is a fixed literal.
        HalfScreenNavUtils.startHalfScreenApp(offlineAppId, "20000067", startParams, null);
    }
}
