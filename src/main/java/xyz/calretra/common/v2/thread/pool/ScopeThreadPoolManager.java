package xyz.calretra.common.v2.thread.pool;

import android.content.Context;

import xyz.calretra.common.v2.singleton.IAbstractManager;

/**
 * One thread pool per scope name (api key or placement id).
 */
public class ScopeThreadPoolManager extends IAbstractManager<IBaseThreadPool> {
    private static final ScopeThreadPoolManager INSTANCE = new ScopeThreadPoolManager();

    private ScopeThreadPoolManager() {
    }

    public static ScopeThreadPoolManager getInstance() {
        return INSTANCE;
    }

    @Override
    public IBaseThreadPool createNewImpl(Context context, String key) {
        return new IBaseThreadPool();
    }
}
