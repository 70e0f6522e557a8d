/*
 * A single payment-option row that inflates its own vertical layout and keeps its title, icon,
 * check mark, countdown label and tag flow in public fields. Callers fill it through the setters
 * and attach the PayType it stands for. setTime runs a countdown in the time label; when it ends,
 * the listener's onTimeFinish is called. The timer runs until it finishes or stopTime cancels it,
 * and setTime cancels the previous one first.
 */
package com.telsalia.cashier.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.cashier.R;
import com.telsalia.cashier.adapter.CashierTagAdapter;
import com.telsalia.cashier.core.pay.PayType;
import com.telsalia.cashier.listener.ICountDownTimerListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PayItemView extends LinearLayout {
    public TextView tv_title;
    public ImageView iv_check;
    public ImageView iv_icon;
    public TextView tv_time;

    public CountDownTimer timer;
    public ICountDownTimerListener listener;

    public PayType payType;

    public TagFlowLayout tagFlowLayout;


    public PayItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // The layout is attached to this view, so initView can only find its children after this
        // call.
        LayoutInflater.from(context).inflate(R.layout.cashier_pay_item, this, true);
        initView();
    }

    /**
     * Besides the public field, this is the only way the listener is set, and without it the
     * countdown never reports its end.
     */
    public PayItemView(Context context, ICountDownTimerListener listener) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.cashier_pay_item, this, true);
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_check = findViewById(R.id.iv_check);
        iv_icon = findViewById(R.id.iv_icon);
        tv_time = findViewById(R.id.tv_time);
        tagFlowLayout = findViewById(R.id.flow_layout);
    }

    public PayType getPayType() {
        return payType;
    }

    public void setCheck(boolean isCheck) {
        iv_check.setSelected(isCheck);
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    /**
     * A null or empty list hides the flow layout. Otherwise a new adapter is built on each call,
     * replacing the old tags.
     */
    public void setTag(boolean defaultCheck, List<String> mVals) {
        if (mVals != null && mVals.size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            CashierTagAdapter mTagAdapter = new CashierTagAdapter(getContext(), mVals);
            tagFlowLayout.setAdapter(mTagAdapter);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The value goes straight to CountDownTimer as its duration in milliseconds. The label is
     * shown even when the value is zero or less, but then no timer starts.
     */
    public void setTime(long second) {
        stopTime();
        tv_time.setVisibility(View.VISIBLE);
        if (second > 0) {
            timer = new CountDownTimer(second, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label shows minutes and seconds within the hour, each padded to two
                    // digits. For example, 125000 ms gives minute 2 and second 5, so "02:05".
                    long minute = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000);
                    long s = (millisUntilFinished % (60 * 1000)) / 1000;
                    String min = minute < 10 ? "0" + minute : minute + "";
                    String ss = s < 10 ? "0" + s : s + "";
                    tv_time.setText(min + ":" + ss + "后\n自动微信扣款");
                }

                @Override
                public void onFinish() {
                    // Without a listener the label keeps the text from the last tick.
                    if (listener != null) {
                        tv_time.setText("支付中");
                        listener.onTimeFinish();
                    }
                }
            };
            timer.start();
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitleIcon(int resId) {
        iv_icon.setImageResource(resId);
    }

    /**
     * The field is not cleared, so a later call cancels the same timer again.
     */
    public void stopTime() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
