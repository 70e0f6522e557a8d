package com.ralrotra.reader.wo.widget;

import com.ralrotra.reader.wo.model.bean.BaseDataBean;

import io.reactivex.functions.Function;

/**
 * Passes data to the callback only for a non-null, successful response, and hands the response on
 * down the stream. The callback's return value is discarded.
 */
public class SuccessMapper<T, R> implements Function<BaseDataBean<T>, R> {
    public SuccessCallback callback;

    public SuccessMapper(SuccessCallback callback) {
        this.callback = callback;
    }

    public interface SuccessCallback<T> {
        T onSuccess(T successData);
    }

    @Override
    public R apply(BaseDataBean<T> baseDataBean) {
        if (baseDataBean != null && baseDataBean.success()) {
            callback.onSuccess(baseDataBean.data);
        }

        return (R) baseDataBean;
    }
}
