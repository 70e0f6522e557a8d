/*
 * Mutable holder for coupon and incentive fields, all of them Strings except the primitive
 * getCoupon flag. Its getters and setters copy values in and out without checks. Two public String
 * constants are declared alongside the fields.
 */
package com.telsalia.ilife.business.tripcommon.dto;

public class ShareIncentiveDto {

    /**
     * A String constant; matching it against any of the String fields needs equals, since ==
     * compares references rather than contents.
     */
    public static final String IS_COUPON = "0";

    /**
     * Primitive boolean, so it defaults to false and cannot be null, unlike the String fields. Its
     * accessors are isGetCoupon and setGetCoupon, following the JavaBeans pattern for booleans.
     */
    public boolean getCoupon;
    public String serviceRoute;
    public String type;
    public String serviceType;
    /**
     * Held as a String, not a boolean; getIsCoupon returns it exactly as given, including null
     * when it was never set.
     */
    public String isCoupon;
    public String couponDesc;
    public String buttonTitle;
    public String couponId;
    public String couponHint;
    public String couponTitle;
    public String couponContent;
    public String couponIcon;
    public String couponUrl;
    public String prizeNo;

    /**
     * The same kind of String constant as IS_COUPON, so equals, not ==, is needed to match it.
     */
    public static final String SERTICE_TYPE_CARE = "7";

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getCouponHint() {
        return couponHint;
    }

    public String getCouponIcon() {
        return couponIcon;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public String getPrizeNo() {
        return prizeNo;
    }

    public String getServiceRoute() {
        return serviceRoute;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getType() {
        return type;
    }

    public boolean isGetCoupon() {
        return getCoupon;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setCouponHint(String couponHint) {
        this.couponHint = couponHint;
    }

    public void setCouponIcon(String couponIcon) {
        this.couponIcon = couponIcon;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public void setGetCoupon(boolean getCoupon) {
        this.getCoupon = getCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    public void setPrizeNo(String prizeNo) {
        this.prizeNo = prizeNo;
    }

    public void setServiceRoute(String serviceRoute) {
        this.serviceRoute = serviceRoute;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
