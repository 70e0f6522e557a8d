package com.telsalia.ilife.libraryvideo.player;

/**
 * No constant uses 2. The states are compared as plain ints, so each value must stay distinct.
 */
public interface  PlayerState{
    /**
     *  * 播放-- 初始化中 闲置 未播放 未准备的状态
     */
    int CURRENT_STATE_IDLE = 0;

    /**
     * 播放 -- 始化中状态
     */
    int CURRENT_STATE_PREPARING = 1;

    /**
     * 播放 -- 播放中
     */
    int CURRENT_STATE_PLAYING = 3;

    /**
     * 播放 --  暂停状态
     */
    int CURRENT_STATE_PAUSE = 4;

    /**
     * 重新播放 --
     */
    int CURRENT_STATE_COMPLETE = 5;
    /**
     *  播放 -- 播放错误
     */
    int CURRENT_STATE_ERROR = 6;


    /**
     * 播放 -- 缓冲中播放状态
     */
     int CURRENT_STATE_BUFFERING_PLAYING = 7;


    /**
     * 播放 -- 缓冲中暂停状态
     */

     int CURRENT_STATE_BUFFERING_PAUSED = 8;


    /**
     * 播放 -- 用户主动触发的暂停状态
     */

     int CURRENT_STATE_USER_PAUSE = 9;



}
