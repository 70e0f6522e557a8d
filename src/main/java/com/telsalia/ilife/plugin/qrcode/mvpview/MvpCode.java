/*
 * Declares integer status codes as interface constants, with zero meaning success.
 */
package com.telsalia.ilife.plugin.qrcode.mvpview;

public interface MvpCode {
    int CODE_SUCC = 0 ;
    int CODE_START = 1;
    int CODE_SERVER_DECODE_FAIL = 2;
    int CODE_ACCOUNT_NULL = 3;
    int CODE_SERVER_SAVE_TRIP_FAIL = 4;
    int CODE_SERVER_TRIP_REPEAT = 5;
}
