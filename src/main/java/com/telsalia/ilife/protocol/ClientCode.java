package com.telsalia.ilife.protocol;

/**
 * 客户端code
 */
public class ClientCode extends BaseCode {

    /**
     * 入参校验失败
     */
    public static final int C_CODE_REQUEST_PARAM_ERR = -2000;

    /**
     * server 响应参数异常
     */
    public static final int C_CODE_RESPONSE_PARAM_ERR = -2001;

    /**
     * 解析服务器响应异常
     */
    public static final int C_CODE_PARSE_RESPONSE_PARAM_ERR = -2002;

    /**
     * 响应参数不存在
     */
    public static final int C_CODE_RESPONSE_PARAM_NULL = -2003;
}
