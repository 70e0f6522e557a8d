/*
 * Startup task that, only on devices whose brand is oppo and whose Android version is below 7.0
 * (N), stops the runtime's finalizer watchdog daemon through reflection. A finalizer that runs
 * long then no longer triggers the watchdog's timeout.
 */
package com.telsalia.ilife.framework.application.tasks;

import android.os.Build;

import com.alibaba.android.alpha.Task;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 解决oppo 7.0以下系统上 FinalizerWatchdogDaemon 的超时问题。
 */
public class FixOppoTimeoutTask extends Task {

    public FixOppoTimeoutTask(String taskName) {
        super(taskName);
    }

    private void fixTimeoutException() {
        if (Build.BRAND.equalsIgnoreCase("oppo") && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                // The stop method is looked up on the daemon's superclass and invoked on the
                // static INSTANCE field, read with a null receiver. Any failed lookup or call is
                // printed and ignored.
                Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method stopMethod = clazz.getSuperclass().getDeclaredMethod("stop");
                stopMethod.setAccessible(true);
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                stopMethod.invoke(field.get(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        fixTimeoutException();
    }
}
