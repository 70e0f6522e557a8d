package com.telsalia.ilife.http.kit;

import android.app.Application;
import android.content.Context;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.common.HttpListener;
import com.telsalia.android.http.interceptor.HttpLoggingInterceptor;
import com.telsalia.ilife.common.http.CrgtCachePolicyProvider;
import com.telsalia.ilife.common.http.CrgtErrorHandler;
import com.telsalia.ilife.common.http.error.Error10010;
import com.telsalia.ilife.common.http.error.Error14002;
import com.telsalia.ilife.common.http.error.Error14005;
import com.telsalia.ilife.common.http.error.ErrorF1012;
import com.telsalia.ilife.common.http.error.ErrorF1021;
import com.telsalia.ilife.http.kit.common.DefaultCguidStore;
import com.telsalia.ilife.http.kit.common.DefaultSecuritySp;
import com.telsalia.ilife.http.kit.common.HttpCommonData;
import com.telsalia.ilife.http.kit.common.HttpLog;
import com.telsalia.ilife.http.kit.common.ICguidStore;
import com.telsalia.ilife.http.kit.common.IHttpError;
import com.telsalia.ilife.http.kit.common.ILogin;
import com.telsalia.ilife.http.kit.common.ISecuritySp;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sets up the app's HTTP stack and holds what it needs at request time: the device and URL data
 * for the security handshake, the login state, the key stores and the business error handlers.
 * {@link #init} wires OkGo to the app: its log, error handler, the encrypting cache policy and a
 * logging interceptor (level NONE until switched on).
 */
public class HttpKitInit {
    /** Setting (a system property) with the base URL of a server that takes every request, e.g. a local test backend. */
    public static final String BACKEND_SETTING = "crgt.backend";

    private static Context sContext;
    private static boolean sDebug;
    private static boolean sIgnoreEncrypt;
    private static HttpCommonData sCommonData = new HttpCommonData();
    private static ISecuritySp sSecuritySp = new DefaultSecuritySp();
    private static ICguidStore sCguidStore = new DefaultCguidStore();
    private static ILogin sILogin = new ILogin() {
        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public void relogin() {
        }
    };
    @SuppressWarnings("rawtypes")
    private static final List<IHttpError> sHttpErrors = new CopyOnWriteArrayList<>();
    private static final HttpLoggingInterceptor sLoggingInterceptor = new HttpLoggingInterceptor("OkGo");

    /**
     * @param commonData device data and the cguid / token / key URLs
     * @param login      the app's login state
     */
    public static void init(Application application, boolean debug, HttpCommonData commonData, ILogin login) {
        sContext = application;
        sDebug = debug;
        if (commonData != null) {
            sCommonData = commonData;
        }
        if (login != null) {
            sILogin = login;
        }
        sLoggingInterceptor.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        if (sHttpErrors.isEmpty()) {
            sHttpErrors.add(new Error10010());
            sHttpErrors.add(new Error14002());
            sHttpErrors.add(new Error14005());
            sHttpErrors.add(new ErrorF1012());
            sHttpErrors.add(new ErrorF1021());
        }
        OkGo okGo = OkGo.getInstance();
        okGo.init(application)
                .debug(debug)
                .setHttpLog(new HttpLog())
                .setErrorHandler(new CrgtErrorHandler())
                .setCachePolicyProvider(new CrgtCachePolicyProvider());
        OkHttpClient.Builder builder = okGo.getOkHttpClient().newBuilder().addInterceptor(sLoggingInterceptor);
        String backend = System.getProperty(BACKEND_SETTING);
        if (backend != null && !backend.isEmpty()) {
            builder.addInterceptor(backendRedirect(HttpUrl.get(backend)));
        }
        okGo.setOkHttpClient(builder.build());
    }

    /**
     * Sends every request to the given server instead of its own host, which stays as the first
     * path segment (https://a.example/api/x becomes backend/a.example/api/x).
     */
    private static Interceptor backendRedirect(HttpUrl backend) {
        return chain -> {
            HttpUrl url = chain.request().url();
            if (url.host().equals(backend.host()) && url.port() == backend.port()) {
                return chain.proceed(chain.request());
            }
            HttpUrl.Builder target = url.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port())
                    .encodedPath("/" + url.host() + url.encodedPath());
            return chain.proceed(chain.request().newBuilder().url(target.build()).build());
        };
    }

    public static void setSecuritySp(ISecuritySp securitySp) {
        if (securitySp != null) sSecuritySp = securitySp;
    }

    public static void setCguidStore(ICguidStore cguidStore) {
        if (cguidStore != null) sCguidStore = cguidStore;
    }

    public static void setIgnoreEncrypt(boolean ignoreEncrypt) {
        sIgnoreEncrypt = ignoreEncrypt;
    }

    public static void setHttpListenerFactory(HttpListener.Factory factory) {
        OkGo.getInstance().setHttpListenerFactory(factory);
    }

    @SuppressWarnings("rawtypes")
    public static void addHttpError(IHttpError error) {
        if (error != null) sHttpErrors.add(error);
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * Debug switch to send requests unencrypted; only honoured in debug builds.
     */
    public static boolean ignoreEncrypt() {
        return sDebug && sIgnoreEncrypt;
    }

    public static HttpCommonData getCommonData() {
        return sCommonData;
    }

    public static ISecuritySp getSecuritySp() {
        return sSecuritySp;
    }

    public static ICguidStore getCguidStore() {
        return sCguidStore;
    }

    public static ILogin getILogin() {
        return sILogin;
    }

    @SuppressWarnings("rawtypes")
    public static List<IHttpError> getIHttpErrors() {
        return sHttpErrors;
    }

    public static HttpLoggingInterceptor getLoggingInterceptor() {
        return sLoggingInterceptor;
    }
}
