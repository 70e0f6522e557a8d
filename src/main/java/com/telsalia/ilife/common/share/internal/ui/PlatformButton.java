/*
 * Builds one tappable share option as a vertical column with an icon above a 12sp title, filled
 * from a SharePlatform model. A tap forwards that model's platform id to the listener the owner
 * set.
 */
package com.telsalia.ilife.common.share.internal.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SharePlatform;
import unnamed.ShareClickListener;

/**
 * 每一个分享按钮控制类
 */
public class PlatformButton extends LinearLayout implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleView;
    private ShareClickListener clickListener;
    private SharePlatform viewModel;

    public PlatformButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * The whole column is the click target; the child views get no listeners of their own.
     */
    private void init(Context context) {
        setOnClickListener(this);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        iconView = new ImageView(context);
        LinearLayout.LayoutParams iconLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(iconLp);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(Color.parseColor("#323233"));
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = 10;
        titleView.setLayoutParams(titleLp);
        addView(iconView);
        addView(titleView);
    }

    public void setClickListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null model is ignored and leaves the previous text, icon and model in place.
     */
    public void updateViewModel(SharePlatform viewModel) {
        if (viewModel == null) {
            return;
        }
        this.viewModel = viewModel;
        int titleResId = viewModel.getTitleResId();
        // A title resource id of 0 means no resource, so the plain string title is shown; any
        // other id is resolved through the context.
        String title = titleResId == 0 ?
                viewModel.getTitle() : getContext().getString(viewModel.getTitleResId());
        titleView.setText(title);
        iconView.setImageResource(viewModel.getIcon());
    }

    @Override
    public void onClick(View v) {
        // Does nothing until both a model and a listener have been supplied, in either order.
        if (viewModel != null && clickListener != null) {
            clickListener.onPlatformClick(viewModel.getPlatformId());
        }
    }
}
