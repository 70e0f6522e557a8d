// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.http, host runtime, not rebuilt): a transport failure with its code.
package com.alipay.mobile.common.transport.http;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
