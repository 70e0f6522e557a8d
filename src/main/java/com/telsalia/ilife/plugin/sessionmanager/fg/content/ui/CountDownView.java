/*
 * Ad count-down badge that shows the remaining time in whole seconds and turns into a skip button
 * part-way through the ad. setCountDownData must be called first for each ad: it stores the
 * duration and play time and hides the skip views. Each setCountDownText call then updates the
 * label and turns skipping on once the value falls to duration minus play time. Clicks reach the
 * registered listener only after that point.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

public class CountDownView extends RelativeLayout {

    public Context mContext;
    public long mAdDuration;
    public long mAdPlayTime;
    public boolean mSkipEnable = false;
    public TextView mCountDownText;
    public TextView mCountDownNote;
    public View mCountDown1;
    public RelativeLayout mCountDownLayout;
    public CountDownClickListener mCountDownClickListener;

    public CountDownView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_count_down, this, true);
        mCountDownLayout = findViewById(R.id.rl_count_down);
        // Clicks made before skipping is enabled, or made while no listener is set, are dropped.
        mCountDownLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSkipEnable) {
                    if (mCountDownClickListener != null) {
                        mCountDownClickListener.onClick();
                    }
                }
            }
        });
        mCountDownText = findViewById(R.id.tv_count_down);
        mCountDown1 = findViewById(R.id.count_down_1);
        mCountDownNote = findViewById(R.id.tv_count_down_note);
    }

    public void setCountDownClickListener(CountDownClickListener countDownClickListener) {
        // A null argument is ignored, so this method cannot clear a listener once it is set.
        if (countDownClickListener != null) {
            mCountDownClickListener = countDownClickListener;
        }
    }

    /**
     * 设置广告数据
     *
     * @param adDuration
     * @param adPlayTime
     */
    public void setCountDownData(long adDuration, long adPlayTime) {
        // Resets state for each ad: once the threshold is crossed, skipping stays enabled until
        // the next call here.
        mAdDuration = adDuration;
        mAdPlayTime = adPlayTime;
        mSkipEnable = false; //默认当前广告不可跳过
        mCountDown1.setVisibility(GONE);
        mCountDownNote.setVisibility(GONE);
    }

    public void setCountDownText(long l) {
        // l is in milliseconds and integer division truncates, so 9999 shows "9s" and 999 shows
        // "0s".
        mCountDownText.setText(l / 1000 + "s");
        // With adDuration 15000 and adPlayTime 5000 the threshold is 10000: 12000 shows "12s" with
        // no skip, while 10000 enables skipping and reveals the skip views; later calls set the
        // same state again.
        if (l <= mAdDuration - mAdPlayTime) {
            mSkipEnable = true;
            showSkipText();
        }
    }

    public void showSkipText() {
        mCountDown1.setVisibility(VISIBLE);
        mCountDownNote.setVisibility(VISIBLE);
    }

    public static interface CountDownClickListener {
        public void onClick();
    }

}
