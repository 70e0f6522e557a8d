/*
 * Builds the engine for a page type: a NATIVE_CUBE page maps to the CUBE type name, which yields a
 * CubeEngineProxy, and every other page type maps to WEB and an MREngineImpl. Creation time is
 * measured with elapsedRealtime and logged with the type and instance id.
 */
package com.mpaas.mriver.engine;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.EngineFactory;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.engine.cube.CubeEngineProxy;

/**
 * 引擎工厂
 */
public class MREngineFactory implements EngineFactory {
    public static final String TAG = "MrAriverEngine:MREngineFactory";

    @Override
    public RVEngine createEngine(String type, Node owner, String instanceId) {

        long start = SystemClock.elapsedRealtime();
        RVLogger.d(TAG, "begin createEngine: " + type + " appId: " + instanceId);

        RVEngine engine;
        // Exact, case-sensitive match against "CUBE"; a null or any other string, such as "WEB",
        // builds an MREngineImpl.
        if (TextUtils.equals(type, EngineType.CUBE.name())) {
            engine = new CubeEngineProxy(instanceId, owner);
        } else {
            engine = new MREngineImpl(instanceId, owner);
        }

        long end = SystemClock.elapsedRealtime();
        RVLogger.d(TAG, "end createEngine: " + type + " appId: " + instanceId + " cost: " + (end - start));
        return engine;
    }

    @Override
    public String getEngineType(String pageType) {
        RVLogger.d(TAG, "getEngineType: " + pageType);
        if (TextUtils.equals("NATIVE_CUBE", pageType)) {
            return EngineType.CUBE.name();
        }
        return EngineType.WEB.name();
    }
}
