/*
 * Defines an extension point that decides, for a URL at init time or during
 * shouldOverrideUrlLoading, whether loading passes, waits on a Future, redirects or is
 * intercepted. Implementations return a LoadResult built by its factory methods. DEFAULT_RESOLVER
 * folds the results of several extensions into one by taking the first non-pass result. Inner
 * registers direct dispatch for shouldLoad.
 */
package com.mpaas.mriver.engine.extensions.url;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;
import com.alibaba.ariver.kernel.api.extension.resolver.ResultResolver;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.Future;

/**
 * point that determine whether the url should load or not.
 */
public interface ShouldLoadUrlPoint extends Extension {
    /**
     * Walks the results in list order and returns the first non-null result whose type is not
     * PASS, so [null, pass, redirect(a), intercept] yields redirect(a). A null or empty list, or
     * one that holds only nulls and passes, yields a new PASS result.
     */
    ResultResolver<LoadResult> DEFAULT_RESOLVER = new ResultResolver<LoadResult>() {
        @Override
        public final LoadResult resolve(List<LoadResult> results) {
            if (results == null || results.isEmpty()) {
                return LoadResult.pass();
            } else {
                for (int i = 0; i < results.size(); i++) {
                    LoadResult loadResult = results.get(i);
                    // A null entry counts as a pass, so an extension that returns null (allowed by
                    // @Nullable) does not stop the search.
                    if (loadResult == null || loadResult.type == LoadResultType.PASS) {
                        continue;
                    }
                    return loadResult;
                }
                return LoadResult.pass();
            }
        }
    };

    /**
     * determine whether the url should load or not.
     *
     * @param params        parameters of the loading url.
     * @param targetUrl     the target that should be loaded.
     * @param shouldLoadUrl the load type.
     * @return {@link LoadResult}
     */
    @ThreadType(ExecutorType.SYNC)
    @Nullable
    LoadResult shouldLoad(JSONObject params, String targetUrl, LoadType shouldLoadUrl);

    /**
     * load type, before init or before should override url loading.
     */
    enum LoadType {
        INIT,
        SHOULD_OVERRIDE_URL_LOADING
    }

    /**
     * Each factory in LoadResult sets exactly one of these types.
     */
    enum LoadResultType {
        PASS,       // use system's loading.
        PENDING,    // not know whether the url should load or not, will wait for real result.
        REDIRECT,   // will redirect to others.
        INTERCEPT   // stop loading this url.
    }

    class LoadResult {
        /**
         * Filled by pending(); it carries the later decision when type is PENDING.
         */
        public Future<LoadResult> pendingResult;
        public String redirectUrl;
        public String sourceUrl;
        public LoadResultType type;

        public static LoadResult intercept() {
            LoadResult loadResult = new LoadResult();
            loadResult.type = LoadResultType.INTERCEPT;
            return loadResult;
        }

        public static LoadResult pass() {
            LoadResult loadResult = new LoadResult();
            loadResult.type = LoadResultType.PASS;
            return loadResult;
        }

        public static LoadResult pending(Future<LoadResult> result) {
            LoadResult loadResult = new LoadResult();
            loadResult.type = LoadResultType.PENDING;
            loadResult.pendingResult = result;
            return loadResult;
        }

        /**
         * redirect() stores the target in redirectUrl; none of the four factories sets sourceUrl,
         * which stays null.
         */
        public static LoadResult redirect(String url) {
            LoadResult loadResult = new LoadResult();
            loadResult.type = LoadResultType.REDIRECT;
            loadResult.redirectUrl = url;
            return loadResult;
        }

        /**
         * Leaves out pendingResult and prints only the two URLs and the type.
         */
        @Override
        public String toString() {
            return "LoadResult{" +
                    "sourceUrl=" + sourceUrl +
                    ", redirectUrl=" + redirectUrl +
                    ", type=" + type +
                    '}';
        }
    }

    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(ShouldLoadUrlPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Nullable
                @Override
                public final Object doMethodInvoke(String method, Extension extension, Object[] args) throws ExtensionOpt.MismatchMethodException {
                    switch (method) {
                        case "shouldLoad":
                            // Unlike the void points, the LoadResult, which may be null, is
                            // returned to whoever invoked the optimizer.
                            return ((ShouldLoadUrlPoint) extension).shouldLoad((JSONObject) args[0], (String) args[1], (LoadType) args[2]);
                        default:
                            throw new ExtensionOpt.MismatchMethodException(method + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
