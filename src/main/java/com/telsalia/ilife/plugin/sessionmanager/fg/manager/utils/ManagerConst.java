package com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils;

/**
 * @description: 我的页面埋点上传变量
 */

public class ManagerConst {

    /**
     * E_MINE_HISTORYTRAVEL : 我的页面历史出行点击事件
     */
    public static final String E_MINE_HISTORYTRAVEL = "e_mine_historytravel";

    /**
     * E_MINE_ORDERCENTER : 我的页面订单中心点击事件
     */
    public static final String E_MINE_ORDERCENTER = "e_mine_ordercenter";

    /**
     * E_MINE_WIFI_FLOW : 我的页面WiFi流量点击事件
     */
    public static final String E_MINE_WIFI_FLOW = "e_mine_wififlow";

    /**
     * E_MINE_TASK_CONNECT_WIFI : 我的页面WiFi流量连接wifi 点击事件
     */
    public static final String E_MINE_TASK_CONNECT_WIFI = "e_mine_dutylist_connect";


    /**
     * E_MINE_TASK_ADD_TRIP : 我的任务中心 添加行程 事件
     */
    public static final String E_MINE_TASK_ADD_TRIP = "e_mine_dutylist_add";


    /**
     * T_MINE_PULLMESSAGEFAILED : 拉取消息失败
     */
    public static final String T_MINE_PULLMESSAGEFAILED = "t_mine_pull_messagefailed";

    /**
     * E_MINE_ABOUTSOFTWARE : 我的页面关于软件点击事件
     */
    public static final String E_MINE_ABOUTSOFTWARE = "e_mine_aboutsoftware";

    /**
     * E_MINE_FEEDBACK : 我的页面问题反馈点击事件
     */
    public static final String E_MINE_FEEDBACK = "e_mine_feedback";

    /**
     * T_MINE_REQUESTTRIPMILEAGEFAILED : 获取行程里程失败
     */
    public static final String T_MINE_REQUESTTRIPMILEAGEFAILED = "t_mine_requesttripmileagefailed";

    /**
     * T_MINE_REQUESTDETAILTRIPMILEAGEFAILED : 获取行程详情里程失败
     */
    public static final String T_MINE_REQUESTDETAILTRIPMILEAGEFAILED = "t_mine_requestdetailtripmileagefailed";

    /**
     * T_MINE_EMPTYUSERNAME : 用户名为空
     */
    public static final String T_MINE_EMPTYUSERNAME = "t_mine_emptyusername";

    /**
     * E_MINE_THROUGHPUT_DESCRIPTION : 我的任务 流量说明
     */
    public static final String E_MINE_THROUGHPUT_DESCRIPTION = "e_mine_throughput_description";
    /**
     * E_MINE_TASK_CENTER : 我的-订单中心点击任务中心
     */
    public static final String E_MINE_TASK_CENTER = "e_mine_dutylist";
    /**
     * E_MINE_TASK_FLOW_DESCRIPTION : 我的-订单中心点击任务中心说明
     */
    public static final String E_MINE_TASK_FLOW_DESCRIPTION = "e_mine_dutylist_explanation";
}
