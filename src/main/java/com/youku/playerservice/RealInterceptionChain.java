/*
 * Runs a list of interceptors one after another. Each proceed call gives the interceptor at mIndex
 * a new chain one step further on, carrying the current param, so an interceptor continues the run
 * only by calling proceed on the chain it receives.
 */
package com.youku.playerservice;

import java.util.List;

public class RealInterceptionChain<T> implements Chain<T> {

    public final List<? extends Interceptor<T>> mInterceptors;
    public final int mIndex;
    public T mParam;

    public RealInterceptionChain(List<? extends Interceptor<T>> interceptors, int index) {
        mInterceptors = interceptors;
        mIndex = index;
    }

    public RealInterceptionChain(List<? extends Interceptor<T>> interceptors, int index, T param) {
        mInterceptors = interceptors;
        mIndex = index;
        mParam = param;
    }

    @Override
    public T getParam() {
        return mParam;
    }

    @Override
    public void setParam(T param) {
        mParam = param;
    }

    @Override
    public void proceed() {
        // Calling proceed on a chain already past the last interceptor fails at once with an
        // AssertionError.
        if (mIndex >= mInterceptors.size()) {
            throw new AssertionError();
        }

        mInterceptors.get(mIndex).intercept(new RealInterceptionChain<T>(
                mInterceptors, mIndex + 1, mParam));
    }
}
