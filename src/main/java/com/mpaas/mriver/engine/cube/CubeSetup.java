/*
 * Holds the process-wide Cube SDK startup state in static fields. cubePreInit runs AntCube.preinit
 * once, guarded by preInited. setup builds a CubeInitConfig from the adapter handlers and passes
 * it to AntCube.init. On success it sets setuped and registers components before the caller's
 * listener runs. CubeEngineProxy reads isSetuped to decide readiness and whether to set up again.
 */
package com.mpaas.mriver.engine.cube;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.antcube.AntCube;
import com.alipay.mobile.antcube.handler.CKConfigHandler;
import com.antfin.cube.cubebridge.JSRuntime.common.CKComponentModel;
import com.antfin.cube.cubebridge.api.CubeInitConfig;
import com.antfin.cube.platform.api.ICubeKitSDK;
import com.antfin.cube.platform.handler.CKException;
import com.mpaas.mriver.engine.cube.adaptor.EventHandlerAdapter;
import com.mpaas.mriver.engine.cube.adaptor.ExceptionHandlerAdapter;
import com.mpaas.mriver.engine.cube.adaptor.HttpHandlerAdapter;
import com.mpaas.mriver.engine.cube.adaptor.ImageLoaderHandlerAdapter;
import com.mpaas.mriver.engine.cube.adaptor.LogHandlerAdapter;
import com.mpaas.mriver.engine.cube.adaptor.NXICKJsApiHandler;
import com.mpaas.mriver.engine.cube.adaptor.PerformanceHandlerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CubeSetup {
    public static final String TAG = "NebulaX.AriverEngine:CubeSetup";
    public static boolean preloaded = false;
    public static boolean setuped = false;
    public static volatile boolean preInited = false;

    /**
     * preInited is set only after preinit returns, so a call made meanwhile from another thread is
     * not held off by the flag.
     */
    public static void cubePreInit(ICubeKitSDK.CubeKitLoadListener listener) {
        if (preInited) {
            return;
        }
        RVLogger.d(TAG, "cubepreinit ");
        AntCube.preinit("", new LogHandlerAdapter(), new PerformanceHandlerAdapter(), listener);
        preInited = true;
    }

    public static boolean isSetuped() {
        return setuped;
    }

    /**
     * jscUrl becomes the V8 library path and bytecode the framework bytes; CubeEngineProxy passes
     * "" and null.
     */
    public static void setup(String jscUrl, byte[] bytecode, final ICubeKitSDK.CubeKitLoadListener listener) {
        RVLogger.d(TAG, "start setup cube version: " + AntCube.getVersion());
        CubeInitConfig.Builder builder = new CubeInitConfig.Builder();
        builder.setJsApiHandler(new NXICKJsApiHandler()).setImageLoaderHandler(new ImageLoaderHandlerAdapter())
                .setRequestHandler(new HttpHandlerAdapter())
                .setExceptionHandler(new ExceptionHandlerAdapter())
                .setV8LibraryPath(jscUrl)
                .setFrameworkBytes(bytecode)
                .setLogHandler(new LogHandlerAdapter())
                .setPerformanceHandler(new PerformanceHandlerAdapter())
                .setEventHandler(new EventHandlerAdapter())
                .setConfigHandler(new CKConfigHandler())
                .setPresetScript(EngineUtils.getClientExtendConfig());
        AntCube.init(builder.build(), new ICubeKitSDK.CubeKitLoadListener() {
            @Override
            public void onCubeLoaded() {
                // setuped is set before the listener runs, so code reacting to onCubeLoaded
                // already sees isSetuped as true; on error it stays false and a later setupCube
                // call runs setup again.
                setuped = true;
                AntCube.registerCompoments(getComponentModelList());
                listener.onCubeLoaded();
            }

            @Override
            public void onCubeLoadError(CKException e) {
                listener.onCubeLoadError(e);
            }
        });
    }

    /**
     * Builds a new empty list on each call, so registerCompoments receives no components.
     */
    public static List<CKComponentModel> getComponentModelList() {
        List<CKComponentModel> ckComponentModelList = new ArrayList<>();
        return ckComponentModelList;
    }
}
