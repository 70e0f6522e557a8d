package com.telsalia.android.http.callback;

import com.telsalia.android.http.model.Progress;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.base.Request;

/**
 * Callback with empty defaults; subclasses supply convertResponse and the results they need.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    /**
     * By default a cached result is handled like a network one.
     */
    @Override
    public void onCacheSuccess(Response<T> response) {
        onSuccess(response);
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
