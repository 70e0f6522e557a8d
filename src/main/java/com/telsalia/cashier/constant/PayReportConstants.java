package com.telsalia.cashier.constant;

/**
 * 描述:收银支付的上报常量
 */
public interface PayReportConstants {
    /**
     * Event ids for pay reporting. Each value is the pane or object id under its major page code.
     */
    interface EID{
        /**
         * major_page_code ： p_open_common
         * pane_id : p_open_common_20
         *  pane_name : 收银打开
         */
        String PAY_PAGE_SHOW = "p_open_common_20";
        /**
         *收银关闭
         * major_page_code : s_status_common
         * obj_id : s_status_common_2
         * obj_name : 关闭弹框
         */
        String PAY_CLOSE_CLICK = "s_status_common_2";
        /**
         * 收银支付点击
         * major_page_code : s_status_common
         * obj_id : s_status_common_3
         *  obj_name : 收银支付点击
         */
        String PAY_CLICK = "s_status_common_3";
    }
}
