/*
 * Drives the loading overlays of a video player: an initial loading view with its own background
 * and animation, an in-play loading view, and a network error layout with a refresh button.
 * showLoading takes one of the type constants, makes the matching view the only visible one, and
 * runs the matching Lottie animation. It also restarts a 3000 ms loop that replaces the visible
 * loading text with a random line from a string resource array. Any other type stops the
 * animations and the loop and hides all three views. release stops the animations and clears the
 * handler.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.recreation.R;

import java.util.Random;

public class CRGTControlLoadingViewManager {

    public static final int TEXT_CHANGE_INTERVAL = 3000;
    public static final int LOADING_TYPE_INIT = 1;
    public static final int LOADING_TYPE_PLAYING = 2;
    public static final int LOADING_TYPE_ERROR = 3;
    public static final int LOADING_TYPE_HIDING = 4;

    public ImageView initBg; // init 背景图
    public View mInitLoading; // 初始化显示的加载视图
    public View mPlayingLoading; // 播放流程中显示的loading视图
    public View mNetworkErrorLayout; // 加载错误显示的视图

    public LottieAnimationView mInitLoadLottie;
    public LottieAnimationView mPlayLoadLottie;
    public TextView mPlayTextView;
    public TextView mInitTextView;
    public LoadingViewCallback mLoadingCallback;

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so
     * construction must happen on a thread that has a looper, usually the main thread.
     */
    public Handler loopHandler = new Handler();

    public String[] loadText;
    public String[] errorText;

    /**
     * Every view is looked up once here, and each id must exist in the given layout, or later
     * calls fail with a NullPointerException.
     */
    public CRGTControlLoadingViewManager(View parentView) {
        loadText = parentView.getResources().getStringArray(R.array.video_load_text);
        errorText = parentView.getResources().getStringArray(R.array.video_error_text);
        mInitLoading = parentView.findViewById(R.id.init_load);
        initBg = (ImageView) parentView.findViewById(R.id.init_bg);
        ImageLoader.with(mInitLoading.getContext()).load(R.drawable.video_init_bg).show(initBg);
        mPlayingLoading = parentView.findViewById(R.id.play_load);
        mInitTextView = (TextView) parentView.findViewById(R.id.init_load_text);
        mPlayTextView = (TextView) parentView.findViewById(R.id.play_load_text);
        mNetworkErrorLayout = parentView.findViewById(R.id.rl_network_error_layout);

        // The refresh button only forwards to the callback; with no callback set, the click does
        // nothing.
        mNetworkErrorLayout.findViewById(R.id.btn_refresh).setOnClickListener(v -> {
            if (mLoadingCallback != null) {
                mLoadingCallback.onRetry();
            }
        });

        mPlayLoadLottie = (LottieAnimationView) parentView.findViewById(R.id.running_train);
        mInitLoadLottie = (LottieAnimationView) parentView.findViewById(R.id.stream_line);
    }

    private String getErrorText() {
        // nextInt needs a positive bound, so an empty error_text array would throw
        // IllegalArgumentException.
        int randomIndex = new Random().nextInt(errorText.length);
        return errorText[randomIndex % errorText.length];
    }

    private String getLoadText() {
        // Same rule for video_load_text: the array must hold at least one line.
        int randomIndex = new Random().nextInt(loadText.length);
        return loadText[randomIndex % loadText.length];
    }

    public void setLoadingCallback(LoadingViewCallback mLoadingCallback) {
        this.mLoadingCallback = mLoadingCallback;
    }

    public void showLoading(int type) {
        if (type == LOADING_TYPE_PLAYING) {
            mPlayingLoading.setVisibility(View.VISIBLE);
            mPlayLoadLottie.playAnimation();
            mInitLoadLottie.cancelAnimation();

            mInitLoading.setVisibility(View.GONE);
            mNetworkErrorLayout.setVisibility(View.GONE);
            // Removing before posting keeps a single text loop running; without it, each
            // showLoading call would add another chain and the text would change faster.
            loopHandler.removeCallbacks(textRunnable);
            loopHandler.post(textRunnable);
        } else if (type == LOADING_TYPE_INIT) {
            mPlayLoadLottie.cancelAnimation();
            mInitLoadLottie.playAnimation();

            mPlayingLoading.setVisibility(View.GONE);
            mInitLoading.setVisibility(View.VISIBLE);

            mNetworkErrorLayout.setVisibility(View.GONE);
            loopHandler.removeCallbacks(textRunnable);
            loopHandler.post(textRunnable);
        } else if (type == LOADING_TYPE_ERROR) {
            mPlayLoadLottie.cancelAnimation();
            mInitLoadLottie.cancelAnimation();

            mPlayingLoading.setVisibility(View.GONE);
            mInitLoading.setVisibility(View.GONE);

            mNetworkErrorLayout.setVisibility(View.VISIBLE);
            loopHandler.removeCallbacks(textRunnable);
            loopHandler.post(textRunnable);
        } else {
            mPlayLoadLottie.cancelAnimation();
            mInitLoadLottie.cancelAnimation();
            loopHandler.removeCallbacks(textRunnable);
            hideLoading();
        }
    }

    public void hideLoading() {
        mPlayingLoading.setVisibility(View.GONE);
        mInitLoading.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
    }

    public Runnable textRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the init or playing text is updated; while the error layout shows, the loop
            // keeps running but changes nothing.
            if (mInitLoading.getVisibility() == View.VISIBLE) {
                mInitTextView.setText(getLoadText());
            } else if (mPlayingLoading.getVisibility() == View.VISIBLE) {
                mPlayTextView.setText(getLoadText());
            }

            // The runnable re-posts itself, so it runs every 3000 ms until removeCallbacks or
            // release clears it.
            loopHandler.postDelayed(textRunnable, TEXT_CHANGE_INTERVAL);
        }
    };

    public void release() {
        mPlayLoadLottie.cancelAnimation();
        mInitLoadLottie.cancelAnimation();
        // Passing null clears every pending runnable and message, including the text loop.
        loopHandler.removeCallbacksAndMessages(null);
    }

    public interface LoadingViewCallback {
        void onRetry();
    }
}
