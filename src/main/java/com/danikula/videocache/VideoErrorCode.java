/*
 * Declares a single shared integer error code constant.
 */
package com.danikula.videocache;

public interface VideoErrorCode {
    /**
     * 失败超过次数
     */
    int ERROR_RETRY_MAX = 10000;
}
