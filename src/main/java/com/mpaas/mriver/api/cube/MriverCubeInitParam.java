/*
 * Holds the settings for the MRIVER-CUBE component: whether it initializes automatically, and an
 * optional callback for the outcome, with setters that return this for chaining.
 */
package com.mpaas.mriver.api.cube;

import com.mpaas.core.ComponentInitParam;

public class MriverCubeInitParam extends ComponentInitParam {

    /**
     * The key under which the init service looks this parameter up in the global MPInitParam.
     */
    public static final String NAME = "MRIVER-CUBE";

    /**
     * 是否要自动初始化, 默认true
     */
    public boolean autoInitMriverCube = true;
    /**
     * While null, nothing is told whether cube initialization succeeded or failed.
     */
    public MriverCubeInitCallback mriverCubeInitCallback = null;

    public static MriverCubeInitParam getDefault() {
        return new MriverCubeInitParam();
    }

    @Override
    public String getName() {
        return NAME;
    }

    public MriverCubeInitCallback getMriverCubeInitCallback() {
        return mriverCubeInitCallback;
    }

    public boolean isAutoInitMriverCube() {
        return autoInitMriverCube;
    }

    /**
     * 是否需要自动初始化MriverCube
     */
    public MriverCubeInitParam setAutoInitMriverCube(boolean autoInitMriverCube) {
        this.autoInitMriverCube = autoInitMriverCube;
        return this;
    }

    public MriverCubeInitParam setMriverCubeInitCallback(MriverCubeInitCallback mriverCubeInitCallback) {
        this.mriverCubeInitCallback = mriverCubeInitCallback;
        return this;
    }

    /**
     * onInit runs after a successful cube init; onError receives the exception thrown while
     * initializing.
     */
    public interface MriverCubeInitCallback {
        void onInit();
        void onError(Exception e);
    }
}
