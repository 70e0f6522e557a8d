/*
 * Response model for the order query. VideoCouponDialog takes its data and shows discountType,
 * price, discountPrice and the coupon from it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class VideoQueryOrderResponse extends CRGTBaseResponseModel {

    /**
     * Codes for orderStatus. STATUS_PAID is 2 here, not 3 as in VideoCreateOrderResponse.
     */
    public static final int STATUS_UNORDER = 0;
    public static final int STATUS_ORDERED = 1;
    public static final int STATUS_PAID = 2;

    public int isSign;

    public VideoQueryOrderData data;

    public class VideoQueryOrderData extends CRGTBaseResponseModel {

        public int discountType;

        public int orderStatus;

        public long price;

        public long discountPrice;

        public OrderInfo orderInfo;

        public Coupon coupon;

    }

    /**
     * Declared on the response rather than on VideoQueryOrderData, although VideoQueryOrderData's
     * orderInfo field refers to it.
     */
    public class OrderInfo implements DontObfuscateInterface {

        //优惠券折扣
        public long couponAmount;

        //优惠券优惠后费用
        public long couponPay;

        //订单id
        public String orderId;

    }
}
