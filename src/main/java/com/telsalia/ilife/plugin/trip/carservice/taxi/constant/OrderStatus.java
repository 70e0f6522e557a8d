/*
 * Integer order states: 1 to 3 are broad outcomes and 99 to 108 are finer stages. SubOrderStatus
 * reuses several names with other values (CALLING is 10101 there), so qualify each constant with
 * its class.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.constant;

public class OrderStatus {

	/**
	 * 处理中
	 */
	public static final int HANDLE = 1;
	/**
	 * 已取消
	 */
	public static final int CANCEL = 2;
	/**
	 * 已完成
	 */
	public static final int COMPLETED = 3;


	/**
	 * 99 and 100 sit just below CALLING 101, which keeps 99 to 108 contiguous.
	 */
	public static final int PRE_PAYMENT = 99;
	public static final int PRE_PAYMENT_SUCCESS = 100;

	// 呼叫中
	public static final int CALLING = 101;

	// 已接单
	public static final int CALLED = 102;

	// 司机已到达
	public static final int WAITING = 103;

	// 行程开始
	public static final int DRIVING = 104;

	// 待付款
	public static final int NOPAY = 105;

	// 支付中
	public static final int PAYING = 106;
	
	// 待确认
	public static final int WAIT_CONFIRM = 107;
	
	// 待支付差价
	public static final int WAIT_PAY_GAP = 108;
	
}
