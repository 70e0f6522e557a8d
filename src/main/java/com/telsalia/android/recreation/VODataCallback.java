/*
 * Result callback: onSuccess carries the loaded data, onFailed signals any failure.
 */
package com.telsalia.android.recreation;

/**
 * 内容：乘享数据请求回调
 *
 */

public interface VODataCallback<T> {
    void onSuccess(T data);

    void onFailed();
}
