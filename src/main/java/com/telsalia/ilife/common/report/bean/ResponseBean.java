/*
 * Decoded upload reply; code 0 is the only value treated as success.
 */
package com.telsalia.ilife.common.report.bean;

public class ResponseBean {

    public int code;
    public String message;
}
