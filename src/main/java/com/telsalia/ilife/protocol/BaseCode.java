/*
 * Holds the success result code, 0, which the response isValid checks compare code against.
 */
package com.telsalia.ilife.protocol;

public class BaseCode {
    /**
     * 请求成功
     */
    public static final int CODE_SUCC = 0;
}
