/*
 * Shows a modal loading dialog that plays a Lottie-style animation once, with an optional caption.
 * The constructor binds the caption and the animation view from the layout, and points the view at
 * an asset animation whose images come from the images/ asset folder. show starts playback and
 * dismiss cancels it, so playback is tied to the dialog being visible.
 */
package com.tencent.qqpimsecure.plugin.account.account.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.view.CrgtLottieView;
import com.tencent.qqpimsecure.plugin.account.R;

public class LoadingDialog extends Dialog {

    public final TextView mLoadingText;
    public final CrgtLottieView mLoadingDoraemon;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(@NonNull Context context, String loadingText) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        mLoadingText = (TextView) findViewById(R.id.tv_loading);
        // Null and empty text both hide the caption, so the one-argument constructor gives an
        // animation-only dialog.
        if (loadingText == null || TextUtils.isEmpty(loadingText)) {
            mLoadingText.setVisibility(View.GONE);
        } else {
            mLoadingText.setText(loadingText);
            mLoadingText.setVisibility(View.VISIBLE);
        }
        mLoadingDoraemon = (CrgtLottieView) findViewById(R.id.doraemon_loading);
        // Image files referenced by the animation are resolved from this asset folder.
        mLoadingDoraemon.setImageAssetsFolder("images/");
        mLoadingDoraemon.setAnimation("common_loading.json");
        // A single pass plays on each show call, unlike the looping animation dialog.
        mLoadingDoraemon.loop(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLoadingDoraemon.cancelAnimation();
    }

    public void setLoadingText(String loadingText) {
        // The caption is made visible unconditionally, even if the constructor had hidden it.
        mLoadingText.setText(loadingText);
        mLoadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        mLoadingDoraemon.playAnimation();
    }
}
