// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.appinfo;

/** Failure of an app-info or plugin update, with a short code ("0" no info, "1" bad result, "2" limited). */
public class UpdateAppException extends RuntimeException {
    private final String code;

    public UpdateAppException(Exception cause) {
        super(cause != null ? cause.getMessage() : null, cause);
        this.code = null;
    }
    public UpdateAppException() {
        this.code = null;
    }
    public UpdateAppException(String code, String message) {
        super(message);
        this.code = code;
    }
    public String getCode() {
        return code;
    }
}
