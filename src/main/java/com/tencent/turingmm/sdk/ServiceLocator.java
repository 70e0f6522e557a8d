package com.tencent.turingmm.sdk;

/**
 * Services of the SDK by number. Only 4, the thread pool, exists; other numbers give null.
 */
public final class ServiceLocator {
    public static final int THREAD_POOL = 4;
    private static final ThreadPool POOL = new ThreadPool();

    private ServiceLocator() {
    }

    public static Object get(int id) {
        return id == THREAD_POOL ? POOL : null;
    }
}
