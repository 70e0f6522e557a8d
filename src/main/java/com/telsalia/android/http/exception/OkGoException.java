/*
 * Checked request exception that pairs a numeric code with a detail message; its factory reports a
 * request that was executed twice, with code -1008.
 */
package com.telsalia.android.http.exception;

/**
 * 网络请求异常
 */
public class OkGoException extends Exception {

    public static final long serialVersionUID = -8641198158155821498L;

    public String message;
    public int code;//错误码

    public OkGoException(int code, String detailMessage){
        super(detailMessage);
        this.code =  code;
    }

    public static OkGoException REQUEST_ALREADY_EXECUTED() {
        return new OkGoException(-1008, "Request Already executed!");
    }
    public int getCode(){
        return this.code;
    }
}
