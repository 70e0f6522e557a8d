/*
 * Shows a modal loading dialog with a looping Lottie animation and an optional caption. The
 * constructor inflates the layout, binds the animation view to an asset file and sets the
 * caption's visibility from the text it is given. show starts playback and dismiss cancels it, so
 * the animation runs only while the dialog is up.
 */
package com.tencent.qqpimsecure.plugin.account.account.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqpimsecure.plugin.account.R;

public class AnimationLoadDialog extends Dialog {

    public final TextView mLoadingText;
    public LottieAnimationView lottieAnimationView;

    public AnimationLoadDialog(Context context) {
        // An empty caption hides the text view, which gives a dialog with only the animation.
        this(context, "");
    }

    public AnimationLoadDialog(@NonNull Context context, String loadingText) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_animation_loading);

        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_view);

        // 加载JSON文件
        lottieAnimationView.setAnimation("login_animation.json");

        // 设置循环播放
        lottieAnimationView.loop(true);
        mLoadingText = (TextView) findViewById(R.id.tv_loading);

        // Null and empty text are both treated as no caption, so the view is removed from layout
        // (GONE) rather than shown blank.
        if (loadingText == null || TextUtils.isEmpty(loadingText)) {
            mLoadingText.setVisibility(View.GONE);
        } else {
            mLoadingText.setText(loadingText);
            mLoadingText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation is cancelled after the window is dismissed, so a looping animation does
        // not keep running on a view that is no longer shown.
        lottieAnimationView.cancelAnimation();
    }

    public void setLoadingText(String loadingText) {
        // Unlike the constructor, this always makes the caption visible, even for null or empty
        // text.
        mLoadingText.setText(loadingText);
        mLoadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        lottieAnimationView.playAnimation();
    }
}
