/*
 * Pairs each negative error code with its message: one for bad server data, one for bad request
 * parameters.
 */
package com.telsalia.android.ad.api;

public class ErrorInfo {
    /** 服务器数据异常 */
    public static final int CODE_PARAMS = -3;

    public static final String MSG_PARAMS = "服务器数据异常";

    /** 请求参数异常 */
    public static final int CODE_REQUEST = -4;

    public static final String MSG_REQUEST = "请求参数异常";
}
