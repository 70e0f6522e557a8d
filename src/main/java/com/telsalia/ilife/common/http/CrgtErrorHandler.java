/*
 * Routes an error code to the first IHttpError registered in HttpKitInit whose code() equals it
 * and returns that handler's result. With no list, no matching code, or an exception during lookup
 * or handling (which is logged), it returns false.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.android.http.common.IErrorHandler;
import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.http.kit.common.IHttpError;
import com.telsalia.ilife.xlog.CRGTLog;

public class CrgtErrorHandler implements IErrorHandler {
    @Override
    public <T> boolean onError(int errCode, String msg, Response<T> response) {
        try {
            if (HttpKitInit.getIHttpErrors() != null) {
                for (IHttpError iHttpError : HttpKitInit.getIHttpErrors()) {
                    if (iHttpError.code() == errCode) {
                        // Only the first matching handler runs; later entries with the same code
                        // are never reached.
                        return iHttpError.handler(msg, response);
                    }
                }
            }
        } catch (Exception e) {
            CRGTLog.printErrStackTrace("CrgtErrorHandler",e);
        }


        return false;
    }
}
