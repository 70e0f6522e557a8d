/*
 * Loading dialog that plays a looping train Lottie animation. onCreate, run by the first show(),
 * sets up the view; show() starts playback and dismiss() cancels it.
 */
package com.telsalia.uilib.dialog.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.telsalia.uilib.AnimationConstant;
import com.telsalia.uilib.R;

/**
 * 列车加载动画弹窗
 */
public class CRGTLoadingTrainDialog extends CRGTBaseDialog {

    public LottieAnimationView lottieAnimationView;

    public CRGTLoadingTrainDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public CRGTLoadingTrainDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crgt_animation_loading);
        lottieAnimationView = findViewById(R.id.lottie_view);
        // Looping is set before the animation is loaded, and the animation then repeats until
        // dismiss() cancels it.
        lottieAnimationView.loop(true);
        lottieAnimationView.setAnimation(AnimationConstant.ANIMATION_LOADING_TRAIN);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first use, which is what makes the view non-null here.
        super.show();
        lottieAnimationView.playAnimation();
    }

    @Override
    public void dismiss() {
        // The animation, once created, is stopped on every dismiss, and the next show() starts it again.
        super.dismiss();
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }
}
