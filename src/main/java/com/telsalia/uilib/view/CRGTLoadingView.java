/*
 * A loading indicator made of a looping Lottie animation and a caption. The constructor inflates
 * the child layout, sets the animation and takes the caption from the ltv_content attribute.
 * playAnimation, cancelAnimation and setText let callers drive it afterwards.
 */
package com.telsalia.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.telsalia.uilib.AnimationConstant;
import com.telsalia.uilib.R;

public class CRGTLoadingView extends LinearLayout {
    /**
     * Both child fields are public, so callers may also drive the animation or the text directly.
     */
    public LottieAnimationView lottieView;
    public TextView textView;

    public CRGTLoadingView(Context context) {
        this(context, null);
    }

    public CRGTLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CRGTLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CRGTLoadingView);
        // This is null when the attribute is absent, which leaves the caption empty.
        String text = typedArray.getString(R.styleable.CRGTLoadingView_ltv_content);

        View view = LayoutInflater.from(context).inflate(R.layout.view_lottie_crgt_textview, this);
        lottieView = view.findViewById(R.id.lottie_view);
        lottieView.loop(true);
        lottieView.setAnimation(AnimationConstant.ANIMATION_LOADING_WHITE);
        textView = view.findViewById(R.id.tv_content);
        textView.setText(text);
        typedArray.recycle();
    }

    public void playAnimation() {
        lottieView.playAnimation();
    }

    public void cancelAnimation() {
        lottieView.cancelAnimation();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Stops the animation when the view leaves the window, so it does not keep running while
     * detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lottieView.cancelAnimation();
    }
}
