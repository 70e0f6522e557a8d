package com.alipay.mobile.beehive.imagebase.base;

/**
 * A unit of work run by {@link OperPipeLine}. A task that is no longer valid is never run.
 */
public abstract class OperTask implements Runnable {
    public final long createTime = System.currentTimeMillis();

    /** Whether the task should still run; true by default. */
    public boolean isValid() {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{createTime=" + createTime + "}";
    }
}
