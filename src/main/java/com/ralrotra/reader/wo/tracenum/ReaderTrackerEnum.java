package com.ralrotra.reader.wo.tracenum;

/**
 * 事件类型枚举
 */
public enum ReaderTrackerEnum {
    //高清首页跳转
HIGH_HOME_SKIP,
    //娱乐频道跳转
AMUSEMENT_CHANNEL_CLICK,
    //娱乐频道跳转-栏目
    MUSEMENT_CHANNEL_SKIP,
    //视频详情页面
    VIDEO_DETAIL_SKIP
}
