package com.telsalia.android.http.cache.policy;

import android.os.Looper;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.cache.CacheEntity;
import com.telsalia.android.http.cache.CacheManager;
import com.telsalia.android.http.cache.CacheMode;
import com.telsalia.android.http.callback.Callback;
import com.telsalia.android.http.common.HttpListener;
import com.telsalia.android.http.common.IErrorHandler;
import com.telsalia.android.http.convert.Converter;
import com.telsalia.android.http.exception.HttpException;
import com.telsalia.android.http.exception.OkGoException;
import com.telsalia.android.http.model.HttpErrorCode;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.base.Request;
import com.telsalia.android.http.utils.HttpUtils;
import com.telsalia.android.http.utils.OkLogger;
import com.telsalia.android.http.utils.ReflexObjectUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * The network and delivery work shared by the policies. A subclass decides in requestAsync and
 * requestSync how the cache is used; this class sends the call (retrying timeouts up to the
 * request's retry count), converts the response, stores it in the cache when the mode caches,
 * hands errors to the IErrorHandler, and delivers the callbacks on the main thread (or directly
 * when the request asked for callbackRunOnThread).
 */
@SuppressWarnings("rawtypes")
public abstract class BaseCachePolicy<T> implements CachePolicy<T> {

    protected Request<T, ? extends Request> request;
    protected volatile boolean canceled;
    protected volatile int currentRetryCount = 0;
    protected boolean executed;
    protected Call rawCall;
    protected Callback<T> mCallback;
    protected CacheEntity<T> cacheEntity;
    protected HttpListener httpListener;

    public BaseCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public CacheEntity<T> prepareCache() {
        CacheMode mode = request.getCacheMode();
        if (mode == null || mode == CacheMode.NO_CACHE || mode == CacheMode.DEFAULT) {
            return null;
        }
        if (request.getCacheKey() == null) {
            request.cacheKey(HttpUtils.createUrlFromParams(request.getBaseUrl(), request.getParams().urlParamsMap));
        }
        CacheEntity<T> entity = CacheManager.getInstance().get(request.getCacheKey());
        if (entity != null && entity.checkExpire(mode, request.getCacheTime(), System.currentTimeMillis())) {
            entity.isExpire = true;
        }
        if (entity == null || entity.isExpire || entity.data == null) {
            cacheEntity = null;
        } else {
            cacheEntity = entity;
        }
        return cacheEntity;
    }

    /**
     * Creates the OkHttp call; a policy runs only once.
     */
    protected synchronized Call prepareRawCall() throws Throwable {
        if (executed) {
            throw OkGoException.REQUEST_ALREADY_EXECUTED();
        }
        executed = true;
        rawCall = request.getRawCall();
        if (canceled) {
            rawCall.cancel();
        }
        return rawCall;
    }

    /**
     * Sends the prepared call on this thread and converts its response.
     */
    protected Response<T> requestNetworkSync(Converter<T> converter) {
        if (converter == null) {
            return Response.error(false, rawCall, null,
                    new HttpException("no converter for the response", HttpErrorCode.UNKNOWN));
        }
        okhttp3.Response response = null;
        try {
            startListener();
            response = rawCall.execute();
            int code = response.code();
            if (code == 404 || code >= 500) {
                endListener(response, null);
                return Response.error(false, rawCall, response, httpError(response));
            }
            T body = converter.convertResponse(response);
            saveCache(response.headers(), body);
            endListener(response, null);
            return Response.success(false, body, rawCall, response, request.getTag());
        } catch (Throwable throwable) {
            if (throwable instanceof SocketTimeoutException && currentRetryCount < request.getRetryCount() && !canceled) {
                currentRetryCount++;
                endListener(response, throwable);
                rawCall = request.getRawCall();
                return requestNetworkSync(converter);
            }
            endListener(response, throwable);
            return Response.error(false, rawCall, response, HttpException.get(throwable));
        }
    }

    /**
     * Enqueues the prepared call; the result goes to onSuccess or to onErrorResponse.
     */
    protected void requestNetworkAsync() {
        startListener();
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && currentRetryCount < request.getRetryCount() && !canceled) {
                    currentRetryCount++;
                    endListener(null, e);
                    rawCall = request.getRawCall();
                    requestNetworkAsync();
                    return;
                }
                endListener(null, e);
                onErrorResponse(Response.<T>error(false, call, null, HttpException.get(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    endListener(response, null);
                    onErrorResponse(Response.<T>error(false, call, response, httpError(response)));
                    response.close();
                    return;
                }
                try {
                    Converter<T> converter = request.getConverter();
                    if (converter == null) {
                        converter = mCallback;
                    }
                    T body = converter.convertResponse(response);
                    saveCache(response.headers(), body);
                    endListener(response, null);
                    onSuccess(Response.success(false, body, call, response, request.getTag()));
                } catch (Throwable throwable) {
                    endListener(response, throwable);
                    onErrorResponse(Response.<T>error(false, call, response, HttpException.get(throwable)));
                }
            }
        });
    }

    private HttpException httpError(okhttp3.Response response) {
        return new HttpException("HTTP " + response.code() + " " + response.message(), response.code());
    }

    /**
     * Stores the converted body when the cache mode keeps responses.
     */
    protected void saveCache(Headers headers, T data) {
        CacheMode mode = request.getCacheMode();
        if (mode == null || mode == CacheMode.NO_CACHE || mode == CacheMode.DEFAULT || data == null) {
            return;
        }
        String key = request.getCacheKey();
        if (key == null) {
            key = HttpUtils.createUrlFromParams(request.getBaseUrl(), request.getParams().urlParamsMap);
        }
        CacheEntity<T> entity = new CacheEntity<>();
        entity.setKey(key);
        entity.setData(data);
        entity.setResponseHeaders(headers);
        entity.setLocalExpire(System.currentTimeMillis());
        CacheManager.getInstance().replace(key, entity);
    }

    protected void startListener() {
        HttpListener.Factory factory = OkGo.getInstance().getHttpListenerFactory();
        if (factory == null || rawCall == null) {
            return;
        }
        try {
            httpListener = factory.create(request);
            if (httpListener != null) {
                httpListener.needReport(request.isNeedReport());
                httpListener.start(rawCall, request.isNeedReport());
            }
        } catch (Throwable t) {
            OkLogger.e(t);
        }
    }

    protected void endListener(okhttp3.Response response, Throwable throwable) {
        if (httpListener == null) {
            return;
        }
        try {
            httpListener.end(rawCall, response, throwable);
        } catch (Throwable t) {
            OkLogger.e(t);
        } finally {
            httpListener = null;
        }
    }

    /**
     * A converted response: business error codes in the body go to the IErrorHandler, then the
     * callback gets onSuccess and onFinish.
     */
    @Override
    public void onSuccess(final Response<T> success) {
        notifyBusinessError(success);
        deliver(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onSuccess(success);
                    mCallback.onFinish();
                }
            }
        });
    }

    /**
     * A failed response; REQUEST_FAILED_READ_CACHE falls back to the cached result.
     */
    protected void onErrorResponse(final Response<T> error) {
        if (request.getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE && cacheEntity != null) {
            final Response<T> cached = Response.success(true, cacheEntity.getData(), error.getRawCall(), error.getRawResponse());
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onCacheSuccess(cached);
                        mCallback.onFinish();
                    }
                }
            });
            return;
        }
        HttpException exception = error.getException();
        int code = exception != null ? exception.code() : HttpErrorCode.UNKNOWN;
        String msg = exception != null ? exception.message() : HttpErrorCode.getErrorMsg(code);
        if (canceled || (error.getRawCall() != null && error.getRawCall().isCanceled())) {
            OkLogger.i("request canceled: " + request.getUrl());
        }
        onError(code, msg, error);
    }

    protected void onCatchThrowable(Throwable throwable) {
        onErrorResponse(Response.<T>error(false, rawCall, null, HttpException.get(throwable)));
    }

    /**
     * Hands the error to the IErrorHandler; unless it handled it, the callback gets onError.
     * onFinish follows in any case.
     */
    @Override
    public void onError(final int errCode, final String msg, Response<T> response) {
        boolean handled = false;
        IErrorHandler handler = OkGo.getInstance().getErrorHandler();
        if (handler != null) {
            try {
                handled = handler.onError(errCode, msg, response);
            } catch (Throwable t) {
                OkLogger.e(t);
            }
        }
        final boolean skip = handled;
        deliver(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null) {
                    return;
                }
                if (!skip) {
                    mCallback.onError(errCode, msg);
                }
                mCallback.onFinish();
            }
        });
    }

    /**
     * A body carrying a non-zero "code" (a JSONObject or an object with a code field) is a
     * business error; the handler sees it with the body's "errmsg".
     */
    private void notifyBusinessError(Response<T> response) {
        IErrorHandler handler = OkGo.getInstance().getErrorHandler();
        if (handler == null || response == null || response.body() == null) {
            return;
        }
        try {
            Object body = response.body();
            Object code;
            Object msg;
            if (body instanceof JSONObject) {
                code = ((JSONObject) body).opt("code");
                msg = ((JSONObject) body).opt("errmsg");
            } else {
                code = ReflexObjectUtil.getValueByKey(body, "code");
                msg = ReflexObjectUtil.getValueByKey(body, "errmsg");
            }
            if (code instanceof Integer && (Integer) code != 0) {
                handler.onError((Integer) code, msg == null ? null : msg.toString(), response);
            }
        } catch (Throwable t) {
            OkLogger.e(t);
        }
    }

    /**
     * Runs a callback step on the main thread, or right here for callbackRunOnThread requests.
     */
    protected void deliver(Runnable runnable) {
        if (request.isCallbackRunOnThread()) {
            runnable.run();
        } else {
            runOnUiThread(runnable);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkGo.getInstance().getDelivery().post(runnable);
        }
    }

    public void runOnThread(Runnable runnable) {
        OkGo.getInstance().getExecutor().execute(runnable);
    }

    @Override
    public boolean isExecuted() {
        if (executed) return true;
        synchronized (this) {
            return rawCall != null && rawCall.isExecuted();
        }
    }

    @Override
    public void cancel() {
        canceled = true;
        if (rawCall != null) {
            rawCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        if (canceled) return true;
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }
}
