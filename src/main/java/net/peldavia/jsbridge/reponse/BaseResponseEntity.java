/*
 * Base response object carrying a success flag, a string status code and a message. The constants
 * are the code values that subclasses, such as the failure response, put into code.
 */
package net.peldavia.jsbridge.reponse;

/**
 * H5 response dto
 */

public class BaseResponseEntity {
    public static final String HTTP_RESPONSE_SUCCESS = "0";
    public static final String HTTP_RESPONSE_FAIL = "500";
    public static final String HTTP_RESPONSE_EMPTY = "404";
    public static final String HTTP_RESPONSE_TOKEN_INVALID = "-1";

    /**
     * Stored apart from code and never derived from it, so callers must set both so that they
     * agree.
     */
    private boolean succeed;

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }
}
