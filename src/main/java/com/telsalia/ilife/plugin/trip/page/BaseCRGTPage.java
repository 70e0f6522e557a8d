/*
 * Adds a shared loading and error overlay to an MVP page. Once the content view is set it looks up
 * the overlay views by id, prepares a looping loading animation, and wires taps on the error texts
 * to retry(). The show and hide methods then switch one container between a spinner panel and an
 * error panel, and act only when the loading layout was found, so a layout without it is left
 * unchanged.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpBasePage;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;

/**
 * 统一处理网络异常
 */
@Deprecated
public abstract class BaseCRGTPage<V extends MvpView, P extends MvpPresenter<V>> extends MvpBasePage<V, P> {

    /**
     * Each stays null when the layout has no view with that id; the show and hide methods check
     * only the loading layout before using the rest.
     */
    public ViewGroup mLoadingLayout;
    public ViewGroup mErrorLayout;
    public LottieAnimationView mLoadingView;
    public TextView mNetErrorText;
    public TextView mNetExtraInfoText;
    public ViewGroup mLoadingAndErrorLayout;

    public ImageView mErrorIcon;
    /**
     * Kept so showErrorAndRetry can put the retry tap back on the error text after showEmptyError
     * removed it.
     */
    private View.OnClickListener mRetryClickListener;

    @Override
    public void afterSetContentView() {
        super.afterSetContentView();

        mLoadingAndErrorLayout = findViewById(R.id.loading_error_view);
        mLoadingLayout = findViewById(R.id.rl_loading_view);
        mErrorLayout = findViewById(R.id.rl_net_error_view);
        mLoadingView = findViewById(R.id.content_loading);
        mNetErrorText = findViewById(R.id.tv_network_error);
        mNetExtraInfoText = findViewById(R.id.tv_network_extra_info);
        mErrorIcon = findViewById(R.id.iv_network_error);

        if (mLoadingView != null) {
            // Looping keeps the animation running until a hide or error method calls
            // cancelAnimation.
            mLoadingView.setImageAssetsFolder("images/");
            mLoadingView.setAnimation("trip_common_loading.json");
            mLoadingView.loop(true);
        }

        if (mNetExtraInfoText != null) {
            // One listener serves both texts, so tapping the message or the extra line calls
            // retry().
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            };
            mRetryClickListener = listener;
            mNetErrorText.setOnClickListener(listener);
            mNetExtraInfoText.setOnClickListener(listener);
        }
    }

    /**
     * 重试
     */
    public void retry() {

    }

    /**
     * Also stops the looping animation so it does not keep playing while hidden.
     */
    public void hideLoadingAndErrorLayout() {
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
            mLoadingView.cancelAnimation();
        }
    }

    /**
     * Swaps in the empty icon and drops the retry tap, then reuses showError for the panel and
     * message.
     */
    public void showEmptyError(int text) {
        if (mLoadingLayout != null) {
            mErrorIcon.setImageResource(R.drawable.ic_data_empty);
            mNetErrorText.setOnClickListener(null);
        }
        showError(text);
    }

    /**
     * Leaves the icon and click handler as the last call set them, so after showEmptyError a plain
     * showError still shows the empty icon.
     */
    public void showError(int text) {
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mLoadingView.cancelAnimation();
            mNetErrorText.setText(ResUtil.getPluginString(text));
            mNetExtraInfoText.setText("");
        }
    }

    /**
     * The tag is stored on the extra info text, where it can be read back with getTag().
     */
    public void showErrorAndRetry(int text, int tag) {
        if (mLoadingLayout != null) {
            // Puts the network icon and the retry tap back in case an earlier empty error replaced
            // them.
            mErrorIcon.setImageResource(R.drawable.ic_network_error);
            mNetErrorText.setOnClickListener(mRetryClickListener);
            mLoadingAndErrorLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mLoadingView.cancelAnimation();
            mNetErrorText.setText(ResUtil.getPluginString(text));
            mNetExtraInfoText.setText(ResUtil.getPluginString(R.string.network_error_retry));
            mNetExtraInfoText.setTag(tag);
        }
    }

    public void showErrorAndRetry(int text) {
        showErrorAndRetry(text, 0);
    }

    /**
     * playAnimation restarts the loop that the hide and error methods cancel.
     */
    public void showLoading() {
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
            mLoadingView.playAnimation();
        }
    }
}
