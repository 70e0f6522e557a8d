/*
 * Gathers the URL, method, body, headers, redirect flag, callback and download file through
 * setters, then wraps them in an HttpRequest and gets an executor from HttpExecutorCreator. body,
 * autoRedirected, concern and the map form of appendHeader return the builder for chaining. get,
 * post and download return nothing, so they end a chain. perform runs the executor on a named
 * scope thread pool, while performLocalIO only returns it. The file is handed only to
 * LocalIOExecutor instances.
 */
package xyz.calretra.common.v2.conn.http;

import android.content.Context;

import java.io.File;
import java.util.Map;

import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.IHttpRequestError;
import xyz.calretra.common.v2.conn.http.exec.HttpExecutorCreator;
import xyz.calretra.common.v2.conn.http.exec.IBaseHttpExecutor;
import xyz.calretra.common.v2.conn.http.exec.LocalIOExecutor;
import xyz.calretra.common.v2.thread.pool.IBaseThreadPool;
import xyz.calretra.common.v2.thread.pool.ScopeThreadPoolManager;

/**
 * 网络请求创建构造器
 * <p>
 * 负责根据 请求的类型，创建请求请求快速方法。
 * 同时也在构建请求并执行。
 * <p>
 */
public class CommonRequestBuilder {

    public String mReqUrl;
    public RequestMethod mReqMethod;
    public String mReqBody;
    /**
     * Starts from the basic header set and is passed by reference to every HttpRequest built here,
     * so later appends also change the header object those requests hold.
     */
    public final CommonHeader mHeader = CommonHeader.obtainBasicHeader();
    public boolean isAutoRedirected = true;

    public IBaseHttpResponseCallback mResponseCallback;
    /**
     * 如果本次处理 是下载处理 那么此字段 用于保存 保存至本地的文件
     */
    public File mSaveFile;

    public CommonRequestBuilder autoRedirected(boolean auto) {
        isAutoRedirected = auto;
        return this;
    }

    public CommonRequestBuilder body(String body) {
        mReqBody = body;
        return this;
    }

    public CommonRequestBuilder concern(IBaseHttpResponseCallback responseCallback) {
        mResponseCallback = responseCallback;
        return this;
    }

    /**
     * Only this method sets mSaveFile, and get and post leave an earlier file in place.
     */
    public void download(String url, File outputFile) {
        mReqMethod = RequestMethod.DOWNLOAD;
        mReqUrl = url;
        mSaveFile = outputFile;
    }

    public void post(String url) {
        mReqMethod = RequestMethod.POST;
        mReqUrl = url;
    }

    public void get(String url) {
        mReqMethod = RequestMethod.GET;
        mReqUrl = url;
    }

    public void perform(Context context, String poolName) {
        IBaseThreadPool baseThreadPool = ScopeThreadPoolManager.getInstance().getOrCreateImplement(context, poolName);
        IBaseHttpExecutor executor = HttpExecutorCreator.createHttpExecutor(new HttpRequest(mReqUrl, mReqMethod, mReqBody, mHeader, isAutoRedirected), mResponseCallback);
        if (executor != null) {
            if (executor instanceof LocalIOExecutor) {
                ((LocalIOExecutor) executor).setIOFile(mSaveFile);
            }

            baseThreadPool.executeRequestAsyncTask(executor);

        } else {
            // With no executor nothing runs, and the error goes to the callback, or is dropped if
            // no callback was set.
            callbackFailedResult(NetworkError.DEFAULT.ERROR_METHOD);

        }
    }

    /**
     * Builds the same executor as perform but does not schedule it. It may return null, and in
     * that case no failure callback is made.
     */
    public IBaseHttpExecutor performLocalIO() {

        IBaseHttpExecutor executor = HttpExecutorCreator.createHttpExecutor(new HttpRequest(mReqUrl, mReqMethod, mReqBody, mHeader, isAutoRedirected), mResponseCallback);

        if (executor instanceof LocalIOExecutor) {
            ((LocalIOExecutor) executor).setIOFile(mSaveFile);
        }
        return executor;

    }

    public CommonRequestBuilder appendHeader(Map<String, String> additionalCommonHeader) {
        mHeader.putAll(additionalCommonHeader);
        return this;
    }
    public void appendHeader(String key, String value)
    {
        mHeader.put(key, value);
    }
    private void callbackFailedResult(IHttpRequestError error) {

        if (mResponseCallback != null) {
            mResponseCallback.failCallback(error);
        }
    }
}
