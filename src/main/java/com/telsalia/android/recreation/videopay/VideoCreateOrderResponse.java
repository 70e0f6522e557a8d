/*
 * Gson model of the order-creation answer: an order id, a status from the STATUS_ constants, a
 * discount type from the TYPE_ constants, and the price, discount, coupon-payment and coupon
 * amounts.
 */
package com.telsalia.android.recreation.videopay;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

public class VideoCreateOrderResponse extends CRGTBaseResponseModel {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_PAID = 3;


    public static final int TYPE_NONE = 0;
    /**
     * VideoPayUtil.parseDiscountTypeString labels types 1 and 3 as a limited discount price and
     * any other value as the original price.
     */
    public static final int TYPE_DISCOUNT = 1;
    public static final int TYEP_LIMIT_FREE = 2;
    public static final int TYPE_SPECIAL = 3;


    public int isSign;

    public VideoCreateOrderData data;

    public class VideoCreateOrderData extends CRGTBaseResponseModel{
        public String orderId;
        public int status;//STATUS_SUCCESS / STATUS_FAIL / STATUS_PAID
        public int discountType;
        public long price;
        public long discountPrice;
        public long couponPay;
        public long couponAmount;
    }

}
