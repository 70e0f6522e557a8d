/*
 * Loading dialog that builds its views in the constructor: a label shown only for non-empty text
 * and a looping animation from the common_loading.json asset, started by show and cancelled by
 * dismiss.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.view.CrgtLottieView;

public class LoadingDialog extends Dialog {

    public final TextView mLoadingText;
    public final CrgtLottieView mLoadingDoraemon;

    public LoadingDialog(@NonNull Context context, String text) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        this.mLoadingText = (TextView) findViewById(R.id.tv_loading);
        if (text == null || TextUtils.isEmpty(text)) {
            mLoadingText.setVisibility(View.GONE);
        } else {
            mLoadingText.setText(text);
            mLoadingText.setVisibility(View.VISIBLE);
        }

        mLoadingDoraemon = findViewById(R.id.doraemon_loading);
        mLoadingDoraemon.setImageAssetsFolder("images/");
        mLoadingDoraemon.setAnimation("common_loading.json");
        mLoadingDoraemon.loop(true);
    }

    public LoadingDialog(Context context) {
        this(context, "");
    }

    @Override
    public void show() {
        super.show();
        mLoadingDoraemon.playAnimation();
    }

    @Override
    public void dismiss() {
        try {
            // Returning when not showing makes repeat dismiss calls do nothing; an
            // IllegalArgumentException from super.dismiss is swallowed, which also skips
            // cancelling the animation.
            if (!isShowing()) {
                return;
            }
            super.dismiss();
            mLoadingDoraemon.cancelAnimation();
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Returns this so cancelability can be chained after construction.
     */
    public LoadingDialog set(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    /**
     * Always makes the label visible, even for empty text, unlike the constructor.
     */
    public void setLoadingText(String text) {
        mLoadingText.setText(text);
        mLoadingText.setVisibility(View.VISIBLE);
    }
}
