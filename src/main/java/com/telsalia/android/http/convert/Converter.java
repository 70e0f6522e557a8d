package com.telsalia.android.http.convert;

import okhttp3.Response;

/**
 * Turns the raw OkHttp response into the request's result type. Runs on a worker thread.
 */
public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
