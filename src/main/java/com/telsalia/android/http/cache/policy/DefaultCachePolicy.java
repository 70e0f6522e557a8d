package com.telsalia.android.http.cache.policy;

import com.telsalia.android.http.cache.CacheEntity;
import com.telsalia.android.http.cache.CacheMode;
import com.telsalia.android.http.callback.Callback;
import com.telsalia.android.http.exception.HttpException;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.base.Request;

/**
 * The built-in policy, following the request's cache mode: IF_NONE_CACHE_REQUEST answers from a
 * usable cache entry without the network, FIRST_CACHE_THEN_REQUEST delivers the cache entry and
 * then the network result, REQUEST_FAILED_READ_CACHE falls back to the cache on failure, and
 * NO_CACHE / DEFAULT only use the network.
 */
@SuppressWarnings("rawtypes")
public class DefaultCachePolicy<T> extends BaseCachePolicy<T> {

    public DefaultCachePolicy(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void requestAsync(final CacheEntity<T> cacheEntity, Callback<T> callback) {
        mCallback = callback;
        this.cacheEntity = cacheEntity;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onStart(request);
                CacheMode mode = request.getCacheMode();
                if (cacheEntity != null && mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                    final Response<T> cached = Response.success(true, cacheEntity.getData(), rawCall, null);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onCacheSuccess(cached);
                            mCallback.onFinish();
                        }
                    });
                    return;
                }
                if (cacheEntity != null && mode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                    final Response<T> cached = Response.success(true, cacheEntity.getData(), rawCall, null);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onCacheSuccess(cached);
                        }
                    });
                }
                try {
                    prepareRawCall();
                } catch (Throwable throwable) {
                    onCatchThrowable(throwable);
                    return;
                }
                requestNetworkAsync();
            }
        });
    }

    @Override
    public Response<T> requestSync(CacheEntity<T> cacheEntity) {
        this.cacheEntity = cacheEntity;
        CacheMode mode = request.getCacheMode();
        if (cacheEntity != null && mode == CacheMode.IF_NONE_CACHE_REQUEST) {
            return Response.success(true, cacheEntity.getData(), rawCall, null);
        }
        try {
            prepareRawCall();
        } catch (Throwable throwable) {
            return Response.error(false, rawCall, null, HttpException.get(throwable));
        }
        Response<T> response = requestNetworkSync(request.getConverter());
        if (!response.isSuccessful() && mode == CacheMode.REQUEST_FAILED_READ_CACHE && cacheEntity != null) {
            return Response.success(true, cacheEntity.getData(), rawCall, response.getRawResponse());
        }
        return response;
    }
}
