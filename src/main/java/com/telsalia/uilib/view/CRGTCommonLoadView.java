/*
 * A full-size loading overlay. init inflates the layout into this view, makes it fill the parent
 * and sets up a looping Lottie animation from the "images/" asset folder. startLoading shows the
 * overlay and plays the animation, and stopLoading hides it and cancels the animation. Both
 * constructors run init, so the child fields are set before any other method is used.
 */
package com.telsalia.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.R;

/**
 * 类说明：公共loading页面
 */
public class CRGTCommonLoadView extends RelativeLayout {
    public com.telsalia.ilife.view.CrgtLottieView mLoadingAnim;
    public TextView loadText;
    public CRGTCommonLoadView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_load, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingAnim = (com.telsalia.ilife.view.CrgtLottieView) findViewById(R.id.content_loading);
        loadText =
                (TextView) findViewById(R.id.tv_loading);
        mLoadingAnim.setImageAssetsFolder("images/");
        mLoadingAnim.setAnimation("refresh_small" + ".json");
        mLoadingAnim.loop(true);

    }

    public void startLoading() {
        loadText.setText(getContext().getString(R.string.uikit_loading));
        setVisibility(VISIBLE);
        mLoadingAnim.playAnimation();
        requestLayout();
        // Setting a click listener makes the overlay clickable, so taps land here and only log
        // instead of reaching the views beneath; the message variant below does not set one.
        setOnClickListener(v -> {
            CRGTLog.d("CommonLoadView", "点击了loading");
        });
    }

    public void startLoading(String msg) {
        loadText.setText(msg);
        setVisibility(VISIBLE);
        mLoadingAnim.playAnimation();
        requestLayout();
    }

    public void stopLoading() {
        setVisibility(GONE);
        mLoadingAnim.cancelAnimation();
    }

    public CRGTCommonLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
