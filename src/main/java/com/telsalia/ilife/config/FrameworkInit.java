package com.telsalia.ilife.config;

import android.app.Activity;
import android.app.Application;

import com.telsalia.android.share.ShareModule;
import com.telsalia.ilife.common.statistics.business.page.PageStatistics;
import com.telsalia.ilife.framework.FrameworkConfg;
import com.telsalia.ilife.framework.PageListener;
import com.telsalia.ilife.framework.WxPayStateListener;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.wxapi.WXCommon;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DebugFlags;

/**
 * 框架层初始化：AppHolder、测试服开关、页面统计与微信回调分发
 */
public class FrameworkInit {
    public static final String TAG = "FrameworkInit";

    /**
     * Runs first in canOnCreate, so AppHolder holds the application for everything after it.
     */
    public static void init(Application application, boolean debug) {
        FrameworkConfg.init(application, DebugFlags.useTestServer, new StatisticsPageListener(), new WxRespDispatcher());
        CRGTLog.d(TAG, "init debug=" + debug);
    }

    /**
     * Records each base activity as a page: created on attach, ready on first focus, resumed on
     * start, and dropped on destroy.
     */
    public static class StatisticsPageListener implements PageListener {
        private final Map<Activity, String> mPageIds = new ConcurrentHashMap<>();

        @Override
        public void attachBaseContext(Activity activity) {
            mPageIds.put(activity, PageStatistics.INSTANCE.onPageInit(activity.getClass().getSimpleName()));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String id = mPageIds.get(activity);
            if (id != null) {
                PageStatistics.INSTANCE.onPageResume(id);
            }
        }

        @Override
        public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
            String id = mPageIds.get(activity);
            if (hasFocus && id != null) {
                PageStatistics.INSTANCE.onPageReady(id);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String id = mPageIds.remove(activity);
            if (id != null) {
                PageStatistics.INSTANCE.onPageDestory(id);
            }
        }
    }

    /**
     * WeChat answers come back through WXEntryActivity and WXPayEntryActivity: share answers go to
     * the share module, pay results, auth and pay-score answers are broadcast by WXCommon.
     */
    public static class WxRespDispatcher implements WxPayStateListener {

        @Override
        public void onWXPayEntryResp(BaseResp baseResp) {
            if (baseResp == null) {
                return;
            }
            CRGTLog.i(TAG, "pay resp type=" + baseResp.getType() + " code=" + baseResp.errCode);
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // The pay result goes to whoever waits for the pay-back (0 paid, else not paid).
                WXCommon.sendBroadcast(AppHolder.getContext(), WXCommon.ACTION_WX_PAY_BACK, baseResp.errCode, baseResp.errStr, "");
                return;
            }
            WXCommon.wxScoreResponse(AppHolder.getContext(), baseResp);
        }

        @Override
        public void onWXEntryResp(BaseResp baseResp) {
            if (baseResp == null) {
                return;
            }
            CRGTLog.i(TAG, "entry resp type=" + baseResp.getType() + " code=" + baseResp.errCode);
            if (baseResp instanceof SendMessageToWX.Resp) {
                ShareModule.getInstance().dispatchShareResult(baseResp.transaction, baseResp.errCode, baseResp.errStr);
            } else {
                WXCommon.wxScoreResponse(AppHolder.getContext(), baseResp);
            }
        }
    }
}
