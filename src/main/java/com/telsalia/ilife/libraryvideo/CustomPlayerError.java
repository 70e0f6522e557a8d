/*
 * Groups one error code and one extra code, both integers, for reporting pull-flow playback
 * errors.
 */
package com.telsalia.ilife.libraryvideo;

public interface CustomPlayerError {
    interface ErrorCode {
        /**
         * 播放出错的错误码
         */
        int CODE_PULL_FLOW_ERROR = 10010;
    }

    interface ErrorExtra {
        /**
         * 播放出错错的错误Extra码
         */
        int EXTRA_PULL_FLOWERROR = 20010;
    }
}
