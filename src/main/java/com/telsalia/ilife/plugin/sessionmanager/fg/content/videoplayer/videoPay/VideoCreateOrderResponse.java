/*
 * Response model for order creation. Its data carries the prices, the coupon amounts,
 * discountType, orderId and the payment status.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

public class VideoCreateOrderResponse extends CRGTBaseResponseModel {

    /**
     * Codes for discountType; VideoCouponDialog shows the original price only for 1 and 3.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DISCOUNT = 1;
    public static final int TYEP_LIMIT_FREE = 2;
    public static final int TYPE_SPECIAL = 3;

    /**
     * Codes for status. STATUS_PAID is 3 here but 2 in VideoQueryOrderResponse, so the two sets
     * cannot be swapped.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_PAID = 3;


    public int isSign;

    public VideoCreateOrderData data;


    public class VideoCreateOrderData extends CRGTBaseResponseModel {

        public long discountPrice;

        public long price;//点播定价

        public long couponAmount;//优惠金额

        public long couponPay;//优惠后价钱

        public int discountType;

        public String orderId;

        public int status;//支付状态

    }
}
