/*
 * Asynchronous result channel: onSuccess carries the value, onFailed a code and message.
 */
package com.telsalia.ilife.common.service;

public interface Callback<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}
