/*
 * Carries a request failure as a checked exception tagged with an ErrorType, a message and, for
 * server replies, an HTTP status; the callbacks in this document raise it for cancellation, I/O,
 * JSON and non-OK status failures.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.http;

public class CustomException extends Exception {

    public ErrorType mErrorType;
    public String mExceptionMsg;
    //状态码
    public int mStatusCode = -1;

    /**
     * 自定义异常
     */
    public CustomException(ErrorType errorType, String msg) {
        mErrorType = errorType;
        mExceptionMsg = msg;
    }


    public CustomException(int statusCode,String msg){
        mStatusCode = statusCode;
        // A status-code failure is always tagged SERVER, while -1 in mStatusCode marks exceptions
        // built by the other constructor.
        mErrorType = ErrorType.SERVER;
        mExceptionMsg = msg;
    }
    /**
     * 异常枚举类型
     * CANCEL:取消异常
     * TIMEOUT:超时
     * SERVER:服务器返回自定义
     * JSON:json解析异常
     * IO:IO流异常
     */
    public enum ErrorType {
        CANCEL, TIMEOUT, SERVER, JSON, IO, MANUAL
    }

    @Override
    public String toString() {
        return "CustomException{" +
                "mStatusCode=" + mStatusCode +
                ", mExceptionMsg='" + mExceptionMsg + '\'' +
                ", mErrorType=" + mErrorType +
                '}';
    }
}
