/*
 * Bottom-anchored purchase dialog that shows a video's name and the amount to pay, and passes the
 * user's choice on to listeners the caller supplies. The constructor builds the view at once from
 * VideoPayData and formats couponPay with VideoPayUtil.changeF2Y. setOnCloseListener and
 * setOnCreateOrderListener must both be called before the user can tap, because onClick calls the
 * listeners without null checks. show() resizes and repositions the window each time the dialog is
 * shown.
 */
package com.telsalia.android.recreation.videopay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class VideoPayDialog extends Dialog implements View.OnClickListener {
    public TextView title;
    public ImageView close;
    public LinearLayout pay;

    public VideoPayData data;
    public String name;

    public View.OnClickListener closeListener;
    public View.OnClickListener createOrderListener;

    public TextView finalPrice;
    public TextView payText;

    /**
     * initView reads videoPayData straight away, so it must not be null.
     */
    public VideoPayDialog(@NonNull Context context, String name, VideoPayData videoPayData) {
        super(context, R.style.video_pay_dialog);
        this.name = name;
        this.data = videoPayData;
        initView();
    }




    private void initView() {
        // Touches outside the window do not cancel the dialog.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_video_pay);
        title = findViewById(R.id.video_pay_title);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        pay = findViewById(R.id.ll_wx_pay);
        pay.setOnClickListener(this);

        finalPrice = findViewById(R.id.final_price);
        payText = findViewById(R.id.pay_text);

        title.setText(String.format(getContext().getString(R.string.video_buy_name_format), name));
        String payPrice = VideoPayUtil.changeF2Y(data.couponPay);
        SpannableString ss = new SpannableString(payPrice);
        // changeF2Y output always starts with the ¥ sign, so the first span sizes that sign at 21
        // and the second sizes the rest at 26; for "¥12.50" these are "¥" and "12.50". The true
        // argument means the sizes are in density-independent units.
        ss.setSpan(new AbsoluteSizeSpan(21, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(26, true), 1, payPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        finalPrice.setText(ss);

        // A couponPay of exactly 0 shows the confirm-purchase text; any other amount shows the pay
        // text.
        int resId = data.couponPay == 0 ? R.string.video_confirm_buy : R.string.recreation_wx_pay;
        payText.setText(resId);
    }


    @Override
    public void onClick(View v) {
        // Close calls its listener before dismissing, while pay dismisses first, so the
        // order-creation listener runs with the dialog already gone.
        if (v.getId() == R.id.close) {
            closeListener.onClick(v);
            dismiss();
        } else if (v.getId() == R.id.ll_wx_pay) {
            dismiss();
            createOrderListener.onClick(v);
        }
    }

    public void setOnCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnCreateOrderListener(View.OnClickListener createOrderListener) {
        this.createOrderListener = createOrderListener;
    }

    /**
     * Values the caller copies in; this dialog reads only couponPay, for the price and the button
     * text.
     */
    public static class VideoPayData  implements DontObfuscateInterface {
        public int status;
        public int discountType;
        public long price;
        public long discountPrice;
        public String orderId;
        public long couponPay;
        public long couponAmount;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // Example: on a display 1080 pixels wide the dialog is 1026 pixels wide, and with
            // bottom gravity y lifts it 10 pixels above the bottom edge.
            wl.width = (int) (point.x * 0.95);
            wl.y = 10;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

    }
}
