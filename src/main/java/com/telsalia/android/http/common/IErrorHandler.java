package com.telsalia.android.http.common;

import com.telsalia.android.http.model.Response;

/**
 * Sees every error (network failures and non-zero business codes) before the request callback.
 */
public interface IErrorHandler {
    /**
     * @param response the response the error came with; null for failures without one
     * @return true when the error was fully handled, so the callback's onError is not called
     */
    <T> boolean onError(int errCode, String msg, Response<T> response);
}
