/*
 * A FrameLayout that swaps between a looping loading animation and an error panel inside an
 * inflated layout, with a clickable retry path. The constructors inflate the layout and call
 * initView, which caches the child views and builds one shared retry click handler. The show
 * methods each make this view visible and pick one section. The error variants differ only in the
 * icon and in whether the error text stays clickable. hideLoadingAndErrorLayout hides everything
 * and stops the animation.
 */
package uilib.cityselect;

import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.uilib.AnimationConstant;
import com.telsalia.uilib.R;

import unnamed.ResUtil2;

public class LoadingAndRetryView extends FrameLayout {
    public ViewGroup mLoadingAndErrorLayout;
    public ViewGroup mLoadingLayout, mErrorLayout;
    public CrgtLottieView mLoadingView;
    public TextView mNetErrorText, mNetExtraInfoText;
    /**
     * Read only when a retry click happens, so it can be set before or after initView. If it is
     * null, a click just hides this view.
     */
    public RetryListener mRetryListener;
    public ImageView mErrorIcon;
    /**
     * Assigned only when the extra-info text exists. Otherwise it stays null, and
     * showErrorAndRetry then attaches no click action to the error text.
     */
    private View.OnClickListener mRetryClickListener;

    public interface RetryListener {
        void onRetry();
    }

    public LoadingAndRetryView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingAndRetryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors end up here. Inflating with attachToRoot true returns this
     * FrameLayout itself, so initView finds the children through this view.
     */
    public LoadingAndRetryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View mRootView = LayoutInflater.from(context).inflate(R.layout.uikit_include_loading_and_error, this, true);
        initView(mRootView);
    }

    @Override
    public IBinder getApplicationWindowToken() {
        return super.getApplicationWindowToken();
    }

    /**
     * The mLoadingLayout check guards the inner sections. Cancelling matters because the loading
     * animation loops until stopped.
     */
    public void hideLoadingAndErrorLayout() {
        setVisibility(View.GONE);
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
            mLoadingView.cancelAnimation();
        }
    }
    public void initView(View rootView) {
        mLoadingAndErrorLayout = rootView.findViewById(R.id.loading_error_view);
        mLoadingLayout = rootView.findViewById(R.id.rl_loading_view);
        mErrorLayout = rootView.findViewById(R.id.rl_net_error_view);
        mLoadingView = rootView.findViewById(R.id.content_loading);
        mNetErrorText = rootView.findViewById(R.id.tv_network_error);
        mNetExtraInfoText = rootView.findViewById(R.id.tv_network_extra_info);
        mErrorIcon = rootView.findViewById(R.id.iv_network_error);
        // The asset folder lets the animation resolve its images. Looping keeps it cycling until
        // cancelAnimation is called.
        if (mLoadingView != null) {
            mLoadingView.setImageAssetsFolder("images/");
            mLoadingView.setAnimation(AnimationConstant.ANIMATION_LOADING_NORMAL);
            mLoadingView.loop(true);

        }
        if (mNetExtraInfoText != null) {
            // The view hides itself before calling back, so the retry callback has to call a show
            // method to make it visible again.
            View.OnClickListener retryListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setVisibility(GONE);
                    if (mRetryListener != null) {
                        mRetryListener.onRetry();
                    }
                }
            };
            mRetryClickListener = retryListener;
            mNetErrorText.setOnClickListener(retryListener);
            mNetExtraInfoText.setOnClickListener(retryListener);
        }
    }

    public void setRetryListener(RetryListener listener) {
        mRetryListener = listener;
    }

    /**
     * Removing the error text's listener makes it inert in this state. Only showErrorAndRetry
     * attaches it again.
     */
    public void showEmptyError(int resId) {
        mErrorIcon.setImageResource(R.drawable.uilib_ic_data_empty);
        mErrorIcon.setVisibility(View.VISIBLE);
        mNetErrorText.setOnClickListener(null);
        showError(resId);
    }

    /**
     * The empty, network and no-image variants all end here. It leaves the icon as the caller set
     * it and blanks the extra-info line, so no retry hint appears.
     */
    public void showError(int resId) {
        if (mLoadingLayout != null) {
            setVisibility(View.VISIBLE);
            mLoadingAndErrorLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mLoadingView.cancelAnimation();
            mNetErrorText.setText(ResUtil2.getString2(resId));
            mNetExtraInfoText.setText("");
        }
    }

    /**
     * Uses the default network error message and type 0.
     */
    public void showErrorAndRetry() {
        showErrorAndRetry(R.string.uikit_network_error);
    }

    public void showErrorAndRetry(int resId) {
        showErrorAndRetry(resId, 0);
    }

    public void showErrorNoImg(int resId) {
        mErrorIcon.setVisibility(View.GONE);
        mNetErrorText.setOnClickListener(null);
        showError(resId);
    }

    public void showLoading() {
        if (mLoadingLayout != null) {
            setVisibility(View.VISIBLE);
            mLoadingAndErrorLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
            mLoadingView.playAnimation();
        }
    }

    public void showNetworkError(int resId) {
        mErrorIcon.setImageResource(R.drawable.uikit_ic_network_error);
        mErrorIcon.setVisibility(View.VISIBLE);
        mNetErrorText.setOnClickListener(null);
        showError(resId);
    }

    /**
     * Unlike showError, this re-attaches the shared retry listener to the error text, fills in the
     * retry hint, and stores the type. The icon is updated before the null check.
     */
    public void showErrorAndRetry(int resId, int type) {
        mErrorIcon.setImageResource(R.drawable.uikit_ic_network_error);
        mErrorIcon.setVisibility(View.VISIBLE);
        if (mLoadingLayout != null) {
            setVisibility(View.VISIBLE);
            mLoadingAndErrorLayout.setVisibility(View.VISIBLE);
            mNetErrorText.setOnClickListener(mRetryClickListener);
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mLoadingView.cancelAnimation();
            mNetErrorText.setText(ResUtil2.getString2(resId));
            mNetExtraInfoText.setText(ResUtil2.getString2(R.string.uikit_network_error_retry));
            // The int is boxed into the tag, so showErrorAndRetry() leaves an Integer 0 there for
            // whoever reads it later.
            mNetExtraInfoText.setTag(type);
        }
    }

}
