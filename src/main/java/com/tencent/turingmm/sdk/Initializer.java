package com.tencent.turingmm.sdk;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the SDK's one-time set-up (the environment check) in the background on the first call.
 */
public final class Initializer {
    private static final AtomicBoolean done = new AtomicBoolean(false);

    private Initializer() {
    }

    public static void init(Context context) {
        if (context == null || !done.compareAndSet(false, true)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ((ThreadPool) ServiceLocator.get(ServiceLocator.THREAD_POOL)).addTask(new Runnable() {
            @Override
            public void run() {
                EnvChecker.init(app);
            }
        }, "turingmm-init");
    }
}
