/*
 * Gson model of the order-query answer: list and discount prices, discount type, order status,
 * amount to pay, auto-claimed coupon texts, a VIP amount and a user-level picture, plus nested
 * order details and a Coupon. The STATUS_ constants name three states: not ordered, ordered and
 * paid.
 */
package com.telsalia.android.recreation.videopay;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class VideoQueryOrderResponse extends CRGTBaseResponseModel {
    public static final int STATUS_UNORDER = 0;
    public static final int STATUS_ORDERED = 1;
    public static final int STATUS_PAID = 2;

    public int isSign;

    public VideoQueryOrderData data;

    public class VideoQueryOrderData extends CRGTBaseResponseModel{
        public long price;
        public long discountPrice;
        public int discountType;
        public int orderStatus;
        public long payPrice;
        public int couponAutoGet;//是否自动领取优惠券
        public String couponAutoGetInfo;//优惠券信息
        public String couponAutoGetTip;//优惠券使用tip
        public long vipAmount;
        public String userlevelPicture;
        public OrderInfo orderInfo;
        public Coupon coupon;
    }

    /**
     * Details of an existing order: its id, the coupon payment and the coupon amount.
     */
    public class OrderInfo implements DontObfuscateInterface {
        public String orderId;
        public long couponPay;
        public long couponAmount;
    }

}
