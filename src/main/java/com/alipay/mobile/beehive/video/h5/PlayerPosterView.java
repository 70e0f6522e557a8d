package com.alipay.mobile.beehive.video.h5;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.utils.BeeImageLoader;

/**
 * The poster over the video element before play: the video's first frame (or the placeholder) and a
 * centre play mark. A tap on it is handled by the wrapper (starts play).
 */
public class PlayerPosterView extends FrameLayout {
    private static final String TAG = "PlayerPosterView";

    private final ImageView mPoster;
    private final TextView mPlayMark;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private BeeImageLoader mImageLoader;
    private String mLoadingId;

    public PlayerPosterView(Context context) {
        this(context, null);
    }

    public PlayerPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPoster = new ImageView(context);
        mPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPoster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayMark = new TextView(context);
        mPlayMark.setText("\u25B6");
        mPlayMark.setTextSize(32);
        addView(mPlayMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setConfig(UIConfig config) {
        if (config == null) {
            return;
        }
        if (config.placeHolderDefaultDrawable != null) {
            mPoster.setImageDrawable(config.placeHolderDefaultDrawable);
        }
        mPlayMark.setVisibility(config.needCenterPlayBtn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Play has been asked for: the play mark goes while the first frame is awaited. */
    public void start() {
        mPlayMark.setVisibility(View.GONE);
    }

    /**
     * Shows the video's first frame: grabbed from the file or URL itself, or through the video-info
     * service for a video id. A later call replaces an earlier one still loading.
     */
    public void loadFrameFromVideo(final String videoId, String ccode, boolean isAliPaySong, boolean isLazy) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        if (mImageLoader == null) {
            mImageLoader = new BeeImageLoader("beevideo");
        }
        mLoadingId = videoId;
        BeeImageLoader.ILoadListener listener = new BeeImageLoader.ILoadListener() {
            @Override
            public void onFailed(int reason, Exception e) {
                LogUtils.d(TAG, "loadFrameFromVideo failed, reason=" + reason);
            }

            @Override
            public void onSuccess(String url, final Bitmap bitmap) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoId.equals(mLoadingId) && bitmap != null) {
                            mPoster.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        };
        if (videoId.startsWith("http") || videoId.startsWith("rtmp") || videoId.startsWith("/") || videoId.startsWith("file")) {
            mImageLoader.loadBitmapFromUrlOrLocalPath(videoId.startsWith("file://") ? videoId.substring(7) : videoId, listener);
        } else {
            mImageLoader.loadFrameFromUps(getContext(), videoId, ccode, listener);
        }
    }
}
