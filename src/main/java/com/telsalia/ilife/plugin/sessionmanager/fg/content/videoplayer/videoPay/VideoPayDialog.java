/*
 * Shows a bottom-anchored pay dialog built from a VideoPayData. It displays the name in the title,
 * a discount-type label with discountPrice, the coupon deduction as a negative amount, and
 * couponPay as the final price. The pay button reads confirm-buy when couponPay is 0 and shows the
 * pay label otherwise. Clicks on close and pay go to the listeners set by the two setters. No
 * receiver is registered, so dismissal needs no cleanup.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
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
import android.widget.TextView;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.VideoPayPriceText;

public class VideoPayDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private ImageView closeButton;
    private TextView discountTextView;
    private TextView currentPriceView;
    private TextView couponDiscountView;
    private TextView finalPriceView;
    private TextView payTextView;
    private LinearLayout wxPayLayout;

    private String name;
    /**
     * Must be non-null, because initView reads discountType, discountPrice, couponAmount and
     * couponPay from it without a check.
     */
    private VideoPayData payData;
    private View.OnClickListener wxPayClickListener;
    private View.OnClickListener closeClickListener;

    public VideoPayDialog(@NonNull Context context, String name, VideoPayData payData) {
        super(context, R.style.video_pay_dialog);
        this.name = name;
        this.payData = payData;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_video_pay);

        titleView = (TextView) findViewById(R.id.video_pay_title);
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        discountTextView = (TextView) findViewById(R.id.discount_text);
        wxPayLayout = (LinearLayout) findViewById(R.id.ll_wx_pay);
        wxPayLayout.setOnClickListener(this);
        currentPriceView = (TextView) findViewById(R.id.current_price);
        couponDiscountView = (TextView) findViewById(R.id.coupon_discount);
        finalPriceView = (TextView) findViewById(R.id.final_price);
        payTextView = (TextView) findViewById(R.id.pay_text);

        titleView.setText(String.format(getContext().getString(R.string.video_buy_name_format), name));
        discountTextView.setText(VideoPayPriceText.parseDiscountTypeString(getContext(), payData.discountType) + "：");
        String discount = VideoPayPriceText.changeF2Y(payData.discountPrice);
        SpannableString priceString = new SpannableString(discount);
        // The first character is drawn at 14 dp and the text from the second character on at 18
        // dp, so the formatted string needs at least two characters.
        priceString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceString.setSpan(new AbsoluteSizeSpan(18, true), 1, discount.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        currentPriceView.setText(priceString);

        // The prepended minus sign shifts the text by one character. For that reason the small
        // span covers the first two characters: the sign and the first formatted character.
        String couponDiscount = "-" + VideoPayPriceText.changeF2Y(payData.couponAmount);
        SpannableString couponDisString = new SpannableString(couponDiscount);
        couponDisString.setSpan(new AbsoluteSizeSpan(14, true), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        couponDisString.setSpan(new AbsoluteSizeSpan(18, true), 2, couponDiscount.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        couponDiscountView.setText(couponDisString);

        String couponPay = VideoPayPriceText.changeF2Y(payData.couponPay);
        SpannableString couponPrice = new SpannableString(couponPay);
        // The final price uses the larger 21 and 26 dp sizes, the same sizes as the price in
        // VideoCouponDialog.
        couponPrice.setSpan(new AbsoluteSizeSpan(21, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        couponPrice.setSpan(new AbsoluteSizeSpan(26, true), 1, couponPay.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        finalPriceView.setText(couponPrice);

        // A couponPay of exactly 0 shows the confirm-buy text; any other value, including a
        // negative one, shows the pay text.
        int textResId = payData.couponPay == 0 ? R.string.video_confirm_buy : R.string.wx_pay;
        payTextView.setText(textResId);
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
            // Same placement as VideoCouponDialog: 95 percent of the display width, 10 px above
            // the bottom edge.
            lp.width = (int) (0.95 * size.x);
            lp.y = 10;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onClick(View v) {
        // Close calls its listener before dismissing, the reverse of VideoCouponDialog, while pay
        // dismisses first. Neither listener is null-checked, so both must be set before the user
        // can click.
        if (v.getId() == R.id.close) {
            closeClickListener.onClick(v);
            dismiss();
        } else if (v.getId() == R.id.ll_wx_pay) {
            dismiss();
            wxPayClickListener.onClick(v);
        }
    }

    public void setWxPayClickListener(View.OnClickListener onClickListener) {
        this.wxPayClickListener = onClickListener;
    }

    public void setCloseClickListener(View.OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }

    /**
     * Holds the amounts this dialog shows. Its fields have the same names and types as those of
     * VideoCreateOrderData.
     */
    public static class VideoPayData implements DontObfuscateInterface {
        public long discountPrice;//最终支付费用(不包含优惠券折扣)

        public long price;//点播定价

        public long couponAmount;//优惠券折扣金额

        public long couponPay;//优惠券折扣后的支付费用

        public int discountType;

        public String orderId;

        public int status;//支付状态
    }

}
