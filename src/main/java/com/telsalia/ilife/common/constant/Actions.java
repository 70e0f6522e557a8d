package com.telsalia.ilife.common.constant;

/**
 * 全局广播任务常量
 */
public final class Actions {

    /**
     * 广播：同步12306登录成功
     */
    public static final String ACTION_SYNC_12306_SUCCESS = "com.telsalia.ilife.common.constant.Actions.ACTION_SYNC_12306_SUCCESS";
}
