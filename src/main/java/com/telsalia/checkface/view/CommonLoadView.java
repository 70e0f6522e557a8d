/*
 * Full-screen loading overlay. init inflates the layout, stretches it over its parent and sets up
 * a looping Lottie animation from the "images/" asset folder. startLoading shows the view with a
 * label and plays the animation, and stopLoading hides the view and cancels the animation.
 */
package com.telsalia.checkface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.checkface.R;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Description :全局loading动画
 */
public class CommonLoadView extends RelativeLayout {

    public CrgtLottieView mLoadingAnim;
    public TextView loadText;

    public CommonLoadView(Context context) {
        super(context);
        init();
    }

    public CommonLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_load, this);
        // Match-parent params make the overlay cover the whole container it is added to, so the
        // spinner sits over the content it blocks.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingAnim = findViewById(R.id.content_loading);
        loadText = findViewById(R.id.tv_loading);
        mLoadingAnim.setImageAssetsFolder("images/");
        mLoadingAnim.setAnimation("refresh_small.json");
        mLoadingAnim.loop(true);//是否循环
    }

    public void startLoading() {
        loadText.setText("加载中");
        setVisibility(VISIBLE);
        mLoadingAnim.playAnimation();
        requestLayout();
        // The listener only logs, but setting it makes the overlay clickable, so it consumes taps
        // and the views beneath get no input while loading is shown.
        this.setOnClickListener(v -> CRGTLog.d("CommonLoadView", "点击了loading"));
    }

    public void startLoading(String anothercontent) {
        loadText.setText(anothercontent);
        setVisibility(VISIBLE);
        mLoadingAnim.playAnimation();
        requestLayout();
        this.setOnClickListener(v -> CRGTLog.d("CommonLoadView", "点击了loading"));
    }

    /**
     * The click listener stays attached, but a GONE view receives no touches, so taps pass through
     * again.
     */
    public void stopLoading() {
        setVisibility(GONE);
        mLoadingAnim.cancelAnimation();
    }
}
