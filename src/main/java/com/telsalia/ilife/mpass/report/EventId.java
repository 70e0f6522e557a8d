/*
 * Event ID strings for reporting, one constant each. Code refers to the constant name, so the
 * reported ID is whatever string literal that constant holds.
 */
package com.telsalia.ilife.mpass.report;

public class EventId {
    public static final String P_OPEN_TICKET_7 = "p_open_ticket_7";  //小程序启动成功(独立打开页面)
    public static final String C_CLICK_TICKET_36 = "c_click_ticket_36";  //火车票随机立减金额点击事件
    public static final String C_STATUS_TICKET_3 = "s_status_ticket_3";  //火车票隐藏按钮事件
    public static final String C_STATUS_TICKET_2 = "s_status_ticket_2";  //火车票解冻金额，弹框曝光事件
    public static final String MPAAS_TICKET_3 = "mpaas_ticket_3";  //火车票随机立减金额点击事件
    public static final String MPAAS_TICKET_2 = "mpaas_ticket_2";  //火车票解冻金额弹框点击
}
