/*
 * Connects the Cube runtime to the Ariver engine by splitting startup into two background tasks
 * that meet at a one-count latch. setup initializes the Cube SDK once per process and, through a
 * wrapper callback, records any failure and releases the latch. init loads the main script, or
 * only a document URL in SPA/view mode, then waits on that latch before it builds the launch
 * bundle and creates the CKApp. createRender wraps the current ckapp in an NXCubeView. onDestroy
 * and createCKApp share destroyLock, so a CKApp finished after destruction is torn down at once
 * rather than kept.
 */
package com.mpaas.mriver.engine.cube;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.CubeQjs;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.k.controller.KTracerContainer;
import com.alipay.k.tracer.KTracer;
import com.antfin.cube.cubecore.api.CKApp;
import com.antfin.cube.platform.api.ICubeKitSDK;
import com.antfin.cube.platform.handler.CKException;
import com.mpaas.mriver.engine.cube.utils.CubeUAUtil;
import com.mpaas.mriver.engine.cube.view.NXCubeView;

import java.util.concurrent.CountDownLatch;

public class CubeEngineProxy extends BaseEngineImpl {

    public static final String TAG = "NebulaX.AriverEngine:CubeEngineProxy";
    public static final String ENGINE_TYPE = "CUBE";
    public static final String CUBE_TINY_APPID = "CubeKitTinyAppId";
    public static final String STARTUP_PARAMS_KEY = "startupParams";
    public static final String DOCUMENT_URL = "documentUrl";
    public static final String CUBE_FIRST_LAUNCH = "cubeFirstLaunch";
    public static final String USER_AGENT_KEY = "userAgent";
    /**
     * Counted down only by setup's callback wrapper, on success or failure; init's worker blocks
     * on it, so CKApp creation never starts before Cube setup has reported.
     */
    public CountDownLatch setupLock = new CountDownLatch(1);
    /**
     * Set to true only by a failed setup result, before the latch is released; init's worker reads
     * it after await returns and then fails instead of creating the app.
     */
    public volatile boolean setupFailed = false;
    public CKApp ckapp;
    /**
     * Guards both destroyed and the assignment of ckapp, so onDestroy and a concurrent createCKApp
     * cannot both miss the newly created app.
     */
    private final Object destroyLock = new Object();
    private boolean destroyed;
    public String appId;
    /**
     * Recomputed in setup as "Cube was not set up before this call" and passed to the CKApp under
     * CUBE_FIRST_LAUNCH.
     */
    public boolean isCubeFirstLauch = true;
    /**
     * When true and not in SPA/view mode, init loads no script and appScript stays null.
     */
    public boolean needJsiWorker;
    public App mApp;
    public InitParams initParams;

    public CubeEngineProxy(String appId, Node node) {
        this(appId, node, false);
    }

    public CubeEngineProxy(String appId, Node node, boolean needJsiWorker){
        super(appId, node);
        // The owning App is found by walking up from node; it may be null if no ancestor is an
        // App.
        this.mApp = node.bubbleFindNode(App.class);
        this.appId = appId;
        this.needJsiWorker = needJsiWorker;
        RVLogger.d(TAG,"cube engineProxy constructed,appId=" + appId + " needJsiWorker=" + needJsiWorker);
    }

    @Override
    public void init(InitParams initParams, EngineInitCallback callback) {
        super.init(initParams, callback);
        RVLogger.d(TAG,"cube engine start init ");
        this.initParams = initParams;
        // All init work runs on the URGENT_DISPLAY executor, so this method returns at once and
        // the outcome arrives only through callback.initResult.
        ExecutorUtils.execute(ExecutorType.URGENT_DISPLAY, new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                Bundle ckAppBundle = new Bundle();
                String appScript = null;
                // Document mode is chosen when enableCubeSPA has any non-empty value or
                // enableCubeView equals "yes" in any case; for example enableCubeView="YES" passes
                // only the start url as documentUrl and loads no script.
                if (!TextUtils.isEmpty(BundleUtils.getString(initParams.startParams, "enableCubeSPA")) ||
                        "yes".equalsIgnoreCase(BundleUtils.getString(initParams.startParams, "enableCubeView"))) {
                    ckAppBundle.putString(DOCUMENT_URL, BundleUtils.getString(initParams.startParams, "url"));
                } else if(!needJsiWorker){//if this is jsworker , no need to load csrc
                    // The script is fetched before waiting on setupLock, so resource loading
                    // overlaps with Cube setup instead of following it.
                    appScript = loadScriptString(initParams.mainResourceUrl, true);
                }
                // An interrupt is only printed; execution falls through to the setupFailed check
                // as if the latch had been released.
                try {
                    setupLock.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                RVLogger.d(TAG, "await setupLock for " + (SystemClock.elapsedRealtime() - start));
                if (setupFailed) {
                    RVLogger.d(TAG, "deliver init fail because setupFailed!");
                    // A failed setup is reported with a null message, unlike the creation
                    // failures, which carry text.
                    callback.initResult(false, null);
                } else {
                    RVLogger.d(TAG, "isJsiWorker is " + needJsiWorker);
                    // The same disableCodecache flag that stops loadScriptString from using the
                    // code cache is passed on to the CKApp here.
                    if (getNode() instanceof App && ((App) getNode()).getBooleanValue("disableCodecache")) {
                        ckAppBundle.putString("disableCodeCache", "1");
                    }
                    ckAppBundle.putInt("protocol", 1);
                    ckAppBundle.putString("CubeKitExternalAppKey", initParams.mainResourceUrl);
                    String ua = CubeUAUtil.getUA();
                    ckAppBundle.putString(USER_AGENT_KEY, ua);
                    ckAppBundle.putBundle(STARTUP_PARAMS_KEY, initParams.startParams);
                    ckAppBundle.putString(CUBE_TINY_APPID, getAppId());
                    ckAppBundle.putBoolean(CUBE_FIRST_LAUNCH, isCubeFirstLauch);
                    RVLogger.d(TAG, "nx start create cube app , UA=" + ua);
                    if (getNode() instanceof App) {
                        // A missing ktoken defaults to 0, and getNonNull is used so stub can be
                        // called without a null check.
                        KTracer kTracer = KTracerContainer.getNonNull(((App) getNode()).getSceneParams().getLong("ktoken", 0L));
                        kTracer.stub("OTHER_C_CKAPP_START");
                    }
                    // appScript here is null in document mode, for a JSI worker or after a load
                    // error, and an empty string when a code cache exists.
                    createCKApp(getNode(), appScript, ckAppBundle, initParams.startParams, callback);
                }
            }
        });
    }

    /**
     * Every outcome, including a thrown exception, ends in exactly one initResult call; the
     * factory receives initParams.startParams rather than the startUpParams argument.
     */
    private void createCKApp(Node node, String scriptURL, Bundle extra, Bundle startUpParams, EngineInitCallback callback){
        try {
            CKApp created = CKAppFactory.create(node, scriptURL, extra, initParams.startParams);
            synchronized (destroyLock) {
                // If onDestroy ran while the factory was working, the fresh app is destroyed and
                // ckapp becomes null, which then reports an init failure below.
                if (destroyed && created != null) {
                    created.onDestroy();
                    created = null;
                }
                ckapp = created;
            }
        } catch (Throwable throwable) {
            RVLogger.w(TAG, "ckapp create failed ", throwable);
            callback.initResult(false, "cube init create app error");
            return;
        }
        // A null ckapp covers both a factory that returned null and an app discarded because the
        // engine was already destroyed.
        if (ckapp == null) {
            callback.initResult(false, "ckapp is null,cube init fail,appScript is null");
        } else {
            RVLogger.d(TAG, "nx create cube app success , UA=" );
            callback.initResult(true, null);
        }
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getEngineType() {
        return ENGINE_TYPE;
    }

    @Override
    public Worker createWorker(Context context, Node node, String workerUrl, String startupParams) {
        return null;
    }

    @Override
    public Render createRender(Activity activity, Node node, CreateParams createParams) {
        RVLogger.d(TAG, "start create cube NXView");
        node.bubbleFindNode(App.class);
        // ckapp is passed as it stands when this is called, so the view receives whatever init has
        // assigned by then.
        NXCubeView cubeView = new NXCubeView(this, activity, node, ckapp, createParams);
        RVLogger.d(TAG, "finish create cube NXView");
        return cubeView;
    }


    /**
     * destroyed is set even when no app exists yet, so a createCKApp that finishes later disposes
     * of its result.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RVLogger.d(TAG,"cube engineProxy  destroy,appId=" + appId);
        synchronized (destroyLock) {
            destroyed = true;
            if(ckapp != null){
                ckapp.onDestroy();
                ckapp = null;
            }
        }
    }

    public CKApp getCkapp() {
        return ckapp;
    }

    @Override
    public boolean isReady() {
        // Readiness reflects the process-wide Cube setup flag, not whether this engine's ckapp has
        // been created.
        return CubeSetup.isSetuped();
    }

    /**
     * Returns null before the app is created and again after onDestroy clears ckapp.
     */
    @Override
    public String getInstanceId() {
        if(ckapp != null){
            return ckapp.getAppInstanceId();
        }
        return null;
    }

    @Override
    public void setup(Bundle uapBundle, Bundle startupParams, final EngineSetupCallback setupCallback) {
        // The tracer is keyed by the App's ktoken scene parameter (default 0) or by -1 when the
        // node is not an App.
        final KTracer kTracer = KTracerContainer.getNonNull(getNode() instanceof App?((App)
                getNode()).getSceneParams().getLong("ktoken", 0L):-1);
        kTracer.stub("OTHER_CK_INIT_START", false);
        // setupFailed is written before countDown, so the init worker woken by the latch always
        // sees the failure flag.
        final EngineSetupCallback callbackWrapper = new EngineSetupCallback() {
            @Override
            public void setupResult(boolean success, String s) {
                kTracer.stub("OTHER_CK_INIT_END", false);
                RVLogger.d(TAG, "init result: " + success + ", message: " + s);
                if (!success) {
                    setupFailed = true;
                }
                setupLock.countDown();
                setupCallback.setupResult(success, s);
            }
        };

        // Taken before the background setup starts, so it records whether Cube was set up at the
        // moment this engine asked.
        isCubeFirstLauch = !CubeSetup.isSetuped();
        ExecutorUtils.execute(ExecutorType.URGENT_DISPLAY, new Runnable() {
            @Override
            public void run() {
                RVLogger.d(TAG,"ignore uc, directly setup cube");
                // The empty string becomes the V8 library path in CubeSetup.setup.
                setupCube("", callbackWrapper);
            }
        });

    }



    /**
     * Returns "" when a code cache exists, null on any exception, and otherwise the resource bytes
     * decoded with the platform default charset. The code cache is consulted only when
     * disableCodecache is off and ktoken is above 0. A node that is not an App fails the cast and
     * also yields null.
     */
    private String loadScriptString(final String url, final boolean isMainResource) {
        try {
            App app = (App) getNode();
            if (!(app.getBooleanValue("disableCodecache")) && BundleUtils.getLong(app.getSceneParams(), "ktoken", 0L) > 0) {
                boolean hasCodeCache = CubeQjs.hasCodeCache(app.getAppId(), app.getAppVersion(), url, "kco");
                RVLogger.d(TAG, "loadScriptString :" + app.getAppId() + "," + app.getAppVersion() + "," + url + ">" + hasCodeCache);
                if (hasCodeCache) {
                    return "";
                }
            }
            Resource resource = ExtensionPoint.as(ResourceLoadPoint.class).node(getNode()).create().load(ResourceLoadContext.newBuilder()
                    .uri(Uri.parse(url)).isMainDoc(isMainResource).originUrl(url).sourceNode(getNode()).build());
            return new String(resource.getBytes());
        } catch (Exception ex) {
            RVLogger.e(TAG, "load script string exception ", ex);
            return null;
        }
    }

    /**
     * When Cube is already set up, success is reported straight away on the calling thread;
     * otherwise the result arrives through the load listener, and a throw from setup is reported
     * as "cube setup fail".
     */
    private void setupCube(String jscUrl, final EngineSetupCallback setupCallback) {
        RVLogger.d(TAG, "setupCube:" + jscUrl);
        if (!CubeSetup.isSetuped()) {
            try {
                CubeSetup.setup(jscUrl, null, new ICubeKitSDK.CubeKitLoadListener() {
                    @Override
                    public void onCubeLoaded() {
                        RVLogger.d(TAG, "CubeSetup.setup success");
                        setupCallback.setupResult(true, null);
                    }

                    @Override
                    public void onCubeLoadError(CKException e) {
                        RVLogger.e(TAG, "cube setup error  " + e);
                        setupCallback.setupResult(false, "cube load fail");
                    }
                });
            } catch (Throwable throwable) {
                RVLogger.e(TAG, "cube setup exception ", throwable);
                setupCallback.setupResult(false, "cube setup fail");
            }
        } else {
            RVLogger.d(TAG,"cube has setuped,return ");
            setupCallback.setupResult(true,null);
        }
    }

}
