/*
 * Static entry point that forwards all initialization to the shared MPInit singleton in mpInit;
 * the one-argument overloads supply MPInitParam.obtain() as default parameters. The sub-process
 * variants initialize only when the process check reports a non-main process.
 */
package com.mpaas.core;

import android.app.Application;

import com.alipay.dexpatch.m.ProcessInfo;
import com.mpaas.core.impl.MPInit;

/**
 * MPaaS Init Entrance
 */
public class MP {

    public static final MPInit mpInit = MPInit.getInstance();

    /**
     * 判断是否已经 MPaaS 初始化
     */
    public static boolean hasInit() {
        return mpInit.hasInit();
    }

    /**
     * MPaaS 主进程初始化
     */
    public static void init(Application application) {
        mpInit.init(application, MPInitParam.obtain());
    }

    /**
     * MPaaS 子进程初始化（仅在非主进程中执行）
     */
    public static void initInSubProcess(Application application) {
        MP.initInSubProcess(application, MPInitParam.obtain());
    }

    /**
     * MPaaS 主进程初始化
     * @param param 初始化参数
     */
    public static void init(Application application, MPInitParam param) {
        mpInit.init(application, param);
    }

    /**
     * MPaaS 子进程初始化（仅在非主进程中执行）
     * @param param 初始化参数
     */
    public static void initInSubProcess(Application application, MPInitParam param) {
        ProcessInfo processInfo = new ProcessInfo(application);
        // In the main process this does nothing, so the main process must call init instead.
        if (!processInfo.isMainProcess()) {
            mpInit.init(application, param);
        }
    }
}
