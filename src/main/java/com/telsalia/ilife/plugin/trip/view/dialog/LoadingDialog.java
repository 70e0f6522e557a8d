/*
 * Loading dialog with a looping Lottie animation and optional text. show starts the animation and
 * dismiss stops it; the setters return this for chaining.
 */
package com.telsalia.ilife.plugin.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.view.CrgtLottieView;

public class LoadingDialog extends Dialog {

    public final CrgtLottieView mLoadingDoraemon;
    public final TextView mLoadingText;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(@NonNull Context context,String loadingText) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        mLoadingText = findViewById(R.id.tv_loading);
        // Only the exact empty string hides the text; a null loadingText is not equal to "", so it
        // is set and shown.
        if (!"".equals(loadingText)) {
            mLoadingText.setText(loadingText);
            mLoadingText.setVisibility(View.VISIBLE);
        } else {
            mLoadingText.setVisibility(View.GONE);
        }
        mLoadingDoraemon = findViewById(R.id.doraemon_loading);
        mLoadingDoraemon.setImageAssetsFolder("images/");
        mLoadingDoraemon.setAnimation("trip_common_loading.json");
        mLoadingDoraemon.loop(true);
    }

    public LoadingDialog setLoadingText(String loadingText){
        mLoadingText.setText(loadingText);
        mLoadingText.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The animation starts only on show, not at construction.
        mLoadingDoraemon.playAnimation();
    }

    @Override
    public void dismiss() {
        // An IllegalArgumentException from dismiss is swallowed; when super.dismiss throws,
        // cancelAnimation is skipped.
        try {
            super.dismiss();
            mLoadingDoraemon.cancelAnimation();
        } catch (IllegalArgumentException ignored) {

        }

    }

    /**
     * Sets cancelable and returns this so it can be chained after construction.
     */
    public LoadingDialog set(boolean canceled) {
        setCancelable(canceled);
        return this;
    }
}
