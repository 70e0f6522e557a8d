/*
 * Integer codes for a video's charge status, charge type and discount type; the status values run
 * 1 to 4 but are declared out of numeric order.
 */
package com.telsalia.android.recreation.data.dto;

public interface VideoCharge {

    int VIDEO_CHARGE_STATUS_FREE = 3;
    int VIDEO_CHARGE_STATUS_LIMIT_FREE = 4;
    int VIDEO_CHARGE_STATUS_UNPAID = 1;
    int VIDEO_CHARGE_STATUS_PAID = 2;

    int VIDEO_CHARGE_TYPE_FREE = 0;
    int VIDEO_CHARGE_TYPE_CHARGE = 1;

    int VIDEO_CHARGE_DISCOUNT_TYPE_NONE = 0;
    int VIDEO_CHARGE_DISCOUNT_TYPE_DISCOUNT = 1;
    int VIDEO_CHARGE_DISCOUNT_TYPE_LIMIT_FREE = 2;
    int VIDEO_CHARGE_DISCOUNT_TYPE_SPECIAL = 3;

}
