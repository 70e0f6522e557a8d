/*
 * Static entry point of the mini-program SDK, mostly forwarding to container classes. Feature
 * switches such as APM, canvas, keep-alive and permission checks come down to setConfig writes
 * into MRInherentConfig, sometimes plus an extension registration. init runs setup only once, in
 * the main process. The startApp overloads all chain to the four-argument form, which chooses a
 * context, stamps a start time and hands off to RVMain. createFragment either builds a single-task
 * fragment in place or asks RVMain for one, reporting through FragmentCallback.
 */
package com.mpaas.mriver.api.integration;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppOnLoadResultPoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.mriver.api.cube.MriverCube;
import com.mpaas.mriver.api.init.MriverInitParam;
import com.mpaas.mriver.base.setup.MRSetupComposer;
import com.mpaas.mriver.integration.config.MRInherentConfig;
import com.mpaas.mriver.integration.keepalive.MRKeepAliveUtil;
import com.mpaas.mriver.integration.single.SingleFragmentBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 此类中的所有接口为小程序SDK的入口和配置接口。
 */
public final class Mriver {
    /**
     * Log tag; used by startApp when it has to fall back to the application context.
     */
    public static final String TAG = "Mriver";

    
    /**
     * 获取全部保活的小程序appId列表
     * get all keep alive app Id
     * @return app id list
     */
    public static List<String> getAliveApp() {
        return MRKeepAliveUtil.getAllBackgroundApp();
    }

    
    /**
     * 检查保活的小程序
     * @return MRKeepAliveUtil 返回的结果
     */
    public static int checkAllAliveApp() {
        return MRKeepAliveUtil.checkAliveApp();
    }

    
    /**
     * Get all alive App
     */
    public static List<App> getAllApp() {
        // Copies the AppManager stack into a new list in the stack's iteration order, bottom
        // first. Returns null, not an empty list, when the manager has no stack.
        Stack<App> appStack = RVProxy.get(AppManager.class).getAppStack();
        if (appStack != null) {
            List<App> apps = new ArrayList<>();
            for (App app : appStack) {
                apps.add(app);
            }
            return apps;
        }
        return null;
    }

    
    /**
     * 设置用户id，在日志中体现
     *
     * @param userId id
     */
    public static void setUserId(String userId) {
        LoggerFactory.getLogContext().setUserId(userId);
    }

    
    /**
     * 获取设置的用户id
     *
     * @return userid
     */
    public static String getUserId() {
        return LoggerFactory.getLogContext().getUserId();
    }

    
    /**
     * 判断有无已经初始化过
     */
    public static synchronized boolean hasInit() {
        // Both flag readers are static synchronized, so they lock on Mriver.class; the flags
        // themselves are owned by MRSetupComposer.
        return MRSetupComposer.initialized;
    }

    
    /**
     * 判断是否正在初始化中
     */
    public static synchronized boolean isInitializing() {
        return MRSetupComposer.isInitializing;
    }

    
    /**
     * 设置强制校验权限
     * setForcePermissionCheck
     */
    public static void forcePermissionCheck() {
        // Feature switches in this class store the string "YES" under a config key.
        setConfig("mriver_force_perm_check", "YES");
    }

    
    /**
     * 启用apm能力
     * enable apm capability
     */
    public static void enableAPM() {
        // Both keys are written, each through setConfig.
        setConfig("h5_dslCloseCheckConfig", "YES");
        setConfig("enable_apm", "YES");
    }

    
    /**
     * 配置key-value到config中
     * set config with key-value
     */
    public static void setConfig(String configKey, String configValue) {
        MRInherentConfig.setConfig(configKey, configValue);
    }

    
    /**
     * 注册canvas扩展，开启canvas2能力
     * enable canvas capability
     */
    public static void enableCanvas2() {
        // Registers the canvas extension class name with these three app lifecycle point names as
        // the list argument, then stores a JSON config for native canvas.
        List<String> points = new ArrayList<>();
        points.add(AppOnLoadResultPoint.class.getName());
        points.add(AppResumePoint.class.getName());
        points.add(AppDestroyPoint.class.getName());
        registerPoint("com.alipay.mobile.canvas.extension.CanvasNebulaExtension", points);
        setConfig("ta_nativeCanvas_android", "{\"useNativeCanvas\":true, \"useBindingCanvas\": \"all\"}");
    }

    
    /**
     * register RV extension, normally not needed
     */
    public static void registerPoint(String extensionPoint, String extensionName, List<String> exclude) {
        // Arguments go into ExtensionMetaInfo in the order received: point, name, then the list.
        RVProxy.get(RVExtensionService.class).getExtensionManager().getExtensionRegistry()
                .register(new ExtensionMetaInfo(extensionPoint, extensionName, exclude));
    }

    
    /**
     * register RV extension, normally not needed
     */
    public static void registerPoint(final String extensionName, final List<String> exclude) {
        // Passes an empty string as the point, so the name and list fill the second and third
        // constructor slots.
        registerPoint("", extensionName, exclude);
    }

    
    /**
     * 设置需要保活的小程序appid列表 set列表后自动开启新多Task模式
     * set keep alive app ids
     */
    public static void setKeepAliveAppIds(String... appIds) {
        // Builds a JSON-style array by hand, for example ("a","b") gives ["a","b"] and no ids
        // gives []. Ids are copied as given.
        StringBuilder appIdsString = new StringBuilder();
        appIdsString.append("[");
        for (int i = 0; i < appIds.length; i++) {
            appIdsString.append("\"");
            appIdsString.append(appIds[i]);
            appIdsString.append("\"");
            if (i < appIds.length - 1) {
                appIdsString.append(",");
            }
        }
        appIdsString.append("]");
        setConfig("keep_alive_list", appIdsString.toString());
        // Setting a keep-alive list always switches on the new task stack mode too.
        setConfig("mriver_new_taskstack", "YES");
    }

    
    /**
     * 初始化mpaas小程序并配置日志开关
     */
    public static void init(Application application, MriverInitParam initParam) {
        // Stored before the process check, so non-main processes also get the context before
        // returning.
        ProcessUtils.setAppContext(application);

        // 非主进程不走mriver初始化
        if (!ProcessUtils.isMainProcess()) {
            return;
        }

        // A second call, or one made during setup, returns quietly and its initParam is ignored.
        if (hasInit() || isInitializing()) {
            return;
        }

        // A null param falls back to the defaults; only its log switch is read here.
        if (initParam == null) {
            initParam = MriverInitParam.getDefault();
        }

        MRSetupComposer.current().setApplication(application)
                .enableLogging(initParam.isEnableLog())
                .init();
    }


    /**
     * 使用默认参数初始化mpaas小程序
     */
    public static void init(Application application) {
        init(application, MriverInitParam.getDefault());
    }

    
    /**
     * 设置自定义proxy示例
     * Customize Proxy for the RV Container
     *
     * @param clz   类型(type)
     * @param proxy 类型的实例(instance of the type)
     */
    public static <T> void setProxy(Class<T> clz, T proxy) {
        // Registers a ready instance; the overload below registers a getter for lazy creation
        // instead.
        RVProxy.set(clz, proxy);
    }

    
    /**
     * 设置自定义proxy类示例 懒加载
     * Customize Proxy for the RV Container
     *
     * @param clz   类型(type)
     * @param lazyGetter 类型的实例(instance of the type)
     */
    public static <T> void setProxy(Class<T> clz, RVProxy.LazyGetter<T> lazyGetter) {
        RVProxy.setLazy(clz, lazyGetter);
    }

    
    /**
     * 无窗口启动mriver小程序，
     * start app without activity
     */
    public static void startApp(String appId) {
        // A null activity makes the four-argument overload fall back to the top activity or the
        // application context.
        Mriver.startApp(null, appId);
    }

    
    /**
     * 启动mriver小程序
     * start app
     */
    public static void startApp(Activity activity, String appId) {
        // Passes a fresh empty Bundle, so the start timestamp is still stamped.
        Mriver.startApp(activity, appId, new Bundle());
    }

    
    /**
     * 启动mriver小程序
     * start app
     */
    public static void startApp(Activity activity, String appId, Bundle startParams) {
        Mriver.startApp(activity, appId, startParams, null);
    }

    
    /**
     * 启动mriver小程序，activity为空时使用顶部Activity或ApplicationContext
     * start app, falls back to the top activity or the application context
     */
    public static void startApp(Activity activity, String appId, Bundle startParams, Bundle bundle) {
        // ContextWrapper is the common supertype of Activity and the application context, so
        // either can be passed on.
        ContextWrapper finalAc = activity;
        if (finalAc == null) {
            finalAc = MRSetupComposer.current().getTopActivity();
        }
        // Reached only when no activity was given and the composer has no top activity either.
        if (finalAc == null) {
            RVLogger.d(TAG, "startApp error, activity is null");
            finalAc = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        }
        // Stamps the launch time only when it is missing or not positive. For example, a value of
        // 0 is replaced by the current time, while a caller's positive value is kept. A null
        // startParams gets no stamp.
        if (startParams != null && BundleUtils.getLong(startParams, "miniapp_start_ts") <= 0) {
            startParams.putLong("miniapp_start_ts", System.currentTimeMillis());
        }
        RVMain.startApp(finalAc, appId, startParams, bundle);
    }


    /**
     * 启动融合应用，appId以0000开头时按cube应用启动，否则按小程序启动
     * @param activity
     * @param appId
     * @param startParams
     * @param bundle
     */
    public static void startMixApp(Activity activity, String appId, Bundle startParams, Bundle bundle) {
        // A non-empty id starting with "0000", such as "0000123", goes to the cube launcher. Null,
        // empty or other ids start as mini-programs.
        if (!TextUtils.isEmpty(appId) && appId.startsWith("0000")) {
            MriverCube.startCubeApp(activity, appId, startParams, bundle);
        } else {
            Mriver.startApp(activity, appId, startParams, bundle);
        }
    }
    
    /**
     * 启动Fragment
     * start fragment
     *
     * @param activity 当前的Activity(current activity)
     * @param appId    小程序或H5模块的Id(app id)
     * @param startParams 启动相关参数(start params)
     * @param callback 创建Fragment成功后的回调
     * @param singleTask 是否使用单Task的Fragment
     */
    public static void createFragment(Activity activity, String appId, Bundle startParams, Bundle bundle,
                                      FragmentCallback callback, boolean singleTask) {
        // The single-task path builds SingleFragmentBase.Main, passes it the app id and bundles,
        // and calls the callback before returning. The other path relies on RVMain to call back.
        // Either way a null callback is skipped.
        if (singleTask) {
            Fragment fragment = Fragment.instantiate(activity, SingleFragmentBase.Main.class.getName(), null);
            ((SingleFragmentBase.Main)fragment).init(appId, startParams, bundle);
            if (callback != null) {
                callback.onFragmentCreate(fragment);
            }
        } else {
            RVMain.createFragment(activity, appId, startParams, bundle, new RVMain.Callback() {
                @Override
                public void onFragmentCreate(Fragment fragment) {
                    if (callback != null) {
                        callback.onFragmentCreate(fragment);
                    }
                }
            });
        }
    }
    

    
    /**
     * Receives the created fragment; the caller decides how to attach it.
     */
    public interface FragmentCallback {
        void onFragmentCreate(Fragment fragment);
    }
}
