/*
 * Decides how the container launches a mini-app client, and supplies the fragment and prepare
 * controller the client uses. startClient reads the StartClientBundle from the intent and stores
 * an animation bean in its scene params. When keep-alive is enabled for the app id, it first tries
 * to bring the running top App forward with merged parameters. If that does not apply or fails, it
 * picks a keep-alive activity class, or else the Lite or Main activity chosen by config and
 * process. createPrepareController builds a MainPrepareController with the list from
 * getInterceptors, except for one fixed app id.
 */
package com.mpaas.mriver.integration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.activity.ActivityAnimBean;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.alibaba.ariver.resource.prepare.controller.BasePrepareController;
import com.mpaas.mriver.base.proxy.AppPrepareInterceptProxy;
import com.mpaas.mriver.base.view.proxy.ActivityAnimBeanProxy;
import com.mpaas.mriver.integration.keepalive.MRKeepAliveUtil;
import com.mpaas.mriver.integration.resource.MainPrepareController;
import com.mpaas.mriver.integration.resource.MriverPrepareInterceptor;

import java.util.ArrayList;
import java.util.List;

public class MriverStartClientProxy implements RVClientStarter {
    public static final String TAG = "AriverInt:StartClientProxy";

    @Override
    public Fragment createFragment(Context context, final RVAppRecord appRecord, Bundle bundle) {
        // Every record gets the same Main fragment class, and appRecord is not consulted. The
        // bundle becomes the fragment's arguments.
        return Fragment.instantiate(context, MriverFragmentBase.Main.class.getName(), bundle);
    }

    @Override
    public PrepareController createPrepareController(PrepareContext prepareContext, PrepareCallback prepareCallback) {
        // For this literal app id no prepare controller is created and null is returned. The same
        // literal is passed as the online app id by HalfScreenNavUtils.startHalfScreenH5.
        if ("20000067".equals(prepareContext.getAppId())) {
            return null;
        }
        BasePrepareController pc =  new MainPrepareController(prepareContext, prepareCallback);
        // A fresh list, with a new MriverPrepareInterceptor, is built for each controller.
        pc.setInterceptors(getInterceptors());
        return pc;
    }

    /**
     * MriverPrepareInterceptor always comes first. An interceptor from a registered
     * AppPrepareInterceptProxy is appended only when both the proxy and its createInterceptor
     * result are non-null, so the list holds one or two entries.
     */
    public List<StepInterceptor> getInterceptors() {
        List<StepInterceptor> interceptors = new ArrayList<>(1);
        interceptors.add(new MriverPrepareInterceptor());
        AppPrepareInterceptProxy appInitInterceptProxy = RVProxy.get(AppPrepareInterceptProxy.class);
        if (appInitInterceptProxy != null) {
            StepInterceptor appStepInterceptor = appInitInterceptProxy.createInterceptor();
            if (appStepInterceptor != null) {
                interceptors.add(appStepInterceptor);
            }
        }
        return interceptors;
    }

    @Override
    public Class<? extends Activity> startClient(Context context, RVAppRecord record, Intent intent) {
        // startBundle and its sceneParams are used without null checks, so the intent must carry
        // an ariverStartBundle whose sceneParams is non-null.
        final StartClientBundle startBundle = intent.getParcelableExtra("ariverStartBundle");
        final Bundle sceneParams = startBundle.sceneParams;
        RVLogger.d(TAG, "sceneParams: " + BundleUtils.getBoolean(sceneParams, "needWaitIpc", false) + " " + BundleUtils.getLong(sceneParams, "ariverStartClientTime", 0L));
        //存入AnimBean
        sceneParams.putParcelable("ariverActivityAnimBean", RVProxy.get(ActivityAnimBeanProxy.class).getAnimBean(context, record, startBundle.startParams));
        Class<? extends Activity> startUpActivityClass;
        // The running App for this id is needed both for reuse below and for checkDestroyAliveApp
        // after the launch.
        final App app = RVProxy.get(AppManager.class).findTopAppById(startBundle.appId);
        boolean keepAlive = MRKeepAliveUtil.enableKeepAlive(startBundle.appId, startBundle.startParams);
        if (keepAlive) {
            // Reuse is taken only when the App exists, has an app context, and MRKeepAliveUtil
            // allows reuse for the old and new start params.
            if (app != null && app.getAppContext() != null && MRKeepAliveUtil.enableReuse(app, app.getStartParams(), startBundle.startParams)) {
                Bundle moveToFgBundle = new Bundle();
                //参数是否一致
                if (!MRKeepAliveUtil.isStartParamsEqual(app.getStartParams(), startBundle.startParams)) {
                    // When the params differ, the new start and scene params are passed through,
                    // and CLEAR_TOP_APP_WHEN_RESTART asks the restart to clear the top app.
                    moveToFgBundle.putParcelable("startParams", startBundle.startParams);
                    moveToFgBundle.putParcelable("sceneParams", sceneParams);
                    moveToFgBundle.putString("CLEAR_TOP_APP_WHEN_RESTART", "true");
                }else {
                    //是否需要保留page参数
                    if (startBundle.startParams != null) {
                        // When the params are equal, a copy of the start params is sent, so the
                        // caller's bundle keeps its page entry. The page is dropped from the copy
                        // unless needRefreshPage says the page must reload; in that case clear-top
                        // is requested instead.
                        Bundle startParamsForStartBackGround = new Bundle(startBundle.startParams);
                        if (!MRKeepAliveUtil.needRefreshPage(startBundle, app)) {
                            startParamsForStartBackGround.remove("page");
                        } else {
                            moveToFgBundle.putString("CLEAR_TOP_APP_WHEN_RESTART", "true");
                        }
                        moveToFgBundle.putParcelable("startParams", startParamsForStartBackGround);
                    }
                    moveToFgBundle.putParcelable("sceneParams", sceneParams);
                }
                // The old token is kept so it can be restored if moving to the foreground fails.
                // The bundle sent carries the existing App's token instead.
                long oldStartToken = startBundle.startToken;
                startBundle.startToken = app.getStartToken();
                moveToFgBundle.putParcelable("ariverStartBundle", startBundle);
                RVLogger.d(TAG, "reset retain startToken: " + app.getStartToken());
                // On success the reused App's base stack activity class is returned at once, which
                // skips startActivity and checkDestroyAliveApp below.
                if (app.getAppContext().moveToForeground(context, moveToFgBundle)) {
                    return MRKeepAliveUtil.getAppBaseStackActivityClass(app, true);
                } else {
                    startBundle.startToken = oldStartToken;
                }
            }
            // Without reuse, a keep-alive activity class, when one exists, becomes the target. Its
            // name is recorded under stackBaseActClazz before the intent flags are set.
            startUpActivityClass = MRKeepAliveUtil.hasKeepAliveClass();
            if (startUpActivityClass != null) {
                MRKeepAliveUtil.checkBaseMainActivity();
                Bundle startParams = startBundle.startParams;
                if (startParams != null) {
                    startParams.putString("stackBaseActClazz", startUpActivityClass.getName());
                }
                MRKeepAliveUtil.setIntentFlags(context, intent);
            }
        } else {
            startUpActivityClass = null;
        }
        // This fallback runs when keep-alive is off or no keep-alive class is available.
        if (startUpActivityClass == null) {
            boolean supportNewTaskStack = "yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("mriver_new_taskstack", null));
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context. Setting mriver_new_taskstack to yes forces the flag as well.
            if (!(context instanceof Activity) || supportNewTaskStack) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Lite is chosen only when mriver_support_subprocess is yes and the current process is
            // the tiny process; otherwise Main is used.
            if ("yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("mriver_support_subprocess", null))
                    && ProcessUtils.isTinyProcess()) {
                RVLogger.d(TAG, "startActivity inLite Process");
                startUpActivityClass = MriverActivityBase.Lite.class;
            } else {
                startUpActivityClass = MriverActivityBase.Main.class;
            }
        }
        intent.setClass(context, startUpActivityClass);

        RVLogger.d(TAG, "sceneParams before startActivity: " + BundleUtils.getBoolean(sceneParams, "needWaitIpc", false) + " " + BundleUtils.getLong(sceneParams, "ariverStartClientTime", 0L));

        try {
            // If startActivity throws, the same intent is started again on the main thread. The
            // transition override runs only on the path without an exception, and only for an
            // Activity context with a stored anim bean.
            context.startActivity(intent);
            if (context instanceof Activity) {
                //Apply the transition animation
                ActivityAnimBean animBean = BundleUtils.getParcelable(startBundle.sceneParams, "ariverActivityAnimBean");
                if (animBean != null) {
                    ((Activity) context).overridePendingTransition(animBean.enter, animBean.exit);
                }
            }
        } catch (final Throwable e) {
            RVLogger.w(TAG, "", e);
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
        
        // This runs only after a non-reuse launch with keep-alive on, and passes the App found
        // earlier, which may be null.
        if (keepAlive) {
            MRKeepAliveUtil.checkDestroyAliveApp(app);
        }
        return startUpActivityClass;
    }
}
