package com.telsalia.android.http.callback;

import com.telsalia.android.http.convert.Converter;
import com.telsalia.android.http.model.Progress;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.base.Request;

/**
 * Result callbacks of an asynchronous request. They run on the main thread unless the request
 * asked for callbackRunOnThread. The order is onStart, then onCacheSuccess and/or onSuccess or
 * onError, then onFinish. A callback also converts the raw response when the request has no
 * converter of its own.
 */
public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(int code, String msg);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
