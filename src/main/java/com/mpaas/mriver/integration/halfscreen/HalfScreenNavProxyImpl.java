/*
 * Opens a target mini app as a half-screen panel, either from native code or from a JS bridge
 * call. For JS calls, it skips a target already opened by the same host and copies the params into
 * a Bundle. It can capture the host screen for a blurred background, cached in
 * HalfscreenCacheManager. It then either starts the app through RVMain or adds an
 * EmbedFragmentContainer into the host activity's embed container view. getEmbedHalfScreenType
 * picks the mode from the remote config "ta_halfscreen_embedded". The choice falls back to a
 * normal start when the launch comes from live or the container view is missing.
 */
package com.mpaas.mriver.integration.halfscreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.setup.MRSetupComposer;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.api.HalfScreenNavProxy;
import com.mpaas.mriver.integration.api.HalfScreenNavUtils;
import com.mpaas.mriver.integration.halfscreen.embed.EmbedFragmentContainer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HalfScreenNavProxyImpl implements HalfScreenNavProxy {

    public static final String TAG = "HalfScreenNavProxyImpl";

    /**
     * 小程序嵌入小程序打开 默认类型  router 打开
     */
    public static final int HALFSCREEN_TYPE_NORMAL = 0;

    /**
     * 小程序嵌入小程序打开类型 ariver fragment 容器打开
     */
    public static final int HALFSCREEN_EMBED_ARIVER = 1;

    /**
     * 小程序嵌入小程序打开类型 xriver m 容器打开
     */
    public static final int HALFSCREEN_EMBED_XRIVER = 2;

    /**
     * Has no members; with SOURCE retention it is dropped at compile time and only marks intent in
     * source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HALFSCREEN_OPEN_TYPE {
    }


    /**
     * 获取 小程序打开小程序类型
     * 1 ariver 的 容器打开
     * 其它 router 打开
     */
    public static int getEmbedHalfScreenType (String embedAppId) {

        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        String embedHalfScreen = rvConfigService.getConfig("ta_halfscreen_embedded", null);

        // Returns only 0 or 1. Example: {"enable":true,"blackList":["A"]} gives 1 for any id
        // except "A", which gets 0. Missing or unparseable config, or enable false, gives 0.
        JSONObject jsonObject = JSONUtils.parseObject(embedHalfScreen);
        if (jsonObject == null) {
            return HALFSCREEN_TYPE_NORMAL;
        }

        boolean enable = JSONUtils.getBoolean(jsonObject, "enable", false);

        if (enable == true) {

            JSONArray blackList = JSONUtils.getJSONArray(jsonObject, "blackList", null);

            if (blackList != null && blackList.contains(embedAppId)){
                return HALFSCREEN_TYPE_NORMAL;
            }

            return HALFSCREEN_EMBED_ARIVER;
        }

        return HALFSCREEN_TYPE_NORMAL;

    }

    @Override
    public int getHalfScreenOffsetY(App app, Page page) {

        // Zero for apps that are not half-screen and for mode 2; otherwise the offset is computed
        // from the app's start params with the application context.
        if (!HalfscreenUtils.isHalfScreenApp(app) ||
                HalfscreenUtils.getHalfScreenMode(app) == 2) {
            return 0;
        }

        return HalfscreenUIUtils.getHalfScreenOffsetY(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), app.getStartParams());

    }



    @Override
    public void startHalfScreenApp(String sourceAppId, String targetAppId, Bundle bundle, Bundle extraData) {

        RVLogger.d(TAG, "startHalfScreenApp,  sourceAppId:" + sourceAppId + " targetAppId:" + targetAppId);

        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("HALF_LPID", 0);

        HalfscreenUtils.setHalfScreenStartParams(bundle);

        ContextWrapper activity = MRSetupComposer.current().getTopActivity();
        // Without a top activity, the application context is used to start the app.
        Context context =  activity == null ? RVProxy.get(RVEnvironmentService.class).getApplicationContext() : activity;

        RVMain.startApp(context, targetAppId, bundle, extraData);
    }


    /**
     * 底部弹窗 先检查是否有容器
     * 有 fragment  打开
     * 没有 router 打开
     */
    @Override
    public BridgeResponse startHalfScreenApp4JS(String targetAppId, JSONObject params, ApiContext apiContext, Page page, App app) {

        RVLogger.d(TAG, "startHalfScreenApp4JS,  targetAppId:" + targetAppId);

        // A target already recorded for this exact host returns success without opening anything
        // again.
        if (HalfscreenCacheManager.getInstance().hasAlreadyOpenEmbedAppId(targetAppId, app)) {
            return BridgeResponse.SUCCESS;
        }

        Bundle bundle = JSONUtils.toBundle(null, params);
        bundle.putInt("HALF_LPID", 0);

        // referrerInfo is a JSON string. Each key of its extraData object is copied as a string
        // entry at the top level of the bundle, overwriting any same-named entry from params.
        String referrerInfo = BundleUtils.getString(bundle, "referrerInfo");
        if (!TextUtils.isEmpty(referrerInfo)) {
            JSONObject referrerInfoObject = JSON.parseObject(referrerInfo);
            if (null != referrerInfoObject) {
                JSONObject extraData = referrerInfoObject.getJSONObject("extraData");
                if (null != extraData) {
                    for (String key : extraData.keySet()) {
                        bundle.putString(key, extraData.getString(key));
                    }
                }
            }
        }

        HalfscreenUtils.setHalfScreenStartParams(bundle);

        // activity is null when the page has no page context; the open steps below then do
        // nothing.
        Activity activity = page.getPageContext() != null ? page.getPageContext().getActivity() : null;

        // Style defaults to GAUSS_BG, so the host screen is captured unless params pick another
        // style; the capture is stored under the target id.
        int halfscreenStyle = BundleUtils.getInt(bundle, "halfscreenStyle", HalfScreenNavUtils.HalfScreenBGStyle.GAUSS_BG.getStyle());
        if (halfscreenStyle == HalfScreenNavUtils.HalfScreenBGStyle.GAUSS_BG.getStyle()) {
            Bitmap halfScreenAppHostScreen = HalfscreenUtils.captureHalfScreenAppHostScreen(activity);
            if (halfScreenAppHostScreen != null) {
                HalfscreenCacheManager.getInstance().putBlurImage(targetAppId, halfScreenAppHostScreen);
            }
        }

        int type = getEmbedHalfScreenType(targetAppId);

        if (type != HALFSCREEN_TYPE_NORMAL) {

            boolean fromLive = HalfscreenUtils.isHalfScreenFromLive(bundle);
            if (fromLive) {
                type = HALFSCREEN_TYPE_NORMAL;
            }

            // A missing embed container view forces a normal start. A null activity keeps the
            // embed type, but the embed branch then opens nothing.
            if (activity != null && activity.findViewById(ResourceIds.id.embeded_fragment_container) == null) {
                type = HALFSCREEN_TYPE_NORMAL;
            }
        }
        RVLogger.d(TAG, "startHalfScreenApp4JS,  openType:" + type);
        if (type == HALFSCREEN_TYPE_NORMAL) {
            if (activity != null) {
                // The host is recorded only when opening, so a repeated call for the same target
                // returns at the check above.
                HalfscreenCacheManager.getInstance().putHostApp(targetAppId, app);
                RVMain.startApp(activity, targetAppId, bundle, null);
            }
        } else if (type == HALFSCREEN_EMBED_ARIVER) {
            // Embedding also needs a FragmentActivity, because the container is added through its
            // support FragmentManager.
            if (activity != null && activity instanceof FragmentActivity) {
                HalfscreenCacheManager.getInstance().putHostApp(targetAppId, app);
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                EmbedFragmentContainer embedFragmentContainerNew = EmbedFragmentContainer.newInstance(app, targetAppId, bundle, null);
                // commitAllowingStateLoss lets the transaction commit even after the activity
                // saved its state, at the cost of the transaction possibly being lost on restore.
                fm.beginTransaction().add(ResourceIds.id.embeded_fragment_container, embedFragmentContainerNew, "embed_fragment_container").show(embedFragmentContainerNew).commitAllowingStateLoss();
            }
        }
        // Success is returned on every path, including those where nothing was opened.
        return BridgeResponse.SUCCESS;
    }

}
