/*
 * Carries the outcome of one request: either a parsed body or an HttpException, plus the OkHttp
 * call and raw response it came from and whether it was served from cache. The static factories
 * build either shape. Status, message and headers are read through from the raw response when one
 * is present.
 */
package com.telsalia.android.http.model;

import com.telsalia.android.http.exception.HttpException;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 网络请求返回的结果，包装了原始的 okhttp3.Response
 */
public final class Response<T> {

    public boolean isFromCache;
    public T body;
    public HttpException httpException;
    public okhttp3.Response rawResponse;
    public Object tag;
    public Call rawCall;

    /**
     * Leaves body and tag null, and isSuccessful turns false only when a non-null exception is
     * passed.
     */
    public static <T> Response<T> error(boolean isFromCache, Call rawCall, okhttp3.Response rawResponse, HttpException httpException) {
        Response<T> response = new Response<>();
        response.setFromCache(isFromCache);
        response.setRawCall(rawCall);
        response.setRawResponse(rawResponse);
        response.setException(httpException);
        return response;
    }

    public static <T> Response<T> success(boolean isFromCache, T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.setFromCache(isFromCache);
        response.setBody(body);
        response.setRawCall(rawCall);
        response.setRawResponse(rawResponse);
        return response;
    }

    /**
     * Same as the four-argument success, but also attaches a caller-supplied tag that getTag
     * returns.
     */
    public static <T> Response<T> success(boolean isFromCache, T body, Call rawCall, okhttp3.Response rawResponse, Object tag) {
        Response<T> response = new Response<>();
        response.setFromCache(isFromCache);
        response.setBody(body);
        response.setRawCall(rawCall);
        response.setRawResponse(rawResponse);
        response.setTag(tag);
        return response;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    /**
     * Reads the service-provider header, trims it and compares it without case, so " Train " gives
     * true. A missing raw response or header gives false.
     */
    public boolean isFromTrain() {
        if (rawResponse != null) {
            String header = rawResponse.header("service-provider");
            if (header != null) {
                return "train".equalsIgnoreCase(header.trim());
            }
        }
        return false;
    }

    /**
     * Returns the HTTP status code.
     */
    public int code() {
        // -1 marks that no raw response exists, as when error() is given a null rawResponse, and
        // cannot clash with a real HTTP status.
        if (rawResponse == null) {
            return -1;
        }
        return rawResponse.code();
    }

    /**
     * Returns the HTTP status message or null if unknown.
     */
    public String message() {
        if (rawResponse == null) {
            return null;
        }
        return rawResponse.message();
    }

    /**
     * Returns the HTTP headers.
     */
    public Headers headers() {
        if (rawResponse == null) {
            return null;
        }
        return rawResponse.headers();
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /**
     * Success depends only on the absence of an exception, not on the HTTP status, so a success()
     * result with status 500 still reports true.
     */
    public boolean isSuccessful() {
        return httpException == null;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public HttpException getException() {
        return httpException;
    }

    public void setException(HttpException httpException) {
        this.httpException = httpException;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public void setRawCall(Call rawCall) {
        this.rawCall = rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(okhttp3.Response rawResponse) {
        this.rawResponse = rawResponse;
    }
}
