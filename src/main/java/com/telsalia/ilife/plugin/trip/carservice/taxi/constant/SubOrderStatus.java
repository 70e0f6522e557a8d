/*
 * Integer sub-states, each equal to an OrderStatus code times 100 plus a suffix: CALLED_ON_WAY
 * 10203 is 102 × 100 + 3, so dividing by 100 gives OrderStatus.CALLED. Despite their names,
 * CANCEL_NOPAY 10502 and CANCEL_PAYING 10602 divide to 105 and 106, not to OrderStatus.CANCEL 2.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.constant;

public class SubOrderStatus {

    /**
     * 1.预支付
     */
    public static final int PREPAY_NOT_PAY = 9901;
    public static final int PREPAY_SUCCESS = 10001;
    public static final int PREPAY_WAIT_CONFIRM = 10701;
    public static final int PREPAY_WAIT_PAY_GAP = 10801;
    public static final int PREPAY_WAIT_CONFIRM_CANCEL = 10702;
    public static final int PREPAY_WAIT_PAY_GAP_CANCEL = 10802;

    /**
     * 2.呼叫中、已授权、已接单、司机已到达、行程开始、待付款
     */
    @Deprecated
    public static final int NO_AUTHORIZE = 10100;
    /**
     * Deprecated NO_AUTHORIZE ends in 00, while the other codes in this group start their suffix
     * at 01.
     */
    public static final int CALLING = 10101;
    public static final int CALLING_LOCKED = 10102;
    public static final int CALLED = 10201;
    public static final int CALLED_CHANGED = 10202;
    public static final int CALLED_ON_WAY = 10203;
    public static final int WAITING = 10301;
    public static final int DRIVING = 10401;
    public static final int NOPAY = 10501;

    /**
     * 3.支付中
     */
    public static final int PAYING = 10601;

    /**
     * 4.已取消
     */
    public static final int CANCEL_TIME_OUT = 201;
    /**
     * Cancel reasons share base 2, so 201 to 205 all divide by 100 to OrderStatus.CANCEL.
     */
    public static final int CANCEL_USER = 202;
    public static final int CANCEL_DRIVER = 203;
    public static final int CANCEL_PLATFORM = 204;
    public static final int CANCEL_PAID = 205;

    /**
     * 5.已完成
     */
    public static final int COMPLETED = 301;
    /**
     * Completed variants share base 3, so 301 and 302 divide to OrderStatus.COMPLETED.
     */
    public static final int COMPLETED_OFFLINE = 302;

    /**
     * 待付款已取消
     */
    public static final int CANCEL_NOPAY = 10502;


    /**
     * 支付中已取消
     */
    public static final int CANCEL_PAYING = 10602;
}
