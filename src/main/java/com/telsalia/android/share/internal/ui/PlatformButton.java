/*
 * A vertical tile with an icon above a small label, which reports its platform string to a
 * listener when tapped. The constructor builds both child views once. `updateViewModel` fills them
 * in from a `PlatformButtonViewModel`. A click reaches `mClickListener` only after both a view
 * model and a listener have been set, so the two setters must run before the tile is useful.
 */
package com.telsalia.android.share.internal.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 平台按钮布局
 */
public class PlatformButton extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until `updateViewModel` gets a non-null model, and `onClick` ignores taps while
     * it is null.
     */
    public PlatformButtonViewModel mViewModel;

    public ImageView mIvIcon;
    public TextView mTvTitle;

    public PlatformClickListener mClickListener;

    public PlatformButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOnClickListener(this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        mIvIcon = new ImageView(context);
        mIvIcon.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        mTvTitle.setTextColor(Color.parseColor("#323233"));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Layout margins are in pixels, so this gap is 10 px, not 10 dp.
        layoutParams.topMargin = 10;
        mTvTitle.setLayoutParams(layoutParams);

        addView(mIvIcon);
        addView(mTvTitle);
    }

    @Override
    public void onClick(View v) {
        if (mViewModel == null || mClickListener == null) {
            return;
        }
        // Passes only the platform key, such as "wechat_session", and not the whole model.
        mClickListener.onClick(mViewModel.getPlatform());
    }

    public void setClickListener(PlatformClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void updateViewModel(PlatformButtonViewModel viewModel) {
        if (viewModel == null) {
            // A null model is ignored, so the views keep whatever they last showed.
            return;
        }
        mViewModel = viewModel;

        // A `titleId` of 0 means no string resource, so the plain `title` string is shown instead;
        // any non-zero id is looked up through the context's resources.
        final String title = viewModel.getTitleId() == 0 ? viewModel.getTitle() : getContext().getString(viewModel.getTitleId());
        mTvTitle.setText(title);
        mIvIcon.setImageResource(viewModel.getIcon());
    }
}
