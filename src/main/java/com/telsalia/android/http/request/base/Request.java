package com.telsalia.android.http.request.base;

import android.text.TextUtils;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.cache.CacheEntity;
import com.telsalia.android.http.cache.CacheMode;
import com.telsalia.android.http.cache.policy.CachePolicy;
import com.telsalia.android.http.cache.policy.DefaultCachePolicy;
import com.telsalia.android.http.callback.AbsCallback;
import com.telsalia.android.http.callback.Callback;
import com.telsalia.android.http.common.CachePolicyProvider;
import com.telsalia.android.http.convert.Converter;
import com.telsalia.android.http.model.HttpHeaders;
import com.telsalia.android.http.model.HttpMethod;
import com.telsalia.android.http.model.HttpParams;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.utils.HttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Base of all requests: url, params, headers and options, set fluently (each setter returns the
 * concrete request type R), then {@link #execute(Callback)} to run it asynchronously or
 * {@link #execute()} to run it on the calling thread.
 *
 * @param <T> result type
 * @param <R> the concrete request type
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    public String url;
    public String baseUrl;
    public transient OkHttpClient client;
    public transient Object tag;
    public int retryCount;
    public CacheMode cacheMode;
    public String cacheKey;
    public long cacheTime;
    public HttpParams params = new HttpParams();
    public HttpHeaders headers = new HttpHeaders();
    /** deliver callbacks on the worker thread instead of the main thread */
    public boolean isCallbackRunOnThread;
    /** the request needs the user token */
    public boolean withToken;
    /** a missing login does not fail the token step */
    public boolean ignoreIsLogin;
    /** report the call to the HttpListener statistics */
    public boolean needReport = true;

    public transient okhttp3.Request mRequest;
    public transient CachePolicy<T> cachePolicy;
    public transient Callback<T> callback;
    public transient Converter<T> converter;

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        OkGo go = OkGo.getInstance();
        if (go.getCommonParams() != null) params.put(go.getCommonParams());
        if (go.getCommonHeaders() != null) headers.put(go.getCommonHeaders());
        retryCount = go.getRetryCount();
        cacheMode = go.getCacheMode();
        cacheTime = go.getCacheTime();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be > 0");
        this.retryCount = retryCount;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /**
     * How long a cached response stays valid, ms; -1 forever.
     */
    public R cacheTime(long cacheTime) {
        if (cacheTime <= -1) cacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    public R withToken() {
        withToken = true;
        return (R) this;
    }

    public R noToken() {
        withToken = false;
        return (R) this;
    }

    public R ignoreIsLogin() {
        ignoreIsLogin = true;
        return (R) this;
    }

    public R noReport() {
        needReport = false;
        return (R) this;
    }

    public R callbackRunOnThread() {
        isCallbackRunOnThread = true;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public String getUrlParam(String key) {
        java.util.List<String> values = params.urlParamsMap.get(key);
        return values != null && !values.isEmpty() ? values.get(0) : null;
    }

    /**
     * The converter set on the request, or else the callback (which converts too).
     */
    public Converter<T> getConverter() {
        if (converter == null) {
            return callback;
        }
        return converter;
    }

    public Callback<T> getCallback() {
        return callback;
    }

    public boolean hasToken() {
        return withToken;
    }

    public boolean getIgnoreIsLogin() {
        return ignoreIsLogin;
    }

    public boolean isNeedReport() {
        return needReport;
    }

    public boolean isCallbackRunOnThread() {
        return isCallbackRunOnThread;
    }

    public okhttp3.Request getRequest() {
        return mRequest;
    }

    public abstract HttpMethod getMethod();

    /**
     * The body to send; null for methods without one.
     */
    public abstract RequestBody generateRequestBody();

    public abstract okhttp3.Request generateRequest(RequestBody requestBody);

    /**
     * A builder carrying this request's headers.
     */
    public okhttp3.Request.Builder generateRequestBuilder(RequestBody requestBody) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        return HttpUtils.appendHeaders(builder, headers);
    }

    /**
     * Hook for subclasses to wrap the body (compression, progress).
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody) {
        return requestBody;
    }

    /**
     * Builds the OkHttp call for this request (a fresh one on every call, e.g. for a retry).
     */
    public Call getRawCall() {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty");
        }
        RequestBody requestBody = generateRequestBody();
        if (requestBody != null) {
            requestBody = wrapRequestBody(requestBody);
        }
        mRequest = generateRequest(requestBody);
        OkHttpClient httpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        return httpClient.newCall(mRequest);
    }

    protected CachePolicy<T> createCachePolicy() {
        CachePolicyProvider provider = OkGo.getInstance().getCachePolicyProvider();
        if (provider != null) {
            CachePolicy<T> policy = provider.provider(this);
            if (policy != null) {
                return policy;
            }
        }
        return new DefaultCachePolicy<>(this);
    }

    /**
     * Runs the request on the calling thread (not the main thread). Failures come back as an
     * error response, never as an exception.
     */
    public Response<T> execute() {
        cachePolicy = createCachePolicy();
        CacheEntity<T> cacheEntity = cachePolicy.prepareCache();
        return cachePolicy.requestSync(cacheEntity);
    }

    /**
     * Runs the request in the background and reports to the callback; a null callback sends the
     * request and drops the result.
     */
    public void execute(Callback<T> callback) {
        if (callback == null) {
            callback = new AbsCallback<T>() {
                @Override
                public T convertResponse(okhttp3.Response response) {
                    response.close();
                    return null;
                }
            };
        }
        this.callback = callback;
        cachePolicy = createCachePolicy();
        CacheEntity<T> cacheEntity = cachePolicy.prepareCache();
        cachePolicy.requestAsync(cacheEntity, callback);
    }

    /**
     * Cancels the running call, if any.
     */
    public void cancel() {
        if (cachePolicy != null) {
            cachePolicy.cancel();
        }
    }
}
