/*
 * Modal loading dialog with a looping Lottie animation and an optional caption. The animation runs
 * only while the dialog is shown: show starts it and dismiss cancels it.
 */
package com.telsalia.cashier.presentation.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.telsalia.cashier.R;

public class LoadDialog extends Dialog {

    public final TextView mLoadingText;
    public LottieAnimationView lottieAnimationView;

    public LoadDialog(Context context) {
        // Starts with the caption hidden until setLoadingText is called.
        this(context, "");
    }

    public LoadDialog(@NonNull Context context, String text) {
        super(context, R.style.cashier_dialog);
        setContentView(R.layout.dialog_animation_loading);
        lottieAnimationView = findViewById(R.id.lottie_view);
        lottieAnimationView.setAnimation("login_animation.json");
        lottieAnimationView.loop(true);

        mLoadingText = (TextView) findViewById(R.id.tv_loading);

        // An empty or null caption is hidden with GONE, so the animation sits alone.
        if (!TextUtils.isEmpty(text)) {
            mLoadingText.setText(text);
            mLoadingText.setVisibility(View.VISIBLE);
        } else {
            mLoadingText.setVisibility(View.GONE);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        lottieAnimationView.cancelAnimation();
    }

    @Override
    public void show() {
        super.show();
        lottieAnimationView.playAnimation();
    }

    public void setLoadingText(String loadingText){
        mLoadingText.setText(loadingText);
        // Shows the caption every time, even when the new text is empty.
        mLoadingText.setVisibility(View.VISIBLE);
    }
}
