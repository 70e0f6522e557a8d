/*
 * A full-size RelativeLayout that inflates a looping Lottie animation and a caption. Callers show
 * it with startLoading, which sets the text, makes the view visible and plays the animation. They
 * hide it with stopLoading, which sets it GONE and cancels the animation.
 */
package com.obvidor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.R;

/**
 * Description: 通用loading动画view，使用简单，只需将xml中对应部位替换成此view即可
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
        // Inflated into this view itself, so the layout's children become direct children and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_load, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingAnim = findViewById(R.id.content_loading);
        loadText = findViewById(R.id.tv_loading);
        // The animation's image assets are read from the images folder of the app assets.
        mLoadingAnim.setImageAssetsFolder("images/");
        mLoadingAnim.setAnimation("refresh_small.json");
        mLoadingAnim.loop(true);
    }

    public void startLoading(String loadspy) {
        loadText.setText(loadspy);
        this.setVisibility(VISIBLE);
        mLoadingAnim.playAnimation();
        requestLayout();
    }

    public void startLoading() {
        loadText.setText(getContext().getString(R.string.loading));
        this.setVisibility(VISIBLE);
        mLoadingAnim.playAnimation();
        requestLayout();
        // Only this overload sets a click listener. It makes the view clickable, so taps on it are
        // consumed instead of reaching the views beneath while loading.
        setOnClickListener(v -> CRGTLog.d("CommonLoadView","点击了loading"));
    }


    public void stopLoading() {
        this.setVisibility(GONE);
        mLoadingAnim.cancelAnimation();
    }
}
