/*
 * Shows a bottom-anchored purchase dialog for one video, built from a VideoQueryOrderData. It
 * displays the name, a discount label and price, the struck-through original price for discount
 * types 1 and 3, and a coupon row with a submit-order total. The constructor builds every view,
 * then listens for local video_coupon_choose broadcasts until the dialog is dismissed; each
 * broadcast rewrites the coupon row and the total. Clicks on close, pay and the coupon row go to
 * listeners set through the three setters.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.VideoPayPriceText;

public class VideoCouponDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private ImageView closeButton;
    private TextView discountView;
    private TextView currentPriceView;
    private TextView originPriceView;
    private LinearLayout wxPayLayout;
    private TextView couponNameView;
    private RelativeLayout couponLayout;
    private TextView orderTextView;

    private String name;
    /**
     * Supplies the base discountPrice that is shown and restored when no coupon is chosen. It must
     * be non-null, because initView reads it without a check.
     */
    private VideoQueryOrderResponse.VideoQueryOrderData data;
    private View.OnClickListener wxPayClickListener;
    private View.OnClickListener couponClickListener;
    private View.OnClickListener closeClickListener;

    public VideoCouponDialog(@NonNull final Context context, String name, VideoQueryOrderResponse.VideoQueryOrderData data) {
        super(context, R.style.video_pay_dialog);
        this.name = name;
        this.data = data;
        initView();
        // couponChooseReceiver is already assigned here, because field initializers run before the
        // constructor body. It stays registered until the dismiss listener below removes it.
        LocalBroadcastManager.getInstance(context).registerReceiver(couponChooseReceiver, new IntentFilter("video_coupon_choose"));
        // Calling setOnDismissListener again on this dialog replaces this listener and leaves the
        // receiver registered. Nothing registers the receiver again, so a dialog shown after
        // dismissal gets no coupon updates.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(couponChooseReceiver);
            }
        });
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_video_coupon);
        titleView = (TextView) findViewById(R.id.video_pay_title);
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        discountView = (TextView) findViewById(R.id.discount);
        wxPayLayout = (LinearLayout) findViewById(R.id.ll_wx_pay);
        wxPayLayout.setOnClickListener(this);
        currentPriceView = (TextView) findViewById(R.id.current_price);
        originPriceView = (TextView) findViewById(R.id.origin_price);
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        titleView.setText(String.format(getContext().getString(R.string.video_buy_name_format), name));
        discountView.setText(VideoPayPriceText.parseDiscountTypeString(getContext(), data.discountType) + "：");
        SpannableString priceString = new SpannableString(VideoPayPriceText.changeF2Y(Long.valueOf(data.discountPrice)));
        // The first character is drawn at 21 dp and the text from the second character on at 26
        // dp. The second span ends at length minus one, so the formatted price needs at least two
        // characters.
        priceString.setSpan(new AbsoluteSizeSpan(21, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceString.setSpan(new AbsoluteSizeSpan(26, true), 1, VideoPayPriceText.changeF2Y(data.discountPrice).length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        currentPriceView.setText(priceString);
        originPriceView.setText(VideoPayPriceText.changeF2Y(Long.valueOf(data.price)));
        // Types 1 and 3 have the same values as TYPE_DISCOUNT and TYPE_SPECIAL in
        // VideoCreateOrderResponse.
        if (data.discountType == 1 || data.discountType == 3) {
            originPriceView.setVisibility(View.VISIBLE);
        } else {
            originPriceView.setVisibility(View.GONE);
        }
        couponNameView = (TextView) findViewById(R.id.coupon_name);
        couponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
        couponLayout.setOnClickListener(this);
        orderTextView = (TextView) findViewById(R.id.order_text);
        applyCoupon(data.coupon);
    }

    /**
     * A missing couponTitle extra arrives as null and means no coupon; a missing couponPay
     * defaults to 0.
     */
    private BroadcastReceiver couponChooseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("video_coupon_choose".equals(intent.getAction())) {
                updateCouponText(intent.getStringExtra("couponTitle"), intent.getLongExtra("couponPay", 0));
            }
        }
    };

    /**
     * A null title shows the not-used text and takes the total from data.discountPrice; otherwise
     * the row shows the title and the total uses couponPrice. Example: a broadcast without
     * couponTitle resets the total to discountPrice, even if it carries a couponPay.
     */
    private void updateCouponText(String couponTitle, long couponPrice) {
        if (couponNameView == null) {
            return;
        }
        String price = null;
        if (couponTitle == null) {
            price = VideoPayPriceText.changeF2Y(data.discountPrice);
            couponNameView.setText(R.string.video_coupon_not_use);
        } else {
            price = VideoPayPriceText.changeF2Y(couponPrice);
            couponNameView.setText(couponTitle);
        }
        // substring(1) drops the first character of the formatted price, the same character the
        // price span sizes on its own, before the value fills the order string.
        String order = String.format(getContext().getString(R.string.video_submit_order), price.substring(1));
        orderTextView.setText(order);
    }

    /**
     * Sets the starting coupon row. Unlike updateCouponText, a null coupon leaves the name view
     * with its layout text and only fills the total from discountPrice.
     */
    private void applyCoupon(Coupon coupon) {
        if (couponNameView == null) {
            return;
        }
        String price = null;
        if (coupon == null) {
            price = VideoPayPriceText.changeF2Y(data.discountPrice);
        } else {
            price = VideoPayPriceText.changeF2Y(coupon.couponPay);
            couponNameView.setText(coupon.couponTitle);
        }
        String order = String.format(getContext().getString(R.string.video_submit_order), price.substring(1));
        orderTextView.setText(order);
    }


    @Override
    public void onClick(View view) {
        // Close and pay dismiss the dialog first and then call their listener; the coupon row
        // keeps the dialog open. Each listener is called without a null check, so it must be set
        // before that view can be clicked.
        if (view.getId() == R.id.close) {
            dismiss();
            closeClickListener.onClick(view);

        } else if (view.getId() == R.id.ll_wx_pay) {
            dismiss();
            wxPayClickListener.onClick(view);
        } else if (view.getId() == R.id.coupon_layout) {
            couponClickListener.onClick(view);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            Display display = ((WindowManager) getContext().getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The width is 95 percent of the display, e.g. 1080 px becomes 1026 px. With bottom
            // gravity, y 10 places the window 10 px above the bottom edge.
            lp.width = (int) (0.95 * size.x);
            lp.y = 10;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    public void setWxPayClickListener(View.OnClickListener wxPayClickListener) {
        this.wxPayClickListener = wxPayClickListener;
    }

    public void setCouponClickListener(View.OnClickListener couponClickListener) {
        this.couponClickListener = couponClickListener;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
    }
}
