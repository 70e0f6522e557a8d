/*
 * Click listener that ShareListView attaches to each coupon item view; it holds that item's
 * binding values and, on click, hands its coupon to the caller's listener.
 */
package com.telsalia.ilife.util.share;

import android.view.View;

import java.util.List;

import unnamed.Coupon;
import unnamed.KotlinMetadata;

@KotlinMetadata
final class CouponClickHandler implements View.OnClickListener {
    final List couponList;
    final int totalMargin;
    final int index;
    final int margin;
    final Coupon coupon;
    final ShareListView listView;
    final ShareListView.CouponClickListener listener;


    @Override
    public final void onClick(View it) {
        ShareListView.CouponClickListener clickListener = this.listener;
        // A null listener makes the click do nothing; the clicked view itself is never passed on.
        if (clickListener != null) {
            clickListener.onCouponSelected(this.coupon);
        }

    }

    /**
     * Arguments are stored exactly as bindListData passes them.
     */
    CouponClickHandler(List couponList, int totalMargin, int index, int margin, Coupon coupon, ShareListView listView, ShareListView.CouponClickListener listener) {
        this.couponList = couponList;
        this.totalMargin = totalMargin;
        this.index = index;
        this.margin = margin;
        this.coupon = coupon;
        this.listView = listView;
        this.listener = listener;
    }
}
