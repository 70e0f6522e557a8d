/*
 * Shadowed top tip bar that inflates one text view. Callers set its text from a string or from a
 * resource id.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.tmmp.plugin.carservice.R;

import uilib.crgt.shadow.ShadowLinearLayout;

/**
 * 顶部提示的View
 */

public class TaxiTipsView extends ShadowLinearLayout {
    private TextView mTitleView;

    /**
     * Every shorter constructor passes down to the four-argument one, so inflation happens exactly
     * once per instance.
     */
    public TaxiTipsView(Context context) {
        this(context, null);
    }

    public TaxiTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxiTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TaxiTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this view attaches the layout's children here. The text view must
        // therefore exist in view_taxi_tips.
        inflate(context, R.layout.view_taxi_tips, this);
        mTitleView = (TextView) findViewById(R.id.tv_taxi_top_tips);
    }

    // 设置文字
    public void setText(CharSequence text) {
        mTitleView.setText(text);
    }

    /**
     * resId must be a string resource, because TextView.setText(int) resolves it as one.
     */
    public void setText(int resId) {
        mTitleView.setText(resId);
    }
}
