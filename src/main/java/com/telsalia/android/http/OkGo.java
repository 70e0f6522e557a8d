package com.telsalia.android.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telsalia.android.http.cache.CacheEntity;
import com.telsalia.android.http.cache.CacheMode;
import com.telsalia.android.http.common.CachePolicyProvider;
import com.telsalia.android.http.common.HttpListener;
import com.telsalia.android.http.common.IErrorHandler;
import com.telsalia.android.http.common.IHttpLog;
import com.telsalia.android.http.executor.DispatcherExecutorService;
import com.telsalia.android.http.interceptor.HttpWarningStrategy;
import com.telsalia.android.http.model.HttpHeaders;
import com.telsalia.android.http.model.HttpParams;
import com.telsalia.android.http.request.GetRequest;
import com.telsalia.android.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Entry point and global configuration of the HTTP library: the shared OkHttpClient, common
 * headers and params, defaults for retry and cache, and the app hooks (log, error handler, cache
 * policy provider, listener factory). Callbacks are delivered through the main-thread handler.
 */
public class OkGo {
    public static final long DEFAULT_MILLISECONDS = 60000;
    /** Key under which the cloud config keeps the hosts whose responses count as train wifi. */
    public static final String KEY_CLIENT_WHITE_LIST = "client_white_list";
    public static long REFRESH_TIME = 300;

    private Application context;
    private final Handler mDelivery;
    private OkHttpClient okHttpClient;
    private HttpParams mCommonParams;
    private HttpHeaders mCommonHeaders;
    private int mRetryCount;
    private CacheMode mCacheMode;
    private long mCacheTime;
    private boolean debug;
    private IHttpLog httpLog;
    private IErrorHandler errorHandler;
    private CachePolicyProvider cachePolicyProvider;
    private HttpListener.Factory httpListenerFactory;
    private Map<String, HttpWarningStrategy> httpWarningStrategyList = new ConcurrentHashMap<>();
    private final List<String> whiteList = new CopyOnWriteArrayList<>();

    private OkGo() {
        mDelivery = new Handler(Looper.getMainLooper());
        mRetryCount = 3;
        mCacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
        mCacheMode = CacheMode.NO_CACHE;
        okHttpClient = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(new DispatcherExecutorService()))
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    private static class OkGoHolder {
        private static final OkGo holder = new OkGo();
    }

    public static OkGo getInstance() {
        return OkGoHolder.holder;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * Must be called once from Application.onCreate.
     */
    public OkGo init(Application app) {
        context = app;
        return this;
    }

    /**
     * The application context; null until init ran.
     */
    public static Context getContext() {
        return getInstance().context;
    }

    public static boolean isDebug() {
        return getInstance().debug;
    }

    public OkGo debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            throw new IllegalArgumentException("okHttpClient == null");
        }
        this.okHttpClient = okHttpClient;
        return this;
    }

    /**
     * Where policies run their background work: the client's dispatcher pool.
     */
    public Executor getExecutor() {
        return okHttpClient.dispatcher().executorService();
    }

    public OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be > 0");
        }
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    public OkGo setCacheTime(long cacheTime) {
        if (cacheTime <= -1) cacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
        mCacheTime = cacheTime;
        return this;
    }

    public long getCacheTime() {
        return mCacheTime;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    public OkGo addCommonParams(HttpParams commonParams) {
        if (mCommonParams == null) mCommonParams = new HttpParams();
        mCommonParams.put(commonParams);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public OkGo addCommonHeaders(HttpHeaders commonHeaders) {
        if (mCommonHeaders == null) mCommonHeaders = new HttpHeaders();
        mCommonHeaders.put(commonHeaders);
        return this;
    }

    public IHttpLog getHttpLog() {
        return httpLog;
    }

    public OkGo setHttpLog(IHttpLog httpLog) {
        this.httpLog = httpLog;
        return this;
    }

    public IErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public OkGo setErrorHandler(IErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public CachePolicyProvider getCachePolicyProvider() {
        return cachePolicyProvider;
    }

    public OkGo setCachePolicyProvider(CachePolicyProvider cachePolicyProvider) {
        this.cachePolicyProvider = cachePolicyProvider;
        return this;
    }

    public HttpListener.Factory getHttpListenerFactory() {
        return httpListenerFactory;
    }

    public OkGo setHttpListenerFactory(HttpListener.Factory httpListenerFactory) {
        this.httpListenerFactory = httpListenerFactory;
        return this;
    }

    /**
     * Per-URL limits for HttpWarningInterceptor.
     */
    public Map<String, HttpWarningStrategy> getHttpWarningStrategyList() {
        return httpWarningStrategyList;
    }

    public OkGo setHttpWarningStrategyList(Map<String, HttpWarningStrategy> strategies) {
        this.httpWarningStrategyList = strategies;
        return this;
    }

    /**
     * URL fragments whose responses are checked for the train network's service-provider header.
     */
    public List<String> getWhiteList() {
        return whiteList;
    }

    public OkGo setWhiteList(List<String> list) {
        whiteList.clear();
        if (list != null) {
            for (String s : list) {
                if (s != null && !s.isEmpty()) whiteList.add(s);
            }
        }
        return this;
    }

    /**
     * Cancels the queued and running calls made with this tag.
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        cancelTag(okHttpClient, tag);
    }

    public static void cancelTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) return;
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
