/*
 * Loading dialog with an optional text label and a looping animation; show starts the animation
 * and dismiss cancels it, so playback lasts only while the dialog is up.
 */
package com.telsalia.ilife.plugin.cloudface.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.ilife.view.CrgtLottieView;

public class CFLoadingDialog extends Dialog {

    public final TextView mLoadingText;
    public final CrgtLottieView mLoadingDoraemon;

    public CFLoadingDialog(Context context) {
        this(context,"");
    }

    public CFLoadingDialog(@NonNull Context context, String loadingText) {
        super(context, R.style.dialog);
        setContentView(R.layout.cf_dialog_loading);
        mLoadingText= findViewById(R.id.tv_loading);
        // Only the empty string hides the label, and that is what the one-argument constructor
        // passes; null fails this check, so the label stays visible.
        if (!"".equals(loadingText)){
            mLoadingText.setText(loadingText);
            mLoadingText.setVisibility(View.VISIBLE);
        }else{
            mLoadingText.setVisibility(View.GONE);
        }
        mLoadingDoraemon=findViewById(R.id.doraemon_loading);
        mLoadingDoraemon.setImageAssetsFolder("images/");
        mLoadingDoraemon.setAnimation("common_loading.json");
        mLoadingDoraemon.loop(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLoadingDoraemon.cancelAnimation();
    }

    /**
     * Always shows the label, even on a dialog built without text and even when the new text is
     * empty.
     */
    public void setLoadingText(String loadingText) {
        mLoadingText.setText(loadingText);
        mLoadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        mLoadingDoraemon.playAnimation();
    }
}
