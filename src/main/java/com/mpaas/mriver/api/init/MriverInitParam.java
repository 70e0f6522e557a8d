/*
 * Settings for the MRIVER component, read by the init service: automatic Mriver init, automatic UC
 * init, logging, and callbacks for the Mriver and UC outcomes. The constructor sets the defaults,
 * and the setters return this for chaining.
 */
package com.mpaas.mriver.api.init;

import com.mpaas.core.ComponentInitParam;

public class MriverInitParam extends ComponentInitParam {

    public static final String NAME = "MRIVER";

    /**
     * Static and shared by all instances: once a constructor finds the dynamic UC init class, this
     * is set to false and no code here sets it back, so later instances, including those from
     * getDefault, also default to no UC auto-init.
     */
    public static boolean sAutoInitUC = true;

    /**
     * 是否要自动初始化, 默认true
     */
    public boolean autoInitMriver;

    /**
     * 是否要自动初始化Mriver依赖的UC
     */
    public boolean autoInitUc;

    /**
     * 是否打开日志
     */
    public boolean enableLog;

    public MriverInitCallback mriverInitCallback;
    /**
     * The init service also reports a Mriver init failure here, because UC init is then skipped.
     */
    public UCInitCallback ucInitCallback;

    public MriverInitParam() {
        try {
            // 如果有UC动态插件, 则不自动初始化
            if (Class.forName("com.mpaas.uc.dynamic.api.MPUCDynamicInit") != null) {
                sAutoInitUC = false;
            }
        } catch (Throwable e) {
            // ignore
        }

        this.autoInitMriver = true;
        // Copies the static flag at construction time; setAutoInitUc later changes only this
        // instance.
        this.autoInitUc = sAutoInitUC;
        this.enableLog = true;
        mriverInitCallback = null;
        ucInitCallback = null;
    }

    public static MriverInitParam getDefault() {
        return new MriverInitParam();
    }

    @Override
    public String getName() {
        return NAME;
    }

    public MriverInitCallback getMriverInitCallback() {
        return mriverInitCallback;
    }

    public UCInitCallback getUCInitCallback() {
        return ucInitCallback;
    }

    public boolean isAutoInitMriver() {
        return autoInitMriver;
    }

    public boolean isAutoInitUc() {
        return autoInitUc;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public MriverInitParam setAutoInitMriver(boolean autoInitMriver) {
        this.autoInitMriver = autoInitMriver;
        return this;
    }

    public MriverInitParam setAutoInitUc(boolean autoInitUc) {
        this.autoInitUc = autoInitUc;
        return this;
    }

    public MriverInitParam setEnableLog(boolean val) {
        this.enableLog = val;
        return this;
    }

    public MriverInitParam setMriverInitCallback(MriverInitCallback mriverInitCallback) {
        this.mriverInitCallback = mriverInitCallback;
        return this;
    }

    public MriverInitParam setUCInitCallback(UCInitCallback ucInitCallback) {
        this.ucInitCallback = ucInitCallback;
        return this;
    }

    public interface MriverInitCallback {
        void onInit();
        void onError(Exception e);
    }

    public interface UCInitCallback {
        void onInit();
        void onError(Exception e);
    }
}
