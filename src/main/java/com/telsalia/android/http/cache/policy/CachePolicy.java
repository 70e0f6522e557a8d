package com.telsalia.android.http.cache.policy;

import com.telsalia.android.http.cache.CacheEntity;
import com.telsalia.android.http.callback.Callback;
import com.telsalia.android.http.model.Response;

/**
 * Runs one request: decides between cache and network and delivers the result.
 */
public interface CachePolicy<T> {

    /**
     * The usable cache entry for the request, or null.
     */
    CacheEntity<T> prepareCache();

    void requestAsync(CacheEntity<T> cacheEntity, Callback<T> callback);

    Response<T> requestSync(CacheEntity<T> cacheEntity);

    void onSuccess(Response<T> success);

    void onError(int errCode, String msg, Response<T> response);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
