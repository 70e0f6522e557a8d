/*
 * Shared result codes and messages: 0 for success, -3 with MSG_PARAMS for bad server data, -4 with
 * MSG_REQUEST for bad request params, and 17002 for a wrong verification code.
 */
package com.telsalia.ilife.common.http;

public class ErrorInfo {

    /**
     * 请求成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 服务器传回的数据异常
     */
    public static final int CODE_PARAMS = -3;

    /**
     * 请求参数异常
     */
    public static final int CODE_REQUEST = -4;

    /**
     * 服务器传回的数据异常
     */
    public static final String MSG_PARAMS = "服务器数据异常";

    /**
     * 请求参数异常
     */
    public static final String MSG_REQUEST = "请求参数异常";

    /**
     * 验证码错误
     * */
    public static final int RESULT_VERIFY_CODE_WRONG = 17002;
}
