package com.telsalia.ilife.common.report.trigger;

/**
 * Desc    : 类型
 */
public enum TrackType {
    NORMAL,      //正常
    IMPORTANT,   //重要
    REALTIME;    //实时
}
