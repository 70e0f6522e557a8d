package com.tencent.turingmm.sdk;

/**
 * Lazily creates one instance through create() and hands it out from get().
 */
public abstract class SingletonHolder<T> {

    private volatile T instance;

    protected abstract Object create();

    @SuppressWarnings("unchecked")
    public final T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = (T) create();
                    instance = result;
                }
            }
        }
        return result;
    }
}
