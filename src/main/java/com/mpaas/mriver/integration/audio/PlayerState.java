/*
 * Lists the lifecycle states a music player can be in.
 */
package com.mpaas.mriver.integration.audio;

public enum PlayerState {

    PREPARING,

    PLAYING,

    PAUSING,

    STOPPED,

    COMPLETE,

    ERROR, //播放出现了错误
}
