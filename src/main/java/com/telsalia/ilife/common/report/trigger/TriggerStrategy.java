package com.telsalia.ilife.common.report.trigger;

/**
 * Desc    : 策略
 */
public enum  TriggerStrategy {
    APP_START, //启动
    APP_EXIT, //退出
    BACK_GROUND, //后台
    INTERVAL_60_SECONDS; //60秒定时触发
}
