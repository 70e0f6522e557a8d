package com.telsalia.crash.v2;

/**
 * 异常收集回调
 *
 */
public interface ICrashReport {

    /**
     * 捕获未处理的异常
     * @param thread 捕获异常的线程
     * @param throwable 异常信息
     * @param isSaved 是否已保存过文件
     */
    void onCatch(Thread thread, Throwable throwable, boolean isSaved);

}
