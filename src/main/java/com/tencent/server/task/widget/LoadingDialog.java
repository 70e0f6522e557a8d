/*
 * Shows a loading dialog with a looping Lottie animation and an optional caption; the animation
 * plays on show and is cancelled on dismiss.
 */
package com.tencent.server.task.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.view.CrgtLottieView;
import com.tencent.qqpimsecure.R;

@Deprecated
public class LoadingDialog extends Dialog {

    public final TextView mLoadingText;
    public final CrgtLottieView mLoadingDoraemon;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    /**
     * Only the exact empty string hides the caption; any other value, including null, is shown.
     */
    public LoadingDialog(@NonNull Context context, String text) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        mLoadingText = findViewById(R.id.tv_loading);
        if (!"".equals(text)) {
            mLoadingText.setText(text);
            mLoadingText.setVisibility(View.VISIBLE);
        } else {
            mLoadingText.setVisibility(View.GONE);
        }
        mLoadingDoraemon = findViewById(R.id.doraemon_loading);
        mLoadingDoraemon.setImageAssetsFolder("images/");
        // Any exception from loading the animation asset is swallowed, so the dialog still
        // appears, just without animation.
        try {
            mLoadingDoraemon.setAnimation("trip_common_loading.json");
        } catch (Exception e) {
            //不做处理防止崩溃，动画不显示而已。
        }
        mLoadingDoraemon.loop(true);
    }

    @Override
    public void dismiss() {
        // Cancelling here stops the looping animation that show started.
        super.dismiss();
        mLoadingDoraemon.cancelAnimation();
    }

    public void setLoadingText(String text) {
        mLoadingText.setText(text);
        mLoadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        mLoadingDoraemon.playAnimation();
    }
}
