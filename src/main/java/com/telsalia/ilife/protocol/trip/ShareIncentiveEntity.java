/*
 * Flattens coupon data from two different response payloads into one view entity. The list
 * overload of convert maps share-incentive results one to one, and the single-item overload maps a
 * coupon drawn at random. Both copy the same coupon fields and rename several on the way. Only the
 * list version sets prizeNo, buttonTitle and isCoupon, so these stay null on the single-item path.
 */
package com.telsalia.ilife.protocol.trip;

import com.telsalia.ilife.protocol.trip.response.GetShareIncentiveInfoResponse;
import com.telsalia.ilife.protocol.usercenter.response.WifishareGetCouponByRandomResponse;

import java.util.ArrayList;
import java.util.List;

public class ShareIncentiveEntity {

    public static final String SERTICE_TYPE_CARE = "7";
    public static final String IS_COUPON = "0";

    public String buttonTitle;
    public String isCoupon;

    public String couponUrl;
    public String prizeNo;
    public String couponHint;
    public String couponTitle;
    public String couponDesc;
    public String couponId;
    public String couponContent;
    public String type;
    public String couponIcon;
    public String serviceType;
    public String serviceRoute;
    public boolean getCoupon;


    public ShareIncentiveEntity() {
    }

    /**
     * Always returns a new list, empty when the input is null or empty; each element must be
     * non-null, because its fields are read without a check.
     */
    public static List<ShareIncentiveEntity> convert(List<GetShareIncentiveInfoResponse.DataResponse> response) {
        List<ShareIncentiveEntity> mIncentiveList = new ArrayList<>();
        if (response != null && !response.isEmpty()) {
            for (int i = 0; i < response.size(); i++) {
                ShareIncentiveEntity incentiveItem = new ShareIncentiveEntity();
                incentiveItem.couponUrl = response.get(i).couponUrl;
                incentiveItem.prizeNo = response.get(i).prizeNo;
                // Source and target names differ: tips becomes couponHint, firstTitle becomes
                // couponTitle, secondTitle becomes couponDesc, couponDesc becomes couponContent,
                // and couponDescType becomes type.
                incentiveItem.couponHint = response.get(i).tips;
                incentiveItem.couponTitle = response.get(i).firstTitle;
                incentiveItem.couponDesc = response.get(i).secondTitle;
                incentiveItem.couponId = response.get(i).couponId;
                incentiveItem.couponContent = response.get(i).couponDesc;
                incentiveItem.type = response.get(i).couponDescType;
                incentiveItem.couponIcon = response.get(i).couponIcon;
                incentiveItem.serviceType = response.get(i).serviceType;
                incentiveItem.getCoupon = response.get(i).getCoupon;
                incentiveItem.serviceRoute = response.get(i).serviceRoute;
                // buttonTitle and isCoupon go through the accessors on both sides, unlike the
                // direct field copies above.
                incentiveItem.setButtonTitle(response.get(i).getButtonTitle());
                incentiveItem.setIsCoupon(response.get(i).getIsCoupon());
                mIncentiveList.add(incentiveItem);
            }
        }

        return mIncentiveList;
    }


    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    /**
     * response must be non-null, since its fields are read without a check; the result leaves
     * prizeNo, buttonTitle and isCoupon null.
     */
    public static ShareIncentiveEntity convert(WifishareGetCouponByRandomResponse.DataResponse response) {

        ShareIncentiveEntity incentiveItem = new ShareIncentiveEntity();
        incentiveItem.couponUrl = response.couponUrl;
        incentiveItem.couponHint = response.tips;
        incentiveItem.couponTitle = response.firstTitle;
        incentiveItem.couponDesc = response.secondTitle;
        incentiveItem.couponId = response.couponId;
        incentiveItem.couponContent = response.couponDesc;
        incentiveItem.type = response.couponDescType;
        incentiveItem.couponIcon = response.couponIcon;
        incentiveItem.serviceType = response.serviceType;
        incentiveItem.getCoupon = response.getCoupon;
        incentiveItem.serviceRoute = response.serviceRoute;

        return incentiveItem;
    }


}
