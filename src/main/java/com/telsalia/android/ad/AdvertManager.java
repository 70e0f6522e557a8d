/*
 * Singleton that fetches ads per business type, caches them, binds them to views, opens them on
 * click and sends reports. requestAd posts the query to a background HandlerThread. The response
 * goes back to the main looper or to that worker, depending on the calling thread. There
 * onSuccessSafety stores the caller's extension params in mBusinessMap and converts the first
 * AdData with AdDataTransfer. It delivers either the own-ad list or the first third-party model.
 * preload and the three-argument requestAd fill mAdModelsMap and mThirdInfoMap, which bindAd, the
 * feed controls and releaseAd read. Report methods queue one-second-delayed tasks on the worker
 * that copy the cached params, send an AdEvent and retry on failure. The static handlers exist
 * only after getInstance has built the instance.
 */
package com.telsalia.android.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsalia.android.ad.api.ActionReportRequest;
import com.telsalia.android.ad.api.AdAPI;
import com.telsalia.android.ad.api.AdQueryResponse;
import com.telsalia.android.ad.api.Callback;
import com.telsalia.android.ad.model.AdDataTransfer;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.model.ThirdInfoModel;
import com.telsalia.android.ad.third.SelfAdManager;
import com.telsalia.android.ad.third.beizi.BeiZiAdManager;
import com.telsalia.android.ad.util.ActivityRouterInterceptor;
import com.telsalia.android.ad.util.AdUtils;
import com.telsalia.android.ad.util.ImageLoader;
import com.telsalia.android.location.LocateConfig;
import com.telsalia.android.location.LocationInfo;
import com.telsalia.android.location.LocationListener;
import com.telsalia.android.location.LocationModule;
import com.telsalia.android.location.internal.wrapper.ILocationManager;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.framework.common.ActivityHelper;
import com.telsalia.ilife.sp.DefaultPreferenceManager;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 广告Manager
 */
public class AdvertManager {
    public static final boolean LOAD_REPORT = true;

    public static final String TAG = "AdvertManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    public static volatile AdvertManager mInstance;

    /**
     * One client serves both the ad queries and every action report, including their retries.
     */
    public AdAPI adAPI;

    /**
     * Static but assigned in the constructor, so it stays null until getInstance runs for the
     * first time; every request and report posts here and relies on that order.
     */
    public static Handler mWorkHandler;

    public static Handler mUIHandler;

    /**
     * 三方广告数据集合
     */
    public SparseArray<ThirdInfoModel> mThirdInfoMap = new SparseArray<>();

    /**
     * 自有广告数据集合
     */
    public SparseArray<List<AdModel>> mAdModelsMap = new SparseArray<>();

    /**
     * 已加载的广告业务及上报参数集合
     */
    public SparseArray<Map<String, String>> mBusinessMap = new SparseArray<>();

    public AdvertManager() {
        CRGTLog.d(TAG, "init");
        adAPI = new AdAPI();
        HandlerThread workHandlerThread = new HandlerThread(TAG);
        workHandlerThread.start();
        // The callback returns false, so messages fall through to default handling; this code only
        // posts runnables to the handler.
        mWorkHandler = new Handler(workHandlerThread.getLooper(), msg -> false);
        mUIHandler = new Handler(Looper.getMainLooper());
        // 延迟启动定位
        try {
            // Locating starts on the main looper 500 ms after construction, not inside the
            // constructor; the exception is only logged, so the instance is still returned.
            mUIHandler.postDelayed(this::startLocation, 500);
        } catch (Throwable e) {
            CRGTLog.e(TAG, "init error: " + e.getMessage());
        }
    }

    public static AdvertManager getInstance() {
        if (mInstance == null) {
            synchronized (AdvertManager.class) {
                if (mInstance == null) {
                    mInstance = new AdvertManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否已同意引导页协议
     */
    private boolean hasAgressProtocal() {
        // Reads the flag from the "guide_param_file" preferences and treats a missing value as
        // false.
        return new DefaultPreferenceManager(AdInit.adContext, "guide_param_file", false)
                .getBoolean("guide_has_agree", false);
    }

    /**
     * Adds a third-party success path next to the list path inherited from Callback;
     * requestAdPrivate calls at most one of the three methods per request.
     */
    public interface CallbackThird extends Callback<List<AdModel>> {

        /**
         * 请求成功
         *
         * @param infoModel 返回三方模型
         */
        void onSuccess(ThirdInfoModel infoModel);
    }

    /**
     * Both loadImage overloads report through this, passing true on a loaded image and false on
     * failure.
     */
    public interface ImageCallback {

        /**
         * 加载结果回调
         *
         * @param isSuccess 是否成功
         */
        void onResult(boolean isSuccess);
    }

    /**
     * 请求广告
     *
     * @param type     广告业务类型
     * @param callback 返回回调
     */
    public void requestAd(final int type, final CallbackThird callback) {
        // Passes the callback straight through, so unlike the three-argument overload it neither
        // caches the third-party model nor initialises the provider-6 manager.
        requestAdPrivate(type, null, callback);
    }

    /**
     * 请求广告
     *
     * @param type      广告业务类型
     * @param extendMap 业务扩展参数
     * @param callback  返回回调
     */
    public void requestAd(final int type, final Map<String, String> extendMap, final CallbackThird callback) {
        // The wrapper is never null, so requestAdPrivate always runs even when the caller passes a
        // null callback; the null checks inside keep forwarding optional.
        requestAdPrivate(type, extendMap, new CallbackThird() {
            @Override
            public void onSuccess(ThirdInfoModel infoModel) {
                // 缓存三方数据
                mThirdInfoMap.put(type, infoModel);

                // 三方广告初始化操作
                if (infoModel.provider == 6) {
                    // Provider 6 gets its SDK initialised with the returned providerId before the
                    // caller hears of the result.
                    BeiZiAdManager.getInstance().init(infoModel.providerId);
                }

                if (callback != null) {
                    callback.onSuccess(infoModel);
                }
            }

            @Override
            public void onSuccess(List<AdModel> adModels) {
                if (callback != null) {
                    callback.onSuccess(adModels);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * 预加载广告数据
     */
    public void preload(final int type) {
        // Failures are dropped by the adapter. Own-ad lists are cached below, and third-party
        // models are cached by the requestAd wrapper.
        requestAd(type, null, new CallbackAdapter() {

            @Override
            public void onSuccess(List<AdModel> adModels) {
                // 缓存自有广告数据
                mAdModelsMap.put(type, adModels);
            }

            @Override
            public void onSuccess(ThirdInfoModel infoModel) {
                int provider = infoModel.provider;
            }
        });
    }

    /**
     * 绑定广告数据到view
     */
    public void bindAd(final int type, final String source, final RelativeLayout rootView) {
        // Visibility follows the global ad switch, but the method still goes on to bind whatever
        // data is cached.
        if (!AdUtils.isAdEnable()) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        // 类型 49 按 56 处理
        int type2 = (type == 49) ? 56 : type;
        // The lookup uses the mapped key, so type 49 reads the list cached under 56; the feed
        // methods below look up the type exactly as passed.
        List<AdModel> adModels = mAdModelsMap.get(type2);
        if (adModels != null && adModels.size() > 0) {
            // Own ads win: the third-party cache is consulted only when no non-empty own-ad list
            // exists for the key.
            SelfAdManager.getInstance().bindFeedAd(adModels, source, rootView);
        } else {
            ThirdInfoModel infoModel = mThirdInfoMap.get(type2);
            if (infoModel == null) {
                return;
            }
            int provider = infoModel.provider;
        }
    }

    /**
     * feed流广告显示后续操作
     *
     * @param type 业务类型
     */
    public void reportFeedAdShowed(final int type, final String suorce) {
        // Only own-ad lists are reported here; a type cached only as a third-party model does
        // nothing.
        List<AdModel> adModels = mAdModelsMap.get(type);
        if (adModels != null && adModels.size() > 0) {
            SelfAdManager.getInstance().reportFeedAdShowed(type,adModels, suorce);
        }
    }

    /**
     * feed流广告开始轮播
     *
     * @param type 业务类型
     */
    public void startFeedAd(final int type) {
        List<AdModel> adModels = mAdModelsMap.get(type);
        if (adModels != null && adModels.size() > 0) {
            // The type only gates the call; SelfAdManager's methods take no type and act on
            // whatever feed it currently holds.
            SelfAdManager.getInstance().startFeedAd();
        }
    }

    /**
     * feed流广告停止轮播
     *
     * @param type 业务类型
     */
    public void pauseFeedAd(final int type) {
        List<AdModel> adModels = mAdModelsMap.get(type);
        if (adModels != null && adModels.size() > 0) {
            // Same gating as startFeedAd: nothing is paused unless an own-ad list is cached for
            // this type.
            SelfAdManager.getInstance().pauseFeedAd();
        }
    }

    /**
     * 释放广告数据
     *
     * @param type 业务类型
     */
    public void releaseAd(final int type) {
        List<AdModel> adModels = mAdModelsMap.get(type);
        if (adModels != null && adModels.size() > 0) {
            // When an own-ad list exists, only it is released and removed; the method returns
            // before touching any third-party entry for the same type.
            SelfAdManager.getInstance().release();
            mAdModelsMap.remove(type);
            return;
        }

        ThirdInfoModel infoModel = mThirdInfoMap.get(type);
        if (infoModel == null) {
            return;
        }
        int provider = infoModel.provider;
        // Drops the third-party model, so a later bindAd for this type finds nothing until it is
        // requested again.
        mThirdInfoMap.remove(type);
    }

    /**
     * 上报广告事件
     *
     * @param eventId  事件上报id
     * @param type     业务类型
     * @param adv_id   广告id
     * @param adTypeId 广告描述id
     * @param other    其他参数，目前支持index
     */
    public void reportEvent(final String eventId, final int type, final int adv_id, final int adTypeId, final int... other) {
        // Builds the realtime event params; ids are sent as decimal strings.
        Map<String, String> params = new HashMap<>();
        params.put("AD_TYPE", String.valueOf(type));
        params.put("ADV_ID", String.valueOf(adv_id));
        params.put("AD_TYPE_ID", String.valueOf(adTypeId));
        // Only the first extra value becomes INDEX; any further values are ignored.
        if (other != null && other.length > 0) {
            params.put("INDEX", String.valueOf(other[0]));
        }
        // 回填各广告业务上报所需的参数
        Map<String, String> extMap = mBusinessMap.get(type);
        // The map is the one stored by the last successful request with a non-empty extendMap. Its
        // vid, videoType and esource entries become VID, TYPE and SOURCE, and null or empty values
        // are left out.
        if (extMap != null) {
            String vid = extMap.get("vid");
            String tpye = extMap.get("videoType");
            String source = extMap.get("esource");
            if (!TextUtils.isEmpty(vid)) {
                params.put("VID", vid);
            }
            if (!TextUtils.isEmpty(tpye)) {
                params.put("TYPE", tpye);
            }
            if (!TextUtils.isEmpty(source)) {
                params.put("SOURCE", source);
            }
        }
        // Sent at once, unlike the one-second-delayed action reports queued by the callers.
        ReportStartService.realTimeEvent(eventId, params);
    }

    /**
     * 判断该广告是否是 创意点击下载广告 类型
     *
     * @param model 构造的广告模型
     * @return true:是，false:否
     */
    private boolean isDownloadAd(AdModel model) {
        // True only when every step holds: a model, of JmTk type, with an adMonitor whose
        // downloadAd is non-zero.
        if (model == null) {
            return false;
        }
        if (!model.checkIsJmTkType()) {
            return false;
        }
        AdQueryResponse.AdMonitor monitor = model.adMonitor;
        if (monitor == null) {
            return false;
        }
        return monitor.downloadAd != 0;
    }

    /**
     * 替换上报url
     *
     * @param model    广告模型
     * @param event    手指事件
     * @param click_id 点击id
     * @param list     上报的url及参数
     * @return 替换参数后的list
     */
    public List<String> replaceUrls(AdModel model, MotionEvent event, String click_id, List<String> list) {
        // A null or empty list gives null, not an empty list, so the monitor field stays null in
        // that case.
        if (list == null || list.size() <= 0) {
            return null;
        }

        // One timestamp per call, so every URL in the list gets the same seconds and milliseconds.
        long currentTimeMillis = System.currentTimeMillis();
        List<String> result = new ArrayList<>();
        for (String item : list) {
            String trickItem;
            // Models with adAttr 8 use single-underscore coordinate macros and the rest use double
            // underscores. Down and up both take the one event's position: at x 120.5, y 40.0 both
            // _DOWN_X_ and _UP_X_ become "120.5". The seconds macro is the millisecond value
            // divided by 1000, for example 1700000000123 gives 1700000000.
            if (event != null) {
                trickItem = item
                        .replace(model.adAttr == 8 ? "_DOWN_X_" : "__DOWN_X__", event.getX() + "")
                        .replace(model.adAttr == 8 ? "_DOWN_Y_" : "__DOWN_Y__", event.getY() + "")
                        .replace(model.adAttr == 8 ? "_UP_X_" : "__UP_X__", event.getX() + "")
                        .replace(model.adAttr == 8 ? "_UP_Y_" : "__UP_Y__", event.getY() + "")
                        .replace("__MS_EVENT_SEC__", (int) (currentTimeMillis / 1000) + "")
                        .replace("__MS_EVENT_MSEC__", currentTimeMillis + "");
            } else {
                // Without a touch event, every coordinate macro becomes "-999", while the time
                // macros are still filled.
                trickItem = item
                        .replace(model.adAttr == 8 ? "_DOWN_X_" : "__DOWN_X__", "-999")
                        .replace(model.adAttr == 8 ? "_DOWN_Y_" : "__DOWN_Y__", "-999")
                        .replace(model.adAttr == 8 ? "_UP_X_" : "__UP_X__", "-999")
                        .replace(model.adAttr == 8 ? "_UP_Y_" : "__UP_Y__", "-999")
                        .replace("__MS_EVENT_SEC__", (int) (currentTimeMillis / 1000) + "")
                        .replace("__MS_EVENT_MSEC__", currentTimeMillis + "");
            }
            // A null or empty click id also becomes "-999", so no __CLICK_ID__ macro survives in
            // the output.
            if (!TextUtils.isEmpty(click_id)) {
                trickItem = trickItem.replace("__CLICK_ID__", click_id);
            } else {
                trickItem = trickItem.replace("__CLICK_ID__", "-999");
            }
            result.add(trickItem);
        }
        return result;
    }

    /**
     * 替换上报url
     *
     * @param model 广告模型
     * @param event 手指事件
     * @param url   上报的url及参数
     * @return 替换参数后的url
     */
    public String replaceUrl(AdModel model, MotionEvent event, String click_Id, String url) {
        // Unlike replaceUrls, an empty or null input yields an empty string, not null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        long currentTimeMillis = System.currentTimeMillis();
        String newUrl;
        // Same substitution rules as replaceUrls, applied to one URL: adAttr 8 picks the
        // single-underscore macros, and a missing event gives "-999" coordinates.
        if (event != null) {
            newUrl = url
                    .replace(model.adAttr == 8 ? "_DOWN_X_" : "__DOWN_X__", event.getX() + "")
                    .replace(model.adAttr == 8 ? "_DOWN_Y_" : "__DOWN_Y__", event.getY() + "")
                    .replace(model.adAttr == 8 ? "_UP_X_" : "__UP_X__", event.getX() + "")
                    .replace(model.adAttr == 8 ? "_UP_Y_" : "__UP_Y__", event.getY() + "")
                    .replace("__MS_EVENT_SEC__", (int) (currentTimeMillis / 1000) + "")
                    .replace("__MS_EVENT_MSEC__", currentTimeMillis + "");
        } else {
            newUrl = url
                    .replace(model.adAttr == 8 ? "_DOWN_X_" : "__DOWN_X__", "-999")
                    .replace(model.adAttr == 8 ? "_DOWN_Y_" : "__DOWN_Y__", "-999")
                    .replace(model.adAttr == 8 ? "_UP_X_" : "__UP_X__", "-999")
                    .replace(model.adAttr == 8 ? "_UP_Y_" : "__UP_Y__", "-999")
                    .replace("__MS_EVENT_SEC__", (int) (currentTimeMillis / 1000) + "")
                    .replace("__MS_EVENT_MSEC__", currentTimeMillis + "");
        }
        if (!TextUtils.isEmpty(click_Id)) {
            newUrl = newUrl.replace("__CLICK_ID__", click_Id);
        } else {
            newUrl = newUrl.replace("__CLICK_ID__", "-999");
        }
        return newUrl;
    }

    /**
     * 替换加载url的宏信息
     */
    private void replaceActionUrl(AdModel model) {
        if (model == null) {
            return;
        }
        if (!model.checkIsJmTkType()) {
            return;
        }
        // Overwrites the model's own field in place; loadUrl keeps the template and puts it back
        // after navigating.
        model.mActionURL = replaceUrl(model, model.motionEvent, model.clickid, model.mActionURL);
    }

    /**
     * A copy of the parameters cached for the ad type, or null; the reports add their error fields
     * to the copy only.
     */
    private Map<String, String> copyBusinessParams(int adType) {
        synchronized (mBusinessMap) {
            Map<String, String> cached = mBusinessMap.get(adType);
            // Locks on the same object as the writes in onSuccessSafety, so the copy is taken from
            // a consistent map.
            return cached != null ? new HashMap<>(cached) : null;
        }
    }

    /**
     * 记录广告事件上报
     *
     * @param triggerType  上报类型
     * @param adType       业务类型
     * @param adId         广告id
     * @param adTypeId     广告描述id
     * @param errorCode    错误码
     * @param errorMessage 错误内容
     * @param other        其他参数，目前支持index
     */
    private void reportAdAction(int triggerType, int adType, int adId, int adTypeId, int errorCode, String errorMessage, int... other) {
        // 延迟1秒上报
        final int delayTime = 1000;
        // 运行在子线程
        mWorkHandler.postDelayed(() -> {
            // This is a copy of the cached map from mBusinessMap, so errorCode and errorMsg
            // written below stay out of the cached map and the map the caller passed to requestAd.
            Map<String, String> params = copyBusinessParams(adType);
            // Types without cached params still report, just with only the error fields.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("errorCode", String.valueOf(errorCode));
            params.put("errorMsg", errorMessage);

            List<ActionReportRequest.AdEvent> adEvents = new ArrayList<>();
            ActionReportRequest.AdEvent event = new ActionReportRequest.AdEvent();
            event.triggerType = triggerType;
            // Set when the task runs, about one second after the call, not at the moment of the
            // action.
            event.triggerTime = System.currentTimeMillis();
            event.adType = adType;
            event.adTypeId = adTypeId;
            event.adId = adId;
            // A missing extra value means index 0; only the first one is used.
            if (other == null || other.length == 0) {
                event.adIndex = 0;
            } else {
                // 默认只取一个 index 参数
                event.adIndex = other[0];
            }
            event.extendMap = params;
            adEvents.add(event);

            // The same callback instance is passed again on retry, so retryCount persists: at most
            // 3 retries, 4 attempts in all, after which the event is dropped. Success is ignored.
            adAPI.reportAdAction(adEvents, new Callback<String>() {
                public int retryCount = 0;

                @Override
                public void onSuccess(String reportAction) {

                }

                @Override
                public void onFailed(int code, String msg) {
                    if (retryCount < 3) {
                        retryCount++;
                        adAPI.reportAdAction(adEvents, this);
                    }
                }
            });
        }, delayTime);
    }

    /**
     * 上报广告点击事件
     *
     * @param adType   业务类型
     * @param adId     广告id
     * @param adTypeId 广告描述id
     * @param other    其他参数，目前支持index
     */
    @Deprecated
    public void reportClick(int adType, int adId, int adTypeId, int... other) {
        // Queues trigger type 2 and sends the realtime click event with the same ids and index.
        reportAdAction(2, adType, adId, adTypeId, 0, "", other);
        reportEvent("c_click_business_47", adType, adId, adTypeId, other);
    }

    /**
     * 上报广告点击事件
     *
     * @param adType  业务类型
     * @param adModel 构造的广告模型
     * @param other   其他参数，目前支持index
     */
    public void reportClick(int adType, AdModel adModel, int... other) {
        // adModel must be non-null. JmTk models with monitor data send their click URLs with
        // macros filled from the stored touch event and click id; all others use the id-only
        // overload.
        if (adModel.checkIsJmTkType() && adModel.adMonitor != null) {
            ActionReportRequest.MonitorObj monitorObj = new ActionReportRequest.MonitorObj();
            // 替换clickurl中的宏参数
            monitorObj.clickUrl = replaceUrls(adModel, adModel.motionEvent, adModel.clickid, adModel.adMonitor.clickUrl);
            reportAdActionWithMonitor(adModel, 2, adType, adModel.mIid,
                    adModel.adTypeId, 0, "", monitorObj, other);
            reportEvent("c_click_business_47", adType, adModel.mIid, adModel.adTypeId, other);
        } else {
            reportClick(adType, adModel.mIid, adModel.adTypeId, other);
        }
    }

    /**
     * 上报第三方广告点击事件
     *
     * @param adType 业务类型
     * @param model  广告模型
     * @param other  其他参数，目前支持index
     */
    public void reportThirdClick(int adType, ThirdInfoModel model, int... other) {
        // Same pair of reports as the id-only click overload, with ids read from the third-party
        // model.
        reportAdAction(2, adType, model.mIid, model.adTypeId, 0, "", other);
        reportEvent("c_click_business_47", adType, model.mIid, model.adTypeId, other);
    }

    /**
     * 上报广告关闭事件
     *
     * @param adType   业务类型
     * @param adId     广告id
     * @param adTypeId 广告描述id
     * @param other    其他参数，目前支持index
     */
    public void reportClose(int adType, int adId, int adTypeId, int... other) {
        // Trigger type 3 marks a close; no realtime event is sent for it.
        reportAdAction(3, adType, adId, adTypeId, 0, "", other);
    }

    /**
     * 上报广告展示事件
     *
     * @param adType   业务类型
     * @param adId     广告id
     * @param adTypeId 广告描述id
     * @param other    其他参数，目前支持index
     */
    @Deprecated
    public void reportShow(int adType, int adId, int adTypeId, int... other) {
        // Queues trigger type 1 and sends the realtime show event.
        reportAdAction(1, adType, adId, adTypeId, 0, "", other);
        reportEvent("c_show_business_10", adType, adId, adTypeId, other);
    }

    /**
     * 上报广告展示事件
     *
     * @param adType  业务类型
     * @param adModel 构造的广告模型
     * @param other   其他参数，目前支持index
     */
    public void reportShow(int adType, AdModel adModel, int... other) {
        // Mirrors reportClick: JmTk models with monitor data report their impression URLs after
        // macro replacement; the rest fall back to the id-only overload.
        if (adModel.checkIsJmTkType() && adModel.adMonitor != null) {
            ActionReportRequest.MonitorObj monitorObj = new ActionReportRequest.MonitorObj();
            // 替换monitorUrl中的宏参数
            monitorObj.monitorUrl = replaceUrls(adModel, adModel.motionEvent, adModel.clickid, adModel.adMonitor.monitorUrl);
            reportAdActionWithMonitor(adModel, 1, adType, adModel.mIid, adModel.adTypeId, 0, "", monitorObj, other);
            reportEvent("c_show_business_10", adType, adModel.mIid, adModel.adTypeId, other);
        } else {
            reportShow(adType, adModel.mIid, adModel.adTypeId, other);
        }
    }

    /**
     * 上报第三方广告展示事件
     *
     * @param adType 业务类型
     * @param model  广告模型
     * @param other  其他参数，目前支持index
     */
    public void reportThirdShow(int adType, ThirdInfoModel model, int... other) {
        // Same pair of reports as the id-only show overload, with ids read from the third-party
        // model.
        reportAdAction(1, adType, model.mIid, model.adTypeId, 0, "", other);
        reportEvent("c_show_business_10", adType, model.mIid, model.adTypeId, other);
    }

    /**
     * 上报三方广告加载情况
     *
     * @param adType   业务类型
     * @param adId     广告id
     * @param adTypeId 广告描述id
     * @param type     类型
     * @param state    是否成功
     * @param errCode  错误码
     */
    public void reportThirdLoad(int adType, int adId, int adTypeId, int type, boolean state, int errCode) {
        String adT = String.valueOf(adType);
        String adID = String.valueOf(adId);
        String adTID = String.valueOf(adTypeId);
        String type1 = String.valueOf(type);
        // The flag is inverted for the report: true becomes STATUS "0" and false becomes "1".
        String status = String.valueOf(state ? 0 : 1);
        String code = String.valueOf(errCode);
        ReportUtil.report("s_status_business_27", "AD_TYPE", adT,
                "AD_ID", adID, "AD_TYPE_ID", adTID, "businessType", type1,
                "STATUS", status, "ERR_CODE", code);
        // 加载失败时，需要上报错误事件
        if (!state) {
            // Failures also queue an action report with trigger type 9, carrying errCode and index
            // 0.
            reportAdAction(9, adType, adId, adTypeId, errCode, "", 0);
        }
    }

    /**
     * 获取定位信息
     */
    private void startLocation() {
        // When no location module is available, nothing is registered or started.
        ILocationManager locationModule = LocationModule.get();
        if (locationModule != null) {
            locationModule.addListener(new LocationListener() {
                @Override
                public void onStarted() {
                    CRGTLog.d(TAG, "startLocation onStarted");
                }

                @Override
                public void onSucceed(@Nullable LocationInfo locationInfo) {
                    // The listener stays registered until a result carries both a city code and a
                    // city. It then stops interval locating, saves the location and removes
                    // itself, so results without those fields keep it waiting.
                    if (locationInfo != null) {
                        if (!TextUtils.isEmpty(locationInfo.getCityCode())
                                && !TextUtils.isEmpty(locationInfo.getCity())) {
                            CRGTLog.d(TAG, "startLocation onSucceed");
                            LocationModule.get().stopIntervalLocate();
                            AdUtils.saveLocationToKV(locationInfo);
                            locationModule.removeListener(this);
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, @Nullable String message) {
                    CRGTLog.d(TAG, "startLocation onFailed i = " + errorCode + " ; s = " + message);
                }

                @Override
                public void onStopped() {
                    CRGTLog.d(TAG, "startLocation onStopped");
                }
            });

            // The listener is already added here; returning only skips starting the interval
            // locate.
            Activity activity = ActivityHelper.getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The config is built from a second top-activity lookup, and permission checking is
            // turned off for it.
            LocateConfig config = new LocateConfig(ActivityHelper.getTopActivity());
            config.setCheckPermission(false);
            locationModule.startIntervalLocate(config);
        }
    }

    /**
     * 加载图片
     *
     * @param adType    广告业务类型
     * @param adModel   广告模型
     * @param pic_id    图片视图
     * @param callback  广告加载回调
     */
    public void loadImage(final int adType, final AdModel adModel, ImageView pic_id, final ImageCallback callback) {
        // A null model returns at once without calling the callback.
        if (adModel == null) {
            return;
        }
        // Logged before loading starts; the result report below carries the elapsed time.
        ReportUtil.report("s_status_business_22", "AD_TYPE", String.valueOf(adType), "ADV_ID", String.valueOf(adModel.mIid));
        final long time = System.currentTimeMillis();
        loadImage(adModel.mMediaUrl, pic_id, new AdvertManager.ImageCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                // 加载耗时
                long userTime = System.currentTimeMillis() - time;
                if (isSuccess) {
                    // STATUS "0" marks a loaded image and "1" a failure, both under the same event
                    // id.
                    ReportUtil.report("s_status_business_23", "AD_TYPE", String.valueOf(adType),
                            "ADV_ID", String.valueOf(adModel.mIid), "STATUS", "0", "TIME",
                            String.valueOf(userTime));
                } else {
                    ReportUtil.report("s_status_business_23", "AD_TYPE", String.valueOf(adType),
                            "ADV_ID", String.valueOf(adModel.mIid), "STATUS", "1", "TIME",
                            String.valueOf(userTime));
                }
                // The caller is told only after the result report is sent.
                if (callback != null) {
                    callback.onResult(isSuccess);
                }
            }
        });
    }

    /**
     * 加载图片
     *
     * @param url       图片url
     * @param pic_id    图片视图
     * @param callback  结果回调
     */
    public void loadImage(String url, ImageView pic_id, final ImageCallback callback) {
        // Either listener outcome is turned into a boolean; a null callback makes the load report
        // nothing back.
        new ImageLoader.Builder().load(url).listen(new ImageLoader.ImageLoadListener() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFailed(Throwable throwable, Object o) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }).show(pic_id);
    }

    /**
     * 通过内置webview打开url
     *
     * @param context 上下文
     * @param url     网页地址
     */
    public void loadUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String finalUrl = "crgt://ccrgt.com/common/webview?url=" + Uri.encode(url);
        Protocol_2.to(context, finalUrl, null);
    }

    /**
     * 加载广告url
     *
     * @param context 上下文
     * @param model   广告模型
     */
    public void loadUrl(Context context, AdModel model) {
        // No interceptor, so action-4 routes go unchanged.
        loadUrl(context, model, null);
    }

    /**
     * 加载广告url
     * <p>
     * 1. 下载类广告请求安装包信息
     * 2. 尝试深度链接唤端
     * 3. 其他按跳转类型打开
     *
     * @param context     上下文
     * @param model       广告模型
     * @param interceptor 对最终跳转交由自定义处理
     */
    public void loadUrl(Context context, AdModel model, @Nullable ActivityRouterInterceptor interceptor) {
        // Order matters: a download ad stops at the APK request, a working deep link stops the
        // chain, and only then is the action URL used.
        if (context == null || model == null) {
            return;
        }

        // 判断是否为 创意点击下载广告
        if (isDownloadAd(model)) {
            ApkDownloadManager.INSTANCE.requestApkInfo(context, model);
            return;
        }
        // 是否深度唤端
        if (loadDeepLinkAd(context, model)) {
            return;
        }

        if (TextUtils.isEmpty(model.mActionURL)) {
            return;
        }
        // 对当前创意点击行为url替换宏参数
        String templateUrl = model.mActionURL;
        replaceActionUrl(model);

        if (model.mAction == 2) {
            // For action 2 the flag is swapped for the ad id, so with mIid 1234
            // "requireAdvId=true" becomes "ADV_ID=1234" before the webview route opens.
            if (model.mActionURL.contains("requireAdvId=true")) {
                model.mActionURL = model.mActionURL.replace("requireAdvId=true", "ADV_ID=" + model.mIid);
            }
            loadUrl(context, model.mActionURL);
        } else if (model.mAction == 4) {
            String url = model.mActionURL;
            if (interceptor != null) {
                // Only action-4 routes pass through the interceptor, which may return a different
                // URL.
                url = interceptor.intercept(url);
            }
            AdUtils.routerTo(context, url, null);
        } else if (model.mAction == 3) {
            // Action 3 hands the URL to an external app; other action values only have their
            // macros replaced and then restored.
            jumpThirdBrowser(context, model.mActionURL);
        }
        // Restores the template, which also undoes the ADV_ID swap above.
        model.mActionURL = templateUrl;
    }

    /**
     * 深度唤端
     */
    private boolean loadDeepLinkAd(Context context, AdModel model) {
        if (model == null) {
            return false;
        }
        String deepLinkUrl = null;
        // The monitor's deep link takes priority; the action URL is used only for action 8 when
        // the monitor has none.
        if (model.adMonitor != null && model.adMonitor.deepLinkUrl != null) {
            deepLinkUrl = model.adMonitor.deepLinkUrl;
        } else if (model.mAction == 8) {
            deepLinkUrl = model.mActionURL;
        }
        if (deepLinkUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(deepLinkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // 用于唤端事件上报
        ActionReportRequest.MonitorObj monitorObj = new ActionReportRequest.MonitorObj();

        try {
            CRGTLog.d(TAG, "loadUrl loadDeepLinkAd start");
            // 唤端埋点上报
            if (model.clickid != null && model.adMonitor != null && model.adMonitor.dpStart != null) {
                ActionReportRequest.MonitorObj startObj = new ActionReportRequest.MonitorObj();
                startObj.dpStart = replaceUrls(model, model.motionEvent, model.clickid, model.adMonitor.dpStart);
                reportAdActionWithMonitor(model, 41, model.adType,
                        model.mIid, model.adTypeId, 0, "", startObj, 0);

                context.startActivity(intent);

                // When dpSucc is null, replaceUrls returns null and the success report goes out
                // without URLs.
                monitorObj.dpSucc = replaceUrls(model, model.motionEvent, model.clickid, model.adMonitor.dpSucc);
                reportAdActionWithMonitor(model, 42, model.adType,
                        model.mIid, model.adTypeId,  0, "", monitorObj, 0);
            } else {
                // Without tracking data the app is still launched, just without the 41 and 42
                // reports.
                context.startActivity(intent);
            }
            return true;
        } catch (Throwable e) {
            // Reached when the launch throws, for example ActivityNotFoundException when no app
            // handles the URI; the method then returns false.
            CRGTLog.e(TAG, "loadUrl loadDeepLinkAd error: " + e.getMessage());
            if (model.clickid != null && model.adMonitor != null && model.adMonitor.dpFail != null) {
                monitorObj.dpFail = replaceUrls(model, model.motionEvent, model.clickid, model.adMonitor.dpFail);
                // The failure report uses trigger type 43 and is sent only when the click id,
                // monitor and dpFail are present.
                reportAdActionWithMonitor(model, 43, model.adType,
                        model.mIid, model.adTypeId, 0, "", monitorObj, 0);
            }
        }

        return false;
    }

    private void jumpThirdBrowser(Context context, String url) {
        // Any launch failure is logged and swallowed, so a click with no browser installed just
        // does nothing.
        try {
            //捕获打开网页可能的异常，或者未安装浏览器
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(context, intent);
        } catch (Exception e) {
            CRGTLog.printErrStackTrace(TAG, e);
        }
    }

    private void startActivity(Context context, Intent intent) {
        // From an activity the launch goes through startActivityForResult with request code 0;
        // other contexts use plain startActivity.
        boolean fromAct = context instanceof Activity;
        if (fromAct) {
            final int reqCode = 0;
            Activity topAct = (Activity) context;
            topAct.startActivityForResult(intent, reqCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 带监测信息的事件上报
     *
     * @param triggerType  上报类型
     * @param adType       业务类型
     * @param adId         广告id
     * @param adTypeId     广告描述id
     * @param errorCode    错误码
     * @param errorMessage 错误内容
     * @param monitorObj   广告监测参数
     * @param other        其他参数，目前支持index
     */
    public void reportAdActionWithMonitor(int triggerType, int adType, int adId, int adTypeId, int errorCode, String errorMessage, ActionReportRequest.MonitorObj monitorObj, int... other) {
        // 延迟1秒上报
        final int delayTime = 1000;
        // 运行在子线程
        mWorkHandler.postDelayed(() -> {
            // Same flow as reportAdAction, but thirdType is fixed at 4 and the monitor object
            // travels with the event.
            Map<String, String> params = copyBusinessParams(adType);
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("errorCode", String.valueOf(errorCode));
            params.put("errorMsg", errorMessage);

            List<ActionReportRequest.AdEvent> adEvents = new ArrayList<>();
            ActionReportRequest.AdEvent event = new ActionReportRequest.AdEvent();
            event.triggerType = triggerType;
            // Fixed at 4 here; the model overload takes the value from adModel.adAttr.
            event.thirdType = 4;

            event.triggerTime = System.currentTimeMillis();
            event.adType = adType;
            event.adTypeId = adTypeId;
            event.adId = adId;
            if (other == null || other.length == 0) {
                event.adIndex = 0;
            } else {
                // 默认只取一个 index 参数
                event.adIndex = other[0];
            }
            event.extendMap = params;
            event.monitorObj = monitorObj;
            adEvents.add(event);

            // Same retry rule as reportAdAction: up to 3 retries with the same callback, then the
            // event is dropped.
            adAPI.reportAdAction(adEvents, new Callback<String>() {
                public int retryCount = 0;

                @Override
                public void onSuccess(String reportAction) {

                }

                @Override
                public void onFailed(int code, String msg) {
                    if (retryCount < 3) {
                        retryCount++;
                        adAPI.reportAdAction(adEvents, this);
                    }
                }
            });
        }, delayTime);
    }

    /**
     * 带监测信息的事件上报
     *
     * @param adModel      广告信息
     * @param triggerType  上报类型
     * @param adType       业务类型
     * @param adId         广告id
     * @param adTypeId     广告描述id
     * @param errorCode    错误码
     * @param errorMessage 错误内容
     * @param monitorObj   广告监测参数
     * @param other        其他参数，目前支持index
     */
    public void reportAdActionWithMonitor(AdModel adModel, int triggerType, int adType, int adId, int adTypeId, int errorCode, String errorMessage, ActionReportRequest.MonitorObj monitorObj, int... other) {
        // 延迟1秒上报
        final int delayTime = 1000;
        // 运行在子线程
        mWorkHandler.postDelayed(() -> {
            // Copies the cached params for adType; the copy keeps the error fields out of the
            // cache.
            Map<String, String> params = copyBusinessParams(adType);
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("errorCode", String.valueOf(errorCode));
            params.put("errorMsg", errorMessage);

            List<ActionReportRequest.AdEvent> adEvents = new ArrayList<>();
            ActionReportRequest.AdEvent event = new ActionReportRequest.AdEvent();
            event.triggerType = triggerType;
            // Read when the task runs, a second after the call, so it sees the model's adAttr at
            // that time.
            event.thirdType = adModel.adAttr;

            event.triggerTime = System.currentTimeMillis();
            event.adType = adType;
            event.adTypeId = adTypeId;
            event.adId = adId;
            if (other == null || other.length == 0) {
                event.adIndex = 0;
            } else {
                // 默认只取一个 index 参数
                event.adIndex = other[0];
            }
            event.extendMap = params;
            event.monitorObj = monitorObj;
            adEvents.add(event);

            // Up to 3 retries share this callback's counter; success is ignored.
            adAPI.reportAdAction(adEvents, new Callback<String>() {
                public int retryCount = 0;

                @Override
                public void onSuccess(String reportAction) {

                }

                @Override
                public void onFailed(int code, String msg) {
                    if (retryCount < 3) {
                        retryCount++;
                        adAPI.reportAdAction(adEvents, this);
                    }
                }
            });
        }, delayTime);
    }

    /**
     * No-op implementation, so callers such as preload override only the results they need.
     */
    public static class CallbackAdapter implements CallbackThird {

        @Override
        public void onSuccess(ThirdInfoModel infoModel) {

        }

        @Override
        public void onSuccess(List<AdModel> adModels) {

        }

        @Override
        public void onFailed(int code, String msg) {
        }
    }

    private void requestAdPrivate(final int type, final Map<String, String> extendMap, final CallbackThird callback) {
        // With a null callback no request is made at all.
        if (null == callback) {
            return;
        }

        if (!AdUtils.isAdEnable()) {
            // When ads are disabled, the failure is reported on the caller's thread before
            // anything is posted.
            callback.onFailed(-3, "服务器数据异常");
            return;
        }
        List<Integer> typeList = new ArrayList<>();
        typeList.add(type);

        // 判断执行操作的线程
        boolean isMain = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();

        // 运行在子线程
        mWorkHandler.post(() -> {
            // 请求业务广告数据埋点
            ReportUtil.report("s_status_business_20", "AD_TYPE", String.valueOf(type));
            // Start of the timing sent as TIME in both result reports.
            final long time = System.currentTimeMillis();
            adAPI.requestAd(typeList, extendMap, new Callback<AdQueryResponse>() {

                // Sends the result report with STATUS "1", the code and the elapsed time, then
                // notifies the caller.
                private void onFailedSafety(int code, String msg) {
                    long userTime = System.currentTimeMillis() - time;
                    ReportUtil.report("s_status_business_21", "AD_TYPE", String.valueOf(type),
                            "STATUS", "1", "CODE", String.valueOf(code), "TIME",
                            String.valueOf(userTime));
                    callback.onFailed(code, msg);
                }

                private void onSuccessSafety(AdQueryResponse adQueryResponse) {
                    CRGTLog.i(TAG, "onSuccessSafety");

                    long userTime = System.currentTimeMillis() - time;
                    // STATUS "0" only means the call returned; the data checks below can still end
                    // in a -3 failure.
                    ReportUtil.report("s_status_business_21", "AD_TYPE", String.valueOf(type),
                            "STATUS", "0", "TIME",
                            String.valueOf(userTime));

                    // A null or empty response is reported to the caller as -3.
                    if (adQueryResponse == null || adQueryResponse.dataList == null || adQueryResponse.dataList.size() <= 0) {
                        callback.onFailed(-3, "服务器数据异常");
                        CRGTLog.e(TAG, "onFailed");
                        return;
                    }

                    // 缓存广告业务扩展数据
                    if (extendMap != null && !extendMap.isEmpty()) {
                        synchronized (mBusinessMap) {
                            mBusinessMap.put(type, extendMap);
                        }
                    } else {
                        synchronized (mBusinessMap) {
                            mBusinessMap.remove(type);
                        }
                    }

                    // Only the first AdData is used, since the request lists a single type.
                    AdQueryResponse.AdData data = adQueryResponse.dataList.get(0);

                    // A response for another type, or one with no infos, becomes a -3 failure.
                    if (data.adType != type || data.infos == null || data.infos.size() <= 0) {
                        CRGTLog.e(TAG, "onFailed2");
                        callback.onFailed(-3, "服务器数据异常");
                        return;
                    }
                    AdDataTransfer transfer = new AdDataTransfer();
                    transfer.doTransfer(data.adType, data.infos);

                    List<AdModel> adModels = transfer.getAdModels();
                    // Own ads take priority. Otherwise only the first third-party model is
                    // delivered, and when both lists are empty no callback is made.
                    if (adModels != null && adModels.size() > 0) {
                        CRGTLog.e(TAG, "自有广告");
                        callback.onSuccess(adModels);
                    } else {
                        List<ThirdInfoModel> infoModels = transfer.getThirdModel();
                        CRGTLog.e(TAG, "三方广告" + infoModels.size());

                        if (infoModels.size() > 0) {
                            callback.onSuccess(infoModels.get(0));
                        }
                    }
                }

                @Override
                public void onSuccess(AdQueryResponse adQueryResponse) {
                    (isMain ? mUIHandler : mWorkHandler).post(() -> {
                        onSuccessSafety(adQueryResponse);
                    });
                }

                @Override
                public void onFailed(int code, String msg) {
                    (isMain ? mUIHandler : mWorkHandler).post(() -> {
                        onFailedSafety(code, msg);
                    });
                }
            });
        });
    }

}
