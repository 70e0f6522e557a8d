package com.telsalia.ilife.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.push.config.PushConfig;
import com.telsalia.ilife.push.http.BooleanResultResponse;
import com.telsalia.ilife.push.http.PushApi;
import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Holds what the push module needs from the app (context, icon, server choice, worker pool and
 * app callbacks) and handles push clicks, token upload and the system switch report.
 */
public class PushHolder {
    public static final String TAG = "PushHolder";
    /**
     * Statistics type reported when a notification is clicked.
     */
    public static final int STATISTICS_CLICK = 1;

    /**
     * Services of the app the push module calls back into.
     */
    public interface AppHelper {
        IPreferenceService getConfigPreference();

        Activity getTopActivity();

        void goToNotificationSetting(Context context);

        boolean isAppForeground();
    }

    /**
     * Runs when the app next comes to the foreground; returning true removes the listener.
     */
    public interface AppEnterListener {
        boolean onAppEnter();
    }

    private static volatile PushHolder sInstance;

    private Context mAppContext;
    private int mAppIcon;
    private boolean mTestServer;
    private Executor mPushThreadPool;
    private AppHelper mAppHelper;
    private boolean mInited;
    private final List<AppEnterListener> mAppEnterListeners = new CopyOnWriteArrayList<>();

    public static PushHolder getInstance() {
        if (sInstance == null) {
            synchronized (PushHolder.class) {
                if (sInstance == null) {
                    sInstance = new PushHolder();
                }
            }
        }
        return sInstance;
    }

    public void setAppContext(Context context) {
        mAppContext = context == null ? null : context.getApplicationContext();
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public void setAppIcon(int appIcon) {
        mAppIcon = appIcon;
    }

    public int getAppIcon() {
        return mAppIcon;
    }

    public void setTestServer(boolean testServer) {
        mTestServer = testServer;
    }

    public boolean isTestServer() {
        return mTestServer;
    }

    public void setPushThreadPool(Executor executor) {
        mPushThreadPool = executor;
    }

    public void setAppHelper(AppHelper appHelper) {
        mAppHelper = appHelper;
    }

    public AppHelper getAppHelper() {
        return mAppHelper;
    }

    /**
     * Starts push for the app: the stored token, if any, is sent to the server.
     */
    public void init(Application app) {
        if (mAppContext == null) {
            setAppContext(app);
        }
        mInited = true;
        refreshToken();
    }

    public boolean isInited() {
        return mInited;
    }

    /**
     * Re-sends the push token, e.g. after login or logout, so the server binds it to the account.
     */
    public void refreshToken() {
        if (TextUtils.isEmpty(PushConfig.getPushToken())) {
            return;
        }
        execute(PushApi::refreshToken);
    }

    public void addAppEnterListener(AppEnterListener listener) {
        if (listener != null) {
            mAppEnterListeners.add(listener);
        }
    }

    public void onAppEnter() {
        for (AppEnterListener listener : mAppEnterListeners) {
            if (listener.onAppEnter()) {
                mAppEnterListeners.remove(listener);
            }
        }
    }

    public void onAppExit() {
        CRGTLog.d(TAG, "onAppExit");
    }

    /**
     * Sends the system notification switch to the server when it changed since the last report.
     */
    public void reportSysSwitchStatus(Context context) {
        if (context == null || !PushUtil.isSysPushSwitchChanged(context)) {
            return;
        }
        final boolean enabled = PushUtil.isSysPushConfigEnabled(context);
        execute(() -> PushApi.setSysSwitchStatus(enabled, new Callback<BooleanResultResponse>() {
            @Override
            public void onSuccess(BooleanResultResponse data) {
                PushUtil.updatePushSwitchFromSysChange(enabled);
            }

            @Override
            public void onFailed(int code, String msg) {
                CRGTLog.i(TAG, "sys switch report failed " + code);
            }
        }));
    }

    /**
     * Uploads the Huawei push token stored for this device.
     */
    public void reportHuaWeiToken(Activity activity) {
        if (TextUtils.isEmpty(PushConfig.getPushToken())) {
            return;
        }
        execute(PushApi::updatePushToken);
    }

    public void handleEmuiPush(Activity activity, String custom) {
        handlePushClick(activity, custom);
    }

    public void handleVivoPush(Activity activity, String custom) {
        handlePushClick(activity, custom);
    }

    /**
     * A clicked notification: its payload (PushInfoEntity JSON) is counted and its router or web
     * link opened; without a link the app itself is opened.
     */
    private void handlePushClick(Activity activity, String custom) {
        PushInfoEntity entity = null;
        try {
            entity = new Gson().fromJson(custom, PushInfoEntity.class);
        } catch (RuntimeException e) {
            CRGTLog.e(TAG, e);
        }
        if (entity == null) {
            openApp(activity);
            return;
        }
        final int pushId = entity.pushId;
        execute(() -> PushApi.reportPushStatis(pushId, STATISTICS_CLICK));
        String target = !TextUtils.isEmpty(entity.routerUrl) ? entity.routerUrl : entity.url;
        if (TextUtils.isEmpty(target)) {
            openApp(activity);
        } else {
            CRGTRouter.to(activity, target, CRGTRouter.buildParams());
        }
    }

    private void openApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private void execute(Runnable task) {
        if (mPushThreadPool != null) {
            mPushThreadPool.execute(task);
        } else {
            task.run();
        }
    }
}
