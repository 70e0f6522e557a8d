/*
 * Gson model of the charge-detail answer, holding list, discount, VIP and coupon prices, where -1
 * marks a price the response did not supply. getLowestPrice chooses one of them by a fixed
 * priority.
 */
package com.telsalia.android.recreation.videopay;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

public class VideoChargeDetailResponse extends CRGTBaseResponseModel {


    public int isSign;

    public VideoChargeDetailData data;


    public static final int NO_COUPON = 0;
    public static final int DAILY_COUPON = 1;
    public static final int NORMAL_COUPON = 2;


    public class VideoChargeDetailData extends CRGTBaseResponseModel {

        public int status = 1;
        public int discountType = 0;//当前优惠类型
        public long price = -1;
        public long discountPrice = -1;
        public long vipPrice = -1;
        public long couponPrice = -1;
        public int percentOff;
        public String endTime;

        public int couponStatus;// 优惠卷状态
        public int couponAutoGet;// 是否自动领取优惠卷
        public int vipStatus;

        /**
         * Chooses by priority and does not compare amounts: an active coupon price first, else the
         * VIP price when vipStatus is 1, then the discount price when discountType is non-zero,
         * else the list price. Example: couponStatus 0, vipStatus 1 and vipPrice 800 return 800
         * even if discountPrice is 500.
         */
        public long getLowestPrice() {
            if (couponStatus != 0 && couponPrice != -1) {
                return couponPrice;
            } else {
                if (vipStatus == 1 && vipPrice != -1) {
                    return vipPrice;
                }
            }
            if (discountType != 0 && discountPrice != -1) {
                return discountPrice;
            }
            return price;
        }


    }
}
