/*
 * Loading dialog with a looping Lottie animation and optional text. The view is built in onCreate,
 * which the first show() triggers, so show() can start the animation right after super.show().
 * dismiss() cancels it.
 */
package com.telsalia.uilib.dialog.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.telsalia.uilib.AnimationConstant;
import com.telsalia.uilib.R;

/**
 * 通用loading
 */
public class CRGTLoadingDialog extends CRGTBaseDialog {
    public String mLoadingText;

    public TextView tvLoading;
    public LottieAnimationView lottieAnimationView;

    public CRGTLoadingDialog(Context context) {
        // An empty text hides the label, since onCreate treats null and empty alike.
        this(context, "");
    }

    public CRGTLoadingDialog(@NonNull Context context, String loadingText) {
        super(context, R.style.style_dialog);
        mLoadingText = loadingText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_animation_loading);

        lottieAnimationView = findViewById(R.id.lottie_view);
        lottieAnimationView.setAnimation(AnimationConstant.ANIMATION_LOADING_WHITE);
        lottieAnimationView.loop(true);

        tvLoading = findViewById(R.id.tv_loading);
        // mLoadingText is read only here, at creation, so buildText must be called before the
        // first show to change what is displayed.
        if (!TextUtils.isEmpty(mLoadingText)) {
            tvLoading.setText(mLoadingText);
            tvLoading.setVisibility(View.VISIBLE);
        } else {
            tvLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        lottieAnimationView.playAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss() may run before the dialog was ever shown, when the view has not been looked up
        // yet.
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }

    public CRGTLoadingDialog buildText(String text) {
        mLoadingText = text;
        return this;
    }
}
