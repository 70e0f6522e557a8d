/*
 * Carries the engine's asynchronous result back to SdkManager.requestSync. It stores a successful
 * reply in the shared reference and wakes the waiting thread through the shared lock, and it
 * ignores calls that arrive after the wait has ended.
 */
package com.tencent.turingmm.sdk;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class SyncCallback implements ResultCallback {
    public final AtomicBoolean done;
    public final AtomicReference result;
    public final Object lock;

    public SyncCallback(AtomicBoolean done, AtomicReference result, Object lock) {
        this.done = done;
        this.result = result;
        this.lock = lock;
    }

    @Override
    public final void onResult(int ver, int flags, int errInfo, int errCode,
                         RequestParams reply) {
        // requestSync sets done once it stops waiting, so late results are dropped.
        if (this.done.get()) {
            return;
        }

        // A reply is kept only when errInfo and errCode are both 0 and reply is non-null.
        // Otherwise the preset reply stays in place, but the waiter is still woken.
        if ((errInfo == 0) && (errCode == 0)) {
            if (reply != null) {
                this.result.set(reply);
            }
        }

        synchronized (this.lock) {
            this.lock.notify();
        }

    }
}
