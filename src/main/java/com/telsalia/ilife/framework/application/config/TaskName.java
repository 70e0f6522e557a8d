/*
 * String keys for Application startup tasks, used by MainProcConfig when adding tasks and by
 * TaskFactory when creating them. TaskFactory handles five of these keys.
 */
package com.telsalia.ilife.framework.application.config;

/**
 * @Description: Application初始化任务名称
 */
public class TaskName {
    /**
     * Values must stay distinct, since TaskFactory's switch matches on the string value.
     */
    public static final String TASK_CLEAR_NOTIFICATION = "task_clear_notification";
    public static final String TASK_INIT_CRASH_LOG = "task_clear_crash_log";
    public static final String TASK_INIT_PUSH = "task_init_PUSH";
    public static final String TASK_INIT_APN = "task_init_apn";
    public static final String TASK_INIT_YOUZAN = "task_init_youzan";
    public static final String TASK_INIT_ZENBEDEX = "task_init_zenbedex";
    public static final String TASK_INIT_LOG = "task_init_log";
    public static final String TASK_INIT_TMS = "task_init_tms";
    public static final String TASK_INIT_STETHO = "task_init_stetho";
    public static final String TASK_FIX_OPPO_TIMEOUT = "task_fix_oppo_timeout";
    public static final String TASK_INIT_ROUTER = "task_init_router";
    public static final String TASK_RQDGUID = "task_rqdguid";
    public static final String TASK_INIT_QUINO = "task_init_quino";
    public static final String TASK_INIT_WEB_BROWSER = "task_init_web_browser";

    public static final String TASK_INIT_RN = "task_init_rn";
}
