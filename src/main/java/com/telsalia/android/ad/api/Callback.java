/*
 * Result listener for AdAPI calls: onFailed receives a code and message, and onSuccess receives
 * the value.
 */
package com.telsalia.android.ad.api;

/**
 * simple callback
 */
public interface Callback<T> {
    void onFailed(int code, String msg);

    void onSuccess(T t);
}
