/*
 * Connects the app to the push library through the PushHolder singleton. preInit gives PushHolder
 * the app context, icon, test-server flag and an executor. It also supplies an AppHelper that
 * answers questions about preferences, the top activity, notification settings and foreground
 * state. preInit then registers a "push" foreground/background listener, and init hands over the
 * Application. Each time the app returns to the foreground, the listener reports the
 * notification-switch state and, on EMUI, handles the Huawei token and resets the count.
 */
package com.telsalia.ilife.plugin.sessionmanager.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.telsalia.ilife.common.event.EventCenter;
import com.telsalia.ilife.common.util.SystemUtil;
import com.telsalia.ilife.framework.common.ActivityHelper;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.AppState;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide;
import com.telsalia.ilife.push.AppCoreUtil;
import com.telsalia.ilife.push.PushHolder;
import com.telsalia.ilife.push.PushUtil;
import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.ilife.threadpool.CThreadUtils;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import java.util.concurrent.Executor;

import unnamed.DebugFlags;

/**
 * @description: 推送启动
 */
public class PushInit {

    //推送初始化
    public static void init(Application app) {
        PushHolder.getInstance().init(app);
    }

    //推送预初始化
    public static void preInit(final Application application) {
        // The context comes from AppHolder rather than from the application argument, which is
        // used only inside the listener.
        PushHolder.getInstance().setAppContext(AppHolder.getContext());
        PushHolder.getInstance().setAppIcon(R.drawable.icon);
        PushHolder.getInstance().setTestServer(DebugFlags.isTest);
        // Push work is queued through PushThreadPool instead of on threads created here.
        PushHolder.getInstance().setPushThreadPool(new PushThreadPool());
        PushHolder.getInstance().setAppHelper(new PushHolder.AppHelper() {
            @Override
            public IPreferenceService getConfigPreference() {
                return NewConfigDao.getInstance().getSetting();
            }

            @Override
            public Activity getTopActivity() {
                return ActivityHelper.getTopActivity();
            }

            @Override
            public void goToNotificationSetting(Context context) {
                SystemUtil.goToNotificationSetting(context);
            }

            @Override
            public boolean isAppForeground() {
                return AppState.isAppForeground();
            }
        });
        //监听前后台状态
        AppState.addAppStateEventListener("push", new AppState.EventListener() {

            @Override
            public void onAppEnter(Activity activity) {
                PushHolder.getInstance().onAppEnter();
                //通知栏开关打开
                if (PushUtil.isSysPushSwitchChanged(application)) {
                    if (PushUtil.isSysPushConfigEnabled(application)) {
                        CRGTLog.d("PushInit", "通知开启");
                        EventCenter.getInstance().reportEvent("1017");
                    }
                }
                PushHolder.getInstance().reportSysSwitchStatus(application);
                //第三方推送
                if (PushUtil.isEmui()) {
                    // The Huawei token is sent only after the protocol is agreed, while the count
                    // reset below runs on every EMUI entry.
                    if (ProtocolPermissionGuide.Companion.isProtocolAgree()) {
                        PushHolder.getInstance().reportHuaWeiToken(activity);
                    }
                    AppCoreUtil.setCount(0, application);
                }
            }

            @Override
            public void onAppExit(Activity activity) {
                // Counterpart of onAppEnter, telling the holder the app has gone to the
                // background.
                PushHolder.getInstance().onAppExit();
            }
        });
    }

    public static class PushThreadPool implements Executor {
        @Override
        public void execute(Runnable command) {
            // Each runnable is submitted as an urgent task tagged "push".
            CThreadUtils.addUrgentTask(command, "push");
        }
    }

}
