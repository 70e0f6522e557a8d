/*
 * Runs at service creation to initialize Mriver and then, if that succeeds, the cube container and
 * UC, reporting each outcome to callbacks taken from the component init params. Parameters come
 * from the global MPInitParam of MPInit, with defaults used when they are absent. The work runs on
 * a background thread named mriver-init, so onCreate returns before any initialization finishes
 * and the callbacks fire on that thread. Cube and UC init are attempted only if initMriver
 * returned true.
 */
package com.mpaas.mriver.api.init;

import android.content.Context;
import android.os.Bundle;

import com.mpaas.core.MPInitParam;
import com.mpaas.core.impl.MPInfo;
import com.mpaas.core.impl.MPInit;
import com.mpaas.mriver.api.cube.MriverCubeInitParam;
import com.mpaas.mriver.base.setup.MRSetupComposer;
import com.mpaas.mriver.integration.keepalive.MRKeepAliveLongChecker;
import com.mpaas.mriver.nebula.api.uc.MRUCService;

import java.lang.reflect.Method;

public class MriverInitServiceImpl extends MriverInitService {

    public static final String TAG = "MriverInitService";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Either level may be missing, whether there is no MPInitParam or it has no MRIVER entry;
        // each falls back to a fresh default.
        MPInitParam mpInitParam = MPInit.getMPInitParam();
        if (mpInitParam == null) {
            mpInitParam = MPInitParam.obtain();
        }

        MriverInitParam mriverInitParam = (MriverInitParam) mpInitParam.getComponentInitParam(MriverInitParam.NAME);

        if (mriverInitParam == null) {
            mriverInitParam = MriverInitParam.getDefault();
        }

        // 不自动初始化Mriver，跳过后续初始化操作
        if (!mriverInitParam.isAutoInitMriver()) {
            return;
        }
        // An effectively final copy, so that the anonymous Runnable can capture it.
        MriverInitParam finalMriverInitParam = mriverInitParam;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 初始化Mriver，成功后，再继续初始化Cube、UC
                if (initMriver(finalMriverInitParam)) {
                    // 初始化cube
                    initCube();
                    // 初始化uc
                    initUC(finalMriverInitParam);
                }
            }
        }, "mriver-init").start();
    }

    /**
     * 初始化MRiver
     */
    private boolean initMriver(MriverInitParam mriverInitParam) {
        MRKeepAliveLongChecker.init(getMicroApplicationContext().getApplicationContext());
        boolean fail = false;
        try {
            MRSetupComposer setup = MRSetupComposer.current();
            // Setup uses the application context and the logging flag from the param; the
            // callback's onInit runs only after init returns normally.
            setup.setApplication(getMicroApplicationContext().getApplicationContext())
                    .enableLogging(mriverInitParam.isEnableLog())
                    .init();
            if (mriverInitParam.getMriverInitCallback() != null) {
                mriverInitParam.getMriverInitCallback().onInit();
            }

        } catch (Exception e) {
            // A setup failure is also passed to the UC callback, because UC init will not run
            // after it.
            fail = true;
            if (mriverInitParam.getMriverInitCallback() != null) {
                mriverInitParam.getMriverInitCallback().onError(e);
            }
            if (mriverInitParam.getUCInitCallback() != null) {
                mriverInitParam.getUCInitCallback().onError(e);
            }
        }
        return !fail;
    }

    /**
     * 初始化UC（初始化前提：当前包含UC能力）
     */
    private boolean initUC(MriverInitParam mriverInitParam) {
        boolean fail = false;
        // Without a UC bundle, the UC callback gets an error, yet the method still returns true.
        if (!MRUCService.getInstance().hasUCBundle()) {
            if (mriverInitParam.getUCInitCallback() != null) {
                mriverInitParam.getUCInitCallback().onError(new Exception("No uc bundle"));
            }
            return true;
        }
        // 初始化uc
        if (mriverInitParam.isAutoInitUc()) {
            try {
                MRUCService.getInstance().init(getMicroApplicationContext().getApplicationContext(), true);
                if (mriverInitParam.getUCInitCallback() != null) {
                    mriverInitParam.getUCInitCallback().onInit();
                }
            } catch (Exception e) {
                fail = true;
                if (mriverInitParam.getUCInitCallback() != null) {
                    mriverInitParam.getUCInitCallback().onError(e);
                }
            }
        }
        return !fail;
    }

    private void initCube() {
        // 判断是否集成Cube容器
        if (MPInfo.hasComponent("com.mpaas.core.spi.component.cube-mriver")
                || MPInfo.hasComponent("com.mpaas.core.spi.component.CubeMriver")) {

            MPInitParam mpInitParam = MPInit.getMPInitParam();
            if (mpInitParam == null) {
                mpInitParam = MPInitParam.obtain();
            }

            // Read from the same global params as the Mriver settings, under the MRIVER-CUBE key.
            MriverCubeInitParam mriverCubeInitParam = (MriverCubeInitParam) mpInitParam.getComponentInitParam(MriverCubeInitParam.NAME);
            if (mriverCubeInitParam == null) {
                mriverCubeInitParam = MriverCubeInitParam.getDefault();
            }
            try {
                // 使用反射
                Class<?> cubeAdapter = Class.forName("com.mpaas.mriver.integration.cube.CubeAdapter");
                Method init = cubeAdapter.getMethod("init", Context.class);
                init.invoke(null, getMicroApplicationContext().getApplicationContext());
                if (mriverCubeInitParam.getMriverCubeInitCallback() != null) {
                    mriverCubeInitParam.getMriverCubeInitCallback().onInit();
                }
            } catch (Exception e) {
                if (mriverCubeInitParam.getMriverCubeInitCallback() != null) {
                    mriverCubeInitParam.getMriverCubeInitCallback().onError(e);
                }
            }
        }
    }

    @Override
    public void onDestroy(Bundle savedInstanceState) {
    }
}
