/*
 * Callback contract that receives either a typed response or an error number and message.
 */
package com.telsalia.ilife.common.carbooking;

public interface ApiRequestCallback<T> {
    void success(T response);
    void fail(int errno, String errmsg);
}
