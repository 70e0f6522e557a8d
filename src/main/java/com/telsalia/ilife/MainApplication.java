/*
 * Acts as the application for every process of the app. attachBaseContext builds the list of
 * sub-applications and sets up preferences and AppHolder. onCreate registers lifecycle hooks and
 * runs canOnCreate only once the user has agreed to the protocol: at once if consent already
 * exists, otherwise when the consent event arrives. canOnCreate reads the process run type and
 * passes attach and create calls to each sub-application. It runs the full startup sequence,
 * including an Alpha task project, only in the main process, and a task-process config when the
 * run type is 5. Memory and terminate callbacks are passed on only after consent, or to the
 * sub-applications.
 */
package com.telsalia.ilife;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.webkit.WebView;

import androidx.lifecycle.Observer;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.alpha.AlphaManager;
import com.alibaba.android.alpha.Project;
import com.telsalia.android.hybrid.HybridModule;
import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.news.utils.NewsBitmapCacheUtil;
import com.telsalia.android.recreation.RecreationApplication;
import com.telsalia.android.rn.init.InitRNTask;
import com.telsalia.android.share.ShareModule;
import com.telsalia.android.tools.CommonToolsConfig;
import com.telsalia.android.wifi.CrgtWifiManager;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.cashier.CashierConfig;
import com.telsalia.huaweiwatch.HuaWeiWatchApplication;
import com.telsalia.ilife.common.feeds.FeedsModuleInit;
import com.telsalia.ilife.common.recreation.RecreationModuleInit;
import com.telsalia.ilife.common.report.ReportConfig;
import com.telsalia.ilife.common.report.ReportInit;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.util.LoadedApkHuaWei;
import com.telsalia.ilife.config.AlphaInit;
import com.telsalia.ilife.config.CloudConfigInit;
import com.telsalia.ilife.config.CrashConfig;
import com.telsalia.ilife.config.CrgtHybridModuleConfig;
import com.telsalia.ilife.config.CrgtRNModuleConfig;
import com.telsalia.ilife.config.DauHelper;
import com.telsalia.ilife.config.FrameworkInit;
import com.telsalia.ilife.config.HttpInit;
import com.telsalia.ilife.config.LottieInit;
import com.telsalia.ilife.config.PushInitTask;
import com.telsalia.ilife.config.QuinoxlessInitTask;
import com.telsalia.ilife.framework.application.config.AllProcConfig;
import com.telsalia.ilife.framework.application.config.CrgtImageLoaderConfig;
import com.telsalia.ilife.framework.application.config.CrgtPermissionInit;
import com.telsalia.ilife.framework.application.config.CrgtShareModuleConfig;
import com.telsalia.ilife.framework.application.config.LoggerProjectListener;
import com.telsalia.ilife.framework.application.config.MainProcConfig;
import com.telsalia.ilife.framework.application.config.TaskProcConfig;
import com.telsalia.ilife.framework.common.AppCommon;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.ApplicationDetainTime;
import com.telsalia.ilife.framework.common.DummyBaseApplication;
import com.telsalia.ilife.framework.common.InitRx;
import com.telsalia.ilife.framework.common.LitheActivityLifecycle;
import com.telsalia.ilife.plugin.sessionmanager.AfterProtocolInit;
import com.telsalia.ilife.plugin.sessionmanager.SessionManagerApplication;
import com.telsalia.ilife.plugin.sessionmanager.fg.util.SplashUtil;
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.InitYouzanTask;
import com.telsalia.ilife.plugin.sessionmanager.push.PushInit;
import com.telsalia.ilife.plugin.trip.TripApplication;
import com.telsalia.ilife.plugin.trip.carservice.CarApplication;
import com.telsalia.ilife.sp.SpConfig;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.ServiceManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qqpimsecure.plugin.account.AccountApplication;
import com.tencent.qqpimsecure.wxapi.pay.WXPayUtil;
import com.tencent.server.base.BasePiApplication;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSensitivityController;
import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DebugFlags;
import unnamed.DialogShowGuard;
import unnamed.ModuleInitGuard;

public class MainApplication extends MultiDexApplication {
    public static final String TAG = "QQSecureApplicationWrapper";
    public static final String TCP_SERVER = "mazu.3g.qq.com";
    public static final String TCP_SERVER_TEST = "mazutest.3g.qq.com";
    /**
     * Set in canOnCreate from BasePiApplication. A value of 1 marks the main process, and 5
     * selects TaskProcConfig; other values get neither.
     */
    public int runType;
    public boolean isMainProcess;
    /**
     * Uptime in milliseconds taken in attachBaseContext; the startup duration report measures from
     * here.
     */
    public long startTime;

    /**
     * Built in attachBaseContext, after the secondary dex files are installed; list order is the
     * order in which sub-apps get attach, onCreate and onTerminate calls.
     */
    public List<DummyBaseApplication> apps;

    /**
     * Each call creates new sub-application instances. The order of this list is the order in
     * which they receive every lifecycle call and add their start tasks.
     */
    private List<DummyBaseApplication> collectApp() {
        List<DummyBaseApplication> list = new ArrayList<>();

        list.add(new SessionManagerApplication());
        list.add(new TripApplication());
        list.add(new AccountApplication());
        list.add(new CarApplication());
        list.add(new RecreationApplication());
        list.add(new HuaWeiWatchApplication());
        return list;
    }

    /**
     * Collects each sub-application's non-null start task into one Alpha project with a logging
     * listener. Returns null when the app list is null or empty.
     */
    private Project getAppTasks() {
        if (apps != null && !apps.isEmpty()) {
            Project.Builder builder = new Project.Builder();
            for (DummyBaseApplication app : apps) {
                if (app.getAppStartTask() != null) {
                    builder.add(app.getAppStartTask());
                }
            }
            builder.setOnProjectExecuteListener(new LoggerProjectListener());
            return builder.create();
        }

        return null;
    }

    /**
     * Passes the channel, the runtime and the sensitivity controller built below to the Fission
     * SDK. Both init callbacks are empty, so success and failure are not acted on.
     */
    private void initFission() {
        FissionSdk.init(this, new FissionConfig.Builder()
                .setToken("YOUR_FISSION_TOKEN")
                .setAppId("YOUR_FISSION_APP_ID")
                .setAppName("示例出行")
                .setChannel(AppCommon.getChannel())
                .setAllowShowNotification(false)
                .setShowDownloadToast(true)
                .setFissionRuntime(getFissionRuntime())
                .setSensitivityController(getSensitivityController())
                .addGlobalConfig("personalRecommend", true)
                .addGlobalConfig("sensorEnable", true)
                .build(), new FissionSdk.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    /**
     * Supplies device data on request. The OAID is read from ReportConfig each time it is asked
     * for, and every other field returns a fixed value.
     */
    private IFissionRuntime getFissionRuntime() {
        return new IFissionRuntime() {
            @Override
            public int getDeviceType() {
                return 1;
            }

            @Override
            public String getAndroidId() {
                return "";
            }

            @Override
            public String getOAid() {
                return ReportConfig.getInstance().getOAID();
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public String getMac() {
                return "";
            }

            @Override
            public String getUid() {
                return "";
            }

            @Override
            public int getCarrier() {
                return 1;
            }

            @Override
            public double getLongitude() {
                return 4324.435243;
            }

            @Override
            public double getLatitude() {
                return 3413.435255;
            }

            @Override
            public int getNetworkType() {
                return 2;
            }
        };
    }

    /**
     * Every permission flag here is false, so the SDK may not collect Android ID, OAID, location,
     * phone state, network state or the app list.
     */
    private FissionSensitivityController getSensitivityController() {
        return new FissionSensitivityController.Builder()
                .setCanGetAndroidId(false)
                .setCanGetOaid(false)
                .setCanGetLocation(false)
                .setCanReadPhoneState(false)
                .setCanGetNetworkState(false)
                .setCanGetAppList(false)
                .build();
    }

    /**
     * Runs only in the main process, from canOnCreate. Networking, routing, Rx and cloud config
     * are set up before the task project starts. Consent-gated work (AfterProtocolInit and the
     * Youzan, Quinox and push tasks) is added only when the protocol is agreed.
     */
    private void initInMainProcess() {
        HttpInit.init(isProtocolAgree()); //网络库初始化
        LoadedApkHuaWei.hookHuaWeiVerifier(this);
        InitRx.init();
        CRGTRouter.init(AppHolder.getApplication());

        initFission();

        CloudConfigInit.Companion.init();
        LottieInit.init();
        PushInit.preInit(this);
        ReportInit.preInit();
        if (isProtocolAgree()) {
            AfterProtocolInit.INSTANCE.initInApplication(this);
        }
        DauHelper.init();
        //初始化应用上报停留时长
        ApplicationDetainTime.getInstance().init();
        // A single project holds the main-process config, the consent-gated tasks and the
        // sub-applications' start tasks; AlphaManager then schedules and runs it.
        Project.Builder builder = new Project.Builder();
        builder.add(new MainProcConfig(this).config());
        if (isProtocolAgree()) {
            //有赞
            builder.add(new InitYouzanTask("task_init_youzan"));
            builder.add(new QuinoxlessInitTask("task_init_quino"));
            builder.add(new PushInitTask("task_init_PUSH"));
        }
        builder.add(getAppTasks());
        builder.setOnProjectExecuteListener(new LoggerProjectListener());
        AlphaManager alphaManager = AlphaManager.getInstance(this);
        alphaManager.addProject(builder.create());
        alphaManager.start();

        // 初始化UI库
        initUiLib();

        ImageLoader.Companion.getInstance().init(new CrgtImageLoaderConfig());
        //分享模块初始化
        ShareModule.getInstance().init(new CrgtShareModuleConfig());
        //hybrid模块初始化
        HybridModule.get().setHybridModuleConfig(new CrgtHybridModuleConfig());

        //rn 初始化
        new InitRNTask("task_init_rn", new CrgtRNModuleConfig()).run();
        // 收银台
        CashierConfig.init(false, WXPayUtil.getWXAPPID(), this);

        // The feeds, splash and recreation modules start after the synchronous RN and cashier
        // setup above.
        FeedsModuleInit.Companion.init();

        SplashUtil.INSTANCE.init();

        RecreationModuleInit.Companion.init();

        // Records whether startup happened with consent, which the report service uses for its
        // app-start state.
        ReportStartService.setAppStart(isProtocolAgree());
    }

    /**
     * Applies the base theme to the Application itself, so contexts derived from it inherit that
     * theme.
     */
    private void initUiLib() {
        setTheme(R.style.AppTheme_Base_Default);
        DialogShowGuard.init(this, false);
    }

    private boolean isProtocolAgree() {
        return ProtocolPermissionGuide.Companion.isProtocolAgree();
    }

    /**
     * Runs before onCreate, so the sub-application list, start time, preferences and AppHolder are
     * ready before any consent check or canOnCreate.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        apps = collectApp();
        startTime = SystemClock.uptimeMillis();
        CRGTLog.d("MainApplication-attachBaseContext(): ");
        SpConfig.init(this, "crgt");
        // AppHolder holds the context from the start; FrameworkInit sets it again after consent
        AppHolder.init(this);
    }

    /**
     * Called once consent exists. FrameworkInit runs first. The run type must be known before the
     * sub-applications attach, since they are told whether this is the main process. Crash config,
     * the service manager and the module guard are set up before the process-specific init and
     * before the sub-applications' onCreate.
     */
    public void canOnCreate() {
        FrameworkInit.init(this, DebugFlags.frameworkDebug);

        CommonToolsConfig.INSTANCE.setApp(this);
        if (isProtocolAgree()) {
            TencentMapInitializer.setAgreePrivacy(true);//地图隐私授权
            CommonToolsConfig.INSTANCE.setAuthority(true);
        }

        // The run type is read per process, so each process decides independently whether it does
        // main-process startup.
        runType = BasePiApplication.getCurrentProcessRuntype();
        if (runType == 1) {
            isMainProcess = true;
        } else {
            isMainProcess = false;
        }
        AlphaInit.init();
        for (DummyBaseApplication app : apps) {
            app.attachBaseContext(isMainProcess);
        }

        // Logging is initialized only after the sub-applications attach, with the run type and
        // debug flag passed in.
        CRGTLog.init(AppHolder.getContext(), runType, DebugFlags.logEnabled);

        CRGTLog.i("hook_mh", "runType=" + runType);
        //WiFi管理类初始化
        CrgtWifiManager.INSTANCE.init(this);
        //启动Wi Fi连接修复服务
        FixWifiConnectService.getInstance().start(this);

        CrashConfig.init();

        ServiceManager.init(this, true);
        ModuleInitGuard.init(this, false);

        // Main process gets the full startup; run type 5 gets the task-process config; any other
        // process gets only the shared work below.
        if (isMainProcess) {
            initInMainProcess();
        } else if (runType == 5) {
            new TaskProcConfig(this).config();
        }

        // Sub-applications are created after the process-specific init, so main-process services
        // are already set up when they start.
        for (DummyBaseApplication app : apps) {
            app.onCreate(isMainProcess);
        }

        // Runs in every process, after the sub-applications are created.
        new AllProcConfig(this).config();


        // Reports startup time only from the main process. For example, a startTime of 1000 ms
        // uptime and a current uptime of 2500 ms send "1500" as during.
        if (isMainProcess) {
            Map<String,String> map = new HashMap<>(2);
            map.put("during", "" + (SystemClock.uptimeMillis() - startTime));
            map.put("main_process",isMainProcess ? "0" : "1");
            ReportStartService.reportEvent("o_customize_performance_19", map);
        }
    }

    /**
     * Permissions, lifecycle callbacks and event-bus settings are set up whether or not consent
     * exists; everything in canOnCreate waits for it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        //权限初始化
        CrgtPermissionInit.init();
        registerActivityLifecycleCallbacks(new LitheActivityLifecycle());
        LiveEventBus.config().autoClear(true);
        // The observer calls canOnCreate each time a value is posted on the consent event, for as
        // long as the process lives.
        LiveEventBus.get("crgt_event_protocol_agree", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String s) {
                canOnCreate();
            }
        });

        // With consent already stored, startup runs at once instead of waiting for the event.
        if (isProtocolAgree()) {
            canOnCreate();
        }

        //多进程 WebView 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, WebView needs a separate data directory for each process. Every process
            // whose name differs from the package name gets a suffix equal to its own process
            // name.
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

    }

    /**
     * Caches are cleared only after consent, since the image loader and news modules are set up
     * only then.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (isProtocolAgree()) {
            //清除图片内存
            ImageLoader.Companion.clearCacheMemory(this, null);
            //清除新闻缓存的bitmap
            NewsBitmapCacheUtil.INSTANCE.clearBitmap();
            CRGTLog.e(TAG, "onLowMemory");
        }
    }

    /**
     * Sub-applications are told in list order, then the splash listener is removed.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        for (DummyBaseApplication app : apps) {
            app.onTerminate();
        }
        SplashUtil.INSTANCE.removeListener();
    }

    /**
     * Passes the trim level to the image loader, but only after consent.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        //内存紧张时会回调该方法
        if (isProtocolAgree()) {
            ImageLoader.Companion.trimMemory(this, level);
        }
    }

    /**
     * Returns the Application instance itself rather than the base context's application context.
     */
    @Override
    public Context getApplicationContext() {
        return this;
    }
}
