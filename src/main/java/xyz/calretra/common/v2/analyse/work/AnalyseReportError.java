/*
 * Enum for report request errors exposed through IHttpRequestError. Its constructor takes a
 * numeric code and message, which the two getters return unchanged.
 */
package xyz.calretra.common.v2.analyse.work;

import xyz.calretra.common.v2.conn.IHttpRequestError;

public enum AnalyseReportError implements IHttpRequestError {
    ;

    AnalyseReportError(int code, String error){
        this.mCode = code;
        this.mError = error;
    }

    public final int mCode;
    public final String mError;
    @Override
    public int getErrorCode() {
        return mCode;
    }

    @Override
    public String getErrorMessage() {
        return mError;
    }
}
