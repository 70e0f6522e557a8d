package com.telsalia.android.recreation;

/**
 * 内容：视频播放实例枚举
 *
 */

public interface VideoPlayerInstance {
    /**
     * Each type needs its own value, since events are matched by it.
     */
    int ALTERNATIVE_PLAY = 1;//候播
    int CINEMA_PLAY = 2;//观影
    int COMMON_PLAY = 3;//普通视频
    int COMMON_PLAY_ACTIVITY = 4;//视频播放页面
    int RN_PAGE_PLAY = 5;//新版视频列表的播放展示
    int IMMERSE_PLAY = 6;//沉浸式播放
}
