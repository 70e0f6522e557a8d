package com.telsalia.ilife.libraryvideo.player;

/**
 * These numbers are the values kept in CrgtVideoPlayerImpl.mCurrentPlayState.
 */
public class CRGTVideoPlayerStateHelper {

    //0 未播放 1 准备中 2 准备就绪 3 播放中 4 暂停
    // 5 播放结束 6 播放出错 7 缓冲中 8缓冲中 9其他悬浮播放
}
